/*
 * Implements the IProtocol contract for devices that answer the "M" command with "V".
 * matchProtocol probes a non-Modbus handler with M, and on serial ports also with QS, retrying on
 * "(NAK" replies. The other methods keep no state and build fixed layouts: history columns, chart
 * series, status panels and the menu tree. These are made from label keys and "{workInfo.field}"
 * placeholders, and the column, status and menu getters create new objects on every call.
 * formatMonitorData and refreshData do nothing, while the event file name, web mapping and module
 * info methods return null.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.communicate.SerialPortHandler;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PMV implements IProtocol {
	protected static final Logger logger = Logger.getLogger(PMV.class);

	/**
	 * Command sent by matchProtocol; a reply of exactly "V" identifies a device for this protocol.
	 */
	public static final String M = "M";// UPS 模式
	public static final String QS = "QS";// UPS 状态
	public static final String F = "F";// UPS 的额定参数
	public static final String T = "T";// UPS 温度
	public static final String SnRm = "SnRm";// UPS 测试结果分析
	public static final String Q = "Q";
	public static final String C = "C";
	@Override
	public String getProtocolID() {
		// Fixed identifier for this protocol, returned as the literal "PMV".
		return "PMV";
	}

	@Override
	public void formatMonitorData(Object monitorData) {
	}

	@Override
	public boolean matchProtocol(CommunicateHandlerInterface handler) {
		// Modbus handlers are rejected before anything is sent, so no text command ever goes over
		// a Modbus link.
		if (handler instanceof ModbusHandler) {
			return false;
		}
		// CRC and checksum checking are switched off before probing and are not restored
		// afterwards, so the handler keeps these settings whatever the result.
		handler.setCrcCheck(false);
		handler.setCheckSum(false);
		// "(NAK" seeds each retry loop so that the first command is always sent; a "(NAK" reply
		// makes the loop send the same command again.
		String dataStr = "(NAK";
		boolean isPMV = false;
		int time_i = 0;
		// Up to two rounds, each with at most five M attempts and, on serial handlers, at most
		// five QS attempts, so the probe sends no more than twenty commands. Example: five "(NAK"
		// replies to M leave isPMV false and start the second round.
		while(time_i<2) {
			dataStr = "(NAK";
			try {
				for(int i=0;i<5 && "(NAK".equals(dataStr);i++) {
					dataStr = handler.excuteSimpleCommand(M);
				}
				// A null reply ends probing at once without a second round; isPMV is still false
				// here, because an earlier success would have broken out of the loop.
				if (dataStr == null) {
					return isPMV;
				}
				// An exact match is required, so a reply such as "(V" or "V " does not count.
				isPMV = dataStr.equals("V");
				// A serial handler must also answer QS with a reply that begins with "(" before
				// the device is accepted.
				if(isPMV && handler instanceof SerialPortHandler){
					dataStr = "(NAK";
					for(int i=0;i<5 && "(NAK".equals(dataStr);i++) {
						dataStr = handler.excuteCommand("QS",true);
					}
					isPMV = dataStr != null && dataStr.startsWith("(");
				}
			} catch (Exception e) {
				isPMV = false;
			}
			if(isPMV) break;
			time_i++;
		}
		return isPMV;
	}

	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {
		// The battery test is allowed only when the work mode text equals "Line mode"; a null work
		// mode throws NullPointerException here.
		String workMode = workinfo.getWorkMode();
		return workMode.equals("Line mode");
	}

	@Override
	public String getEventFileName() {
		return null;
	}

	@Override
	public HistoryDataColumns getHistoryColumns() {
		// Each column pairs a label key with a {workInfo.…} placeholder. The third argument is an
		// extra key that is set only for the two voltage columns, and the fourth names a display
		// helper such as displayDate or displayOutpuLoadPercents.
		HistoryDataColumns columns = new HistoryDataColumns();
		List<HistoryDataItem> item = columns.getColumns();
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}","",""));// 编号
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}",
				"", "displayDate"));// 日期&时间
		item.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}","inputV1",""));// 输入电压
		item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}","outputVR",""));// 输出
		item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}","",""));// 输出频率
		item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));// 输出负载百分比
		item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}","",""));// 电池电压
		return columns;
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		HistoryMonitorColumns columns = new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = columns.getColumns();
		// Each chart series pairs a placeholder with a number and a unit: 300.0 with V for the
		// voltages, 70.0 with Hz for the frequency and 100.0 with % for the load.
		items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}",300.0, "V", true));// 输入电压
		items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}",300.0, "V", true));// 输出
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}",70.0, "Hz", true));// 输出频率
		items.add(new HistoryMonitorItem("label.loadPercents","{workInfo.outputLoadPercent}", 100.0, "%", true));// 输出负载百分比
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}",300.0, "V", true));// 电池电压
		return columns;
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		// Builds four sections, for input, UPS, output and battery. The label keys here end in
		// "[:]", unlike the keys used in getStatusUPSInfo.
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
		List<StatusPowerFlowItem> inputlines = new ArrayList<StatusPowerFlowItem>();
		inputlines.add(new StatusPowerFlowItem("text.inputV[:]",
				"{workInfo.inputVoltage}", "V"));
		List<StatusPowerFlowItem> upslines = new ArrayList<StatusPowerFlowItem>();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]",
				"{workInfo.workMode}", ""));
		List<StatusPowerFlowItem> outputlines = new ArrayList<StatusPowerFlowItem>();
		outputlines.add(new StatusPowerFlowItem("text.outputV[:]",
				"{workInfo.outputVoltage}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]",
				"{workInfo.outputFrequency}", "Hz"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]",
				"{workInfo.outputLoadPercent}", "%"));
		List<StatusPowerFlowItem> batterylines = new ArrayList<StatusPowerFlowItem>();
		batterylines.add(new StatusPowerFlowItem("text.BTV[:]",
				"{workInfo.batteryVoltage}", "V"));
		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]",
				"{workInfo.batteryCapacity}", "%"));
		statusPowerFlow.setBattery(batterylines);
		statusPowerFlow.setInput(inputlines);
		statusPowerFlow.setOutput(outputlines);
		statusPowerFlow.setUpsInfo(upslines);
		return statusPowerFlow;
	}

	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		// Builds four labelled groups in the order input, UPS, battery, output. Only this view
		// shows outputCurrent in amps, and its battery voltage row uses the key text.mv.col4.
		StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
		List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();
		StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
		statusUpsInfolist1.setLabel("label.inputInfo");
		List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
		item1.add(new StatusUPSInfoItem("text.inputV",
				"{workInfo.inputVoltage}", "V"));
		statusUpsInfolist1.setLines(item1);
		info.add(statusUpsInfolist1);

		StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
		statusUpsInfolist2.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
		item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
		statusUpsInfolist2.setLines(item2);
		info.add(statusUpsInfolist2);

		StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
		statusUpsInfolist3.setLabel("label.batteryInfo");
		List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
		item3.add(new StatusUPSInfoItem("text.mv.col4",
				"{workInfo.batteryVoltage}", "V"));
		item3.add(new StatusUPSInfoItem("text.BatteryPercent",
				"{workInfo.batteryCapacity}", "%"));
		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);

		StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV",
				"{workInfo.outputVoltage}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputF",
				"{workInfo.outputFrequency}", "Hz"));
		item4.add(new StatusUPSInfoItem("label.loadLevel",
				"{workInfo.outputLoadPercent}", "%"));
		item4.add(new StatusUPSInfoItem("text.loadEle",
				"{workInfo.outputCurrent}", "A"));
		statusUpsInfolist4.setLines(item4);
		info.add(statusUpsInfolist4);

		statusUpsinfo.setInfo(info);
		return statusUpsinfo;
	}

	@Override
	public WebMapping getWebMapping() {
		return null;
	}

	@Override
	public AutoMenuList getMenuList() {
		// Builds seven top-level menus numbered 1 to 7. Second-level IDs begin with their menu's
		// number (101–109 under menu 1; 201, 202 and 204 under menu 2), and third-level IDs add a
		// digit to their parent's ID, such as 5011 under 501.
		AutoMenuList menuList = new AutoMenuList();
		List<AutoMenuOne> menus = new ArrayList<AutoMenuOne>();

		List<AutoMenuTwo> items1 = new ArrayList<AutoMenuTwo>();
		// A null second argument marks an entry with no submenu.
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.passwordSet", 101,""), null));// 密码设置
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.smsinfoSet", 102,""), null));// 短信设置
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.emailSet", 103,""), null));// 邮件设置
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.electricEventSet",104, ""), null));// 市电事件设置
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.netWeakUPSet",105, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.setcom", 106, ""),null));// 串口设置
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.recorddata",107, ""), null));//记录仪
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.modbussetting",108, ""), null));// Modbus 设置
		items1.add(new AutoMenuTwo(new AutoMenuItem("EMD manager", 109, ""), null));//EMD 设备管理

		List<AutoMenuTwo> items2 = new ArrayList<AutoMenuTwo>();
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.shutdownParamSet",201, ""), null));// 关机参数设置
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.remoteShutdownParamSet", 202, ""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet", 204, ""), null));
		
		List<AutoMenuTwo> items3 = new ArrayList<AutoMenuTwo>();
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl", 301, ""), null));// 实时控制
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.powerPlan", 302, ""), null));// 电源计划
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.autoTestPlan", 303, ""), null));// 自动测试计划

		
		List<AutoMenuTwo> items4 = new ArrayList<AutoMenuTwo>();
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.realInfoView", 401, ""), null));// 实时信息查看
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.historyInfoView", 402, ""), null));// 历史信息查看

		List<AutoMenuItem> temps = new ArrayList<AutoMenuItem>();
		// Temperature unit choices, shown as the submenu of entry 501.
		temps.add(new AutoMenuItem("label.Celsius", 5011, ""));// 摄氏度
		temps.add(new AutoMenuItem("label.Fahrenheit", 5012, ""));// 华氏度

		List<AutoMenuItem> dates = new ArrayList<AutoMenuItem>();
		// Date format choices 5021–5029, shown as the submenu of entry 502; the label text is the
		// format pattern itself.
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
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.temperatureUnit", 501, ""),temps));// 温度单位
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.dateFormat", 502, ""),dates));// 日期格式

		List<AutoMenuTwo> items6 = new ArrayList<AutoMenuTwo>();
		// Language entries use plain language names instead of label keys, with IDs 601 to 613.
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
		items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Simplified)", 612,""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Traditional)", 613,""), null));

		List<AutoMenuTwo> items7 = new ArrayList<AutoMenuTwo>();
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.copyRight", 701, ""),null));// 版权信息		
		
		List<AutoMenuItem> systemhelp = new ArrayList<AutoMenuItem>();
		// The help submenu depends on four customer configuration flags. Each enabled language
		// adds its entry with a fixed ID no matter which other flags are set: if only Russian is
		// on, the submenu holds the single entry 7023.
		boolean lg_en = PropertiesUtils.customerConfig.isShowEnglish();
		boolean lg_tr = PropertiesUtils.customerConfig.isShowTurkish();
		boolean lg_ru = PropertiesUtils.customerConfig.isShowRussian();
		boolean lg_tw = PropertiesUtils.customerConfig.isShowTraditional();
		
		if(lg_en) systemhelp.add(new AutoMenuItem("English", 7021, ""));
		if(lg_tr) systemhelp.add(new AutoMenuItem("Turkish", 7022, ""));
		if(lg_ru) systemhelp.add(new AutoMenuItem("Russian", 7023, ""));
		if(lg_tw) systemhelp.add(new AutoMenuItem("Chinese(Traditional)", 7024, ""));
	    // With no language enabled, the submenu becomes null rather than an empty list, so entry
	    // 702 is built the same way as the leaf entries above.
	    if(!lg_en && !lg_tr && !lg_ru && !lg_tw){
	    	systemhelp = null;
	    }
	
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp", 702, ""),systemhelp));// 系统帮助
		// The first menu's title comes from Constants.getCustomerViewpower() instead of a label
		// key; the other six titles are label keys.
		menus.add(new AutoMenuOne(Constants.getCustomerViewpower(), 1, items1));// 设置管理
		menus.add(new AutoMenuOne("label.upsSet", 2, items2));// ups设置
		menus.add(new AutoMenuOne("label.controlPlatform", 3, items3));// 控制平台
		menus.add(new AutoMenuOne("label.upsWatch", 4, items4));// ups监测
		menus.add(new AutoMenuOne("label.systemStyle", 5, items5));// 系统风格
		menus.add(new AutoMenuOne("label.language", 6, items6));// 语言
		menus.add(new AutoMenuOne("label.Help", 7, items7));// 帮助
		menuList.setMenuList(menus);
		return menuList;
	}

	@Override
	public StatusUPSInfo getModulesInfo() {
		return null;
	}

	@Override
	public void refreshData(CommunicateHandlerInterface handler) {
	}

}
