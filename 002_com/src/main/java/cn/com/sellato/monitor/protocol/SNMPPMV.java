/*
 * Forwards monitor-data formatting, event file name, column layouts, status and web mapping to one
 * static PMV instance, so every SNMPPMV object shares that instance's state and reports the
 * identifier SNMPPMV.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPPMV extends SNMP{
	private static PMV pmv = new PMV();
	@Override
	public void formatMonitorData(Object arg0) {
		pmv.formatMonitorData(arg0);
	}
	@Override
	public String getEventFileName() {
		return pmv.getEventFileName();
	}
	@Override
	public HistoryDataColumns getHistoryColumns() {
		return pmv.getHistoryColumns();
	}
	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return pmv.getHistoryMonitorColumns();
	}
	@Override
	public String getProtocolID() {
		return "SNMPPMV";
	}
	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		return pmv.getStatusPowerFlow();
	}
	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		return pmv.getStatusUPSInfo();
	}
	@Override
	public WebMapping getWebMapping() {
		return pmv.getWebMapping();
	}
	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {
		String workMode = workinfo.getWorkMode();
		return workMode.equals("Line mode");
	}
}
