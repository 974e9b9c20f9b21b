/*
 * Builds the display layout for protocol "P99": for each monitoring view (history table, history
 * chart, power-flow diagram, UPS status panel), it picks which "{workInfo.x}" fields are shown,
 * under which label keys and with which units. Every getter builds and returns a new bean on each
 * call, so no layout state is kept between calls; the only static member is the logger. The event
 * file name and web mapping come back as null, and the menu list is taken unchanged from P010203.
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

import org.apache.log4j.Logger;

public class P99 extends P010203
{
    /**
     * Initialize logger.
     */
    protected static final Logger logger = Logger.getLogger(P99.class);

    @Override
    public String getProtocolID()
    {
        // A fixed constant that depends on no instance state.
        return "P99";
    }

    @Override
    public String getEventFileName()
    {
        // No event file name is given for this protocol, so the value is null.
        return null;
    }

    @Override
    public HistoryDataColumns getHistoryColumns()
    {
        // Each HistoryDataItem gets a label key, a "{workInfo.x}" placeholder path and two more
        // strings; list order follows the order of the add calls below.
        HistoryDataColumns columns = new HistoryDataColumns();
        List<HistoryDataItem> item = columns.getColumns();
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
        // The third argument is non-empty only for the two voltage columns, "inputV1" here and
        // "outputVR" for output voltage.
        item.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}", "inputV1", ""));
        // The fourth argument is set only for the date, input frequency, load current, load
        // percent and temperature columns.
        item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
        item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}", "outputVR", ""));
        item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
        item.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}", "", "displayOutputCurrent"));
        item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
        item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
        item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));
        return columns;
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns()
    {
        // These eight series reuse the history-table placeholder paths, minus work id and time.
        HistoryMonitorColumns columns = new HistoryMonitorColumns();
        List<HistoryMonitorItem> items = columns.getColumns();
        // The number goes with the unit, by kind: 300.0 for every volt series, 70.0 for Hz, 80.0
        // for amps, 100.0 for percent and 180.0 for temperature. The final flag is true for all
        // eight.
        items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}", 300.0d, "V", true));
        items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70.0d, "Hz", true));
        items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300.0d, "V", true));
        items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70.0d, "Hz", true));
        items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}", 80.0d, "A", true));
        items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100.0d, "%", true));
        items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300.0d, "V", true));
        // The temperature unit is the literal "Degree" here, while the power-flow and status views
        // ask Constants.getTempUnit().
        items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180.0d, "Degree", true));
        return columns;
    }

    @Override
    public StatusPowerFlow getStatusPowerFlow()
    {
        // Fills four separate lists (input, UPS, output, battery) before attaching them. Every
        // label key here carries a "[:]" suffix, which the other views do not use.
        StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
        List<StatusPowerFlowItem> inputlines = new ArrayList<StatusPowerFlowItem>();
        inputlines.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));

        List<StatusPowerFlowItem> upslines = new ArrayList<StatusPowerFlowItem>();
        upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
        // The unit is read from Constants.getTempUnit() each time this method runs, so it follows
        // whatever that call returns when the bean is built.
        upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));

        List<StatusPowerFlowItem> outputlines = new ArrayList<StatusPowerFlowItem>();
        outputlines.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}", "V"));
        outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));
        outputlines.add(new StatusPowerFlowItem("text.loadEle[:]", "{workInfo.outputCurrent}", "A"));

        List<StatusPowerFlowItem> batterylines = new ArrayList<StatusPowerFlowItem>();
        batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));

        // Each list is complete before it is attached, so the order of these four setter calls
        // does not change the result.
        statusPowerFlow.setBattery(batterylines);
        statusPowerFlow.setInput(inputlines);
        statusPowerFlow.setOutput(outputlines);
        statusPowerFlow.setUpsInfo(upslines);
        return statusPowerFlow;
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo()
    {
        // Builds four labelled sections and adds them in this order: input, UPS, battery, output.
        // Each one gets its label, then its lines, then is appended to the info list.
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
        item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));
        // faultType and warnings are shown only in this view; none of the other layouts list them.
        item2.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}", ""));
        item2.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}", ""));
        statusUpsInfolist2.setLines(item2);
        info.add(statusUpsInfolist2);
        StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
        statusUpsInfolist3.setLabel("label.batteryInfo");
        List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
        // Battery voltage uses the label key "text.mv.col4" here, where the other views use
        // "text.BTV".
        item3.add(new StatusUPSInfoItem("text.mv.col4", "{workInfo.batteryVoltage}", "V"));
        statusUpsInfolist3.setLines(item3);
        info.add(statusUpsInfolist3);
        StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
        statusUpsInfolist4.setLabel("label.outputInfo");
        List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
        item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
        // Load percent is labelled "label.loadLevel" here instead of "label.loadPercents".
        item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));
        statusUpsInfolist4.setLines(item4);
        info.add(statusUpsInfolist4);
        statusUpsinfo.setInfo(info);
        return statusUpsinfo;
    }

    @Override
    public WebMapping getWebMapping()
    {
        // No web mapping is given for this protocol, so the value is null.
        return null;
    }

    @Override
    public AutoMenuList getMenuList()
    {
        // Delegates to P010203 unchanged, so this protocol gets the parent's menu list.
        return super.getMenuList();
    }

}
