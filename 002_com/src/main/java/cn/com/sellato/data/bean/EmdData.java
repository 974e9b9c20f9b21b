package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One environment reading of an EMD sensor (row of EMDDATA). The values are kept as the text the
 * SNMP card reports.
 */
public class EmdData implements Serializable {
	private static final long serialVersionUID = 5518037546217741296L;
	private int f_recno;
	private String emdId;
	private Date trandate;
	private String temperature;
	private String humidity;
	private String smogPercent;

	public int getF_recno() {
		return f_recno;
	}

	public void setF_recno(int f_recno) {
		this.f_recno = f_recno;
	}

	public String getEmdId() {
		return emdId;
	}

	public void setEmdId(String emdId) {
		this.emdId = emdId;
	}

	public Date getTrandate() {
		return trandate;
	}

	public void setTrandate(Date trandate) {
		this.trandate = trandate;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getSmogPercent() {
		return smogPercent;
	}

	public void setSmogPercent(String smogPercent) {
		this.smogPercent = smogPercent;
	}
}
