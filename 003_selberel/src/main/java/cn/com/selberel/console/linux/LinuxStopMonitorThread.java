/*
 * Stops the web server, then, unless only the port is being changed, tells the monitor process
 * over UDP to stop. The final setComplete(true) is what releases the poll loop in
 * LinuxMonitorTray.stopMonitor.
 */
package cn.com.selberel.console.linux;

import cn.com.selberel.Cmd;
import cn.com.selberel.console.StartServiceThread;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.Log;

import java.io.IOException;

public class LinuxStopMonitorThread extends StartServiceThread {
	protected static final Log logger = new Log();

	/**
	 * The result is 1, or -1 when stopTomcat has polled 50 times, every 600 ms, without the
	 * status becoming 1. Unless updatePort is set, "stopmonitor" is then sent to localhost:51222.
	 */
	public void run() {
		setComplete(false);
		setResult(stopTomcat());
		SystemTrayUDPClient client = null;
		if (!isUpdatePort()) {
			logger.info("monitor被关闭了");
			String mark = "stopmonitor";
			client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
			try {
				client.send(mark.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.close();
					client = null;
				}
			}
		}
		
		setComplete(true);
	}

	private int stopTomcat() {
		int t = 0;
		int times = 0;
		
		if (Cmd.serverstatusinappstop() != (1)) {
			Cmd.stopTomcatServerLinux();
			t = Cmd.serverstatusinappstop();
			while (t != (1) && times < 50) {
				try {
					Thread.sleep(600L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				t = Cmd.serverstatusinappstop();
				times++;
			}
		}
		// Only exhausting all 50 polls without status 1 yields -1. When status is already 1, the
		// stop command is skipped and times stays 0, giving 1. A status read right after the stop
		// command is checked before any sleep.
		return t == 1 || times < 50 ? 1 : -1;
	}
}
