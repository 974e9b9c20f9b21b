package cn.com.sellato.tomcat.mac;

import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.tomcat.TomcatThread;
import cn.com.sellato.utilities.Log;

public class MacStartTomcatThread extends TomcatThread {
	private static final Log logger = new Log();

	/**
	 * Runs the working folder's tomcat/bin/startup.sh and reports 1.
	 */
	@Override
	public void run() {
		this.setComplete(false);
		logger.info("startuptomcatmac");
		Cmd.startTomcatServerMac();
		this.setResult(1);
		this.setComplete(true);
	}
}
