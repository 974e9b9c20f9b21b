/*
 * Answers the SNMP-side queries for the P10 layout by handing history, monitor, power-flow and
 * UPS-info requests to one shared P10 instance; the protocol ID and battery-test check are decided
 * here, and the event file name and web mapping are null.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP10 extends SNMP {

	/**
	 * Built once at class load and shared by all SNMPP10 instances.
	 */
	private static P10 p10 = new P10();
	
    public SNMPP10() {
    	super();
	}
    

	public String getEventFileName() {
		return null;
	}
	
	public HistoryDataColumns getHistoryColumns() {
		return p10.getHistoryColumns();
	}
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p10.getHistoryMonitorColumns();
	}
	public String getProtocolID() {
		return "SNMPP10";
	}
	public StatusPowerFlow getStatusPowerFlow() {
		return p10.getStatusPowerFlow();
	}
	public StatusUPSInfo getStatusUPSInfo() {
		return p10.getStatusUPSInfo();
	}
	public WebMapping getWebMapping() {
		return null; 
	}
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		String workMode = workinfo.getWorkMode();
		// Exact, case-sensitive match; a null work mode throws NullPointerException.
		if(workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode"))
						 return true;
		return false;
	}
	
}
