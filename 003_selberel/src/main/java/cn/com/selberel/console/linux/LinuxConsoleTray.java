/*
 * Builds and maintains the Linux system tray icon and its popup menu. The menu lets the user open
 * the monitor web page, manage SNMP, configuration, HTTPS certificates and updates, and exit.
 * initTray creates a fresh icon and menu each time it runs, and every balloon shown through
 * displayMessage triggers that rebuild. startMonitor and stopMonitor run worker threads, block
 * until they finish, and then enable or disable the menu. refreshTrayImg and refreshMonitorNumber
 * compare the current state with the inherited oldRunning and oldNumber flags and swap the icon
 * image only on a change.
 */
package cn.com.selberel.console.linux;

import cn.com.selberel.cer.CertLoad;
import cn.com.selberel.cer.CertificateJFrame2;
import cn.com.selberel.Cmd;
import cn.com.selberel.console.DisplayItems;
import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.UpsTrayThread;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.sellato.view.ConfigFrame16;
import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.CustomerConfig;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.snmpmrg.main.SNMPMainJFrame;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.utilities.Log;

import java.awt.AWTException;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LinuxConsoleTray extends UpsTray {

	private static final long serialVersionUID = -4737525294203739297L;
	protected final static Log logger = new Log();

	protected static DisplayItems displayItems = new DisplayItems();

	/**
	 * Set by stopMonitor from its message and handed to the stop thread. It also decides whether
	 * the data service is stopped as well.
	 */
	private boolean isUpdatePort;
	private Menu updateItem;
	private Menu certItem;

	/**
	 * Reassigned on every initTray call, so a reference taken earlier points at an item no longer
	 * shown in the tray.
	 */
	public MenuItem updateOnline, updateByUser, openMonitor, exitItem, snmpItem, configItem;

	private Image currentImg;

	/**
	 * isFirst keeps Open Monitor disabled only on the first build. isExiting keeps Exit disabled
	 * on every rebuild once exit has begun.
	 */
	private boolean isFirst = true;
	private boolean isExiting = false;

	public LinuxConsoleTray() {
		// Must be set before initTray, which builds the icon from getCurrentImg, so the tray
		// starts with the monitor-down image. Failures are printed and the object is still
		// created.
		currentImg = monitorDownImg;
		try {
			initTray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 构建托盘图标
	 */
	public static UpsTray getUpsTray() {
		// If the first constructor call throws, it is tried once more; an exception from the
		// second try reaches the caller.
		UpsTray upsTray = null;
		try {
			upsTray = new LinuxMonitorTray();
		} catch (Exception e) {
			upsTray = new LinuxMonitorTray();
			e.printStackTrace();
		}
		return upsTray;
	}

	/*
	 * 托盘图标
	 */
	public void initTray() throws AWTException {
		// Without system tray support nothing is built, and trayIcon and the menu fields keep
		// their previous values.
		if (SystemTray.isSupported()) {

			SystemTray tray = SystemTray.getSystemTray();

			// 创建弹出菜单
			ActionListener listener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String str = "";
					if (Config.getBoolean("useHttps")) {
						str = "https://localhost:" + Config.getString("webPort") + "/"
								+ CustomerConfig.getString("RootContext");
					} else
						str = SystemEnv.getLocalURL(Config.getString("webPort"));
					LinuxMonitorConsole.openURL(str);
				}
			};

			// online upgrade
			ActionListener updateOnlinelistener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StartUpgrade start = new StartUpgrade();
					start.updateOnline();
				}
			};

			// by user upgrade
			ActionListener updateByUserlistener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StartUpgrade start = new StartUpgrade();
					start.updateByUser();
				}
			};

			// 退出
			ActionListener exitlistener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Exit is disabled first, so the rebuild caused by the stop balloon keeps it
					// disabled. stopMonitor blocks until the service stops; then the static
					// stopping flags are raised and CONSOLE_EXIT is sent. The UDP client is closed
					// even if sending fails.
					exitItem.setEnabled(false);
					isExiting = true;
					stopMonitor("exit");
					String exitMask = "CONSOLE_EXIT";
					SystemEnv.stopping = true;
					UpsTrayThread.stopping = true;
					SystemTrayUDPClient client = null;
					try {
						client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
						client.send(exitMask.getBytes());
					} catch (IOException e1) {
						e1.printStackTrace();
					} finally {
						if (client != null)
							client.close();
					}
				}
			};

			// SNMP manager
			snmpItem = new MenuItem("SNMP Manager");

			ActionListener snmplistener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SNMPMainJFrame.getInstanse().runSNMPService();
				}
			};

			// System Config
			ActionListener configListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					ConfigFrame16.getInstance();
				}
			};

			// genCert
			ActionListener genCertListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							new CertificateJFrame2().setVisible(true);
						}
					});
				}
			};

			// importCert
			ActionListener loadCertListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							new CertLoad().setVisible(true);
						}
					});
				}
			};

			PopupMenu popup = new PopupMenu();

			// open monitor page
			openMonitor = new MenuItem("Open Monitor");

			if (isFirst) {
				logger.info("openisfirst");
				openMonitor.setEnabled(false);
			}

			// software update
			updateItem = new Menu("Software Update");
			updateOnline = new MenuItem("Online Update");
			updateByUser = new MenuItem("Manually Update");

			updateItem.add(updateOnline);
			updateItem.add(updateByUser);

			configItem = new MenuItem("Configuration");
			
			
			certItem = new Menu("Https");
			MenuItem genCertItem = new MenuItem("Generate certificate");
			MenuItem loadCertItem = new MenuItem("Import certificate");
			
			certItem.add(genCertItem);
			certItem.add(loadCertItem);
			
			genCertItem.addActionListener(genCertListener);
			loadCertItem.addActionListener(loadCertListener);
			
			
			exitItem = new MenuItem("Exit");
			if (isExiting)
				exitItem.setEnabled(false);

			// 增加监听
			openMonitor.addActionListener(listener);
			configItem.addActionListener(configListener);
			snmpItem.addActionListener(snmplistener);
			updateOnline.addActionListener(updateOnlinelistener);
			updateByUser.addActionListener(updateByUserlistener);
			exitItem.addActionListener(exitlistener);

			popup.add(snmpItem);
			popup.add(configItem);
			popup.add(certItem);
			if (!"PowerShield SNMP Multi View".equals(CustomerConfig.getString("CustomerName"))) {
				popup.add(updateItem);
			}
			popup.add(openMonitor);
			popup.add(exitItem);

			// 构造一个托盘图标
			trayIcon = new TrayIcon(getCurrentImg(), CustomerConfig.getString("CustomerName") + " Monitor System",
					popup);
			trayIcon.addActionListener(listener);

			// Only the first existing icon is removed, so each rebuild replaces the previous icon
			// instead of adding another beside it.
			if (tray.getTrayIcons().length > 0) {
				tray.remove(tray.getTrayIcons()[0]);
			}
			// 把托盘图标添加到托盘
			tray.add(trayIcon);

			if (Config.getBoolean("useHttps")) {
				certItem.setEnabled(true);
			} else {
				certItem.setEnabled(false);
			}

		}
	}

	// 托盘气泡
	public void displayMessage(String msg) {

		// Needs at least three parts: part 1 is the text and part 2 a MessageType name, otherwise
		// indexing or valueOf throws. For example, x###Disk low###WARNING shows a WARNING balloon
		// with text [MM-dd HH:mm:ss]Disk low, with the current time filled in.
		String[] messages = msg.split("###");

		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");// 设置日期格式

		String time = df.format(new Date());

		msg = "[" + time + "]" + messages[1];

		displayMessage(" ", msg, TrayIcon.MessageType.valueOf(messages[2]));

	}

	/**
	 * 气泡
	 * 
	 * @param title
	 * @param text
	 * @param ty
	 */
	public void displayMessage(String title, String text, TrayIcon.MessageType ty) {
		// Every balloon rebuilds the whole icon and menu. Enabled states of the old menu items are
		// copied to the new ones; initTray also reapplies isExiting and useHttps.
		boolean restore = snmpItem != null;
		boolean snmpOn = restore && snmpItem.isEnabled();
		boolean configOn = restore && configItem.isEnabled();
		boolean updateOn = restore && updateItem.isEnabled();
		boolean openOn = restore && openMonitor.isEnabled();
		boolean onlineOn = restore && updateOnline.isEnabled();
		boolean byUserOn = restore && updateByUser.isEnabled();
		try {
			// Clearing isFirst stops the rebuild from disabling Open Monitor again. When restore
			// is false, the new items keep initTray's defaults.
			isFirst = false;
			initTray();
			if (restore) {
				snmpItem.setEnabled(snmpOn);
				configItem.setEnabled(configOn);
				updateItem.setEnabled(updateOn);
				openMonitor.setEnabled(openOn);
				updateOnline.setEnabled(onlineOn);
				updateByUser.setEnabled(byUserOn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (trayIcon != null)
			trayIcon.displayMessage(title, text, ty);
	}

	public boolean statusisruning() {
		// Counts as running only when both status calls return RUNNING.
		if (Cmd.rmiportstatus() == Cmd.RUNNING && Cmd.serverstatusinapprun() == Cmd.RUNNING) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 开启服务
	 */
	public void startMonitor(String msg) {
		// Polls each worker once a second on the caller's thread. The data service must report
		// result 1, otherwise a failure balloon is shown and the monitor is not started.
		displayMessage("Monitor is starting...", "please wait for a moment", TrayIcon.MessageType.INFO);

		LinuxStartMySqlThread mysql = new LinuxStartMySqlThread();
		mysql.start();
		while (true) {
			if (mysql.isComplete()) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mysql.getResult() != 1) {
			displayMessage("Monitor is stopped...", "Data service start fail", TrayIcon.MessageType.INFO);
			return;
		}

		LinuxStartMonitorThread start = new LinuxStartMonitorThread();
		if (msg.equalsIgnoreCase("updatePort")) {
			start.setUpdatePort(true);
		} else {
			start.setUpdatePort(false);
		}
		start.start();
		while (true) {
			if (start.isComplete()) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e1) {

			}
		}
		// Must come after the balloons, because each displayMessage rebuilds the menu and replaces
		// these item objects.
		snmpItem.setEnabled(true);
		configItem.setEnabled(true);
		openMonitor.setEnabled(true);
		updateItem.setEnabled(true);

	}

	public void stopMonitor(String msg) {
		// Matched case-insensitively. Exit and any other text stop both services; updatePort keeps
		// the data service running.
		if (msg.equalsIgnoreCase("exit")) {
			displayMessage("Monitor is exiting...", "please wait for a moment", TrayIcon.MessageType.INFO);
			this.isUpdatePort = false;
		} else if (msg.equalsIgnoreCase("updatePort")) {
			displayMessage("Monitor is stopping...", "please wait for a moment", TrayIcon.MessageType.INFO);
			this.isUpdatePort = true;
		} else {
			displayMessage("Monitor is stopping...", "please wait for a moment", TrayIcon.MessageType.INFO);
			this.isUpdatePort = false;
		}

		LinuxStopMonitorThread thread = new LinuxStopMonitorThread();
		thread.setUpdatePort(this.isUpdatePort);
		thread.start();
		while (true) {
			if (thread.isComplete()) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e1) {

			}
		}

		if (thread.getResult() == 1) {
			if (!this.isUpdatePort) {
				LinuxStopMySqlThread mysql = new LinuxStopMySqlThread();
				mysql.start();
				while (true) {
					if (mysql.isComplete()) {
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}
			}
			snmpItem.setEnabled(false);
			configItem.setEnabled(false);
			openMonitor.setEnabled(false);
			logger.info("closeopenmonitorcontrol");
			updateItem.setEnabled(false);
		}

		// 初始化开关变量
		setOldNumber(false);
		// Setting oldRunning to true, whatever the result, makes the next refreshTrayImg that
		// finds the service down count as a change. That refresh then shows the monitor-down image
		// and disables Open Monitor.
		setOldRunning(true);
	}

	public void sendUdpForProperties(String properties) {
		UdpClient udp = null;
		try {
			// Failures are swallowed, and the client is disconnected whenever it was created.
			udp = new UdpClient("localhost", 2000);
			udp.setPort("51222");
			udp.send(properties);
		} catch (Exception e) {
		} finally {
			if (udp != null)
				udp.disconnect();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.selberel.console.UpsTray#refreshMonitorNumber(int)
	 */
	public void refreshMonitorNumber(int num) {

		// Acts only when positivity flips. Starting from false, a count of 3 shows appMonitorImg,
		// a later 5 changes nothing, and 0 switches to appNoneImg.
		if (isOldNumber() != (num > 0)) {
			if (num > 0) {
				trayIcon.setImage(appMonitorImg);
				setCurrentImg(appMonitorImg);
			} else {
				trayIcon.setImage(appNoneImg);
				setCurrentImg(appNoneImg);
			}

			setOldNumber(num > 0);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.selberel.console.UpsTray#refreshTrayImg()
	 */
	public void refreshTrayImg() {
		// refresh tray image
		try {
			// On a change, running shows appNoneImg until a count arrives, and down shows
			// monitorDownImg. Every exception is swallowed, including one from a null trayIcon.
			boolean running = statusisruning();

			if (isOldRunning() != running) {
				if (running == true) {
					trayIcon.setImage(appNoneImg);
					setCurrentImg(appNoneImg);
				} else {
					trayIcon.setImage(monitorDownImg);
					setCurrentImg(monitorDownImg);
				}
				setOldRunning(running);
				logger.info("openMonitor.setEnabled(running)" + running);
				openMonitor.setEnabled(running);
			}

			if (running) {
				// While running, every refresh sends "getProcessorNumber" to localhost port 51222.
				SystemTrayUDPClient client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
				client.send("getProcessorNumber".getBytes("UTF-8"));
				client.close();
			}

		} catch (Exception e) {
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.selberel.console.UpsTray#refreshUpgrade(boolean, boolean)
	 */
	public void refreshUpgrade(boolean online, boolean manually) {
		updateOnline.setEnabled(online);
		updateByUser.setEnabled(manually);
	}

	// 添加到托盘
	public void addToSystemTray() {

	}

	public Image getCurrentImg() {
		return currentImg;
	}

	public void setCurrentImg(Image currentImg) {
		this.currentImg = currentImg;
	}

	public void setStartStop(boolean startBool, boolean stopBool) {

	}

	public void refreshCertItem(boolean enable) {
		// A later rebuild resets this from useHttps, because displayMessage does not copy
		// certItem's state.
		certItem.setEnabled(enable);
	}

}
