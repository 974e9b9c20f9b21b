/*
 * Probes a serial-style UPS link with text commands, recognises a device whose QPI reply starts
 * with "(PI" and ends with "33", and keeps a list of its parallel modules. matchProtocol sends QPI
 * and, on a match, calls refreshData before returning true. refreshData asks QPAR, then QMID for
 * module ids, then QIDN for each id's serial number. It then rewrites snidmap (serial to id) under
 * the object lock and reconciles _modules so it holds one entry per serial number, labelled with
 * that serial. The remaining getters build fresh display definitions on each call; they pair
 * message keys with {workInfo.*} expressions, and three-phase values appear as L1/L2/L3 triples
 * whose fields end in nothing, S and T.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.communicate.snmp.SNMPHandler;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class P33 extends P010203{
	/**
	 * Command words of the device's text protocol; refreshData sends QPAR, QMID, and QIDN followed
	 * by a comma and a module id.
	 */
	public static final String QPAR = "QPAR";
	public static final String QIDN = "QIDN";
	public static final String Q3GSN = "Q3GSN";
	public static final String Q3YVN = "Q3YVN";
	public static final String QYFN = "QYFN";

	public static final String QYF = "QYF";
	public static final String Q3LDN = "Q3LDN";
	public static final String QMODN = "QMODN";
	public static final String QFSN = "QFSN";
	public static final String QWSN ="Q3WSN";
	public static final String QNBV = "QNBV";
	public static final String Q3GS="Q3GS";
	public static final String Q3WS = "Q3WS";
	public static final String QMID = "QMID";

	public static final String Q3PVN = "Q3PVN";

	public static final String QCHGC = "QCHGC";
	public static final String QBCO = "QBCO";
	public static final String QBTAH = "QBTAH";
	public static final String QPST = "QPST";
	public static final String QBID = "QBID";
	public static final String QBTD = "QBTD";	
	public static final String CHGC = "CHGC";

	public static final String BATCO = "BATCO";
	public static final String BATTAH = "BATTAH";
	public static final String PST = "PST";
	public static final String TSET = "TSET";
	public static final String SBDT = "SBDT";

	public static final String SBLV = "SBLV";
	public static final String SBLC= "SBLC";
	public static final String SBSC = "SBSC";
	public static final String SBTSV = "SBTSV";
	public static final String SBTSC = "SBTSC";

	public static final String SBTST = "SBTST";
	public static final String SEAF = "SEAF";
	public static final String SCVF = "SCVF";
	public static final String UPSBYP ="UPSBYP";

	public static final String QPRI = "QPRI";
	public static final String QBMD = "QBMD";
	public static final String QSID = "QSID";
	public static final String QSMD = "QSMD";
	public static final String QRBAT = "QRBAT";
	public static final String SPR = "SPR";
	public static final String SCB = "SCB";

	public static final String SSID = "SSID";
	public static final String SSMD = "SSMD";
	public static final String SBID = "SBID";
	public static final String SBMD = "SBMD";
	/**
	 * One StatusUPSInfoList per module, labelled with that module's serial number; refreshData
	 * adds and removes entries in place, and getModulesInfo hands out this same object, so callers
	 * see those changes.
	 */
	private StatusUPSInfo _modules = new StatusUPSInfo();
	/**
	 * Serial number to module id, as read by the last completed refreshData; it is cleared and
	 * refilled inside a block synchronized on this object.
	 */
	private HashMap<String, String> snidmap = new HashMap<String, String>();

	/**
	 * Returns the same map that refreshData rewrites; the synchronized block covers only fetching
	 * the reference, not later reads by the caller.
	 */
	public HashMap<String, String> getSNIDMap(){
		synchronized(this){
			return snidmap;
		}
	}


	/**
	 * @return true if matching the protocol, otherwise false
	 */
	@Override
	public boolean matchProtocol(CommunicateHandlerInterface handler) {
		// Modbus and SNMP handlers are rejected before any command is sent, so QPI is only ever
		// tried on the other transports.
		if((handler instanceof ModbusHandler) || (handler instanceof SNMPHandler)){
			return false;
		}
		//QPI
		handler.setCheckSum(false);
		// Checksum and CRC checking are switched off before QPI is sent and are left off on the
		// handler afterwards, whether or not the device matches.
		handler.setCrcCheck(false);
		// Starting at "(NAK" makes the loop send QPI at least once; it resends only while the
		// reply is exactly "(NAK", for at most 5 sends. Example: replies "(NAK", "(NAK", "(PI33"
		// stop the loop after the third send.
		String data="(NAK";
		// If the first send throws, data is still "(NAK", so the prefix test below rejects the
		// device.
		try{
			for (int i=0; i < 5 ;i++){
				if(data.equals("(NAK")){
					data = handler.excuteSimpleCommand("QPI");
				}else{
					break;
				}
			}
		}catch(IOException ioe){
			//ignore
		}
		if(data==null){
			return false;
		}
		// Both ends are checked: "(PI33" passes, while "(PI30" and "(NAK" return false.
		if(!data.startsWith("(PI")|| !data.endsWith("33")){
			return false;
		}
		// Before reporting a match, refreshData reads the module list, so _modules and snidmap are
		// filled by the time the caller sees true.
		if(this instanceof P33){
			refreshData(handler);
			return true;
		}
		else {
			return false;
		}
	}


	@Override
	public HistoryDataColumns getHistoryColumns() {
		// Each row pairs a message key with a {workInfo.*} expression; the third and fourth
		// arguments are empty strings on many rows.
		HistoryDataColumns columns = new HistoryDataColumns();
		List<HistoryDataItem> item = columns.getColumns();

		// The first two rows share the key "text.mv.col1" but read different fields, workId and
		// currentTime.
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
		item.add(new HistoryDataItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "inputVL1", ""));
		item.add(new HistoryDataItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "inputVL2", ""));
		item.add(new HistoryDataItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "inputVL3", ""));
		item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
		item.add(new HistoryDataItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", "outputVR", ""));
		item.add(new HistoryDataItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "outputVS", ""));
		item.add(new HistoryDataItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", "outputVT", ""));
		item.add(new HistoryDataItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "outputCR", ""));
		item.add(new HistoryDataItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "outputCS", ""));
		item.add(new HistoryDataItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", "outputCT", ""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}", "bypassVR", ""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}", "bypassVS", ""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}", "bypassVT", ""));
		item.add(new HistoryDataItem("text.bypassFrequency", "{workInfo.bypassFrequency}", "bypassF", ""));
		item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
		item.add(new HistoryDataItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", "loadR", ""));
		item.add(new HistoryDataItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", "loadS", ""));
		item.add(new HistoryDataItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", "loadT", ""));
		item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
		item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
		item.add(new HistoryDataItem("text.PBTV", "{workInfo.positiveBatteryVoltage}", "", ""));
		item.add(new HistoryDataItem("text.NBTV", "{workInfo.negativeBatteryVoltage}", "", ""));
		item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));

		return columns;
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns(){
		// The numeric argument follows the quantity: 300.0 for voltages, 70.0 for frequencies,
		// 80.0 for currents, 100.0 for load percentages and 180.0 for temperature.
		HistoryMonitorColumns columns =new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = columns.getColumns();
		items.add(new HistoryMonitorItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70.0, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", 80.0, "A", true));
		items.add(new HistoryMonitorItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", 80.0, "A", true));
		items.add(new HistoryMonitorItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", 80.0, "A", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}", 300.0, "V", true));
		items.add(new HistoryMonitorItem("text.bypassFrequency", "{workInfo.bypassFrequency}", 70.0, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70.0, "Hz", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", 100.0, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", 100.0, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", 100.0, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100.0, "%", true));
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300.0, "Voltage", true));
		items.add(new HistoryMonitorItem("text.PBTV", "{workInfo.positiveBatteryVoltage}", 300.0, "Voltage", true));
		items.add(new HistoryMonitorItem("text.NBTV", "{workInfo.negativeBatteryVoltage}", 300.0, "Voltage", true));
		// The temperature row reads temperatureLine, whereas the other views in this class read
		// temperatureView.
		items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureLine}", 180.0, "Degree", true));		
		return columns;
	}

	@Override
	public String getEventFileName() {
		return null;
	}

	@Override
	public String getProtocolID() {
		return "P33";
	}


	@Override
	public StatusUPSInfo getModulesInfo(){
		// Returns the live object that refreshData edits, not a snapshot.
		return _modules;
	}


	@Override
	public StatusPowerFlow getStatusPowerFlow() {

		// Rows are built in five groups: input, UPS, output, battery and bypass. The temperature
		// unit comes from Constants.getTempUnit() when this method runs, so each call reflects the
		// current setting.
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
		// input
		List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-N:]", "{workInfo.inputVoltage}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L2-N:]", "{workInfo.inputVoltageS}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L3-N:]", "{workInfo.inputVoltageT}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));
		// ups
		List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
		upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));
		// output
		List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L1-N:]", "{workInfo.outputVoltage}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L2-N:]", "{workInfo.outputVoltageS}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L3-N:]", "{workInfo.outputVoltageT}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[ L1:]", "{workInfo.loadLevel}", "%"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[ L2:]", "{workInfo.loadLevelS}", "%"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[ L3:]", "{workInfo.loadLevelT}", "%"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));
		//battery
		List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
		batterylines.add(new StatusPowerFlowItem("text.PBTV[:]", "{workInfo.positiveBatteryVoltage}", "V"));
		batterylines.add(new StatusPowerFlowItem("text.NBTV[:]", "{workInfo.negativeBatteryVoltage}", "V"));
		// bypass
		List<StatusPowerFlowItem> bypasslines =statusPowerFlow.getBypassInfoLines();
		bypasslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L1-N:]", "{workInfo.bypassVoltage}", "V"));
		bypasslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L2-N:]", "{workInfo.bypassVoltageS}", "V"));
		bypasslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L3-N:]", "{workInfo.bypassVoltageT}", "V"));
		bypasslines.add(new StatusPowerFlowItem("text.bypassFrequency[:]", "{workInfo.bypassFrequency}", "Hz"));
		return statusPowerFlow;
	}

	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		// Groups are appended in display order: input, bypass, UPS, battery, output. Each group is
		// a labelled list of rows, and setInfo stores the finished list.
		StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
		List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

		StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
		statusUpsInfolist1.setLabel("label.inputInfo");
		List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}","V"));
		item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}","Hz"));
		statusUpsInfolist1.setLines(item1);
		info.add(statusUpsInfolist1);

		/**bypass*/

		StatusUPSInfoList statusUpsInfolist5 = new StatusUPSInfoList();
		statusUpsInfolist5.setLabel("text.bypassInfo");
		List<StatusUPSInfoItem> item5 = new ArrayList<StatusUPSInfoItem>();
		item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}","V"));
		item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}","V"));
		item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}","V"));
		item5.add(new StatusUPSInfoItem("text.bypassFrequency", "{workInfo.bypassFrequency}", "Hz"));
		statusUpsInfolist5.setLines(item5);
		info.add(statusUpsInfolist5);
		/**bypass*/

		StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
		statusUpsInfolist2.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
		item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}",""));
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
		List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
		item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}","V"));
		item3.add(new StatusUPSInfoItem("text.PBTV", "{workInfo.positiveBatteryVoltage}","V"));
		item3.add(new StatusUPSInfoItem("text.NBTV", "{workInfo.negativeBatteryVoltage}","V"));
		item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}","%"));
		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);


		StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}","V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}","V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}","V"));
		item4.add(new StatusUPSInfoItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}","A"));
		item4.add(new StatusUPSInfoItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}","A"));
		item4.add(new StatusUPSInfoItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}","A"));
		item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}","Hz"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L1]", "{workInfo.loadLevel}","%"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}","%"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}","%"));
		item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}","%"));
		statusUpsInfolist4.setLines(item4);
		info.add(statusUpsInfolist4);

		statusUpsinfo.setInfo(info);
		return statusUpsinfo;
	}


	/**
	 * The label is the serial number, and refreshData matches existing entries against snidmap
	 * keys by this label; ""+sn gives "null" for a null argument. Rows are one flat list: input,
	 * bypass, mode and temperature, output, then only the positive and negative battery voltages.
	 */
	public StatusUPSInfoList getNewModuleInfo(String sn){
		StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
		statusUpsInfolist1.setLabel(""+sn);
		List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));

		// 3 line bypass
		item1.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}","V"));
		item1.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}","V"));
		item1.add(new StatusUPSInfoItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}","V"));
		item1.add(new StatusUPSInfoItem("text.bypassFrequency", "{workInfo.bypassFrequency}", "Hz"));


		item1.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
		item1.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));

		item1.add(new StatusUPSInfoItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", "V"));
		item1.add(new StatusUPSInfoItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "V"));
		item1.add(new StatusUPSInfoItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", "V"));
		item1.add(new StatusUPSInfoItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "A"));
		item1.add(new StatusUPSInfoItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "A"));
		item1.add(new StatusUPSInfoItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", "A"));
		item1.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
		item1.add(new StatusUPSInfoItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", "%"));
		item1.add(new StatusUPSInfoItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", "%"));
		item1.add(new StatusUPSInfoItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", "%"));
		item1.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));

		// Battery
		item1.add(new StatusUPSInfoItem("text.PBTV", "{workInfo.positiveBatteryVoltage}", "V"));
		item1.add(new StatusUPSInfoItem("text.NBTV", "{workInfo.negativeBatteryVoltage}", "V"));
		statusUpsInfolist1.setLines(item1);
		return statusUpsInfolist1;
	}

	@Override
	public WebMapping getWebMapping() {
		return null;
	}

	/**
	 * Queries the module ids and their serial numbers and syncs the module list with them.
	 */
	@Override
	public void refreshData(CommunicateHandlerInterface handler) {
		// data starts as "(NAK" so the first loop pass sends QPAR; f becomes true only for a reply
		// that is non-empty, starts with "(", is not "(NAK" and has at least 4 characters.
		String data="(NAK";
		boolean f = false;
		HashMap<String, String> currentModules = new HashMap<String, String>();
		try{
			// i runs 0..5, but the break at i == 5 caps QPAR at 5 sends. StringUtils.isEmpty
			// treats null as empty, so a null reply is resent. Example: if the first reply is
			// "(1", it is too short, yet no resend happens because only the first branch sends.
			// Every later pass sees the same "(1", so f stays false and nothing below runs.
			for (int i=0; i <= 5 ;i++){
				if(StringUtils.isEmpty(data) || data.equals("(NAK") || (!data.startsWith("("))){
					if(i == 5){
						break;
					}
					data = handler.excuteSimpleCommand(QPAR);
				}else{
					if(data.length()<4){
					}else{
						f = true;
						break;
					}
				}
			}
		}catch (IOException ioe) {
			//  ignore
		}
		if(f){
			try{
				String[] ids = null;
				data="(NAK";
				// This loop sends QMID up to 5 times, until a reply is non-empty, starts with "("
				// and is not "(NAK". Without such a reply the state is left as it was.
				for (int mid_i=0; mid_i < 5 ;mid_i++){
					// Unlike QPAR, this loop sends on every pass, and the first acceptable reply
					// ends it.
					data = handler.excuteCommand(QMID, true);
					if(StringUtils.isEmpty(data) || data.equals("(NAK") || (!data.startsWith("("))){
						continue;
					}
					// The leading "(" is dropped and the rest is split on single spaces, e.g. "(01
					// 02" gives ids "01" and "02". Two spaces in a row would yield an empty id.
					data = data.substring(1);
					ids = data.split(" ");
					break;
				}
				// No acceptable QMID reply: return before snidmap and _modules are touched.
				if(ids == null){
					return;
				}
				// Each id gets up to 3 QIDN sends. A reply such as "(ABC" stores "ABC" to this id.
				// If two ids report the same serial, the later id overwrites the earlier one. An
				// id whose replies all fail is left out, so its module counts as gone in the steps
				// below.
				for(String id : ids){
					data="(NAK";
					for (int try_i=0; try_i <= 3 ;try_i++){
						if(StringUtils.isEmpty(data) || data.equals("(NAK") || (!data.startsWith("("))){
							if(try_i == 3){
								break;
							}
							data = handler.excuteSimpleCommand(QIDN+","+id);
						}else{
							data = data.substring(1);
							currentModules.put(data, id);
							break;
						}
					}
				}
			}catch(Exception e){
				// Any Exception is caught here, including runtime ones, and the method returns
				// before any shared state changes.
				e.printStackTrace();
				return;
			}
			// This runs only when the try block completed. A QMID or QIDN exception leaves
			// snidmap and _modules as they were.
			synchronized(this){
				// Clearing and refilling under the same lock as getSNIDMap means code that
				// synchronizes on this object sees either the old map or the new one in full.
				snidmap.clear();
				for(Map.Entry<String, String> entry : currentModules.entrySet()){
					snidmap.put(entry.getKey(), entry.getValue());
				}
			}

			// Entries whose label is a current serial are kept and their serial is removed from
			// currentModules. The rest are collected and removed after the loop, so the list is
			// not changed while it is being iterated.
			List<StatusUPSInfoList> remove = new ArrayList<StatusUPSInfoList>();

			for(StatusUPSInfoList  upsinfo : _modules.getInfo()){
				if(currentModules.containsKey(upsinfo.getLabel())){
					currentModules.remove(upsinfo.getLabel());
				}else{
					remove.add(upsinfo);
				}
			}


			for(StatusUPSInfoList  upsinfo : remove){
				_modules.getInfo().remove(upsinfo);
			}
			remove.clear();


			// The keys still left are serials with no existing entry; they are appended at the
			// end. Example: old labels A and B with current serials A and C remove B and append C,
			// giving A, C.
			for(String sn : currentModules.keySet()){
				_modules.getInfo().add(this.getNewModuleInfo(sn));
			}


		}
	}


}
