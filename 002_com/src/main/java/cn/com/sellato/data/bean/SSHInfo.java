package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * A remote computer to shut down (row of SSHINFO). With sshMode it is shut down over SSH with
 * user and password, otherwise by a UDP message.
 */
public class SSHInfo implements Serializable {
	private static final long serialVersionUID = 3365216018468719852L;
	private String ip;
	private String user;
	private String password;
	private boolean sshMode;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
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

	public boolean isSshMode() {
		return sshMode;
	}

	public void setSshMode(boolean sshMode) {
		this.sshMode = sshMode;
	}
}
