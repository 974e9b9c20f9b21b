package cn.com.sellato.configure;

/**
 * Upgrade settings, bound under the key "UpgradeConfig.autoDetect".
 */
public class UpgradeConfig {
	private boolean autoDetect;

	public boolean isAutoDetect() {
		return autoDetect;
	}

	public void setAutoDetect(boolean autoDetect) {
		this.autoDetect = autoDetect;
	}

}
