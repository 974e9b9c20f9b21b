/*
 * Shows a message in a small always-on-top window with a Close button; the window goes away after
 * ten seconds or when closed. displayMessage stores the caption and text and hands showMessage to
 * the event thread, and a new message first disposes the window still open. The timer and frame
 * fields are shared between the button, the timer task and the next message.
 */
package cn.com.sellato.console.mac;

import cn.com.sellato.constants.Constants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MacMessageDialog
{
	private static final long	serialVersionUID	= 2516042205952988250L;
	private JFrame				frame				= null;
	private Timer				timer				= null;
	private String				type;
	private String				content;

	public void displayMessage(final String caption, final String text)
	{
		// The window and its timer are only touched on the event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				type = caption;
				content = text;
				showMessage();
			}
		});
	}

	public synchronized void close(Timer timer)
	{
		timer.cancel();
		frame.dispose();
	}

	public synchronized void showMessage()
	{
		if (null != frame)
		{
			close(timer);
		}
		// Each message gets its own timer, and its task closes the window only if that timer is
		// still the current one, so a timer left over from a replaced message cannot close a newer
		// window.
		final Timer current = new Timer();
		timer = current;
		timer.schedule(new TimerTask()
		{

			@Override
			public void run()
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (timer == current)
						{
							close(current);
						}
					}
				});
			}
		}, 10000);

		frame = new JFrame(Constants.VIEWPOWER_NAME + " Message");
		// Closing from the title bar only disposes the window, as the Close button and the timer do.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JButton b1 = new JButton("Close");

		JPanel panel = new JPanel();
		JLabel label = new JLabel(type);
		JLabel label2 = new JLabel(content);

		panel.setLayout(new FlowLayout());

		panel.add(label);
		panel.add(label2);

		JPanel panel2 = new JPanel();
		panel2.add(b1);

		ActionListener listener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				close(timer);
			}
		};
		// 将单击动作事件监听程序设置给按钮
		b1.addActionListener(listener);

		frame.getContentPane().setLayout(new BorderLayout());
		// 将面板置于窗口的北边
		frame.getContentPane().add(panel, "North");
		// 将按钮置于窗口的南边
		frame.getContentPane().add(panel2, "South");
		// Width grows by 8 px per character: caption "sdfadfasd" (9) plus "xxxxxxxx" (8) gives 136
		// px.
		frame.setSize((type.length() + content.length()) * 8, 100);
		frame.setLocation(500, 300);
		frame.setVisible(true);
		frame.setAlwaysOnTop(true);
	}

	public static void main(String[] args)
	{
		MacMessageDialog d = new MacMessageDialog();
		d.displayMessage("sdfadfasd", "xxxxxxxx");
		d.displayMessage("sdfadfasd", "bbbbbbb");

	}
}
