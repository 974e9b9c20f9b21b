/*
 * Answers the SNMP-side queries for the P14 layout by passing every view request, including the
 * event file name and web mapping, to one shared P14 instance; only the protocol ID and the
 * battery-test check are decided here.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP14 extends SNMP {

	/**
	 * Built once at class load and shared by all SNMPP14 instances.
	 */
	private static P14 p14 = new P14();
	
    public SNMPP14() {
    	super();
	}
    

	public String getEventFileName() {
		return p14.getEventFileName();
	}
	
	public HistoryDataColumns getHistoryColumns() {
		return p14.getHistoryColumns();
	}
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p14.getHistoryMonitorColumns();
	}
	public String getProtocolID() {
		return "SNMPP14";
	}
	public StatusPowerFlow getStatusPowerFlow() {
		return p14.getStatusPowerFlow();
	}
	public StatusUPSInfo getStatusUPSInfo() {
		return p14.getStatusUPSInfo();
	}
	public WebMapping getWebMapping() {
		return p14.getWebMapping(); 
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
