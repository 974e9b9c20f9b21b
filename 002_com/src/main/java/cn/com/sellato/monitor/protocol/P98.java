/*
 * Describes the P98 device protocol for the monitor: it builds the screen layouts the UI needs and
 * decides whether a connected device speaks this protocol. The layout methods (history table,
 * history charts, menu tree, power-flow panel and UPS info panel) pair label keys with braced
 * workInfo paths and build new objects on every call, so callers may change the results freely.
 * Only the menu and UPS-info builders read shared configuration, through PropertiesUtils.
 * Detection in matchProtocol probes the handler with the commands I, Q1 and QPI in that order, and
 * each probe runs only if the one before it passed. The class keeps no instance state.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.communicate.USBHandler;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.AutoMenuItem;
import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.AutoMenuOne;
import cn.com.sellato.data.bean.AutoMenuTwo;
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
import cn.com.sellato.data.bean.WorkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless, so one instance can serve any number of handlers; the class holds only the
 * command-name constants below.
 */
public class P98 implements IProtocol {

    public static final String I = "I";

    public static final String F = "F";

    public static final String Q1 = "Q1";

    public static final String T = "T";

    public static final String TL = "TL";

    public static final String Tn = "Tn";

    public static final String CT = "CT";

    public static final String SnRm = "SnRm";

    public static final String Sn = "Sn";

    public static final String C = "C";

    public static final String Q = "Q";

    /**
     * Returns null, so this protocol names no event file.
     */
    @Override
    public String getEventFileName() {
        return null;
    }

    /**
     * Each column pairs a label key with a braced workInfo path; the third and fourth arguments
     * are empty except where a column carries a name such as inputV1 or displayDate.
     */
    @Override
    public HistoryDataColumns getHistoryColumns() {
        HistoryDataColumns columns = new HistoryDataColumns();
        List<HistoryDataItem> item = columns.getColumns();
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
        item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
        item.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}", "inputV1", ""));
        item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "inputF1", ""));
        item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}", "outputVR", ""));
        item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "",
                "displayOutpuLoadPercents"));
        item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
        return columns;
    }

    /**
     * Each chart entry holds a fixed number with its unit: 300 for the three voltages, 70 for
     * frequency and 100 for load percentage, and every entry passes true.
     */
    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns() {
        HistoryMonitorColumns columns = new HistoryMonitorColumns();
        List<HistoryMonitorItem> items = columns.getColumns();
        items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70.0, "Hz", true));
        items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300.0, "V", true));
        items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100.0, "%", true));
        items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300.0, "V", true));

        return columns;
    }

    /**
     * Builds seven top-level menus numbered 1 to 7. Each second-level ID is its menu number times
     * 100 plus its position, so the third entry of menu 2 is 203. Third-level IDs append one more
     * digit to their parent, so 501 gives 5011 and 5012, and 502 gives 5021 to 5029.
     */
    @Override
    public AutoMenuList getMenuList() {
        AutoMenuList menuList = new AutoMenuList();
        List<AutoMenuOne> menus = new ArrayList<AutoMenuOne>();
        List<AutoMenuTwo> items1 = new ArrayList<AutoMenuTwo>();
        // Leaf entries pass null as their child list; only temperature unit, date format and, when
        // enabled, system help carry children.
        items1.add(new AutoMenuTwo(new AutoMenuItem("label.passwordSet", 101, ""), null));
        items1.add(new AutoMenuTwo(new AutoMenuItem("label.smsinfoSet", 102, ""), null));

        items1.add(new AutoMenuTwo(new AutoMenuItem("label.emailSet", 103, ""), null));
        items1.add(new AutoMenuTwo(new AutoMenuItem("label.electricEventSet", 104, ""), null));

        items1.add(new AutoMenuTwo(new AutoMenuItem("label.netWeakUPSet", 105, ""), null));

        items1.add(new AutoMenuTwo(new AutoMenuItem("label.setcom", 106, ""), null));
        items1.add(new AutoMenuTwo(new AutoMenuItem("label.recorddata", 107, ""), null));
        items1.add(new AutoMenuTwo(new AutoMenuItem("label.modbussetting", 108, ""), null));
        // Unlike its siblings, this title is literal text and not a label key, as are the date
        // patterns and language names below.
        items1.add(new AutoMenuTwo(new AutoMenuItem("EMD manager", 109, ""), null));

        List<AutoMenuTwo> items2 = new ArrayList<AutoMenuTwo>();
        items2.add(new AutoMenuTwo(new AutoMenuItem("label.shutdownParamSet", 201, ""), null));
        items2.add(new AutoMenuTwo(new AutoMenuItem("label.remoteShutdownParamSet", 202, ""), null));
        items2.add(new AutoMenuTwo(new AutoMenuItem("label.controlParamSet", 203, ""), null));
        items2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet", 204, ""), null));

        List<AutoMenuTwo> items3 = new ArrayList<AutoMenuTwo>();
        items3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl", 301, ""), null));
        items3.add(new AutoMenuTwo(new AutoMenuItem("label.powerPlan", 302, ""), null));
        items3.add(new AutoMenuTwo(new AutoMenuItem("label.autoTestPlan", 303, ""), null));

        List<AutoMenuTwo> items4 = new ArrayList<AutoMenuTwo>();
        items4.add(new AutoMenuTwo(new AutoMenuItem("label.realInfoView", 401, ""), null));
        items4.add(new AutoMenuTwo(new AutoMenuItem("label.historyInfoView", 402, ""), null));

        List<AutoMenuItem> temps = new ArrayList<AutoMenuItem>();
        temps.add(new AutoMenuItem("label.Celsius", 5011, ""));
        temps.add(new AutoMenuItem("label.Fahrenheit", 5012, ""));
        List<AutoMenuItem> dates = new ArrayList<AutoMenuItem>();
        dates.add(new AutoMenuItem("YYYY-MM-DD", 5021, ""));
        dates.add(new AutoMenuItem("YYYY/MM/DD", 5022, ""));
        dates.add(new AutoMenuItem("YYYY:MM:DD", 5023, ""));
        dates.add(new AutoMenuItem("MM-DD-YYYY", 5024, ""));
        dates.add(new AutoMenuItem("MM/DD/YYYY", 5025, ""));
        dates.add(new AutoMenuItem("MM:DD:YYYY", 5026, ""));
        dates.add(new AutoMenuItem("DD-MM-YYYY", 5027, ""));
        dates.add(new AutoMenuItem("DD/MM/YYYY", 5028, ""));
        dates.add(new AutoMenuItem("DD:MM:YYYY", 5029, ""));
        List<AutoMenuTwo> items5 = new ArrayList<AutoMenuTwo>();
        items5.add(new AutoMenuTwo(new AutoMenuItem("label.temperatureUnit", 501, ""), temps));
        items5.add(new AutoMenuTwo(new AutoMenuItem("label.dateFormat", 502, ""), dates));
        List<AutoMenuTwo> items6 = new ArrayList<AutoMenuTwo>();
        items6.add(new AutoMenuTwo(new AutoMenuItem("English", 601, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("French", 602, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("German", 603, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Italian", 604, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Polish", 605, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Portuguese", 606, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Russian", 607, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Spanish", 608, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Ukrainian", 609, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Turkish", 610, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Czech", 611, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Simplified)", 612, ""), null));
        items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Traditional)", 613, ""), null));

        List<AutoMenuTwo> items7 = new ArrayList<AutoMenuTwo>();
        items7.add(new AutoMenuTwo(new AutoMenuItem("label.copyRight", 701, ""), null));
        List<AutoMenuItem> systemhelp = new ArrayList<AutoMenuItem>();
        // The four help-language flags come from the customer configuration, so the help submenu
        // can differ between builds of the configuration.
        boolean lg_en = PropertiesUtils.customerConfig.isShowEnglish();
        boolean lg_tr = PropertiesUtils.customerConfig.isShowTurkish();
        boolean lg_ru = PropertiesUtils.customerConfig.isShowRussian();
        boolean lg_tw = PropertiesUtils.customerConfig.isShowTraditional();
        // Each language keeps a fixed ID whether or not the others are shown; with only Turkish
        // and Russian enabled, the list holds 7022 and 7023.
        if (lg_en)
            systemhelp.add(new AutoMenuItem("English", 7021, ""));
        if (lg_tr)
            systemhelp.add(new AutoMenuItem("Turkish", 7022, ""));
        if (lg_ru)
            systemhelp.add(new AutoMenuItem("Russian", 7023, ""));
        if (lg_tw)
            systemhelp.add(new AutoMenuItem("Chinese(Traditional)", 7024, ""));
        // When no help language is enabled, the list becomes null and not empty, which matches how
        // the leaf entries above mark "no children".
        if (!(lg_en || lg_tr || lg_ru || lg_tw))
            systemhelp = null;

        items7.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp", 702, ""), systemhelp));
        // Menu 1 takes its title from Constants.getCustomerViewpower() and not from a label key,
        // so its text depends on the customer setting.
        menus.add(new AutoMenuOne(Constants.getCustomerViewpower(), 1, items1));
        menus.add(new AutoMenuOne("label.upsSet", 2, items2));
        menus.add(new AutoMenuOne("label.controlPlatform", 3, items3));
        menus.add(new AutoMenuOne("label.upsWatch", 4, items4));
        menus.add(new AutoMenuOne("label.systemStyle", 5, items5));
        menus.add(new AutoMenuOne("label.language", 6, items6));
        menus.add(new AutoMenuOne("label.Help", 7, items7));

        menuList.setMenuList(menus);
        return menuList;
    }

    @Override
    public String getProtocolID() {
        return "P98";
    }

    /**
     * Builds four groups of lines, for input, UPS, output and battery, each with a label key, a
     * workInfo path and a unit. The temperature line reads workInfo.temperatureView with the unit
     * from Constants.getTempUnit(), while getStatusUPSInfo reads workInfo.temperature and picks
     * its own unit sign.
     */
    @Override
    public StatusPowerFlow getStatusPowerFlow() {
        StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
        List<StatusPowerFlowItem> inputlines = new ArrayList<StatusPowerFlowItem>();
        inputlines.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}", "V"));
        inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));

        List<StatusPowerFlowItem> upslines = new ArrayList<StatusPowerFlowItem>();
        upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
        upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));

        List<StatusPowerFlowItem> outputlines = new ArrayList<StatusPowerFlowItem>();
        outputlines.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}", "V"));
        outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));

        List<StatusPowerFlowItem> batterylines = new ArrayList<StatusPowerFlowItem>();
        batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
        batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));

        statusPowerFlow.setBattery(batterylines);
        statusPowerFlow.setInput(inputlines);
        statusPowerFlow.setOutput(outputlines);
        statusPowerFlow.setUpsInfo(upslines);
        return statusPowerFlow;
    }

    /**
     * Returns four labelled sections in a fixed order: input, UPS, battery, output. Each section
     * holds two lines.
     */
    @Override
    public StatusUPSInfo getStatusUPSInfo() {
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
        // Starts with the degree-Celsius sign, with a leading space so it sits apart from the
        // value.
        String unitText = " \u2103";
        // The Celsius sign stays only when the configured format equals this exact string. Any
        // other value switches to the degree-Fahrenheit sign, and so does null, because equals is
        // called on the literal.
        if (!"celsiur".equals(PropertiesUtils.globalConfig.getTemperFormat())) {

            unitText = " \u2109";
        }
        item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperature}", unitText));
        statusUpsInfolist2.setLines(item2);
        info.add(statusUpsInfolist2);

        StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
        statusUpsInfolist3.setLabel("label.batteryInfo");
        List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
        item3.add(new StatusUPSInfoItem("text.mv.col4", "{workInfo.batteryVoltage}", "V"));
        item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
        statusUpsInfolist3.setLines(item3);
        info.add(statusUpsInfolist3);

        StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
        statusUpsInfolist4.setLabel("label.outputInfo");
        List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
        item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
        item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        statusUpsInfolist4.setLines(item4);
        info.add(statusUpsInfolist4);

        statusUpsinfo.setInfo(info);
        return statusUpsinfo;
    }

    /**
     * Returns null, so this protocol supplies no web mapping.
     */
    @Override
    public WebMapping getWebMapping() {
        return null;
    }

    /**
     * Allows a battery test only when the work mode equals "Line mode" exactly, case included. The
     * work mode must not be null, because equals is called on it.
     */
    @Override
    public boolean isCouldExcuteBatteryTest(WorkInfo workInfo) {
        String workMode = workInfo.getWorkMode();
        return workMode.equals("Line mode");
    }

    @Override
    public boolean matchProtocol(CommunicateHandlerInterface handler) {

        // Modbus and USB handlers are rejected before any command is sent, so their settings are
        // left as they were.
        if (handler instanceof ModbusHandler) {
            return false;
        }
        if (handler instanceof USBHandler) {
            return false;
        }
        // CRC and checksum checks are turned off on the handler before the probes run. The handler
        // keeps these settings even when the method returns false.
        handler.setCrcCheck(false);
        handler.setCheckSum(false);
        // Seeding the reply with "(NAK" makes the first pass of the loop always send. The loop
        // then resends only while the device keeps answering "(NAK", with at most five sends.
        String dataStr = "(NAK";
        boolean isP98 = false;
        try {
            for (int i = 0; i < 5; i++) {
                if ("(NAK".equals(dataStr)) {
                    dataStr = handler.excuteSimpleCommand("I");
                } else {
                    break;
                }

            }
            // A null reply ends detection here. A null reply to Q1 or QPI also rejects the
            // device.
            if (dataStr == null) {
                return false;
            }
            isP98 = dataStr.startsWith("#");
            if (isP98) {
                // The same five-try resend pattern is used for Q1.
                dataStr = "(NAK";
                for (int i = 0; i < 5; i++) {
                    if ("(NAK".equals(dataStr)) {
                        dataStr = handler.excuteSimpleCommand(Q1);
                    } else {
                        break;
                    }

                }
                // A reply that is still "(NAK" after five tries also starts with "(" and so passes
                // this check.
                isP98 = dataStr != null && dataStr.startsWith("(");

            }
            if (isP98) {
                // The same five-try resend pattern is used for QPI.
                dataStr = "(NAK";
                for (int i = 0; i < 5; i++) {
                    if ("(NAK".equals(dataStr)) {
                        dataStr = handler.excuteSimpleCommand("QPI");
                    } else {
                        break;
                    }

                }
                // Here the check is inverted: any reply that does not start with "(PI" is
                // accepted, including "(NAK". Only a null reply fails.
                isP98 = dataStr != null && !dataStr.startsWith("(PI");
                return isP98;
            }
        } catch (IOException e) {
            // An IOException at any step reports no match, since the remaining checks never ran.
            return false;
        }
        return isP98;
    }

    @Override
    public void refreshData(CommunicateHandlerInterface handler) {
    }

    public static void main(String[] args) {

        // Scales a per-cell voltage by the rated battery voltage. With 2.05 and 36.0, the result
        // is 36.0 / 12 * 6 * 2.05 = 3 * 6 * 2.05 = 36.9, which is then printed.
        double cellBatteryV = Double.parseDouble("2.05");
        double rateBatteryV = Double.parseDouble("36.0");
        double batteryV = rateBatteryV / 12D * 6D * cellBatteryV;
        System.out.println(batteryV);
    }

    @Override
    public void formatMonitorData(Object data) {
    }

    /**
     * Returns null, so this protocol supplies no module information.
     */
    @Override
    public StatusUPSInfo getModulesInfo() {
        return null;
    }

}
