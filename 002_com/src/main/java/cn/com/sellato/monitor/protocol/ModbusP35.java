/*
 * Supplies the MODBUSP35 protocol ID and passes history-column, power-flow and UPS-info layout
 * requests to one static P35 instance that all objects share. It allows a battery test only when
 * the work mode is exactly Line mode, Converter mode or ECO mode.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

public class ModbusP35 extends Modbus
{

	private static P35 p35 = new P35();
	
	public HistoryDataColumns getHistoryColumns()
	{
		return p35.getHistoryColumns();
	}

	public HistoryMonitorColumns getHistoryMonitorColumns()
	{
		return p35.getHistoryMonitorColumns();
	}

	/**
	 * @return the protocolID
	 */
	public String getProtocolID()
	{
		return "MODBUSP35";
	}

	public StatusPowerFlow getStatusPowerFlow()
	{
		return p35.getStatusPowerFlow();
	}

	public StatusUPSInfo getStatusUPSInfo()
	{
		return p35.getStatusUPSInfo();
	}

	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		String workMode = workinfo.getWorkMode();
		// A null work mode throws NullPointerException here.
		if(workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode"))
			return true;
		return false;
	}
	
	
}
