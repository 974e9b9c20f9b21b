/*
 * Answers the SNMP-side queries for the P13 layout by passing every view request, including the
 * event file name and web mapping, to one shared P13 instance; only the protocol ID and
 * battery-test check are decided here.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP13 extends SNMP {

	/**
	 * Built once at class load and shared by all instances; the field has the same name as its
	 * class, and in this class the name P13 in the calls below resolves to the field, so they go
	 * through this instance.
	 */
	private static P13 P13 = new P13();
	
    public SNMPP13() {
    	super();
	}
    
	public String getEventFileName() {
		return P13.getEventFileName();
	}
	
	public HistoryDataColumns getHistoryColumns() {
		
		return P13.getHistoryColumns();
	}
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		
		return P13.getHistoryMonitorColumns();
	}
	public String getProtocolID() {
		return "SNMPP13";
	}
	public StatusPowerFlow getStatusPowerFlow() {
		
		return P13.getStatusPowerFlow();
	}
	public StatusUPSInfo getStatusUPSInfo() {

		return P13.getStatusUPSInfo();
	}
	public WebMapping getWebMapping() {

		return P13.getWebMapping();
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
