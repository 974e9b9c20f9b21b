package cn.com.selberel.console.linux;

import cn.com.selberel.Cmd;
import cn.com.selberel.console.StartServiceThread;
import cn.com.sellato.StartMain;
import cn.com.sellato.tomcat.linuxSolaris.LinuxStartTomcatThread;
import cn.com.sellato.utilities.Log;

public class LinuxStartMonitorThread extends StartServiceThread {
	protected static final Log logger = new Log();

	public void run() {
		try {
			setComplete(false);
			// With updatePort, only the web server thread is started and not awaited. Otherwise it
			// waits up to 30 polls of 500 ms (about 15 s) while both statuses read STOPPED.
			if (isUpdatePort()) {
				LinuxStartTomcatThread tomcat = new LinuxStartTomcatThread();
				tomcat.start();
			} else {
				StartMain.startRun();
				int times = 0;
				while ((Cmd.rmiportstatus() == Cmd.STOPPED) && (Cmd.serverstatusinapprun() == Cmd.STOPPED) && times<30) {
					times++;
					try {
						Thread.sleep(500L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			setComplete(true);

		} catch (Exception e) {
			e.printStackTrace();
			setComplete(true);
		}
	}
}
