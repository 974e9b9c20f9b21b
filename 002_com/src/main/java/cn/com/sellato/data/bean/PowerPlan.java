/*
 * Describes one scheduled power off/on plan and renders it as one comma-separated, CRLF-terminated
 * text line through toString. The cycle string picks which pair of fields fills the second and
 * third columns: dates for once, week numbers for weekly, month numbers for monthly, and blank
 * placeholders for daily. The remaining members are plain stored values with accessors.
 */
package cn.com.sellato.data.bean;

import cn.com.sellato.utilities.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 自动化运行计划
 */
public class PowerPlan implements Serializable {

	private static final long serialVersionUID = 3192698616598814029L;

	private int planId;
	private String cycle;//类型:once,daily,weekly,monthly
	
	private Date onDate;
	private Date offDate;
	
	private int onWeek;
	private int offWeek;
	
	private int onMonth;
	private int offMonth;
	
	private Date offTime;
	private Date onTime;
	
	private String ports;
	
	
	@Override
	public String toString(){
		// Column order is cycle, off value, on value, off time, on time, ports, with off always
		// before on. cycle must be non-null here, since equals is called on it directly.
		String str = cycle + ",";
		
		if (cycle.equals("once")) {
			
			str = str + DateUtils.getFormatDate(offDate) + ",";
			str = str + DateUtils.getFormatDate(onDate) + ",";
			
		}else if(cycle.equals("daily")){
			
			// Single spaces keep six columns for daily plans, so a reader splitting on commas
			// finds the same positions as for the other cycles.
			str = str + " " + "," + " " + ",";
			
		}else if(cycle.equals("weekly")){
			
			// Example: weekly with offWeek 1 and onWeek 5 gives "weekly,1,5," before the two
			// times.
			str = str + offWeek + ",";
			str = str + onWeek + ",";
			
		}else if(cycle.equals("monthly")){
			
			str = str + offMonth + ",";
			str = str + onMonth + ",";
			
		}
		
		// Any cycle value other than the four above skips every branch and yields only four
		// columns.
		str = str + DateUtils.getFormatDate(offTime, "HH:mm:ss") + ",";
		
		str = str + DateUtils.getFormatDate(onTime, "HH:mm:ss") + ",";
		
		str = str + ports + "\r\n";
		
		return str;
	}

	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public Date getOnDate() {
		return onDate;
	}
	public void setOnDate(Date onDate) {
		this.onDate = onDate;
	}
	public Date getOffDate() {
		return offDate;
	}
	public void setOffDate(Date offDate) {
		this.offDate = offDate;
	}
	public int getOnWeek() {
		return onWeek;
	}
	public void setOnWeek(int onWeek) {
		this.onWeek = onWeek;
	}
	public int getOffWeek() {
		return offWeek;
	}
	public void setOffWeek(int offWeek) {
		this.offWeek = offWeek;
	}
	public int getOnMonth() {
		return onMonth;
	}
	public void setOnMonth(int onMonth) {
		this.onMonth = onMonth;
	}
	public int getOffMonth() {
		return offMonth;
	}
	public void setOffMonth(int offMonth) {
		this.offMonth = offMonth;
	}
	public Date getOnTime() {
		return onTime;
	}
	public void setOnTime(Date onTime) {
		this.onTime = onTime;
	}
	public Date getOffTime() {
		return offTime;
	}
	public void setOffTime(Date offTime) {
		this.offTime = offTime;
	}

	public String getPorts() {
		return ports;
	}
	public void setPorts(String ports) {
		this.ports = ports;
	}

	public int getPlanId() {
		return planId;
	}
	public void setPlanId(int planId) {
		this.planId = planId;
	}
}
