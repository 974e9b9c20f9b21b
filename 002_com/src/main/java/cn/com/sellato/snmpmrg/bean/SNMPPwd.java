package cn.com.sellato.snmpmrg.bean;

import java.io.Serializable;

/**
 * The SNMPv3 password of one SNMP card, by its MAC address (row of SNMPPWD).
 */
public class SNMPPwd implements Serializable {
	private static final long serialVersionUID = -3177393645214658932L;
	private String macAddress;
	private String password;

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
