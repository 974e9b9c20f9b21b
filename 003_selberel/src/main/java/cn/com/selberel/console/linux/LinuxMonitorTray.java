/*
 * A small always-on-top control window: ten absolutely placed buttons over a status strip holding
 * the product label and an icon, which the user can drag and which is kept on screen. startMonitor
 * and stopMonitor run the database and monitor start or stop helper threads one after another,
 * blocking the caller while they poll each thread's completion flag once a second, then enable or
 * disable the buttons. Refresh callbacks compare fresh state against the cached old state kept by
 * the superclass, and change buttons or icon only on a transition. stopMonitor resets that cache.
 * Exit stops everything on a background thread and announces it over UDP.
 */
package cn.com.selberel.console.linux;

import cn.com.selberel.cer.CertLoad;
import cn.com.selberel.cer.CertificateJFrame2;
import cn.com.selberel.Cmd;
import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.UpsTrayThread;
import cn.com.selberel.console.mac.MacMonitorConsole;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.sellato.view.ConfigFrame16;
import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.CustomerConfig;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.snmpmrg.main.SNMPMainJFrame;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.utilities.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LinuxMonitorTray extends UpsTray implements MouseMotionListener, MouseListener, ActionListener {

	protected static final Log logger = new Log();
	private static final long serialVersionUID = 970574584469690071L;
	/**
	 * Set by stopMonitor from its mark: true only for "updatePort". It decides whether the
	 * database stop is skipped and is handed on to LinuxStopMonitorThread.
	 */
	private boolean isUpdatePort;
	private JButton startMonitor_Bt;
	private JButton stopMonitor_Bt;
	private JButton genCer_Bt;
	private JButton importCer_Bt;
	private JButton jButton3;
	private JButton online_Bt;
	private JButton manually_Bt;
	private JButton openMonitor_Bt;
	private JButton snmpManager_Bt;
	private JButton jButton7;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	/**
	 * Pointer offset inside the window, recorded on press. mouseDragged uses it to keep the
	 * grabbed point under the pointer.
	 */
	private int x = 0;
	private int y = 0;
	/**
	 * Null until the constructor fills it, and setLocation skips clamping while it is null.
	 */
	private Dimension screenSize = null;
	/**
	 * True only between a press, taken while dragging is allowed, and the following release.
	 */
	private boolean drag = false;
	/**
	 * Read and written through getDragable and setDragable. When false, presses and drags are
	 * ignored, so the window cannot be moved by mouse.
	 */
	private boolean isDrag = true;
	/**
	 * Read and written through getAntoLocate and setAntoLocate. When true, setLocation clamps
	 * every move to the screen.
	 */
	private boolean automaticLocate = true;
	private Color bgColor = new Color(18, 134, 255);
	private Color bgColor1 = Color.white;
	private Font font12 = new Font(null, Font.PLAIN, 12);
	private ImageIcon monitorDown = null;
	private ImageIcon appMonitor = null;
	private ImageIcon appNone = null;
	/**
	 * Exit stays disabled until the first refreshTrayImg that sees the services running. This flag
	 * makes that enabling happen once, so later refreshes do not re-enable Exit after it disabled
	 * itself.
	 */
	private boolean isFirst = true;

	public LinuxMonitorTray() {
		this.screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		monitorDown = new ImageIcon(Constants.getMonitorDown());
		appMonitor = new ImageIcon(Constants.getAppMonitor());
		appNone = new ImageIcon(Constants.getAppNone());
		// The icons must be loaded before this call, since initComponents puts monitorDown on the
		// status label. In the other order the label would start without an icon.
		initComponents();
		// Sets the window 250 px left of the right screen edge and 320 px above the bottom, at a
		// fixed 158x234 size that replaces the packed size. For example, on a 1920x1080 screen the
		// origin is (1670, 760).
		setBounds((int) this.screenSize.getWidth() - 250, (int) this.screenSize.getHeight() - 320, 158, 234);
		setAlwaysOnTop(true);
		setBackground(bgColor);
		addMouseMotionListener(this);
		addMouseListener(this);
		setVisible(true);
	}

	private void initComponents() {
		this.jPanel1 = new JPanel();
		this.startMonitor_Bt = new JButton();
		this.stopMonitor_Bt = new JButton();
		this.genCer_Bt = new JButton();
		this.importCer_Bt = new JButton();
		this.jButton3 = new JButton();
		this.online_Bt = new JButton();
		this.manually_Bt = new JButton();
		this.openMonitor_Bt = new JButton();
		this.snmpManager_Bt = new JButton();
		this.jButton7 = new JButton();
		this.jPanel2 = new JPanel();
		this.jLabel1 = new JLabel();
		this.jLabel2 = new JLabel();

		this.startMonitor_Bt.setText("Start Monitor");
		this.startMonitor_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				startMonitor("");
			}
		});

		this.stopMonitor_Bt.setText("Stop Monitor");
		// Stop Monitor, Open Monitor and Exit start disabled. refreshTrayImg enables them once
		// both service checks report running.
		this.stopMonitor_Bt.setEnabled(false);
		this.stopMonitor_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				stopMonitor("");
			}
		});

		this.jButton3.setText("Configuration");
		this.jButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				ConfigFrame16.getInstance();
			}
		});

		this.genCer_Bt.setText("Generate certificate");
		this.genCer_Bt.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The certificate windows are created on the event thread via invokeLater, not
				// inside the listener call.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						new CertificateJFrame2().setVisible(true);
					}
				});
			}
		});

		this.importCer_Bt.setText("Import certificate");
		this.importCer_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						new CertLoad().setVisible(true);
					}
				});
			}
		});

		// The certificate buttons follow the "useHttps" setting here, and refreshCertItem can
		// change them later.
		if (Config.getBoolean("useHttps")) {
			this.genCer_Bt.setEnabled(true);
			this.importCer_Bt.setEnabled(true);
		} else {
			this.genCer_Bt.setEnabled(false);
			this.importCer_Bt.setEnabled(false);
		}

		this.online_Bt.setText("Online Upgrade");
		this.online_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				StartUpgrade start = new StartUpgrade();
				start.updateOnline();
			}
		});

		this.manually_Bt.setText("Manually Upgrade");
		this.manually_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				StartUpgrade start = new StartUpgrade();
				start.updateByUser();
			}
		});

		this.openMonitor_Bt.setText("Open Monitor");
		this.openMonitor_Bt.setEnabled(false);
		this.openMonitor_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				String str = "";
				if (Config.getBoolean("useHttps")) {
					str = new StringBuilder("https://localhost:").append(Config.getString("webPort")).append("/")
							.append(CustomerConfig.getString("RootContext")).toString();
				} else {
					str = SystemEnv.getLocalURL(Config.getString("webPort"));
				}
				LinuxMonitorConsole.openURL(str);
			}
		});

		String rootContext = CustomerConfig.getString("RootContext");
		if (rootContext.contains("UPSMONPro")) {
			this.snmpManager_Bt.setText("LAC SNMP");
		} else {
			this.snmpManager_Bt.setText("SNMP Manager");
		}

		this.snmpManager_Bt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				SNMPMainJFrame.getInstanse().runSNMPService();
			}
		});

		this.jButton7.setText("Exit");
		this.jButton7.setEnabled(false);
		this.jButton7.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Exit disables itself first, so further clicks are ignored during shutdown. The
				// stop runs on a new thread because stopMonitor sleeps in polling loops and would
				// otherwise hold up the event thread.
				jButton7.setEnabled(false);
				SystemEnv.stopping = true;
				new Thread(new Runnable() {
					public void run() {
						stopMonitor("exit");
						String exitMask = "CONSOLE_EXIT";
						UpsTrayThread.stopping = true;
						SystemTrayUDPClient client2 = null;
						try {
							// Sends CONSOLE_EXIT to localhost:33654. An IOException is only printed, and
							// the client is closed either way.
							client2 = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
							client2.send(exitMask.getBytes());
						} catch (IOException e1) {
							e1.printStackTrace();
						} finally {
							if (client2 != null) {
								client2.close();
							}
						}
					}
				}).start();
			}
		});

		// Absolute placement works only because jPanel1 has a null layout. Buttons step down 20 px
		// but are 23 px tall, so neighbours overlap by 3 px. Top to bottom: Open Monitor, SNMP,
		// Configuration, the two certificate buttons, Exit, Start, Stop, then the two upgrade
		// buttons.
		this.openMonitor_Bt.setBounds(0, 0, 158, 23);
		this.snmpManager_Bt.setBounds(0, 0 + 20, 158, 23);
		this.jButton3.setBounds(0, 0 + 40, 158, 23);
		this.genCer_Bt.setBounds(0, 0 + 60, 158, 23);
		this.importCer_Bt.setBounds(0, 0 + 80, 158, 23);
		this.jButton7.setBounds(0, 0 + 100, 158, 23);
		this.startMonitor_Bt.setBounds(0, 0 + 120, 158, 23);
		this.stopMonitor_Bt.setBounds(0, 0 + 140, 158, 23);
		this.online_Bt.setBounds(0, 0 + 160, 158, 23);
		this.manually_Bt.setBounds(0, 0 + 180, 158, 23);

		// 处理背景色
		this.startMonitor_Bt.setBackground(bgColor1);
		this.stopMonitor_Bt.setBackground(bgColor1);
		this.jButton3.setBackground(bgColor1);
		this.genCer_Bt.setBackground(bgColor1);
		this.importCer_Bt.setBackground(bgColor1);
		this.online_Bt.setBackground(bgColor1);
		this.manually_Bt.setBackground(bgColor1);
		this.openMonitor_Bt.setBackground(bgColor1);
		this.snmpManager_Bt.setBackground(bgColor1);
		this.jButton7.setBackground(bgColor1);

		// 处理字体
		this.startMonitor_Bt.setFont(font12);
		this.stopMonitor_Bt.setFont(font12);
		this.jButton3.setFont(font12);
		this.genCer_Bt.setFont(font12);
		this.importCer_Bt.setFont(font12);
		this.online_Bt.setFont(font12);
		this.manually_Bt.setFont(font12);
		this.openMonitor_Bt.setFont(font12);
		this.jButton7.setFont(font12);
		this.snmpManager_Bt.setFont(font12);

		this.jPanel1.setLayout(null);
		this.jPanel1.setBackground(bgColor);
		this.jPanel1.setBorder(BorderFactory.createEtchedBorder());
		this.jPanel2.setBackground(bgColor);
		this.jPanel2.setBorder(BorderFactory.createEtchedBorder());
		this.jPanel1.add(this.jButton3);
		this.jPanel1.add(this.genCer_Bt);
		this.jPanel1.add(this.importCer_Bt);
		this.jPanel1.add(this.online_Bt);
		this.jPanel1.add(this.manually_Bt);
		this.jPanel1.add(this.openMonitor_Bt);
		this.jPanel1.add(this.snmpManager_Bt);
		this.jPanel1.add(this.jButton7);
		this.jPanel1.add(this.startMonitor_Bt);
		this.jPanel1.add(this.stopMonitor_Bt);
		add(this.jPanel1, "Center");
		this.jLabel1.setText(CustomerConfig.getString("RootContext"));

		this.jLabel1.setFont(font12);

		this.jLabel1.setForeground(Color.white);
		// The status icon starts as monitorDown. refreshTrayImg and refreshMonitorNumber later
		// switch it among the three loaded icons.
		this.jLabel2.setIcon(monitorDown);

		this.jPanel2.add(this.jLabel1);
		this.jPanel2.add(this.jLabel2);
		add(this.jPanel2, "South");

		pack();
	}

	public boolean getDragable() {
		return isDrag;
	}

	public void setDragable(boolean yesOrNo) {
		isDrag = yesOrNo;
	}

	public boolean getAntoLocate() {
		return automaticLocate;
	}

	public void setAntoLocate(boolean bLocate) {
		automaticLocate = bLocate;
	}

	public void mouseReleased(MouseEvent e) {
		drag = false;
	}

	/**
	 * The offset is recorded only when dragging is allowed, so a press while isDrag is false
	 * leaves drag false and later drags do nothing.
	 */
	public void mousePressed(MouseEvent e) {
		if (!isDrag)
			return;

		drag = true;
		x = e.getX();
		y = e.getY();
	}

	/**
	 * Event coordinates are relative to the window, so the new position is the window position
	 * plus the pointer's shift from the press point. Example: window at (100, 200), pressed at
	 * (10, 5), dragged to (15, 9) gives (105, 204). Events with no shift cause no move.
	 */
	public void mouseDragged(MouseEvent e) {
		if (!isDrag)
			return;

		if (drag) {
			int w_x = getLocation().x;
			int w_y = getLocation().y;
			int m_x = e.getX();
			int m_y = e.getY();
			if (m_x != x || m_y != y)
				setLocation(w_x + m_x - x, w_y + m_y - y);
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Clamping pulls negative coordinates to 0, then pulls the right and bottom edges back inside
	 * the screen. Example: screen 1920 wide, width 158, x = 1800 becomes 1762. The edge check runs
	 * last, so a window wider than the screen would end at a negative x.
	 */
	public void setLocation(int x, int y) {
		if (this.screenSize != null && automaticLocate) {
			int w = this.getWidth();
			int h = this.getHeight();
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;
			if (x + w > this.screenSize.width)
				x = this.screenSize.width - w;
			if (y + h > this.screenSize.height)
				y = this.screenSize.height - h;
		}

		super.setLocation(x, y);
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Only the switch between zero and a positive count matters. Counts 3 then 5 change nothing. A
	 * 0 after 3 sets appNone, and a positive count after 0 sets appMonitor.
	 */
	@Override
	public void refreshMonitorNumber(int number) {
		if (isOldNumber() != (number > 0)) {
			if (number > 0) {
				this.jLabel2.setIcon(appMonitor);
			} else {
				this.jLabel2.setIcon(appNone);
			}
			setOldNumber(number > 0);
		}
	}

	@Override
	public void refreshUpgrade(boolean online, boolean manually) {
		this.online_Bt.setEnabled(online);
		this.manually_Bt.setEnabled(manually);
	}

	@Override
	public void addToSystemTray() {
	}

	@Override
	public void displayMessage(String message) {
	}

	@Override
	public void displayMessage(String caption, String text, TrayIcon.MessageType messageType) {
		// The message type is ignored; caption and text go to MacMonitorConsole's message tray.
		// startMonitor and stopMonitor report progress through this variant, while the
		// one-argument variant does nothing.
		MacMonitorConsole.getMessageTray().displayMessage(caption, text);
	}

	/**
	 * On a change in running state this toggles Start, Stop and Open Monitor and sets the icon:
	 * appNone when running, monitorDown when stopped. While running, every call also sends
	 * "getProcessorNumber" over UDP to the monitor socket port. Any failure is printed and the
	 * client is still closed.
	 */
	@Override
	public void refreshTrayImg() {
		boolean isRun = statusisruning();
		if (isOldRunning() != isRun) {
			this.startMonitor_Bt.setEnabled(!isRun);
			this.stopMonitor_Bt.setEnabled(isRun);
			if (isRun) {
				this.jLabel2.setIcon(appNone);
			} else {
				this.jLabel2.setIcon(monitorDown);
			}
			setOldRunning(isRun);
			this.openMonitor_Bt.setEnabled(isRun);
		}

		if (isRun) {
			if (this.isFirst) {
				this.jButton7.setEnabled(true);
				this.isFirst = false;
			}
			SystemTrayUDPClient client = null;
			try {
				client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
				client.send("getProcessorNumber".getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.close();
				}
			}
		}
	}

	@Override
	public boolean statusisruning() {
		// Running means both Cmd status checks report RUNNING.
		if ((Cmd.rmiportstatus() == Cmd.RUNNING) && (Cmd.serverstatusinapprun() == Cmd.RUNNING)) {
			return true;
		}
		return false;
	}

	@Override
	public void setStartStop(boolean start, boolean stop) {
	}

	/**
	 * The UdpClient is built with 2000 and then pointed at port "51222". Any exception is
	 * swallowed, so callers get no failure signal.
	 */
	public void sendUdpForProperties(String cmd) {
		UdpClient udp = null;
		try {
			udp = new UdpClient("127.0.0.1", 2000);
			udp.setPort("51222");
			udp.send(cmd);
		} catch (Exception e) {
		} finally {
			if (udp != null) {
				udp.disconnect();
			}
		}
	}

	@Override
	public void refreshCertItem(boolean enable) {
		this.genCer_Bt.setEnabled(enable);
		this.importCer_Bt.setEnabled(enable);
	}

	@Override
	public void startMonitor(String mark) {
		displayMessage("Monitor is starting...", "please wait for a moment", TrayIcon.MessageType.INFO);
		LinuxStartMySqlThread mysql = new LinuxStartMySqlThread();
		mysql.start();
		// An interrupt does not end the wait: it is printed and polling goes on until the thread
		// reports complete.
		while (mysql.isComplete() == false) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mysql.getResult() == 1) {
			LinuxStartMonitorThread start = new LinuxStartMonitorThread();
			if (mark.equalsIgnoreCase("updatePort")) {
				start.setUpdatePort(true);
			} else {
				start.setUpdatePort(false);
			}
			start.start();
			while (start.isComplete() == false) {
				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
				}
			}
			// Buttons are enabled as soon as the start thread completes. That thread sets no
			// result, so no success check is made here.
			this.snmpManager_Bt.setEnabled(true);
			this.jButton3.setEnabled(true);
			this.openMonitor_Bt.setEnabled(true);
			logger.info("openMonitor_BtEnabled");
			this.online_Bt.setEnabled(true);
			this.manually_Bt.setEnabled(true);
		} else {
			displayMessage("Monitor is stopped...", "Data service start fail", TrayIcon.MessageType.INFO);
		}
	}

	@Override
	public void stopMonitor(String mark) {
		// Only "updatePort", in any case, sets isUpdatePort. "exit" and every other mark clear it
		// and differ only in the message shown.
		if (mark.equalsIgnoreCase("exit")) {
			displayMessage("Monitor is exiting...", "please wait for a moment", TrayIcon.MessageType.INFO);
			isUpdatePort = false;
		} else if (mark.equalsIgnoreCase("updatePort")) {
			displayMessage("Monitor is stopping...", "please wait for a moment", TrayIcon.MessageType.INFO);
			isUpdatePort = true;
		} else {
			displayMessage("Monitor is stopping...", "please wait for a moment", TrayIcon.MessageType.INFO);
			isUpdatePort = false;
		}

		// The database goes first: the monitor runs in this process, and "stopmonitor" ends it.
		if (isUpdatePort == false) {
			LinuxStopMySqlThread mysql = new LinuxStopMySqlThread();
			mysql.start();
			while (!mysql.isComplete()) {
				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
				}
			}
		}
		LinuxStopMonitorThread thread = new LinuxStopMonitorThread();
		thread.setUpdatePort(isUpdatePort);
		thread.start();
		while (!thread.isComplete()) {
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
			}
		}
		// LinuxStopMonitorThread reports 1 once Tomcat has stopped; -1 when it did not.
		if (thread.getResult() == 1) {
			// When the result is -1, the buttons keep their current state.
			this.snmpManager_Bt.setEnabled(false);
			this.jButton3.setEnabled(false);
			this.openMonitor_Bt.setEnabled(false);
			logger.info("openMonitor_Btdisabled");
			this.online_Bt.setEnabled(false);
			this.manually_Bt.setEnabled(false);
		}
		// Resets the cached state so the next refresh sees a change and re-applies the buttons and
		// icon.
		setOldNumber(false);
		setOldRunning(true);
	}
}
