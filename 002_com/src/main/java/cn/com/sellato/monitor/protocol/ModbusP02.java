/*
 * Modbus variant reporting protocol ID "MODBUSP02", matched when the device register text is "02".
 * History and status requests are forwarded to a static P02 shared by all ModbusP02 instances. The
 * rest of the behaviour comes from Modbus.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

/**
 * ModbusP02
 * 
 */
public class ModbusP02 extends Modbus {

    private static P02 p02 = new P02();

    @Override
    public HistoryDataColumns getHistoryColumns() {
        return p02.getHistoryColumns();
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        return p02.getHistoryMonitorColumns();
    }

    @Override
    public String getProtocolID() {
        return "MODBUSP02";
    }

    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        return p02.getStatusPowerFlow();
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo() {
        return p02.getStatusUPSInfo();
    }

    /**
     * Returns true for exactly "Line mode", "Converter mode" or "ECO mode" and false for any other
     * mode string. Calling it with a null work mode throws NullPointerException.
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
