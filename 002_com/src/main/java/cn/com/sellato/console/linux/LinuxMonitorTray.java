/*
 * Shows an undecorated, draggable 158x192 window on Linux holding a column of buttons that open
 * the configuration and SNMP windows, start online or manual upgrades, reopen the main monitor,
 * toggle debug mode, open the log folder and request exit. Debug mode and exit are not handled in
 * this window: each click sends a short text command over UDP to a local port and then closes the
 * client. Dragging works through shared fields: mousePressed records the grab point and sets drag,
 * mouseDragged moves the window by the pointer's offset from that point, and the overridden
 * setLocation clamps the result to the screen while automaticLocate is on.
 */
package cn.com.sellato.console.linux;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.snmpmrg.main.SNMPMainJFrame;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.sellato.view.ConfigFrame15;
import cn.com.sellato.view.ConfigFrame16;
import cn.com.sellato.view.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import org.apache.log4j.Logger;

public class LinuxMonitorTray extends ViewPowerTray implements MouseMotionListener, MouseListener, ActionListener
{
	private static final long serialVersionUID = 970574584469690071L;

	protected Logger logger = Logger.getLogger(LinuxMonitorTray.class);

	private JButton			configItem;
	private JButton			snmpMrgItem;
	public JButton			updateOnline;
	public JButton			updateByUser;
	private JButton			openItem_Bt;
	private JButton			exitItem_Bt;

	private JLabel			name;
	private JPanel			centerPanel;
	private JPanel			southPanel;

	/**
	 * Pointer position inside the window at the last accepted press; mouseDragged measures
	 * movement from it.
	 */
	private int				x					= 0;
	private int				y					= 0;

	/**
	 * Read once at construction, so the clamp in setLocation keeps using this size even if the
	 * screen resolution changes later.
	 */
	private Dimension		screenSize			= Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * True between an accepted press and the next release; only then does mouseDragged move the
	 * window.
	 */
	private boolean			drag				= false;
	/**
	 * When false, presses and drags are ignored, so the window cannot be moved by the mouse.
	 */
	private boolean			isDrag				= true;
	/**
	 * Turns the screen clamping in setLocation on or off.
	 */
	private boolean			automaticLocate		= true;

	private Color			bgColor				= new Color(18, 134, 255);
	private Color			bgColor1			= Color.white;

	private Font			font12				= new Font(null, Font.PLAIN, 12);

	private JButton			testMode_Bt;
	private JButton			log_Bt;

	/**
	 * Recomputed from the button label on every click, so the label is what really holds the
	 * on/off state.
	 */
	private boolean			isTestMode			= false;

	public LinuxMonitorTray()
	{
		// Components are built before setBounds so that the final 158x192 size replaces the one
		// pack() chose.
		initComponents();
		// Puts the 158x192 panel 250 px from the right edge and 280 px from the bottom of the
		// screen.
		setBounds((int) screenSize.getWidth() - 250, (int) screenSize.getHeight() - 280, 158, 192);
		setBackground(bgColor);
		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		setVisible(true);
	}

	private void initComponents()
	{
		centerPanel = new JPanel();
		configItem = new JButton();
		snmpMrgItem = new JButton();
		updateOnline = new JButton();
		updateByUser = new JButton();
		openItem_Bt = new JButton();
		exitItem_Bt = new JButton();
		southPanel = new JPanel();
		name = new JLabel();
		icon = new JLabel();
		testMode_Bt = new JButton();
		log_Bt = new JButton();

		configItem.setText("Configuration");
		configItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Chooses the frame by the running Java version: only a version string starting
				// with "1.5" gets ConfigFrame15, any other gets ConfigFrame16.
				if (System.getProperty("java.version").startsWith("1.5"))
				{
					ConfigFrame15.getInstance();
				}
				else
				{
					ConfigFrame16.getInstance();
				}
			}
		});

		snmpMrgItem.setText("SNMP Manager");
		snmpMrgItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				SNMPMainJFrame snmp = SNMPMainJFrame.getInstanse();
				snmp.runSNMPService();
			}
		});

		updateOnline.setText("Online Upgrade");
		updateOnline.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				StartUpgrade start = new StartUpgrade();
				start.updateOnline();
			}
		});
		updateByUser.setText("Manually Upgrade");
		updateByUser.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				StartUpgrade start = new StartUpgrade();
				start.updateByUser();
			}
		});

		openItem_Bt.setText("Open Monitor");
		openItem_Bt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// The frame is shown and then set back to NORMAL so it does not stay minimized if
				// it was iconified.
				MainFrame.getInstance().setVisible(true);
				MainFrame.getInstance().setState(javax.swing.JFrame.NORMAL);
			}
		});
		exitItem_Bt.setText("Exit");
		exitItem_Bt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Exit is only requested: the command goes to local UDP port 33654 and this window
				// is not closed here; the client is disconnected in finally even when sending
				// fails.
				UdpClient client = null;
				try
				{
					client = new UdpClient("localhost", "33654");
					client.send("(exit:myself");
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					if (null != client)
					{
						client.disconnect();
						client = null;
					}
				}
			}
		});

		testMode_Bt.setText("Debug Mode");
		testMode_Bt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				// Plain "Debug Mode" means off, so a click turns it on and adds the check mark;
				// the marked label no longer matches, so the next click turns it off.
				if (testMode_Bt.getText().equalsIgnoreCase("Debug Mode"))
				{
					isTestMode = true;
				}
				else
				{
					isTestMode = false;
				}

				if (isTestMode)
				{
					testMode_Bt.setText("√ Debug Mode");
					SystemTrayUDPClient client = null;
					try
					{
						// Each toggle opens a fresh UDP client to the monitor port on localhost,
						// sends the new state as TEST_MODE#true or TEST_MODE#false, and closes it
						// in finally.
						client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
						client.send("TEST_MODE#true".getBytes());
						logger.info("send TEST_MODE#true command");
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
						logger.info(e1.getStackTrace());
					}
					finally
					{
						if (null != client)
						{
							client.close();
						}
					}
				}
				else
				{
					testMode_Bt.setText("Debug Mode");
					SystemTrayUDPClient client = null;
					try
					{
						client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
						client.send("TEST_MODE#false".getBytes());
					}
					catch (IOException e1)
					{
						logger.info(e1.getStackTrace());
						e1.printStackTrace();
					}
					finally
					{
						if (null != client)
						{
							client.close();
						}
					}
				}
			}
		});
		log_Bt.setText("Logs");
		log_Bt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// With user.dir /opt/app, for example, the path handed to openFile is
				// /opt/app/log/testlog/.
				String path = System.getProperty("user.dir") + File.separator + "log"
						+ File.separator + "testlog";
				 openFile(path + File.separator);
				
			}
		});

		// Absolute positions, since centerPanel uses a null layout: each 23 px button starts 20 px
		// below the previous one, so neighbours overlap by 3 px and the eight buttons span y 0 to
		// 163.
		snmpMrgItem.setBounds(0, 0, 158, 23);
		configItem.setBounds(0, 20, 158, 23);
		testMode_Bt.setBounds(0, 40, 158, 23);
		log_Bt.setBounds(0, 60, 158, 23);
		openItem_Bt.setBounds(0, 80, 158, 23);
		exitItem_Bt.setBounds(0, 100, 158, 23);
		updateOnline.setBounds(0, 120, 158, 23);
		updateByUser.setBounds(0, 140, 158, 23);

		configItem.setBackground(bgColor1);
		snmpMrgItem.setBackground(bgColor1);
		updateOnline.setBackground(bgColor1);
		updateByUser.setBackground(bgColor1);
		openItem_Bt.setBackground(bgColor1);
		exitItem_Bt.setBackground(bgColor1);
		testMode_Bt.setBackground(bgColor1);
		log_Bt.setBackground(bgColor1);

		configItem.setFont(font12);
		snmpMrgItem.setFont(font12);
		updateOnline.setFont(font12);
		updateByUser.setFont(font12);
		openItem_Bt.setFont(font12);
		exitItem_Bt.setFont(font12);
		testMode_Bt.setFont(font12);
		log_Bt.setFont(font12);

		centerPanel.setLayout(null);
		centerPanel.setBackground(bgColor);
		centerPanel.setBorder(BorderFactory.createEtchedBorder());

		southPanel.setBackground(bgColor);
		southPanel.setBorder(BorderFactory.createEtchedBorder());

		centerPanel.add(snmpMrgItem);
		centerPanel.add(configItem);
		centerPanel.add(testMode_Bt);
		centerPanel.add(log_Bt);
		centerPanel.add(updateOnline);
		centerPanel.add(updateByUser);
		centerPanel.add(openItem_Bt);
		centerPanel.add(exitItem_Bt);

		add(centerPanel, BorderLayout.CENTER);

		// The bottom strip shows the customer name from the loaded configuration next to the
		// connection icon.
		name.setText(PropertiesUtils.customerConfig.getCustomerName());
		name.setFont(font12);
		name.setForeground(Color.white);
		icon.setIcon(new ImageIcon(Constants.CONNECTEDIMG));

		southPanel.add(name);
		southPanel.add(icon);
		add(southPanel, BorderLayout.SOUTH);

		getContentPane().add(centerPanel);
		// Decorations are removed before pack() makes the frame displayable, because
		// Frame.setUndecorated throws once the frame is displayable.
		setUndecorated(true);
		this.getRootPane().setWindowDecorationStyle(JRootPane.NONE);

		pack();
	}

	public boolean getDragable()
	{
		return isDrag;
	}

	/**
	 * Turning this off makes mousePressed and mouseDragged return at once.
	 */
	public void setDragable(boolean yesOrNo)
	{
		isDrag = yesOrNo;
	}

	public boolean getAntoLocate()
	{
		return automaticLocate;
	}

	public void setAntoLocate(boolean bLocate)
	{
		automaticLocate = bLocate;
	}

	/**
	 * Always clears drag, even while dragging is disabled, so a later drag needs a new press.
	 */
	public void mouseReleased(MouseEvent e)
	{
		drag = false;
	}

	public void mousePressed(MouseEvent e)
	{
		if (!isDrag)
		{
			return;
		}
		drag = true;
		// These coordinates are relative to the window, so they remain the grab offset while the
		// window moves under the pointer.
		x = e.getX();

		y = e.getY();

	}

	public void mouseDragged(MouseEvent e)
	{
		if (!isDrag)
		{
			return;
		}
		if (drag)
		{

			int w_x = this.getLocation().x;

			int w_y = this.getLocation().y;

			// Example: window at (100, 200), press at (10, 5), drag event at (14, 8) moves the
			// window to (104, 203); the next event is again measured against the press point
			// because the window moved with the pointer.
			int m_x = e.getX();

			int m_y = e.getY();

			if ((m_x == x) && (m_y == y))
			{ // no drag
				return;
			}

			this.setLocation(w_x + m_x - x, w_y + m_y - y);

		}

	}

	public void mouseMoved(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * With automaticLocate on, clamps to the screen size taken at construction: on a 1920 px wide
	 * screen with the 158 px width, x = 1800 becomes 1762, and negative coordinates become 0.
	 * mouseDragged goes through this method, so dragging cannot push the window off the screen.
	 */
	public void setLocation(int x, int y)
	{
		if (null != screenSize && automaticLocate)
		{
			int w = this.getWidth();
			int h = this.getHeight();
			if (x < 0)
			{
				x = 0;
			}
			if (y < 0)
			{
				y = 0;
			}
			if (x + w > screenSize.width)
			{
				x = screenSize.width - w;
			}
			if (y + h > screenSize.height)
			{
				y = screenSize.height - h;
			}
		}
		super.setLocation(x, y);
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Enables or disables each upgrade button on its own.
	 */
	public void refreshUpgrade(boolean online, boolean manually)
	{
		updateOnline.setEnabled(online);
		updateByUser.setEnabled(manually);
	}

	/**
	 * Empty: the constructor already makes this window visible, and nothing is added to a system
	 * tray.
	 */
	@Override
	public void addToSystemTray()
	{

	}

	/**
	 * Creates the folder if missing, makes it readable and listable by all and not writable by
	 * group or others, then opens it in the nautilus file manager. exec returns as soon as each
	 * command starts, so neither command is waited for, and any failure is only printed.
	 */
	private void openFile(String url)
	{
		try
		{
			File file = new File(url);

			if (!file.exists())
			{
				file.mkdirs();
			}

			closeStreamsWhenDone(Runtime.getRuntime().exec(new String[] { "chmod", "a+rx,go-w", file.getPath() }));
			closeStreamsWhenDone(Runtime.getRuntime().exec(new String[] { "nautilus", file.getPath() }));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Frees a started process's pipes once it ends: a daemon thread waits for exit, then closes
	 * its stdout, stdin and stderr streams. An interrupt just ends the wait early and the streams
	 * are still closed, and as a daemon the thread never keeps the JVM running.
	 */
	private void closeStreamsWhenDone(final Process process)
	{
		Thread closer = new Thread()
		{
			public void run()
			{
				try
				{
					process.waitFor();
				}
				catch (InterruptedException ex)
				{
				}
				try
				{
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();
				}
				catch (IOException ex)
				{
				}
			}
		};
		closer.setDaemon(true);
		closer.start();
	}

}
