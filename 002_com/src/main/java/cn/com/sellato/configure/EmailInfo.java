package cn.com.sellato.configure;

import java.io.Serializable;

/**
 * Mail settings, bound under keys such as "EmailInfo.smtp". recievers is a comma list. Only one of
 * enableNone, enableSSL and enableTLS is meant to be set.
 */
public class EmailInfo implements Serializable {
	private static final long serialVersionUID = -3905432870217630128L;
	private String smtp = "";
	private int port = 25;
	private String sender = "";
	private String account = "";
	private String password = "";
	private String recievers = "";
	private boolean needAuth;
	private boolean enableNone;
	private boolean enableSSL;
	private boolean enableTLS;

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRecievers() {
		return recievers;
	}

	public void setRecievers(String recievers) {
		this.recievers = recievers;
	}

	public boolean getNeedAuth() {
		return needAuth;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public boolean isEnableNone() {
		return enableNone;
	}

	public void setEnableNone(boolean enableNone) {
		this.enableNone = enableNone;
	}

	public boolean isEnableSSL() {
		return enableSSL;
	}

	public void setEnableSSL(boolean enableSSL) {
		this.enableSSL = enableSSL;
	}

	public boolean isEnableTLS() {
		return enableTLS;
	}

	public void setEnableTLS(boolean enableTLS) {
		this.enableTLS = enableTLS;
	}

}
