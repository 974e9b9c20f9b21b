/*
 * SMS settings bean that PropertiesUtils fills from SmsInfo.<field> keys; absent string keys load
 * as empty strings.
 */
package cn.com.sellato.configure;

import java.io.Serializable;

public class SmsInfo implements Serializable {
	private static final long serialVersionUID = 2090369475890932674L;
	private String comPort = "";
	private String bit = "";
	private String mobileNums = "";
	/**
	 * Has no initializer, so it is false until loaded; a load also gives false when the key is
	 * missing or is not "true".
	 */
	private boolean pdu;

	public String getComPort() {
		return comPort;
	}

	public void setComPort(String comPort) {
		this.comPort = comPort;
	}

	public String getBit() {
		return bit;
	}

	public void setBit(String bit) {
		this.bit = bit;
	}

	public String getMobileNums() {
		return mobileNums;
	}

	public void setMobileNums(String mobileNums) {
		this.mobileNums = mobileNums;
	}

	public boolean isPdu() {
		return pdu;
	}

	public void setPdu(boolean pdu) {
		this.pdu = pdu;
	}

}
