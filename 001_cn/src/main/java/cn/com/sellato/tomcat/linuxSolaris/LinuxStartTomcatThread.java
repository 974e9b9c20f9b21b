package cn.com.sellato.tomcat.linuxSolaris;

import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.tomcat.TomcatThread;
import cn.com.sellato.utilities.Log;

public class LinuxStartTomcatThread extends TomcatThread {
	private static final Log logger = new Log();

	/**
	 * Runs the working folder's tomcat/bin/start.sh and reports 1, as the Windows in-app start
	 * does.
	 */
	@Override
	public void run() {
		this.setComplete(false);
		logger.info("startuptomcatlinux");
		Cmd.startTomcatServerLinux();
		this.setResult(1);
		this.setComplete(true);
	}
}
