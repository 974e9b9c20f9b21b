/*
 * Serializable bean of remote-shutdown settings, exposed as getter/setter pairs so that
 * PropertiesUtils' reflection-based wrap and update methods can address each field by name. Passed
 * to those methods, its keys would read RemoteShutdown.<field>.
 */
package cn.com.sellato.configure;

import java.io.Serializable;

/**
 * 远程控制配置
 * 
 * 
 */
public class RemoteShutdown implements Serializable {

	/**
	 * Every PropertiesUtils loader and saver skips this field by name, so it never becomes a
	 * properties key.
	 */
	private static final long serialVersionUID = -7395753044863955713L;

	// 是否断电模式下关机
	private boolean batteryMode = false;
	// 断电的分
	private int batteryModeTime = 10;
	// 断电的秒
	private int batteryModeSeconds = 0;
	// 电池电量过低时需要关机
	private boolean batteryLowLevel = false;
	private boolean batCapRemoteShutdown = false;
	// 远程执行关机的主机IP地址
	private String remoteIps = "";

	public boolean isBatteryMode() {
		return batteryMode;
	}

	public void setBatteryMode(boolean batteryMode) {
		this.batteryMode = batteryMode;
	}

	public int getBatteryModeTime() {
		return batteryModeTime;
	}

	public void setBatteryModeTime(int batteryModeTime) {
		this.batteryModeTime = batteryModeTime;
	}

	public boolean isBatteryLowLevel() {
		return batteryLowLevel;
	}

	public void setBatteryLowLevel(boolean batteryLowLevel) {
		this.batteryLowLevel = batteryLowLevel;
	}

	public String getRemoteIps() {
		return remoteIps;
	}

	public void setRemoteIps(String remoteIps) {
		this.remoteIps = remoteIps;
	}

	public int getBatteryModeSeconds() {
		return batteryModeSeconds;
	}

	public void setBatteryModeSeconds(int batteryModeSeconds) {
		this.batteryModeSeconds = batteryModeSeconds;
	}

	public void setBatCapRemoteShutdown(boolean batCapRemoteShutdown) {
		this.batCapRemoteShutdown = batCapRemoteShutdown;
	}

	public boolean isBatCapRemoteShutdown() {
		return batCapRemoteShutdown;
	}

}
