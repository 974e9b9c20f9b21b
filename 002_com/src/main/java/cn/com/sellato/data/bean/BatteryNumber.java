package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Battery settings read from the UPS: number of batteries (batn), battery groups (batgn),
 * capacity values in Ah, and the Taurus texts shown by InfoPanel.
 */
public class BatteryNumber implements Serializable {

	private static final long serialVersionUID = 1770192988160430946L;

	private int batn;
	private int batgn;
	private int batAHvalue;
	private int batTotalAHValue;
	/** Taurus: battery count register. */
	private int batNumber;
	private String batCapacity;
	private String batLifetime;
	private String batteriesInstalled;
	private String batteryVBooster;
	private String commonBatteries;

	public int getBatn() {
		return batn;
	}

	public void setBatn(int batn) {
		this.batn = batn;
	}

	public int getBatgn() {
		return batgn;
	}

	public void setBatgn(int batgn) {
		this.batgn = batgn;
	}

	public int getBatAHvalue() {
		return batAHvalue;
	}

	public void setBatAHvalue(int batAHvalue) {
		this.batAHvalue = batAHvalue;
	}

	public int getBatTotalAHValue() {
		return batTotalAHValue;
	}

	public void setBatTotalAHValue(int batTotalAHValue) {
		this.batTotalAHValue = batTotalAHValue;
	}

	public int getBatNumber() {
		return batNumber;
	}

	public void setBatNumber(int batNumber) {
		this.batNumber = batNumber;
	}

	public String getBatCapacity() {
		return batCapacity;
	}

	public void setBatCapacity(String batCapacity) {
		this.batCapacity = batCapacity;
	}

	public String getBatLifetime() {
		return batLifetime;
	}

	public void setBatLifetime(String batLifetime) {
		this.batLifetime = batLifetime;
	}

	public String getBatteriesInstalled() {
		return batteriesInstalled;
	}

	public void setBatteriesInstalled(String batteriesInstalled) {
		this.batteriesInstalled = batteriesInstalled;
	}

	public String getBatteryVBooster() {
		return batteryVBooster;
	}

	public void setBatteryVBooster(String batteryVBooster) {
		this.batteryVBooster = batteryVBooster;
	}

	public String getCommonBatteries() {
		return commonBatteries;
	}

	public void setCommonBatteries(String commonBatteries) {
		this.commonBatteries = commonBatteries;
	}
}
