/*
 * Supplies SNMP protocol data for one device family by forwarding column layouts, power-flow and
 * status requests to a single static P35 instance, and reports the identifier SNMPP35.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP35 extends SNMP {
	private static P35 p35 = new P35();

	public HistoryDataColumns getHistoryColumns() {
		return p35.getHistoryColumns();
	}

	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p35.getHistoryMonitorColumns();
	}

	public String getProtocolID() {
		return "SNMPP35";
	}

	public StatusPowerFlow getStatusPowerFlow() {
		return p35.getStatusPowerFlow();
	}

	public StatusUPSInfo getStatusUPSInfo() {
		return p35.getStatusUPSInfo();
	}

	
	/**
	 * A battery test is allowed only in line, converter or ECO mode, matched exactly and
	 * case-sensitively.
	 */
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {
		String workMode = workinfo.getWorkMode();
		if ((workMode.equals("Line mode"))
				|| (workMode.equals("Converter mode"))
				|| (workMode.equals("ECO mode")))
			return true;
		return false;
	}

}
