/*
 * Chooses the operating-system-specific web server start thread, starts it and polls isComplete
 * once a second, so this thread ends only after that start thread reports completion. On Windows
 * its app flag is true exactly when Cmd.serverstatus returns Cmd.NOTEXIST.
 */
package cn.com.sellato;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.tomcat.TomcatThread;
import cn.com.sellato.tomcat.linuxSolaris.LinuxStartTomcatThread;
import cn.com.sellato.tomcat.mac.MacStartTomcatThread;
import cn.com.sellato.tomcat.windows.StartTomcatThread;
import cn.com.sellato.utilities.Log;

public class StartTomcat extends Thread {

	private static final Log logger = new Log();

	public void run() {
		TomcatThread thread = null;
		if (Constants.IS_OS_WINDOWS) {
			thread = new StartTomcatThread();
			if (Cmd.serverstatus() == Cmd.NOTEXIST) {
				thread.setApp(true);
			} else {
				thread.setApp(false);
			}
		} else if (Constants.IS_OS_MAC) {
			thread = new MacStartTomcatThread();
		} else {
			thread = new LinuxStartTomcatThread();
		}

		thread.start();
		while (!thread.isComplete()) {
			try {
				// An interrupt is printed and polling goes on.
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
