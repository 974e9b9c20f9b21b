package cn.com.sellato.view;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AADialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * The window that pops up with the events the monitor reports on the tray port. The console
 * fills the text and closes it (window close or jButton1).
 */
public class EventInfoDialog extends AADialog {
	private static final long serialVersionUID = 5187324460912384763L;

	private static EventInfoDialog instance = null;

	public JButton jButton1;
	private JTextArea eventText;

	public static synchronized EventInfoDialog getInstance() {
		if (instance == null) {
			instance = new EventInfoDialog();
		}
		return instance;
	}

	private EventInfoDialog() {
		super();
		setTitle("text.eventRecord");
		eventText = new JTextArea(12, 40);
		eventText.setEditable(false);
		eventText.setLineWrap(true);
		eventText.setFont(font12);
		jButton1 = new AAButton("text.confirm");
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(jButton1);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(eventText), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		this.setLocationRelativeTo(null);
		this.setIconImage(Constants.TRAYIMG);
	}

	public JTextComponent getEventTextPanel() {
		return eventText;
	}
}
