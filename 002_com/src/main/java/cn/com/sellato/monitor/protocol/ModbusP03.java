/*
 * Modbus variant whose ID is "MODBUSP03", chosen when register 992 decodes to "03". History
 * columns, power flow and UPS info all come from one static P03 instance shared across objects.
 * Menus, formatting and matching are inherited.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

/**
 * ModbusP03
 * 
 */
public class ModbusP03 extends Modbus {

    private static P03 p03 = new P03();

    @Override
    public HistoryDataColumns getHistoryColumns() {
        return p03.getHistoryColumns();
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        return p03.getHistoryMonitorColumns();
    }

    @Override
    public String getProtocolID() {
        return "MODBUSP03";
    }

    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        return p03.getStatusPowerFlow();
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo() {
        return p03.getStatusUPSInfo();
    }

    /**
     * A battery test is permitted only for the three exact mode strings checked here. Case
     * differences or other modes give false, and a null mode throws NullPointerException.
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
