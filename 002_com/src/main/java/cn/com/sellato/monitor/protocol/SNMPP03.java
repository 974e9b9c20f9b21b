/*
 * Describes, without any helper object, which WorkInfo fields the SNMP views show for a UPS with
 * three input lines L1 to L3: history table columns, history chart items, a power-flow panel and a
 * sectioned UPS-info page. Each getter builds new beans on every call and fills their lists with
 * entries that pair a message key with a {workInfo.…} expression and a unit or extra name, so a
 * caller changing what it receives does not touch later results. The battery-test check reads the
 * current work mode, and the event file name and web mapping are null.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.constants.Constants;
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

public  class SNMPP03 extends SNMP {

    public SNMPP03() {
    	super();
	}


	public String getEventFileName() {
		return null;
	}
	
	/**
	 * Appends to the list owned by the new HistoryDataColumns, so getColumns must return a mutable
	 * list; the order of the add calls is the order of the resulting columns.
	 */
	public HistoryDataColumns getHistoryColumns() {
		HistoryDataColumns columns = new HistoryDataColumns();
		
		List<HistoryDataItem> item = columns.getColumns();
		//event time
		item.add(new HistoryDataItem("text.mv.col1","{workInfo.workId}","","")); 
		item.add(new HistoryDataItem("text.mv.col1","{workInfo.currentTime}","","displayDate"));

		//input
		item.add(new HistoryDataItem("text.inputV[ L1]","{workInfo.inputVoltage}","inputVL1","")); 
		item.add(new HistoryDataItem("text.inputV[ L2]","{workInfo.inputVoltageS}","inputVL2","")); 
		item.add(new HistoryDataItem("text.inputV[ L3]","{workInfo.inputVoltageT}","inputVL3","")); 
		item.add(new HistoryDataItem("text.inputF","{workInfo.inputFrequency}","","displayInputFrequency"));  
		//output
		item.add(new HistoryDataItem("text.outputV","{workInfo.outputVoltage}","outputVR",""));
		item.add(new HistoryDataItem("text.outputF","{workInfo.outputFrequency}","",""));
		item.add(new HistoryDataItem("text.loadEle","{workInfo.outputCurrent}","","displayOutputCurrent"));
		item.add(new HistoryDataItem("label.loadPercents","{workInfo.outputLoadPercent}","","displayOutpuLoadPercents")); 
		//others
		item.add(new HistoryDataItem("text.BTV","{workInfo.batteryVoltage}","","")); 
		// Temperature uses temperatureView with calTemp in the fourth argument.
		item.add(new HistoryDataItem("text.upsTemperature","{workInfo.temperatureView}","","calTemp"));
		
		
		return columns;
	}
	/**
	 * Same quantities as getHistoryColumns minus the ID and time columns, each with a numeric
	 * value, a unit and true; for example input and output voltage both use 300.0 with V, and
	 * frequencies use 70.0 with Hz.
	 */
	public HistoryMonitorColumns getHistoryMonitorColumns() {

		HistoryMonitorColumns columns = new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = columns.getColumns();
		
		items.add(new HistoryMonitorItem("text.inputV[ L1]", "{workInfo.inputVoltage}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2]", "{workInfo.inputVoltageS}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L3]", "{workInfo.inputVoltageT}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70.0, "Hz", true));

		items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70.0, "Hz", true));
		// Current uses 80.0 with A, load 100.0 with %, and temperature below uses 180.0 with the
		// fixed unit Degree rather than Constants.getTempUnit().
		items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}", 80.0, "A", true));
		items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100.0, "%", true));
		
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180.0, "Degree", true));
		
		return  columns;
	}
	public String getProtocolID() {
		return "SNMPP03";
	}
	/**
	 * Fills the four lists supplied by a new StatusPowerFlow, input, UPS info, output and battery,
	 * so their getters must return mutable lists.
	 */
	public StatusPowerFlow getStatusPowerFlow() {
		
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();

		//input
		List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-N:]","{workInfo.inputVoltage}","V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L2-N:]","{workInfo.inputVoltageS}","V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L3-N:]","{workInfo.inputVoltageT}","V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]","{workInfo.inputFrequency}","Hz"));
		

		//UPS INFO
		List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]","{workInfo.workMode}",""));
		// The temperature unit is read from Constants on each call, so a changed unit shows up in
		// the next result.
		upslines.add(new StatusPowerFlowItem("text.internalTp[:]","{workInfo.temperatureView}",Constants.getTempUnit()));
		
		//Output
		List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[:]","{workInfo.outputVoltage}","V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]","{workInfo.outputFrequency}","Hz"));
		// Load percent is placed before output current here, the reverse of the history order.
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]","{workInfo.outputLoadPercent}","%"));
		outputlines.add(new StatusPowerFlowItem("text.loadEle[:]","{workInfo.outputCurrent}","A"));

		//battery
		List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem("text.BTV[:]","{workInfo.batteryVoltage}","V"));
		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]","{workInfo.batteryCapacity}","%"));
		
		return statusPowerFlow;
	}
	
	

	 

	/**
	 * Unlike the power flow, the sections here are new lists set on the beans, and they are added
	 * in the order input, UPS, battery, output.
	 */
	public StatusUPSInfo getStatusUPSInfo() {
		
		 StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
		 
		 List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();
		 
		 StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
		 statusUpsInfolist1.setLabel("label.inputInfo");
		 List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
		 item1.add(new StatusUPSInfoItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "V"));
		 item1.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));
		 item1.add(new StatusUPSInfoItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "V"));
		 item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));
		 statusUpsInfolist1.setLines(item1);
		 info.add(statusUpsInfolist1);
		 
		StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
		statusUpsInfolist2.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();		 
		item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
		item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));
		// Beyond mode and temperature, the UPS section shows setting and status fields: auto
		// reboot, converter mode, ECO mode, bypass off, bypass not allowed, fault type and
		// warnings, all with no unit.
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
		 List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();		 
		 item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));
		 item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
		 statusUpsInfolist3.setLines(item3);
		 info.add(statusUpsInfolist3);
		 
		 StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		 statusUpsInfolist4.setLabel("label.outputInfo");
		 List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();		 
		 item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
		 item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
		 // Load percent uses the key label.loadLevel here instead of label.loadPercents.
		 item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
		 item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));
		 statusUpsInfolist4.setLines(item4);
		 info.add(statusUpsInfolist4);
		 
		 statusUpsinfo.setInfo(info);
		 
		return statusUpsinfo;
	}

	public WebMapping getWebMapping() {

		return null;
	}
	
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		String workMode = workinfo.getWorkMode();
		// True only for the exact strings Line mode, Converter mode and ECO mode; a null work mode
		// throws NullPointerException.
		if(workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode"))
						 return true;
		return false;
	}
	

}
