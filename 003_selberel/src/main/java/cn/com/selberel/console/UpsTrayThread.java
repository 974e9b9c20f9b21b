package cn.com.selberel.console;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.sellato.utilities.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Keeps the tray up to date until stopping is set: each turn refreshes the running state (which,
 * while the monitor runs, asks it for its device count), then waits up to 2 s on the console port
 * (33654, where the monitor sends it) for the "UPS_NUMBER###n" answer, or for StartUpgrade's
 * "(exit:upgrade".
 */
public class UpsTrayThread extends Thread {
	protected static final Log logger = new Log();

	public static volatile boolean stopping = false;

	private UpsTray tray;

	public UpsTrayThread(UpsTray tray) {
		this.tray = tray;
	}

	public void run() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket(Constants.CONSOLE_SERVER_PORT, InetAddress.getByName("localhost"));
			socket.setSoTimeout(2000);
		} catch (Exception e) {
			logger.error("UpsTrayThread: " + e);
		}
		byte[] buffer = new byte[1024];
		while (!stopping) {
			tray.refreshTrayImg();
			try {
				if (socket == null) {
					sleep(2000);
					continue;
				}
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				String rec = new String(packet.getData(), 0, packet.getLength(), "UTF-8").trim();
				if (rec.startsWith("UPS_NUMBER###")) {
					tray.refreshMonitorNumber(Integer.parseInt(rec.substring(13)));
					// The answer comes at once; the next turn still waits its 2 s.
					sleep(2000);
				} else if (rec.startsWith(Constants.UPGRADE_EXIT)) {
					// As the tray's Exit: stopping the monitor ends this process ("stopmonitor"),
					// so the chosen package is unpacked as it ends.
					Runtime.getRuntime().addShutdownHook(new Thread() {
						public void run() {
							StartUpgrade.runUpgrade();
						}
					});
					SystemEnv.stopping = true;
					tray.stopMonitor("exit");
					stopping = true;
				}
			} catch (SocketTimeoutException e) {
			} catch (Exception e) {
				logger.error("UpsTrayThread: " + e);
			}
		}
		if (socket != null) {
			socket.close();
		}
	}
}
