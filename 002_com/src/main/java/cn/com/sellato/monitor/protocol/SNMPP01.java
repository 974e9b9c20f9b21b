/*
 * Answers the SNMP-side queries for the P01 layout by handing history, monitor, power-flow and
 * UPS-info requests to one shared P01 instance; the protocol ID and the battery-test check are
 * decided here, and the event file name and web mapping are null.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP01 extends SNMP {

/**
 * Built once at class load and shared by all SNMPP01 instances.
 */
private static P01 p01 = new P01();	
	
    public SNMPP01() {
    	super();
	}
    

	public String getEventFileName() {
		return null;
	}
	
	public HistoryDataColumns getHistoryColumns() {
		return p01.getHistoryColumns();
	}
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p01.getHistoryMonitorColumns();
	}
	public String getProtocolID() {
		return "SNMPP01";
	}
	public StatusPowerFlow getStatusPowerFlow() {
		return p01.getStatusPowerFlow();
	}
	public StatusUPSInfo getStatusUPSInfo() {
		return p01.getStatusUPSInfo();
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
