/*
 * Holds the shutdown settings that PropertiesUtils keeps in its static shutdown bean, under keys
 * of the form Shutdownconfigure.<field>. The field initializers hold only until a load. An int
 * with no key keeps its initializer, but an absent boolean becomes false (batModeShutdown becomes
 * true), and an absent String or float is given an empty string. The Millis getters treat the two
 * float times as minutes.
 */
package cn.com.sellato.configure;

import java.io.Serializable;

public class Shutdownconfigure implements Serializable {
	/**
	 * Skipped by name when loading and saving, so it is never written to the file.
	 */
	private static final long serialVersionUID = -593793474568577647L;
	private boolean batModeShutdown = false;
	/**
	 * Stays 30 when its key is absent; unparseable text loads as 10 instead.
	 */
	private int batModeShutdownTime = 30;
	private int batModeShutdownSeconds = 0;
	private boolean batModeShutdownUps = false;
	private boolean lowBatShutdown = false;
	private boolean batCapacityShutdown = false;
	/**
	 * Unparseable text such as "abc" loads as 0, not 30, because only names containing
	 * reconnectCount or batModeShutdownTime have other fallbacks.
	 */
	private int batCapacity = 30;
	private int lowBatShutdownUPS = 2;
	/**
	 * Like shutdownMode, this is true here but false after any load whose file lacks the key.
	 */
	private boolean planShutdown = true;
	private boolean remoteShutdown = false;
	private String remoteAddrs = "";
	private boolean shutdownMode = true;
	/**
	 * Saved back as text such as "2.0" by PropertiesUtils.updateProperties.
	 */
	private float shutdownTime = 2;
	private String excuteProgram = "";
	private float excuteProgramTime = 1;
	private int beforeAlertTime = 60;
	private int alertIntervalTime = 30;
	private String cancelShutExcute = "";

	public boolean isBatModeShutdown() {
		return batModeShutdown;
	}

	public void setBatModeShutdown(boolean batModeShutdown) {
		this.batModeShutdown = batModeShutdown;
	}

	public int getBatModeShutdownTime() {
		return batModeShutdownTime;
	}

	public void setBatModeShutdownTime(int batModeShutdownTime) {
		this.batModeShutdownTime = batModeShutdownTime;
	}

	public int getBatModeShutdownSeconds() {
		return batModeShutdownSeconds;
	}

	public void setBatModeShutdownSeconds(int batModeShutdownSeconds) {
		this.batModeShutdownSeconds = batModeShutdownSeconds;
	}

	public boolean isBatModeShutdownUps() {
		return batModeShutdownUps;
	}

	public void setBatModeShutdownUps(boolean batModeShutdownUps) {
		this.batModeShutdownUps = batModeShutdownUps;
	}

	public boolean isLowBatShutdown() {
		return lowBatShutdown;
	}

	public void setLowBatShutdown(boolean lowBatShutdown) {
		this.lowBatShutdown = lowBatShutdown;
	}

	public int getLowBatShutdownUPS() {
		return lowBatShutdownUPS;
	}

	public void setLowBatShutdownUPS(int lowBatShutdownUPS) {
		this.lowBatShutdownUPS = lowBatShutdownUPS;
	}

	public boolean isPlanShutdown() {
		return planShutdown;
	}

	public void setPlanShutdown(boolean planShutdown) {
		this.planShutdown = planShutdown;
	}

	public boolean isRemoteShutdown() {
		return remoteShutdown;
	}

	public void setRemoteShutdown(boolean remoteShutdown) {
		this.remoteShutdown = remoteShutdown;
	}

	public String getRemoteAddrs() {
		return remoteAddrs;
	}

	public void setRemoteAddrs(String remoteAddrs) {
		this.remoteAddrs = remoteAddrs;
	}

	public boolean isShutdownMode() {
		return shutdownMode;
	}

	public void setShutdownMode(boolean shutdownMode) {
		this.shutdownMode = shutdownMode;
	}

	public float getShutdownTime() {
		return shutdownTime;
	}

	public void setShutdownTime(float shutdownTime) {
		this.shutdownTime = shutdownTime;
	}

	public String getExcuteProgram() {
		return excuteProgram;
	}

	public void setExcuteProgram(String excuteProgram) {
		this.excuteProgram = excuteProgram;
	}

	public float getExcuteProgramTime() {
		return excuteProgramTime;
	}

	public void setExcuteProgramTime(float excuteProgramTime) {
		this.excuteProgramTime = excuteProgramTime;
	}

	public int getBeforeAlertTime() {
		return beforeAlertTime;
	}

	public void setBeforeAlertTime(int beforeAlertTime) {
		this.beforeAlertTime = beforeAlertTime;
	}

	public int getAlertIntervalTime() {
		return alertIntervalTime;
	}

	public void setAlertIntervalTime(int alertIntervalTime) {
		this.alertIntervalTime = alertIntervalTime;
	}

	public long getExcuteProgramTimeMillis() {
		// Minutes to milliseconds, truncated toward zero: the default 1 gives 60000 and 0.5 gives
		// 30000.
		return (long) (excuteProgramTime * (60 * 1000));
	}

	public long getShutdownTimeMillis() {
		// Same conversion: the default 2 gives 120000, while 0.00001 minutes (0.6 ms) truncates to
		// 0.
		return (long) (shutdownTime * (60 * 1000));
	}

	public void setBatCapacityShutdown(boolean batCapacityShutdown) {
		this.batCapacityShutdown = batCapacityShutdown;
	}

	public boolean isBatCapacityShutdown() {
		return batCapacityShutdown;
	}

	public void setBatCapacity(int batCapacity) {
		this.batCapacity = batCapacity;
	}

	public int getBatCapacity() {
		return batCapacity;
	}

	public String getCancelShutExcute() {
		return cancelShutExcute;
	}

	public void setCancelShutExcute(String cancelShutExcute) {
		this.cancelShutExcute = cancelShutExcute;
	}

}
