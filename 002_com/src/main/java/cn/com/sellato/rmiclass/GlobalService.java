/*
 * Serves reads and edits of the shared GlobalConfig held statically in PropertiesUtils. Each
 * setter changes one field on that shared object and then calls updateProperties and
 * wrapProperties on it. The setters answer "success" even when those calls throw. The getters run
 * wrapProperties before returning that same shared instance, so callers all see one object.
 * setLanguage also notifies a local UDP listener on the console port.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.configure.GlobalConfig;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.socket.SystemTrayUDPClient;

public class GlobalService extends ServiceSupport {
	private static final long serialVersionUID = 3592001493406864534L;

	/**
	 * Returns null if wrapProperties throws, whereas refreshGlobalConfig still returns the shared
	 * object in that case.
	 */
	public GlobalConfig getGlobalConfig() {
		GlobalConfig config = null;
		try {
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
			config = PropertiesUtils.globalConfig;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	public GlobalConfig refreshGlobalConfig() {
		try {
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PropertiesUtils.globalConfig;
	}
	
	public String setTemperature(String temperature) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setTemperFormat(temperature);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}

	public String setLanguage(String language) {
		// This setter runs before the try, so an exception here reaches the caller. Later failures
		// are only printed, and the language string is still returned.
		GlobalConfig config = PropertiesUtils.globalConfig;
		config.setLanguage(language);
		try {
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
			SystemTrayUDPClient client = null;
			try {
				// Sends "(language:" followed by the new language to localhost on
				// CONSOLE_SERVER_PORT. The client is closed in finally, and a send failure does
				// not change the returned value.
				client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
				String languageStr = "(language:" + language;
				client.send(languageStr.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.close();
					client = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return language;
	}

	public String setDateFormat(String dateFormat) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setDateFormat(dateFormat);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}

	public String setDataAnalysisInterval(int interval) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setDataAnalysisInterval(interval);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	
	/**
	 * Sets the data record interval; the like-named setDataRecordInterval below sets the data
	 * limit.
	 */
	public String setDataRecordInterval2(int interval) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setDataRecordInterval(interval);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}

	/**
	 * Sets the data limit from its argument, exactly as setDataLimit does.
	 */
	public String setDataRecordInterval(int dataLimit) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setDataLimit(dataLimit);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	
	public String setDataLimit(int dataLimit) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setDataLimit(dataLimit);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}

	public String setEventLimit(int eventLimit) {
		try {
			GlobalConfig config = PropertiesUtils.globalConfig;
			config.setEventLimit(eventLimit);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
}
