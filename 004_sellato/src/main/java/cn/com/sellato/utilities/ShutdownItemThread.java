/*
 * Shuts down or sleeps one target computer after a countdown, unless it is cancelled from another
 * thread through setCancelShutdown. run optionally shows a tray notice, then counts the configured
 * wait minutes one second at a time and checks the cancel flag each second and once more at the
 * end. In SSH mode it sends the command over SSH and stops. Otherwise it sends
 * "shutdown#execute#type" to port 41234, over TCP or UDP as a global switch chooses. It sends
 * again only while the reply contains "shutdownReceived" and not "OK".
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.ComputerConfig;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.snmp4j.UdpClient;

import org.apache.log4j.Logger;

public class ShutdownItemThread extends Thread {

	private static Logger log = Logger.getLogger(ShutdownItemThread.class);

	private ComputerConfig _config;

	/**
	 * Written by setCancelShutdown from another thread and read by run each second of the
	 * countdown.
	 */
	private boolean cancelShutdown;

	private EletricEvent _eventConfig;

	public ShutdownItemThread(ComputerConfig config, EletricEvent eventConfig) {
		this._config = config;
		this._eventConfig = eventConfig;
	}

	public void run() {
		if (_eventConfig.isDialogMethod()) {
			showDialog();
		}

		int number = 0;

		// Counts whole seconds, so a wait time of 3 minutes gives 180 loop passes, and a cancel is
		// noticed within about one second.
		while (number < _config.getWaittime() * 60 && !isCancelShutdown()) {
			try {
				this.sleep(1000);
			} catch (InterruptedException e) {
			}
			// An interrupt only cuts that one second short, because the counter still advances and
			// the loop carries on.
			number++;
		}

		if (!isCancelShutdown()) {
			UdpClient udp = null;
			try {
				if (_config.isSshMode()) {
					String ip = _config.getIpAddress();
					String user = _config.getUser();
					String password = _config.getPassword();
					SSHShutdown sshshut = new SSHShutdown(ip, user, password);
					sshshut.sendShutdownCommand();
					// The return skips the UDP and TCP paths; the finally block still runs, but
					// udp is still null.
					return;
				}

				if (!SystemEnv.useTCPShutdown) {
					udp = new UdpClient(_config.getIpAddress(), 41234);
					udp.setTimeout(4000);
					String receive = "";
					// Each pass sends, waits 2.5 s and reads one reply. A reply containing "OK"
					// ends the loop, and only a reply containing "shutdownReceived" leads to
					// another send; any other reply ends it after one send.
					do {
						// The shutdown type is a boolean, true meaning shut down and false meaning
						// sleep (as showDialog words it), so the message ends in "#true" or
						// "#false".
						udp.send("shutdown#" + _config.getShutdownExecute() + "#" + _config.getShutdownType());
						Thread.sleep(2500);
						receive = new String(udp.receive());
						log.info("shutdown receive 1=" + receive);
						if (receive != null && receive.indexOf("OK") >= 0) {
							break;
						}
						log.info("shutdown receive 2=" + receive);
					} while (receive.indexOf("shutdownReceived") >= 0);
				} else {
					TCPShutdownClient tcp = new TCPShutdownClient(_config.getIpAddress(), 41234);
					String receive = "";
					do {
						receive = tcp.sendAndReceived("shutdown#" + _config.getShutdownExecute() + "#" + _config.getShutdownType());	
						// As over UDP: sent again only while the target answers that it received a
						// shutdown, until it answers OK.
					} while (receive != null && receive.indexOf("OK") < 0 && receive.indexOf("shutdownReceived") >= 0);
				}
			} catch (Exception e) {
				// Any failure ends this attempt with only the message logged; nothing is retried.
				log.error(e.getMessage());
			} finally {
				if (udp != null) {
					udp.disconnect();
				}
			}
		} else {
			System.out.println("目标:" + _config.getIpAddress() + "关机被取消...");
		}
	}

	/**
	 * The tray text is in Chinese when the language setting is zh_CN and in English otherwise, and
	 * it shows the wait in seconds: a wait time of 5 gives 300.
	 */
	public void showDialog() {
		if (!isCancelShutdown()) {
			String type = null;
			String name = null;

			if (Config.getString("language").equals("zh_CN")) {
				type = "事件关机信息";
				if (_config.getShutdownType()) {
					name = _config.getIpAddress() + ":系统将在" + _config.getWaittime() * 60 + "秒后开始关闭";
				} else {
					name = _config.getIpAddress() + ":系统将在" + _config.getWaittime() * 60 + "秒后开始休眠";
				}
			} else {
				type = "Event Shutdown Infomation";
				if (_config.getShutdownType()) {
					name = _config.getIpAddress() + ":System will shutdown after " + _config.getWaittime() * 60
							+ " seconds";
				} else {
					name = _config.getIpAddress() + ":System will sleep after " + _config.getWaittime() * 60
							+ " seconds";
				}
			}

			EventsHandler.trayClient(type, null, name);
		}
	}

	public boolean isCancelShutdown() {
		return cancelShutdown;
	}

	public void setCancelShutdown(boolean cancelShutdown) {
		this.cancelShutdown = cancelShutdown;
	}

	/**
	 * Empty entry point with no effect.
	 */
	public static void main(String args[]) {

	}
}
