package cn.com.sellato.snmpmrg.bean;

import java.io.Serializable;

/**
 * An SNMP card (row of DEVICE). ipAddress is stored in the column PORTNAME.
 */
public class SNMPInfo implements Serializable {
	private static final long serialVersionUID = 2764531019356618840L;
	private String macAddress;
	private String ipAddress;
	private String name;
	private String address;
	private String description;

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
