/*
 * Answers the SNMP-side queries for the P09 layout by passing history, monitor, power-flow,
 * UPS-info and battery-test requests to one shared P09 instance; only the protocol ID is fixed
 * here.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP09 extends SNMP {


	/**
	 * Built once at class load and shared by all SNMPP09 instances.
	 */
	private static P09 p09 = new P09();
	
    public SNMPP09() {
    	super();
	}
    
	public HistoryDataColumns getHistoryColumns() {
		return p09.getHistoryColumns();
	}
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p09.getHistoryMonitorColumns();
	}
	public String getProtocolID() {
		return "SNMPP09";
	}
	public StatusPowerFlow getStatusPowerFlow() {
		return p09.getStatusPowerFlow();
	}
	public StatusUPSInfo getStatusUPSInfo() {
		return p09.getStatusUPSInfo();
	}
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		return p09.isCouldExcuteBatteryTest(workinfo);
		
	}
}
