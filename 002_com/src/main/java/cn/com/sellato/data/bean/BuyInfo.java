/*
 * Records buy and warranty data for one device and port: two buy dates, three int counts, the
 * upspn string and a prompt flag.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.Date;

public class BuyInfo implements Serializable {
	
	private static final long serialVersionUID = 2321398289403353788L;
	
	/**
	 * The string fields start empty rather than null, so their getters never return null unless a
	 * caller sets null.
	 */
	private String deviceId = "";
	private String ptid = "";
	private String portName = "";
	/**
	 * Both dates default to the moment the bean is built, not to a missing value; the getters
	 * return the stored mutable Date itself, so changing it changes this bean.
	 */
	private Date upsBuyDate = new Date();
	private Date batteryBuyDate = new Date();
	private int upsWarranty = 0;
	private int batteryWarranty = 0;
	private int batteryLifetime = 0;
	private String upspn = "";
	/**
	 * Starts true, so isUsePrompt returns true until setUsePrompt(false) is called.
	 */
	private boolean usePrompt = true;
	
	public Date getUpsBuyDate() {
		return upsBuyDate;
	}
	public void setUpsBuyDate(Date upsBuyDate) {
		this.upsBuyDate = upsBuyDate;
	}
	public Date getBatteryBuyDate() {
		return batteryBuyDate;
	}
	public void setBatteryBuyDate(Date batteryBuyDate) {
		this.batteryBuyDate = batteryBuyDate;
	}
	public int getUpsWarranty() {
		return upsWarranty;
	}
	public void setUpsWarranty(int upsWarranty) {
		this.upsWarranty = upsWarranty;
	}
	public int getBatteryWarranty() {
		return batteryWarranty;
	}
	public void setBatteryWarranty(int batteryWarranty) {
		this.batteryWarranty = batteryWarranty;
	}
	public String getUpspn() {
		return upspn;
	}
	/**
	 * The parameter upsPN is stored in upspn, and the accessor pair makes the bean property name
	 * upspn.
	 */
	public void setUpspn(String upsPN) {
		this.upspn = upsPN;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getPtid() {
		return ptid;
	}
	public void setPtid(String ptid) {
		this.ptid = ptid;
	}
	public String getPortName() {
		return portName;
	}
	public void setPortName(String portName) {
		this.portName = portName;
	}
	public boolean isUsePrompt() {
		return usePrompt;
	}
	public void setUsePrompt(boolean usePrompt) {
		this.usePrompt = usePrompt;
	}
	public int getBatteryLifetime() {
		return batteryLifetime;
	}
	public void setBatteryLifetime(int batteryLifetime) {
		this.batteryLifetime = batteryLifetime;
	}
}
