/*
 * SNMP variant of protocol P00: it reports its own protocol id and limits battery tests by work
 * mode. Event file, history column and status requests are handed to a single P00 instance.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

public class SNMPP00 extends SNMP {
	/**
	 * Created once when the class loads and shared by every SNMPP00 instance.
	 */
	private static P00 p00 = null;
	static {
		p00 = new P00();
	}

	@Override
	public String getEventFileName() {
		return p00.getEventFileName();
	}

	@Override
	public HistoryDataColumns getHistoryColumns() {
		return p00.getHistoryColumns();
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		return p00.getHistoryMonitorColumns();
	}

	@Override
	public String getProtocolID() {

		return ProtocolIDS.SNMPP00;
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		return p00.getStatusPowerFlow();
	}

	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		return p00.getStatusUPSInfo();
	}

	@Override
	public WebMapping getWebMapping() {
		return null;
	}

	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {

		String workMode = workinfo.getWorkMode();

		// The work mode must match one of these strings exactly, including case; a null work mode
		// throws NullPointerException.
		if (workMode.equals("Line mode") || workMode.equals("Converter mode")
				|| workMode.equals("ECO mode")) {
			return true;
		}

		return false;
	}

}
