package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A planned wake-up of one computer (row of WAKEUP_PLAN). cycle as in TestPlan: once, daily,
 * weekly or monthly.
 */
public class WakeupPlan implements Serializable {
	private static final long serialVersionUID = -5264061577306383264L;
	private int f_recno;
	private String cycle;
	private Date planDate;
	private int planWeek;
	private int planMonth;
	private Date planTime;
	private String ipAddress;
	private String macAddress;

	public int getF_recno() {
		return f_recno;
	}

	public void setF_recno(int f_recno) {
		this.f_recno = f_recno;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public Date getPlanDate() {
		return planDate;
	}

	public void setPlanDate(Date planDate) {
		this.planDate = planDate;
	}

	public int getPlanWeek() {
		return planWeek;
	}

	public void setPlanWeek(int planWeek) {
		this.planWeek = planWeek;
	}

	public int getPlanMonth() {
		return planMonth;
	}

	public void setPlanMonth(int planMonth) {
		this.planMonth = planMonth;
	}

	public Date getPlanTime() {
		return planTime;
	}

	public void setPlanTime(Date planTime) {
		this.planTime = planTime;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
