package cn.com.sellato.work;

import cn.com.sellato.upgrade.StartUpgrade;

import org.apache.log4j.Logger;

/**
 * The upgrade check at start (UpgradeConfig.autoDetect): asks the upgrade server once for a newer
 * version and, if there is one, offers to download and install it. Says nothing when there is
 * none or the server cannot be reached.
 */
public class AutoDetect extends Thread {

	private static final Logger logger = Logger.getLogger(AutoDetect.class);

	@Override
	public void run() {
		StartUpgrade upgrade = new StartUpgrade();
		try {
			String version = upgrade.getNewVersion();
			if (version != null) {
				upgrade.offerDownload(version);
			}
		} catch (Exception e) {
			logger.info("upgrade check at start failed: " + e.getMessage());
		}
	}
}
