/*
 * Describes the display layout for the P08 protocol, with one input, output and battery value
 * each. Each builder returns freshly built descriptor objects, and each row pairs a label key, a
 * {workInfo.field} placeholder and a unit string. The power-flow view, the grouped status panel,
 * the history-monitor columns and the history-data table all draw on the same workInfo fields. The
 * inherited supportRemainTime flag is read inside both status builders, so it must be set before
 * they run for the battery-remaining row to appear. The menu comes from the superclass, and no web
 * mapping or event file name is supplied.
 */
package cn.com.sellato.monitor.protocol;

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

/**
 * Everything not overridden here, including the supportRemainTime flag read below, comes from
 * P010203.
 */
public class P08 extends P010203 {

    @Override
    public String getProtocolID() {
        return "P08";
    }

    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        // A new object is built on every call, so results are never shared between callers and a
        // changed supportRemainTime shows on the next call.
        StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
        // Rows are appended to the list returned by each StatusPowerFlow getter. The label keys
        // here carry a "[:]" suffix that the status-panel builder below does not use.
        List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
        inputlines.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));

        List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
        upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));

        List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
        outputlines.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}", "V"));
        outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
        // The same outputLoadPercent field is shown under label.loadPercents here and under
        // label.loadLevel in the status panel.
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));
        outputlines.add(new StatusPowerFlowItem("text.loadEle[:]", "{workInfo.outputCurrent}", "A"));

        List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
        batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
        batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
        // The flag is read at call time. When it is false the battery list has two rows; when it
        // is true a third row for batteryRemainTime in minutes is appended.
        if (supportRemainTime)    //电池剩余时间
            batterylines.add(new StatusPowerFlowItem("text.batteryRemaining[:]", "{workInfo.batteryRemainTime}", "Min"));

        return statusPowerFlow;
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo() {
        // Unlike the power-flow builder, each group's list is created here and attached with
        // setLines and setInfo. The panel order of input, UPS, battery and output therefore
        // follows the info.add calls.
        StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
        List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

        StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
        statusUpsInfolist1.setLabel("label.inputInfo");
        List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
        item1.add(new StatusUPSInfoItem("text.inputV", "{workInfo.inputVoltage}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));
        statusUpsInfolist1.setLines(item1);
        info.add(statusUpsInfolist1);

        StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
        statusUpsInfolist2.setLabel("label.upsInfo");
        List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
        item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
        // The fault and warning rows, like the work-mode row, carry an empty unit string.
        item2.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}", ""));
        item2.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}", ""));
        statusUpsInfolist2.setLines(item2);
        info.add(statusUpsInfolist2);

        StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
        statusUpsInfolist3.setLabel("label.batteryInfo");
        List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
        item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));
        item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
        // The same flag gates this row. Here the key is written wholly inside brackets, not in the
        // "text.batteryRemaining[:]" form used by the power-flow view.
        if (supportRemainTime)    //电池剩余时间
            item3.add(new StatusUPSInfoItem("[text.batteryRemaining]", "{workInfo.batteryRemainTime}", "Min"));

        statusUpsInfolist3.setLines(item3);
        info.add(statusUpsInfolist3);

        StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
        statusUpsInfolist4.setLabel("label.outputInfo");
        List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
        item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
        item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));
        statusUpsInfolist4.setLines(item4);
        info.add(statusUpsInfolist4);

        statusUpsinfo.setInfo(info);
        return statusUpsinfo;
    }

    @Override
    public WebMapping getWebMapping() {
        // Returns null instead of a mapping, replacing the superclass version of this method.
        return null;
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        // Seven charted columns, in this order: input voltage and frequency, output voltage,
        // frequency, current and load, then battery voltage. Battery capacity and remaining time
        // are not charted, so this list never depends on supportRemainTime.
        HistoryMonitorColumns columns = new HistoryMonitorColumns();
        List<HistoryMonitorItem> items = columns.getColumns();
        items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}", 300, "V", true));
        items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70, "Hz", true));

        items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300, "V", true));
        items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70, "Hz", true));
        items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}", 80, "A", true));
        items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100, "%", true));
        items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300, "V", true));

        return columns;
    }

    @Override
    public HistoryDataColumns getHistoryColumns() {
        // The first two columns, workId and currentTime, share the key text.mv.col1. The third
        // argument is filled only for the input and output voltage columns. The fourth holds a
        // name string for the date, input-frequency, current and load columns and is empty
        // otherwise.
        HistoryDataColumns columns = new HistoryDataColumns();
        List<HistoryDataItem> item = columns.getColumns();
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
        item.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}", "inputV1", ""));
        item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
        item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}", "outputVR", ""));
        item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
        item.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}", "", "displayOutputCurrent"));
        item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
        item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));

        return columns;
    }

    @Override
    public AutoMenuList getMenuList() {
        // Adds nothing to the superclass menu; it is an explicit pass-through.
        return super.getMenuList();
    }

    @Override
    public String getEventFileName() {
        // This protocol has no event file name, so the method returns null.
        return null;
    }

}
