package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Environment readings of an SNMP card (temperature, humidity, smoke) as texts, with units.
 */
public class SnmpEnvInfo implements Serializable {

	private static final long serialVersionUID = -3646855834487165798L;

	private String workTemperature;
	private String workTemperatureUnit;
	private String workHumidity;
	private String workHumidityUnit;
	private String smogPercent;
	private String smogPercentUnit;

	public String getWorkTemperature() {
		return workTemperature;
	}

	public void setWorkTemperature(String workTemperature) {
		this.workTemperature = workTemperature;
	}

	public void setWorkTemperatureUnit(String workTemperatureUnit) {
		this.workTemperatureUnit = workTemperatureUnit;
	}

	public String getWorkHumidity() {
		return workHumidity;
	}

	public void setWorkHumidity(String workHumidity) {
		this.workHumidity = workHumidity;
	}

	public void setWorkHumidityUnit(String workHumidityUnit) {
		this.workHumidityUnit = workHumidityUnit;
	}

	public String getSmogPercent() {
		return smogPercent;
	}

	public void setSmogPercent(String smogPercent) {
		this.smogPercent = smogPercent;
	}

	public void setSmogPercentUnit(String smogPercentUnit) {
		this.smogPercentUnit = smogPercentUnit;
	}
}
