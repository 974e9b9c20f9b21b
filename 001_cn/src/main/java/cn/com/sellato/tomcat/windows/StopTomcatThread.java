package cn.com.sellato.tomcat.windows;

import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.tomcat.TomcatThread;
import cn.com.sellato.utilities.Log;

public class StopTomcatThread extends TomcatThread {
	private static final Log logger = new Log();

	@Override
	public void run() {
		this.setComplete(false);
		if (this.isApp()) {
			this.setResult(stopTomcatInAPP());
		} else {
			this.setResult(stopTomcat());
		}
		this.setComplete(true);
	}

	/**
	 * Stops the service through sc, then polls the listener every 600 ms, at most 50 times, until it
	 * stops answering "tomcatOK". The final sc query decides between 1 and -1. An already stopped service also
	 * returns 1.
	 */
	private int stopTomcat() {
		if (Cmd.serverstatus() != Cmd.STOPPED) {
			Cmd.stopserver();
			int times = 0;
			while (Cmd.serverstatusinappstop() != Cmd.STOPPED) {
				if (++times > 50) {
					return -1;
				}
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (Cmd.serverstatus() != Cmd.STOPPED) {
				System.out.println("Stop tomcat service error!");
				return -1;
			}
			return 1;
		}
		System.out.println("Tomcat Services stop abnormal! The service had stopped!");
		return 1;
	}

	/**
	 * Returns 1, or -1 when interrupted while waiting or still running after 50 waits. When Tomcat
	 * is running it waits in 600 ms steps until the listener no longer reports RUNNING.
	 */
	private int stopTomcatInAPP() {
		if (Cmd.serverstatusinappstop() != Cmd.STOPPED) {
			Cmd.stopserverinapp();
			int times = 0;
			while (Cmd.serverstatusinappstop() != Cmd.STOPPED) {
				if (++times > 50) {
					return -1;
				}
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return -1;
				}
			}
			return 1;
		}
		return 1;
	}

}
