/*
 * Modbus variant with protocol ID "MODBUSP01", selected when the register at 992 reads "01".
 * Column and status lookups go to a single static P01 object shared by every instance. Detection,
 * menus and label formatting come unchanged from Modbus.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

/**
 * ModbusP01
 * 
 */
public class ModbusP01 extends Modbus {

    private static P01 p01 = new P01();

    @Override
    public HistoryDataColumns getHistoryColumns() {
        return p01.getHistoryColumns();
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        return p01.getHistoryMonitorColumns();
    }

    @Override
    public String getProtocolID() {
        return "MODBUSP01";
    }

    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        return p01.getStatusPowerFlow();
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo() {
        return p01.getStatusUPSInfo();
    }

    /**
     * The match is exact and case-sensitive against three mode strings, so "line mode" or "Battery
     * mode" returns false. A null work mode throws NullPointerException.
     */
    @Override
    public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {
        String workMode = workinfo.getWorkMode();

        if (workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode")) {
            return true;
        }

        return false;
    }
}
