/*
 * Supplies the MODBUSP14 protocol ID and passes the history-column, power-flow and UPS-info layout
 * requests to one static P14 instance that all ModbusP14 objects share. It allows a battery test
 * only in three named work modes.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

public class ModbusP14 extends Modbus{
	private static P14 p14 = new P14();
	
	@Override
	public HistoryDataColumns getHistoryColumns()
	{
		return p14.getHistoryColumns();
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns()
	{
		return p14.getHistoryMonitorColumns();
	}

	/**
	 * @return the protocolID
	 */
	public String getProtocolID()
	{
		return "MODBUSP14";
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow()
	{
		return p14.getStatusPowerFlow();
	}

	@Override
	public StatusUPSInfo getStatusUPSInfo()
	{
		return p14.getStatusUPSInfo();
	}

	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		String workMode = workinfo.getWorkMode();
		// The match is exact and case-sensitive, so any other mode string such as "Battery mode"
		// returns false. A null work mode throws NullPointerException here.
		if(workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode"))
			return true;
		return false;
	}
	
	
}
