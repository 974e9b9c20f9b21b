/*
 * Declares, for the protocol whose id is "P10", which fields of a workInfo record each monitoring
 * view shows. The views are history tables, history charts, the power-flow status screen and the
 * grouped UPS information panel. Each getter builds new bean objects on every call and appends
 * rows in a fixed order. Each row pairs a label key with a "{workInfo.field}" placeholder and a
 * unit or extra string. The event file name and the web mapping are null, and the menu list comes
 * unchanged from P010203. A remaining-battery-time row appears in the two status views only while
 * the inherited supportRemainTime flag is true.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryDataItem;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.HistoryMonitorItem;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusPowerFlowItem;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.StatusUPSInfoItem;
import cn.com.sellato.data.bean.StatusUPSInfoList;
import cn.com.sellato.data.bean.WebMapping;

import java.util.ArrayList;
import java.util.List;

public class P10 extends P010203 {

    /**
     * Command names for this protocol, exposed as public constants so other code can use them
     * without repeating the literals. Each value is spelled the same as its constant name, so a
     * renamed constant must keep its string if the device text is to stay the same.
     */
    final public static String QPAR = "QPAR";
    final public static String QBYV = "QBYV";
    final public static String QBYF = "QBYF";
    final public static String QLDL = "QLDL";
    final public static String QBDR = "QBDR";
    final public static String QFLAG = "QFLAG";//tags
    final public static String QHE = "QHE";
    final public static String Q3PV = "Q3PV";
    final public static String Q3PC = "Q3PC";
    final public static String Q3OV = "Q3OV";
    final public static String Q3OC = "Q3OC";
    final public static String Q3YV = "Q3YV";
    final public static String Q3LD = "Q3LD";
    final public static String QYF = "QYF";
    final public static String PSF = "PSF";
    final public static String PGF = "PGF";
    final public static String PLV = "PLV";
    final public static String PHV = "PHV";

    /**
     * Returns the fixed id "P10", the same text as the class name, so code that looks up or
     * compares protocols by id gets this class's settings.
     */
    @Override
    public String getProtocolID() {
        return "P10";
    }

    /**
     * Returns null instead of a file name, so a caller gets no event file name for this protocol
     * and must handle the null before using the result.
     */
    @Override
    public String getEventFileName() {
        return null;
    }

    /**
     * Builds a new column set on every call by appending to the list the bean itself returns from
     * getColumns(). The order of the add calls is the order of the list, so moving a line moves
     * its column.
     */
    @Override
    public HistoryDataColumns getHistoryColumns() {
        HistoryDataColumns columns = new HistoryDataColumns();
        List<HistoryDataItem> item = columns.getColumns();
        // Each row takes four strings: a label key, a placeholder path into workInfo, a short
        // per-phase key, and a name in the fourth slot for the few rows that need extra handling.
        // Here the first two rows share the label key "text.mv.col1" but map workId and
        // currentTime. Only the second carries "displayDate".
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
        // Phase-to-neutral and line-to-line voltages come in groups of three. For example, L1-L2
        // reads inputVoltageL1L2 and has the short key "inputVL1L2", while L1-N reads the
        // unsuffixed field inputVoltage with the key "inputVL1".
        item.add(new HistoryDataItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "inputVL1", ""));
        item.add(new HistoryDataItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "inputVL2", ""));
        item.add(new HistoryDataItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "inputVL3", ""));
        item.add(new HistoryDataItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", "inputVL1L2", ""));
        item.add(new HistoryDataItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}", "inputVL2L3", ""));
        item.add(new HistoryDataItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}", "inputVL1L3", ""));
        // Input frequency has an empty short key but a fourth-slot name, unlike the per-phase
        // rows, which fill the short key and leave the fourth slot empty.
        item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
        item.add(new HistoryDataItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", "outputVR", ""));
        item.add(new HistoryDataItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "outputVS", ""));
        item.add(new HistoryDataItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", "outputVT", ""));
        item.add(new HistoryDataItem("text.outputV[ L1-L2]", "{workInfo.outputVoltageL1L2}", "outputVL1L2", ""));
        item.add(new HistoryDataItem("text.outputV[ L2-L3]", "{workInfo.outputVoltageL2L3}", "outputVL2L3", ""));
        item.add(new HistoryDataItem("text.outputV[ L1-L3]", "{workInfo.outputVoltageL1L3}", "outputVL1L3", ""));
        item.add(new HistoryDataItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "outputCR", ""));
        item.add(new HistoryDataItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "outputCS", ""));
        item.add(new HistoryDataItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", "outputCT", ""));

        item.add(new HistoryDataItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}", "bypassVR", ""));
        item.add(new HistoryDataItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}", "bypassVS", ""));
        item.add(new HistoryDataItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}", "bypassVT", ""));
        item.add(new HistoryDataItem("text.bypassVoltage[ L1-L2]", "{workInfo.bypassVoltageL1L2}", "bypassVL1L2", ""));
        item.add(new HistoryDataItem("text.bypassVoltage[ L2-L3]", "{workInfo.bypassVoltageL2L3}", "bypassVL2L3", ""));
        item.add(new HistoryDataItem("text.bypassVoltage[ L1-L3]", "{workInfo.bypassVoltageL1L3}", "bypassVL1L3", ""));

        // Output frequency, two rows below, has both extra strings empty, unlike bypass frequency,
        // which carries the short key "bypassF".
        item.add(new HistoryDataItem("text.bypassFrequency", "{workInfo.bypassFrequency}", "bypassF", ""));
        item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
        item.add(new HistoryDataItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", "loadR", ""));
        item.add(new HistoryDataItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", "loadS", ""));
        item.add(new HistoryDataItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", "loadT", ""));
        // The total load row reads outputLoadPercent and passes "displayOutpuLoadPercents",
        // spelled exactly as shown, in the fourth slot. Any code matched against that name must
        // use the same spelling.
        item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
        item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
        // Temperature reads temperatureView and is the only row with "calTemp" as its fourth
        // string.
        item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));
        return columns;
    }

    /**
     * Chart rows follow the same field order as the table columns but drop workId and currentTime.
     * The number is a per-row value tied to the unit: 300 for phase-to-neutral voltage, 70 for
     * frequency, 80 for current, 100 for percent, 300 for battery voltage and 180 for temperature.
     * The final true is the same on every row.
     */
    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        HistoryMonitorColumns columns = new HistoryMonitorColumns();
        List<HistoryMonitorItem> items = columns.getColumns();
        items.add(new HistoryMonitorItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", 300.0, "V", true));
        // Input line-to-line rows use 600, twice the 300 used for phase-to-neutral rows. The
        // output and bypass line-to-line rows below use 600 as well.
        items.add(new HistoryMonitorItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}", 600.0, "V", true));
        // Each of the three frequency rows, input, bypass and output, uses 70 with unit "Hz".
        items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70.0, "Hz", true));
        items.add(new HistoryMonitorItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.outputV[ L1-L2]", "{workInfo.outputVoltageL1L2}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.outputV[ L2-L3]", "{workInfo.outputVoltageL2L3}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.outputV[ L1-L3]", "{workInfo.outputVoltageL1L3}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", 80.0, "A", true));
        items.add(new HistoryMonitorItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", 80.0, "A", true));
        items.add(new HistoryMonitorItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", 80.0, "A", true));
        items.add(new HistoryMonitorItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.bypassVoltage[ L1-L2]", "{workInfo.bypassVoltageL1L2}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.bypassVoltage[ L2-L3]", "{workInfo.bypassVoltageL2L3}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.bypassVoltage[ L1-L3]", "{workInfo.bypassVoltageL1L3}", 600.0, "V", true));
        items.add(new HistoryMonitorItem("text.bypassFrequency", "{workInfo.bypassFrequency}", 70.0, "Hz", true));
        items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70.0, "Hz", true));
        items.add(new HistoryMonitorItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", 100.0, "%", true));
        items.add(new HistoryMonitorItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", 100.0, "%", true));
        items.add(new HistoryMonitorItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", 100.0, "%", true));
        items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100.0, "%", true));
        // The battery and temperature rows use the words "Voltage" and "Degree" as units, while
        // the voltage rows above use "V".
        items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300.0, "Voltage", true));
        items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180.0, "Degree", true));
        return columns;
    }

    /**
     * Fills five lists owned by the returned bean: input, UPS, output, battery and bypass. Voltage
     * rows here cover only the three phase-to-neutral values, with no line-to-line values and no
     * output currents. Label keys end in ":" inside the brackets, unlike the keys used by the
     * history views.
     */
    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        StatusPowerFlow statusPowerFlow = new StatusPowerFlow();


        List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
        inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-N:]", "{workInfo.inputVoltage}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputV[ L2-N:]", "{workInfo.inputVoltageS}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputV[ L3-N:]", "{workInfo.inputVoltageT}", "V"));

        // Input frequency follows the three input voltages in the same list, so the input group
        // has four rows.
        inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));


        List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
        upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
        // The temperature unit is read from Constants.getTempUnit() on each call and stored in the
        // new item. A later change to that unit shows only in objects built after the change.
        upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));


        List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
        outputlines.add(new StatusPowerFlowItem("text.outputV[ L1-N:]", "{workInfo.outputVoltage}", "V"));
        outputlines.add(new StatusPowerFlowItem("text.outputV[ L2-N:]", "{workInfo.outputVoltageS}", "V"));
        outputlines.add(new StatusPowerFlowItem("text.outputV[ L3-N:]", "{workInfo.outputVoltageT}", "V"));

        outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
        // The output group has four voltage and frequency rows followed by three per-phase load
        // percentages and one total percentage, reading outputLoadPercent.
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[ L1:]", "{workInfo.loadLevel}", "%"));
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[ L2:]", "{workInfo.loadLevelS}", "%"));
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[ L3:]", "{workInfo.loadLevelT}", "%"));
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));


        List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
        batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
        batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
        // With the flag false the battery group holds two rows, voltage and capacity. With it true
        // a third row for remaining time in minutes is appended after them.
        if (supportRemainTime)
            batterylines.add(new StatusPowerFlowItem("text.batteryRemaining[:]", "{workInfo.batteryRemainTime}", "Min"));


        // The bypass group mirrors the input group: three phase-to-neutral voltages then
        // frequency, read from the bypass fields.
        List<StatusPowerFlowItem> bypasslines = statusPowerFlow.getBypassInfoLines();
        bypasslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L1-N:]", "{workInfo.bypassVoltage}", "V"));
        bypasslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L2-N:]", "{workInfo.bypassVoltageS}", "V"));
        bypasslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L3-N:]", "{workInfo.bypassVoltageT}", "V"));

        bypasslines.add(new StatusPowerFlowItem("text.bypassFrequency[:]", "{workInfo.bypassFrequency}", "Hz"));


        return statusPowerFlow;
    }

    /**
     * Builds five labelled groups, each a StatusUPSInfoList given a label key and its own row
     * list, and collects them into one list set on the result. Display order is the order of the
     * info.add calls, not the numbering of the local names.
     */
    @Override
    public StatusUPSInfo getStatusUPSInfo() {

        StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
        List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

        StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
        statusUpsInfolist1.setLabel("label.inputInfo");
        List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));

        statusUpsInfolist1.setLines(item1);
        // The input group goes in first, with all six input voltages, phase-to-neutral and
        // line-to-line, followed by input frequency.
        info.add(statusUpsInfolist1);


        // Although named with 5, this group is added second, so the order is input, bypass, UPS,
        // battery, output. Renumbering the variables would not change it, but moving the block
        // would.
        StatusUPSInfoList statusUpsInfolist5 = new StatusUPSInfoList();
        statusUpsInfolist5.setLabel("text.bypassInfo");
        List<StatusUPSInfoItem> item5 = new ArrayList<StatusUPSInfoItem>();
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}", "V"));

        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-L2]", "{workInfo.bypassVoltageL1L2}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-L3]", "{workInfo.bypassVoltageL2L3}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-L3]", "{workInfo.bypassVoltageL1L3}", "V"));

        item5.add(new StatusUPSInfoItem("text.bypassFrequency", "{workInfo.bypassFrequency}", "Hz"));
        statusUpsInfolist5.setLines(item5);
        info.add(statusUpsInfolist5);


        StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
        statusUpsInfolist2.setLabel("label.upsInfo");
        List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
        // State and text rows in the UPS group pass an empty unit string. Only temperature takes a
        // unit, again read from Constants.getTempUnit() at call time.
        item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
        item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));
        item2.add(new StatusUPSInfoItem("label.autoReboot", "{workInfo.autoReboot}", ""));
        item2.add(new StatusUPSInfoItem("label.converterMode", "{workInfo.converterMode}", ""));
        item2.add(new StatusUPSInfoItem("label.eCOMode", "{workInfo.ecomode}", ""));
        item2.add(new StatusUPSInfoItem("label.bypassOff", "{workInfo.bypassOff}", ""));
        item2.add(new StatusUPSInfoItem("label.bypassNotAllowed", "{workInfo.bypassNotAllowed}", ""));
        // Fault type and warnings close the UPS group after the mode and bypass flags, nine rows
        // in all.
        item2.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}", ""));
        item2.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}", ""));
        statusUpsInfolist2.setLines(item2);
        info.add(statusUpsInfolist2);


        StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
        statusUpsInfolist3.setLabel("label.batteryInfo");
        List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
        item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));
        item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
        // The same flag check as in the power-flow view. The battery group therefore has two or
        // three rows, and the two views agree on whether remaining time appears.
        if (supportRemainTime)
            item3.add(new StatusUPSInfoItem("[text.batteryRemaining]", "{workInfo.batteryRemainTime}", "Min"));
        statusUpsInfolist3.setLines(item3);
        info.add(statusUpsInfolist3);

        StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
        statusUpsInfolist4.setLabel("label.outputInfo");
        List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
        item4.add(new StatusUPSInfoItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", "V"));

        item4.add(new StatusUPSInfoItem("text.outputV[ L1-L2]", "{workInfo.outputVoltageL1L2}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputV[ L2-L3]", "{workInfo.outputVoltageL2L3}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputV[ L1-L3]", "{workInfo.outputVoltageL1L3}", "V"));

        // Output currents appear here and in the history views but not in the power-flow view.
        item4.add(new StatusUPSInfoItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "A"));
        item4.add(new StatusUPSInfoItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "A"));
        item4.add(new StatusUPSInfoItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", "A"));

        item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
        item4.add(new StatusUPSInfoItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", "%"));
        item4.add(new StatusUPSInfoItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", "%"));
        item4.add(new StatusUPSInfoItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", "%"));
        // The total load row uses the label key "label.loadLevel". The other three views label the
        // same outputLoadPercent field with "label.loadPercents".
        item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        statusUpsInfolist4.setLines(item4);
        info.add(statusUpsInfolist4);

        // Every list and item here is created inside this call. A caller may change the returned
        // structure without affecting what the next call returns.
        statusUpsinfo.setInfo(info);
        return statusUpsinfo;
    }

    /**
     * Returns null, so callers receive no web mapping object for this protocol.
     */
    @Override
    public WebMapping getWebMapping() {
        return null;
    }

    /**
     * Overrides only to call the parent implementation, so the menu list is exactly what P010203
     * returns.
     */
    @Override
    public AutoMenuList getMenuList() {
        return super.getMenuList();
    }
}
