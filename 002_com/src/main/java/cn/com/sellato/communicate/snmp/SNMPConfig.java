package cn.com.sellato.communicate.snmp;

/**
 * How an SNMP card is read: SNMP v2c (the default) or v3, with or without authentication
 * (proving) and encryption, and the v3 password.
 */
public class SNMPConfig {
	private boolean v3 = false;
	private boolean encrypt = false;
	private boolean proving = false;
	private String password;

	public boolean isV3() {
		return v3;
	}

	public void setV3(boolean v3) {
		this.v3 = v3;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public boolean isProving() {
		return proving;
	}

	public void setProving(boolean proving) {
		this.proving = proving;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
