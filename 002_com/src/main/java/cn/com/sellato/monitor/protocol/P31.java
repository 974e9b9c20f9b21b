/*
 * Identifies the UPS protocol that a connected device speaks and describes how its data is laid
 * out in the monitoring UI. The class extends P010203. matchProtocol queries the device with "QPI"
 * and accepts only a "(PI…31" reply. The remaining overrides build fresh layout objects on each
 * call: chart columns, history table columns, the power-flow panel, grouped status lines and the
 * menu tree. Each layout entry pairs a message key with a "{workInfo.field}" placeholder and a
 * unit.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class P31  extends P010203{
	public static final String QBT="QBT";
	public static final String QGR="QGR";
	public static final String PBT="PBT";
	public static final String PGR="PGR";

	@Override
	public String getProtocolID() {
		// Identifier string reported for this protocol; it shares the "31" suffix that
		// matchProtocol looks for in the device's QPI reply.
		return "P31";
	}
	@Override
	public String getEventFileName() {
		// This protocol names no event file, so callers receive null here.
		return null;
	}
	@Override
	public boolean matchProtocol(CommunicateHandlerInterface communicate) {
		// Modbus links are rejected before any command is sent, so a Modbus handler can never
		// match this protocol.
		if (communicate instanceof ModbusHandler) {
			return false;
		}
		// Seeding with "(NAK" makes the loop condition true on entry, so at least one QPI query is
		// always sent.
		String str = "(NAK";
		try {
			// These framing settings are changed on the shared handler and are not restored
			// afterwards, so later commands on the same handler keep CRC on and checksum off.
			communicate.setCrcCheck(true);
			communicate.setCheckSum(false);
			// Retries only while the device answers exactly "(NAK", for at most 5 sends. For
			// example, replies NAK, NAK, "(PI31" stop after 3 calls with str = "(PI31".
			for (int i = 0; i < 5 && "(NAK".equals(str); i++) {
				str = communicate.excuteSimpleCommand("QPI");
			}
		} catch (IOException e) {
		}
		// An IOException ends the attempts and leaves str at its last value; if the first send
		// threw, that is "(NAK", which fails the prefix test below. A null reply returns false
		// here.
		if(str == null) return false;
		// Both ends of the reply are checked: "(PI31" matches, while "(PI30" and "(NAK" do not.
		if (str.startsWith("(PI") && str.endsWith("31")&&this instanceof P31) {
			return true;
		} else {
			return false;
		}
		
	}
	
	
	
	/**
	 * Builds the history chart series. Each item carries a message key, a workInfo placeholder, a
	 * numeric value (300.00 for voltages, 70.00 for frequencies, 100.00 for load percent), a unit
	 * and true. Items are appended in place to the list that getColumns returns on the new object.
	 */
	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		HistoryMonitorColumns historyMonitorColumns=new HistoryMonitorColumns();
		List<HistoryMonitorItem> items=historyMonitorColumns.getColumns();
		items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}" , 300.00, "V", true));
		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}" , 70.00, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}" , 300.00, "V", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}" , 70.00, "Hz", true));
		items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}" , 80.00, "A", true));
		items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}" , 100.00, "%", true));
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}" , 300.00, "V", true));
		// The unit here is the fixed string "Degree", unlike the status panels, which ask
		// Constants.getTempUnit().
		items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180.00, "Degree", true));
		return	historyMonitorColumns;
	}

	@Override
	public HistoryDataColumns getHistoryColumns() {
		HistoryDataColumns historyDataColumns=new HistoryDataColumns();
		List<HistoryDataItem> item=historyDataColumns.getColumns();
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}" ,"", ""));
		// Uses the same label key as the workId column above, so both headers show the same text.
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}" ,"", "displayDate"));
		item.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}" ,"inputV1","" ));
		item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}" ,"", "displayInputFrequency"));
		item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}" ,"outputVR", "" ));
		item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}" ,"", "" ));
		item.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}" ,"", "displayOutputCurrent" ));
		item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}" ,"", "displayOutpuLoadPercents" ));
		item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}" ,"", "" ));
		item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}" ,"", "calTemp" ));
			return	historyDataColumns;
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		StatusPowerFlow statusPowerFlow=new StatusPowerFlow();
		List<StatusPowerFlowItem> inputlines=statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}" , "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}" , "Hz"));
		
		List<StatusPowerFlowItem> upslines=statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}" , ""));
		// The temperature unit is read from Constants each time this runs, so a unit change shows
		// only in panels built after it.
		upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}" , Constants.getTempUnit()));
		
		List<StatusPowerFlowItem> outputlines=statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}" , "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}" , "Hz"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}" , "%"));
		outputlines.add(new StatusPowerFlowItem("text.loadEle[:]", "{workInfo.outputCurrent}" , "A"));
		
		List<StatusPowerFlowItem> batterylines=statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}" , "V"));
		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}" , "%"));
		return statusPowerFlow;
		
	}
	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		StatusUPSInfo statusUpsinfo=new StatusUPSInfo();
		List<StatusUPSInfoList> info=new ArrayList<StatusUPSInfoList>();
		StatusUPSInfoList statusUpsInfolist;
		
		// The one variable is reassigned to a new StatusUPSInfoList for each group before it is
		// filled, so groups already added to info are not touched.
		statusUpsInfolist=new StatusUPSInfoList();
		statusUpsInfolist.setLabel("label.inputInfo");
		List<StatusUPSInfoItem> item1=new ArrayList<StatusUPSInfoItem>();
		item1.add(new StatusUPSInfoItem("text.inputV", "{workInfo.inputVoltage}" , "V"));
		item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}" ,"Hz"));
		statusUpsInfolist.setLines(item1);
		info.add(statusUpsInfolist );
		
		statusUpsInfolist=new StatusUPSInfoList();
		statusUpsInfolist.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2=new ArrayList<StatusUPSInfoItem>();
		item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}" , ""));
		item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}" ,Constants.getTempUnit()));
		item2.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}" ,""));
		item2.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}" ,""));
		statusUpsInfolist.setLines(item2);
		info.add(statusUpsInfolist );
		
		statusUpsInfolist=new StatusUPSInfoList();
		statusUpsInfolist.setLabel("label.batteryInfo");
		List<StatusUPSInfoItem> item3=new ArrayList<StatusUPSInfoItem>();
		item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}" , "V"));
		item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}" ,"%"));
		statusUpsInfolist.setLines(item3);
		info.add(statusUpsInfolist );
		
		statusUpsInfolist=new StatusUPSInfoList();
		statusUpsInfolist.setLabel("label.outputInfo");
		List<StatusUPSInfoItem> item4=new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}" , "V"));
		item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}" , "Hz"));
		item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}" , "%"));
		item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}" , "A"));
		statusUpsInfolist.setLines(item4);
		info.add(statusUpsInfolist );
		
		statusUpsinfo.setInfo(info);
		return statusUpsinfo;
	}
	@Override
	public WebMapping getWebMapping() {
		return null;
	}
	@Override
	public AutoMenuList getMenuList() {
		AutoMenuList menuList=new AutoMenuList();
		List<AutoMenuOne> menus=new ArrayList<AutoMenuOne>();
		List<AutoMenuTwo> items1=new ArrayList<AutoMenuTwo>();
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.passwordSet", 101, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.smsinfoSet", 102, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.emailSet", 103, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.electricEventSet", 104, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.netWeakUPSet", 105, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.setcom", 106, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.recorddata", 107, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.modbussetting", 108, ""), null));
		// Unlike its siblings, this label is literal text rather than a message key, as are the
		// language names and date patterns below.
		items1.add(new AutoMenuTwo(new AutoMenuItem("EMD manager", 109, ""), null));
		
		List<AutoMenuTwo> items2=new ArrayList<AutoMenuTwo>();
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.controlParamSet", 203, ""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet", 204, ""), null));
		
		List<AutoMenuTwo> items3=new ArrayList<AutoMenuTwo>();
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl", 301, ""), null));
		
		List<AutoMenuTwo> items4=new ArrayList<AutoMenuTwo>();
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.realInfoView", 401, ""), null));
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.historyInfoView", 402, ""), null));
		
		List<AutoMenuItem> temps=new ArrayList<AutoMenuItem>();
		// Third-level choices under the temperature-unit entry 501, numbered 5011 and 5012.
		temps.add(new AutoMenuItem("label.Celsius", 5011, ""));
		temps.add(new AutoMenuItem("label.Fahrenheit", 5012, ""));
		
		List<AutoMenuItem> dates=new ArrayList<AutoMenuItem>();
		// Nine date patterns, 5021 to 5029, attached to entry 502. The pattern string itself is
		// the visible label.
		dates.add(new AutoMenuItem("YYYY-MM-DD", 5021, ""));
		dates.add(new AutoMenuItem("YYYY/MM/DD", 5022, ""));
		dates.add(new AutoMenuItem("YYYY:MM:DD", 5023, ""));
		dates.add(new AutoMenuItem("MM-DD-YYYY", 5024, ""));
		dates.add(new AutoMenuItem("MM/DD/YYYY", 5025, ""));
		dates.add(new AutoMenuItem("MM:DD:YYYY", 5026, ""));
		dates.add(new AutoMenuItem("DD-MM-YYYY", 5027, ""));
		dates.add(new AutoMenuItem("DD/MM/YYYY", 5028, ""));
		dates.add(new AutoMenuItem("DD:MM:YYYY", 5029, ""));
		
		List<AutoMenuTwo> items5=new ArrayList<AutoMenuTwo>();
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.temperatureUnit", 501, ""), temps));
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.dateFormat", 502, ""), dates));
		
		List<AutoMenuTwo> items6=new ArrayList<AutoMenuTwo>();
		// Language entries are numbered 601 to 613 in list order and have no submenus.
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
		
		List<AutoMenuTwo> items7=new ArrayList<AutoMenuTwo>();
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.copyRight", 701, ""), null));
		
		List<AutoMenuItem> systemhelp = new ArrayList<AutoMenuItem>();
		// The help languages depend on customer configuration flags read on every call. If all
		// four flags are false, entry 702 is still added, but with an empty submenu list.
		if (PropertiesUtils.customerConfig.isShowEnglish()) {
			systemhelp.add(new AutoMenuItem("English", 7021, ""));
		}		
		if (PropertiesUtils.customerConfig.isShowTurkish()) {
			systemhelp.add(new AutoMenuItem("Turkish", 7022, ""));
		}
		if (PropertiesUtils.customerConfig.isShowRussian()) {
			systemhelp.add(new AutoMenuItem("Russian", 7023, ""));
		}
		if (PropertiesUtils.customerConfig.isShowTraditional()) {
			systemhelp.add(new AutoMenuItem("Chinese(Traditional)", 7024, ""));
		}
		
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp", 702, ""), systemhelp));
		
		// The first menu's title comes from Constants.getCustomerViewpower() rather than a fixed
		// key. The other six use message keys, with numbers matching their child ID prefixes.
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


}
