/*
 * Describes the display layout for P14 devices and decides, from the reply to a QPI command,
 * whether a connected device speaks this protocol. matchProtocol rejects Modbus handlers and then
 * sends QPI with checksum on and CRC off. It retries while the device answers "(NAK" and accepts a
 * reply of the form "(PI…14". The layout getters build fresh beans on each call, pairing label
 * keys with "{workInfo.…}" placeholders and units. Unlike P13, they show single-line values only,
 * add battery capacity, and add remaining time only when supportRemainTime is true.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu list is inherited unchanged, and supportRemainTime, read by two getters, is not
 * declared in this class.
 */
public class P14 extends P010203 {
    /**
     * Each constant's value is its own name; P13 declares the same set plus QIPB.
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

    @Override
    public String getProtocolID() {
        // Fixed identifier; matchProtocol separately requires a reply ending in "14".
        return "P14";
    }

    @Override
    public boolean matchProtocol(CommunicateHandlerInterface communcateHandler) {
        // Modbus handlers are rejected before any command is sent, so the handler settings below
        // are left untouched for them.
        if (communcateHandler instanceof ModbusHandler)
            return false;

        // Seeding str1 with "(NAK" makes the loop run at least once and makes a failed first send
        // end in rejection.
        String str1 = "(NAK";

        // Any IOException ends the loop and is swallowed. str1 keeps the last reply, so a throw on
        // the first send leaves "(NAK", which the checks below reject.
        try {
            // Checksum on and CRC off are set on the caller's handler and are not restored after
            // the probe.
            communcateHandler.setCheckSum(true);
            communcateHandler.setCrcCheck(false);

            // 最多重试5次，直到设备不再返回NAK
            int i = 0;
            // Example: replies "(NAK", "(NAK", "(PI14" stop the loop with i = 3. Five "(NAK"
            // replies stop it at i = 5 with str1 still "(NAK", which is then rejected.
            while (i < 5 && "(NAK".equals(str1)) {
                str1 = communcateHandler.excuteSimpleCommand("QPI");
                i++;
            }

        } catch (IOException e) {

        }

        // Guards the prefix and suffix checks below against a null reply.
        if (str1 == null)
            return false;

        // Accepts "(PI14" but not "(PI13" or "(NAK". The instanceof test holds for P14 and any
        // subclass, so a subclass inherits this acceptance unless it overrides the method.
        if ((str1.startsWith("(PI") && str1.endsWith("14")) && (this instanceof P14))
            return true;

        return false;
    }

    @Override
    public String getEventFileName() {
        // Returns null, so this protocol names no event file.
        return null;
    }

    /**
     * Section lists come from the bean's getters and are filled in place, as in P13; nothing is
     * set back onto the bean.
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

        // 设置电池模块
        List<StatusPowerFlowItem> battery = uint.getBattery();
        // 电池电压
        battery.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
        // 电池容量
        battery.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
        // 剩余时间
        if (supportRemainTime)
            battery.add(new StatusPowerFlowItem("text.batteryRemaining[:]", "{workInfo.batteryRemainTime}", "Min"));

        // The battery section gets the remaining-time row only if supportRemainTime is true when
        // this runs, so it holds two or three rows.
        return uint;
    }

    @Override
    public StatusUPSInfo getStatusUPSInfo() {

        StatusUPSInfo uint = new StatusUPSInfo();

        // Groups are built and added in display order: input, UPS, battery, output. Each group
        // gets its label and lines through setters.
        List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

        // 输入信息
        StatusUPSInfoList inputInfoList = new StatusUPSInfoList();
        inputInfoList.setLabel("label.inputInfo");

        List<StatusUPSInfoItem> inputInfoLines = new ArrayList<StatusUPSInfoItem>();
        // 输入电压
        inputInfoLines.add(new StatusUPSInfoItem("text.inputV", "{workInfo.inputVoltage}", "V"));

        // 输入频率
        inputInfoLines.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));

        // The input group has voltage and frequency only; P13 adds an L2-N voltage row here.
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
        // The bypass and fault rows pass an empty unit, as do the mode rows above them.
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
        // 电池容量
        batteryInfoLines.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
        // 剩余时间
        if (supportRemainTime)
            batteryInfoLines.add(new StatusUPSInfoItem("[text.batteryRemaining]", "{workInfo.batteryRemainTime}", "Min"));

        // Remaining time is added under the same supportRemainTime check as on the power-flow
        // panel, so both views agree when the flag does not change between calls.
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

        // The output group has four rows and no per-line currents, unlike P13.
        outputInfoList.setLines(outputInfoLines);
        info.add(outputInfoList);

        // 设置uint信息
        uint.setInfo(info);

        return uint;
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        HistoryMonitorColumns uint = new HistoryMonitorColumns();

        // Eight columns, each with a label key, a placeholder, a number, a unit and true. The
        // numbers and units match P13's first eight columns, and no L2-N or per-line columns
        // follow.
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

        return uint;
    }

    @Override
    public HistoryDataColumns getHistoryColumns() {

        HistoryDataColumns uint = new HistoryDataColumns();
        // The first two items share the label key text.mv.col1; one binds workId, and the other
        // binds currentTime with displayDate as its fourth argument.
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
        // Ten items in total, matching P13's first ten; battery capacity is not among the columns
        // even though the status views show it.
        return uint;
    }

    @Override
    public WebMapping getWebMapping() {
        // Returns null; no web mapping is provided for this protocol.
        return null;
    }

    @Override
    public AutoMenuList getMenuList() {
        // Delegates to P010203 unchanged.
        return super.getMenuList();
    }
}
