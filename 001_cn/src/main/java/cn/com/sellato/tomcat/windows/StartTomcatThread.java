/*
 * A thread that launches Tomcat through the in-app batch script and reports through TomcatThread's
 * complete flag and result.
 */
package cn.com.sellato.tomcat.windows;

import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.tomcat.TomcatThread;
import cn.com.sellato.utilities.Log;

public class StartTomcatThread extends TomcatThread {
	private static final Log logger = new Log();

	@Override
	public void run() {
		// complete is cleared before the launch and set after it. The result is always 1, because
		// startTomcatInAPP neither waits nor checks that Tomcat came up.
		this.setComplete(false);
		this.setResult(startTomcatInAPP());

		this.setComplete(true);
	}

	/**
	 * When sc does not report RUNNING, starts the service and then polls the UDP listener every
	 * 600 ms until it answers RUNNING.
	 */
	private int startTomcat() {
		int times = 0;
		if (Cmd.serverstatus() != Cmd.RUNNING) {
			Cmd.startserver();
			while (Cmd.serverstatusinapprun() != Cmd.RUNNING) {
				try {
					times++;
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (Cmd.serverstatusinapprun() != Cmd.RUNNING) {
				System.out.println("Stop tomcat service error!");
				return -1;
			}
			return 1;
		}
		System.out.println("Tomcat Services run abnormal! The service had running!");
		return 1;
	}

	private int startTomcatInAPP() {
		logger.info("startuptomcatapp");
		Cmd.startserverinapp();
		return 1;
	}
}
