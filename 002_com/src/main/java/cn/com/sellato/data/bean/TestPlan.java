/*
 * Describes one scheduled test plan and renders it as a comma-separated, CRLF-terminated line
 * through toString. Unlike PowerPlan, every field is written whatever the cycle, giving eight
 * columns: cycle, date, week, month, time, operation, delay and ports.
 */
package cn.com.sellato.data.bean;

import cn.com.sellato.utilities.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 自动化运行计划
 */
public class TestPlan implements Serializable {

	private static final long serialVersionUID = 3841626188326516317L;
	
	private int planId;
	private String cycle;//类型:once,daily,weekly,monthly
	
	private Date planDate;
	
	private int planWeek;
	
	private int planMonth;
	
	private Date planTime;
	
	private String operation;
	/**
	 * A float, so toString prints it with a decimal part, for example 5 minutes as "5.0".
	 */
	private float delayMinute;

	
	private String ports;
	
	
	@Override
	public String toString(){
		// Unset ints print as 0 and a null String prints as "null" through string concatenation,
		// so the column count stays fixed.
		String str = cycle + ",";
	
		str = str + DateUtils.getFormatDate(planDate) + ",";			
	
		str = str + planWeek + ",";
		
		str = str + planMonth + ",";
			
		// Only the time of day of planTime is formatted here, with the HH:mm:ss pattern; the date
		// is written separately from planDate.
		str = str + DateUtils.getFormatDate(planTime, "HH:mm:ss") + ",";

		str = str + operation+",";
		str = str + delayMinute+",";
		
		str = str + ports + "\r\n";
		
		return str;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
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

	public Date getPlanTime() {
		return planTime;
	}
	public void setPlanTime(Date planTime) {
		this.planTime = planTime;
	}

	public String getPorts() {
		return ports;
	}
	public void setPorts(String ports) {
		this.ports = ports;
	}

	public int getPlanMonth() {
		return planMonth;
	}

	public void setPlanMonth(int planMonth) {
		this.planMonth = planMonth;
	}

	public float getDelayMinute() {
		return delayMinute;
	}

	public void setDelayMinute(float delayMinute) {
		this.delayMinute = delayMinute;
	}

	public int getPlanId() {
		return planId;
	}
	public void setPlanId(int planId) {
		this.planId = planId;
	}
}
