package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * A computer that the web edition shuts down or wakes. waittime is in minutes; shutdownType true
 * shuts down, false puts it to sleep; shutdownExecute is sent along in the shutdown message.
 */
public class ComputerConfig implements Serializable {
	private static final long serialVersionUID = 8716530148939626062L;
	private String ipAddress = "";
	private String macAddress = "";
	private boolean wakeupMethod;
	private int waittime;
	private boolean sshMode;
	private String user;
	private String password;
	private boolean shutdownExecute;
	private boolean shutdownType = true;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public boolean isWakeupMethod() {
		return wakeupMethod;
	}

	public void setWakeupMethod(boolean wakeupMethod) {
		this.wakeupMethod = wakeupMethod;
	}

	public int getWaittime() {
		return waittime;
	}

	public void setWaittime(int waittime) {
		this.waittime = waittime;
	}

	public boolean isSshMode() {
		return sshMode;
	}

	public void setSshMode(boolean sshMode) {
		this.sshMode = sshMode;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean getShutdownExecute() {
		return shutdownExecute;
	}

	public void setShutdownExecute(boolean shutdownExecute) {
		this.shutdownExecute = shutdownExecute;
	}

	public boolean getShutdownType() {
		return shutdownType;
	}

	public void setShutdownType(boolean shutdownType) {
		this.shutdownType = shutdownType;
	}
}
