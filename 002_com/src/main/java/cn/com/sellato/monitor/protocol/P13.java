/*
 * Describes what the UI shows for devices handled by the P13 protocol: the power-flow panel, the
 * grouped status lines, the history chart columns and the history table columns. Each getter
 * builds fresh beans on every call. Their entries pair a label key with a "{workInfo.…}"
 * placeholder and a unit, listed in display order, and no state is shared between calls. Compared
 * with P14, it adds L2-N voltage rows and per-line output currents, and leaves out battery
 * capacity and remaining time. Recognising the device and building the menu list are left to
 * P010203.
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
 * matchProtocol is not overridden here, so whether a device is taken as P13 depends on the
 * inherited code, while P14 checks the QPI reply itself.
 */
public class P13 extends P010203 {
    /**
     * Each constant's value is its own name; P14 declares the same set.
     */
    public static final String QBYV = "QBYV";
    public static final String QBYF = "QBYF";
    public static final String QHE = "QHE";
    public static final String QFRE = "QFRE";
    public static final String QBDR = "QBDR";
    public static final String FLAG = "FLAG";
    public static final String PSF = "PSF";
    public static final String PGF = "PGF";
    public static final String PLV = "PLV";
    public static final String PHV = "PHV";
    public static final String HEH = "HEH";
    public static final String HEL = "HEL";
    public static final String FREH = "FREH";
    public static final String FREL = "FREL";
    /**
     * QIPB is the only constant here that P14 does not also declare.
     */
    public static final String QIPB = "QIPB";

    @Override
    public String getProtocolID() {
        // Fixed identifier for this protocol; P14 returns "P14" in the same way.
        return "P13";
    }

    @Override
    public String getEventFileName() {
        // Returns null, so this protocol names no event file.
        return null;
    }

    /**
     * The four section lists are taken from the bean's getters and filled in place. Nothing is set
     * back, so this relies on those getters returning the bean's own lists.
     */
    @Override
    public StatusPowerFlow getStatusPowerFlow() {

        // 设置电量模块
        StatusPowerFlow uint = new StatusPowerFlow();

        // 设置输入模块
        List<StatusPowerFlowItem> input = uint.getInput();
        // 输入电压
        input.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}", "V"));
        // 输入频率
        input.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));

        // Second input line: the label swaps the "[:]" suffix for " L2-N" in brackets and reads
        // the separate inputVoltageS property.
        input.add(new StatusPowerFlowItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));

        // 设置UPS信息模块
        List<StatusPowerFlowItem> upsInfo = uint.getUpsInfo();
        // 工作模式
        upsInfo.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
        // UPS温度
        upsInfo.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));

        // 设置输出模块
        List<StatusPowerFlowItem> output = uint.getOutput();
        // 输出电压
        output.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}", "V"));
        // 输出频率
        output.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
        // 负载百分比
        output.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));
        // 负载电流(A)
        output.add(new StatusPowerFlowItem("text.loadEle[:]", "{workInfo.outputCurrent}", "A"));

        // Second output line, built like the L2-N input row but from outputVoltageS; no L2 current
        // row is added to this panel.
        output.add(new StatusPowerFlowItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "V"));

        // 设置电池模块
        List<StatusPowerFlowItem> battery = uint.getBattery();
        // 电池电压
        battery.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));

        // The battery section holds only the voltage row here, while P14 also shows capacity and,
        // when enabled, remaining time.
        return uint;
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo() {

        StatusUPSInfo uint = new StatusUPSInfo();

        // Unlike the power flow, each group is a new StatusUPSInfoList that gets its label and
        // lines through setters and is then added to info. Groups therefore display in insertion
        // order: input, UPS, battery, output.
        List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

        // 输入信息
        StatusUPSInfoList inputInfoList = new StatusUPSInfoList();
        inputInfoList.setLabel("label.inputInfo");

        List<StatusUPSInfoItem> inputInfoLines = new ArrayList<StatusUPSInfoItem>();
        // 输入电压
        inputInfoLines.add(new StatusUPSInfoItem("text.inputV", "{workInfo.inputVoltage}", "V"));

        // 输入频率
        inputInfoLines.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));
        // Status-page labels drop the "[:]" suffix used on the power-flow panel, but the L2-N row
        // keeps its bracketed suffix.
        inputInfoLines.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));

        inputInfoList.setLines(inputInfoLines);
        info.add(inputInfoList);

        // UPS信息
        StatusUPSInfoList upsInfoList = new StatusUPSInfoList();
        upsInfoList.setLabel("label.upsInfo");

        List<StatusUPSInfoItem> upsInfoLines = new ArrayList<StatusUPSInfoItem>();
        // 工作模式
        upsInfoLines.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
        // UPS温度
        upsInfoLines.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));

        // 自动重启
        upsInfoLines.add(new StatusUPSInfoItem("label.autoReboot", "{workInfo.autoReboot}", ""));
        // 逆变模式
        upsInfoLines.add(new StatusUPSInfoItem("label.converterMode", "{workInfo.converterMode}", ""));
        // ECO模式
        upsInfoLines.add(new StatusUPSInfoItem("label.eCOMode", "{workInfo.ecomode}", ""));
        // The bypass rows pass an empty unit, as do the mode rows above them.
        upsInfoLines.add(new StatusUPSInfoItem("label.bypassOff", "{workInfo.bypassOff}", ""));
        upsInfoLines.add(new StatusUPSInfoItem("label.bypassNotAllowed", "{workInfo.bypassNotAllowed}", ""));

        upsInfoLines.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}", ""));

        // 警告信息
        upsInfoLines.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}", ""));

        upsInfoList.setLines(upsInfoLines);
        info.add(upsInfoList);

        // 电池信息
        StatusUPSInfoList batteryInfoList = new StatusUPSInfoList();
        batteryInfoList.setLabel("label.batteryInfo");

        List<StatusUPSInfoItem> batteryInfoLines = new ArrayList<StatusUPSInfoItem>();
        // 电池电压
        batteryInfoLines.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));

        batteryInfoList.setLines(batteryInfoLines);
        info.add(batteryInfoList);

        // 输出信息
        StatusUPSInfoList outputInfoList = new StatusUPSInfoList();
        outputInfoList.setLabel("label.outputInfo");

        List<StatusUPSInfoItem> outputInfoLines = new ArrayList<StatusUPSInfoItem>();
        // 输出电压
        outputInfoLines.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
        // 输出频率
        outputInfoLines.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
        // 负载百分比
        outputInfoLines.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        // 负载电流(A)
        outputInfoLines.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));

        // L2
        outputInfoLines.add(new StatusUPSInfoItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "V"));

        // Currents
        outputInfoLines.add(new StatusUPSInfoItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "A"));
        // The L1-N current row reads outputCurrent, the same property as the load current row
        // above, so both show one value; only the L2-N row uses outputCurrentS.
        outputInfoLines.add(new StatusUPSInfoItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "A"));

        outputInfoList.setLines(outputInfoLines);
        info.add(outputInfoList);

        // 设置uint信息
        uint.setInfo(info);

        // The info list is attached whole through setInfo, unlike the power-flow bean, whose lists
        // are filled through its getters.
        return uint;
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        HistoryMonitorColumns uint = new HistoryMonitorColumns();

        // Each column passes a label key, a placeholder, a number, a unit and true. The number is
        // 300 for every voltage, 70 for frequencies, 80 for currents, 100 for load and 180 for
        // temperature.
        List<HistoryMonitorItem> cols = uint.getColumns();

        // 输入电压
        cols.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}", 300, "V", true));
        // 输入频率
        cols.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70, "Hz", true));
        // 输出电压
        cols.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300, "V", true));
        // 输出频率
        cols.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70, "Hz", true));
        // 输出电流
        cols.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}", 80, "A", true));
        // 负载百分比
        cols.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100, "%", true));
        // 电池电压
        cols.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300, "V", true));
        // 内部温度
        cols.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180, "Degree", true));

        // The four trailing columns copy the number and unit of their single-line counterparts, so
        // L2-N voltages use 300/V and both line currents use 80/A.
        cols.add(new HistoryMonitorItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", 300, "V", true));

        cols.add(new HistoryMonitorItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", 300, "V", true));

        // The L1-N current column again binds outputCurrent, so it repeats the values of the load
        // current column.
        cols.add(new HistoryMonitorItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", 80, "A", true));

        cols.add(new HistoryMonitorItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", 80, "A", true));

        return uint;
    }

    @Override
    public HistoryDataColumns getHistoryColumns() {

        HistoryDataColumns uint = new HistoryDataColumns();
        // Items carry a label key, a placeholder, a third key and a fourth name. The first two
        // rows share the label key text.mv.col1 and differ in their placeholder, and only the date
        // row names displayDate.
        List<HistoryDataItem> items = uint.getColumns();

        // 设置ID列
        items.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
        // 设置日期
        items.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));

        // 输入电压
        items.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}", "inputV1", ""));
        // 输入频率
        items.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
        // 输出电压
        items.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}", "outputVR", ""));
        // 输出频率
        items.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
        // 电流
        items.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}", "", "displayOutputCurrent"));
        // 负载百分比
        items.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
        // 电池电压
        items.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
        // 内部温度
        items.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));

        // Like the base voltage rows (inputV1, outputVR), the four trailing items set the third
        // argument (inputVL2, outputVS, outputCR, outputCS) and leave the fourth empty.
        items.add(new HistoryDataItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "inputVL2", ""));
        items.add(new HistoryDataItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "outputVS", ""));
        items.add(new HistoryDataItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "outputCR", ""));
        items.add(new HistoryDataItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "outputCS", ""));

        return uint;
    }

    @Override
    public WebMapping getWebMapping() {
        // Returns null; no web mapping is provided for this protocol.
        return null;
    }

    @Override
    public AutoMenuList getMenuList() {
        // Delegates to P010203 without change.
        return super.getMenuList();
    }
}
