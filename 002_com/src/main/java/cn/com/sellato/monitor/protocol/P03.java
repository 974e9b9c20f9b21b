/*
 * Gives P03 the same view descriptions as P02, extended for three-phase input. Phase voltages L1,
 * L2 and L3 read inputVoltage, inputVoltageS and inputVoltageT, and the status and history views
 * add three line-to-line voltages. In the power-flow and status views the battery remaining-time
 * row appears only while the inherited supportRemainTime flag is true, so that flag must be set
 * before those getters run to change their result. Each getter returns a new bean per call. Event
 * file name and web mapping are null, and the menu comes unchanged from P010203.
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

/**
 * Three-phase variant. Its only input that varies between calls is the inherited supportRemainTime
 * flag, besides the temperature unit.
 */
public class P03 extends P010203 {

    /**
     * Fixed identifier, identical on every call.
     */
    public String getProtocolID() {
        return "P03";
    }

    /*
    * get event file name
    * */
    public String getEventFileName() {
        return null;
    }


    /**
     * Public command-name constants, each holding its own name as its value.
     */
    public static final String QPAR = "QPAR";
    public static final String QBYV = "QBYV";
    public static final String QBYF = "QBYF";
    public static final String QLDL = "QLDL";
    public static final String QBDR = "QBDR";
    /**
     * Named QFLAG here where P02 declares FLAG.
     */
    public static final String QFLAG = "QFLAG";
    public static final String QHE = "QHE";
    /**
     * Q3PV is declared only in P03, next to the three-phase input fields used below.
     */
    public static final String Q3PV = "Q3PV";
    public static final String PSF = "PSF";
    public static final String PGF = "PGF";
    public static final String PLV = "PLV";
    public static final String PHV = "PHV";

    /*
* get web mapping
* */
    public WebMapping getWebMapping() {
        return null;
    }


    /**
     * Overrides without the annotation and only delegates, so the menu equals the inherited one.
     */
    public AutoMenuList getMenuList() {
        return super.getMenuList();
    }

    /**
     * history data in ups.
     */
    public HistoryDataColumns getHistoryColumns() {
        HistoryDataColumns hdc = new HistoryDataColumns();
        List<HistoryDataItem> item = hdc.getColumns();
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
        // Bracketed suffixes tell the phases apart under one base key, and each voltage column
        // passes its own third-argument name, for example "inputVL1" through "inputVL1L3".
        item.add(new HistoryDataItem("text.inputV[ L1]", "{workInfo.inputVoltage}", "inputVL1", ""));
        item.add(new HistoryDataItem("text.inputV[ L2]", "{workInfo.inputVoltageS}", "inputVL2", ""));
        item.add(new HistoryDataItem("text.inputV[ L3]", "{workInfo.inputVoltageT}", "inputVL3", ""));
        item.add(new HistoryDataItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", "inputVL1L2", ""));
        item.add(new HistoryDataItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}", "inputVL2L3", ""));
        item.add(new HistoryDataItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}", "inputVL1L3", ""));
        item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
        item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}", "outputVR", ""));
        item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
        item.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}", "", "displayOutputCurrent"));
        item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
        item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
        item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));
        return hdc;
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        HistoryMonitorColumns hmc = new HistoryMonitorColumns();
        List<HistoryMonitorItem> items = hmc.getColumns();
        // Thirteen chart columns, in the same order as the table columns minus id and time.
        items.add(new HistoryMonitorItem("text.inputV[ L1]", "{workInfo.inputVoltage}",300d, "V",true));
        items.add(new HistoryMonitorItem("text.inputV[ L2]", "{workInfo.inputVoltageS}",300d, "V",true));
        items.add(new HistoryMonitorItem("text.inputV[ L3]", "{workInfo.inputVoltageT}",300d, "V",true));
        // Line-to-line voltage columns pass 600 where the per-phase columns pass 300.
        items.add(new HistoryMonitorItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}",600d, "V",true));
        items.add(new HistoryMonitorItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}",600d, "V",true));
        items.add(new HistoryMonitorItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}",600d, "V",true));
        items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}",70d, "Hz",true));
        items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300d, "V",true));
        items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}",70d,  "Hz",true));
        items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}",80d, "A",true));
        items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}",100d, "%",true));
        items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}",300d, "V",true));
        items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180d, "Degree", true));
        return hmc;
    }

    /**
     * The power flow lists only the three phase-to-neutral voltages on the input side, leaving out
     * the line-to-line ones that the status page shows.
     */
    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
        List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
        // The suffix differs from the status page keys, "[ L1-N:]" here against "[ L1-N]" there.
        inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-N:]", "{workInfo.inputVoltage}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputV[ L2-N:]", "{workInfo.inputVoltageS}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputV[ L3-N:]", "{workInfo.inputVoltageT}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));
        List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
        upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
        // The unit is read from Constants on every build, so it follows the current setting.
        upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));
        List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
        outputlines.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}", "V"));
        outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));
        outputlines.add(new StatusPowerFlowItem("text.loadEle[:]", "{workInfo.outputCurrent}", "A"));
        List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
        batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
        batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
        // With supportRemainTime false, the battery section has two rows instead of three.
        if (supportRemainTime) {
            batterylines.add(new StatusPowerFlowItem("text.batteryRemaining[:]", "{workInfo.batteryRemainTime}", "Min"));
        }

        return statusPowerFlow;
    }

    /**
     * Same four groups, in the same order, as P02's status page; only the input group and the
     * optional battery row differ.
     */
    @Override
    public StatusUPSInfo getStatusUPSInfo() {
        StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
        List<StatusUPSInfoList> info = new ArrayList<>();
        StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
        statusUpsInfolist1.setLabel("label.inputInfo");
        List<StatusUPSInfoItem> item1 = new ArrayList<>();
        // Input group lists three phase-to-neutral then three line-to-line voltages before
        // frequency, seven rows in all.
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));
        statusUpsInfolist1.setLines(item1);
        info.add(statusUpsInfolist1);
        StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
        statusUpsInfolist2.setLabel("label.upsInfo");
        List<StatusUPSInfoItem> item2 = new ArrayList<>();
        item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
        item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));
        item2.add(new StatusUPSInfoItem("label.autoReboot", "{workInfo.autoReboot}", ""));
        item2.add(new StatusUPSInfoItem("label.converterMode", "{workInfo.converterMode}", ""));
        item2.add(new StatusUPSInfoItem("label.eCOMode", "{workInfo.ecomode}", ""));
        item2.add(new StatusUPSInfoItem("label.bypassOff", "{workInfo.bypassOff}", ""));
        item2.add(new StatusUPSInfoItem("label.bypassNotAllowed", "{workInfo.bypassNotAllowed}", ""));
        item2.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}", ""));
        item2.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}", ""));
        statusUpsInfolist2.setLines(item2);
        info.add(statusUpsInfolist2);
        StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
        statusUpsInfolist3.setLabel("label.batteryInfo");
        List<StatusUPSInfoItem> item3 = new ArrayList<>();
        item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));
        item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
        // Uses the same flag as the power flow, so both views show or hide remaining time
        // together.
        if (supportRemainTime) {
            item3.add(new StatusUPSInfoItem("[text.batteryRemaining]", "{workInfo.batteryRemainTime}", "Min"));
        }

        statusUpsInfolist3.setLines(item3);
        info.add(statusUpsInfolist3);
        StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
        statusUpsInfolist4.setLabel("label.outputInfo");
        List<StatusUPSInfoItem> item4 = new ArrayList<>();
        item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
        // The load percent again uses "label.loadLevel" on this page, whereas the other views
        // label it "label.loadPercents".
        item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));
        statusUpsInfolist4.setLines(item4);
        info.add(statusUpsInfolist4);

        statusUpsinfo.setInfo(info);

        return statusUpsinfo;
    }
}
