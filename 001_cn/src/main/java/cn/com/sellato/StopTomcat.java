package cn.com.sellato;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.tomcat.windows.StopTomcatThread;

/**
 * Stops Tomcat: on Windows through StopTomcatThread (scripts or service, as StartTomcat chooses),
 * elsewhere through the working folder's tomcat/bin stop script.
 */
public class StopTomcat extends Thread {

	public void run() {
		if (Constants.IS_OS_WINDOWS) {
			StopTomcatThread thread = new StopTomcatThread();
			thread.setApp(Cmd.serverstatus() == Cmd.NOTEXIST);
			thread.start();
		} else if (Constants.IS_OS_MAC) {
			Cmd.stopTomcatServerMac();
		} else {
			Cmd.stopTomcatServerLinux();
		}
	}
}
