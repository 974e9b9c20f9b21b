/*
 * Answers the SNMP-side queries for the P02 layout by passing every view request, including the
 * event file name and web mapping, to one shared P02 instance; only the protocol ID and the
 * battery-test check are decided here.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP02 extends SNMP {

	/**
	 * Built once at class load and shared by all SNMPP02 instances.
	 */
	private static P02 p02 = new P02();
	
    public SNMPP02() {
    	super();
	}
    

	public String getEventFileName() {
		return p02.getEventFileName();
	}
	
	public HistoryDataColumns getHistoryColumns() {
		return p02.getHistoryColumns();
	}
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p02.getHistoryMonitorColumns();
	}
	public String getProtocolID() {
		return "SNMPP02";
	}
	public StatusPowerFlow getStatusPowerFlow() {
		return p02.getStatusPowerFlow();
	}
	public StatusUPSInfo getStatusUPSInfo() {
		return p02.getStatusUPSInfo();
	}
	public WebMapping getWebMapping() {
		return p02.getWebMapping(); 
	}
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		String workMode = workinfo.getWorkMode();
		// True only for Line mode, Converter mode or ECO mode, matched exactly; a null work mode
		// throws NullPointerException.
		if(workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode"))
						 return true;
		return false;
	}

}
