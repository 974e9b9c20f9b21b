/*
 * Describes a Modbus-connected three-phase UPS to the monitoring program. It decides whether a
 * handler talks to this device, and it builds the tables of label keys and {workInfo.*}
 * placeholders used by history records, charts, status views and menus. matchProtocol is the only
 * method that reads the device: it reads two six-register firmware strings, compares each with a
 * fixed threshold and stores the outcome in _isOldVersion. getStatusPowerFlow and getStatusUPSInfo
 * read that flag, so they reflect the device only after matchProtocol has run on the handler in
 * use; before that the flag is false and the battery percentage and remaining-time rows are
 * included. The other builders return newly built objects on each call and do not depend on device
 * state.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.ModbusHandlerForTaurus;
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

import net.wimpi.modbus.procimg.Register;

/**
 * Implements IProtocol for the device identified as TAURUS; its one piece of state is the firmware
 * flag, so an instance reflects the last handler it matched successfully.
 */
public class PTaurus implements IProtocol{

	/**
	 * True when the last successful match found firmware below either threshold. Left unchanged
	 * when matching throws or the handler is of another type. Its only effect is whether the
	 * battery capacity and remaining-time rows appear in the status views.
	 */
	private boolean _isOldVersion=false;
	
	public void refreshData(CommunicateHandlerInterface handler) {

	}


	/**
	 * Returns null on every call, so callers get no web mapping from this protocol.
	 */
	public WebMapping getWebMapping() {
		return null;
	}

	/**
	 * Fixed identifier; it does not depend on matching or on the firmware flag.
	 */
	public String getProtocolID() {
		return "TAURUS";
	}	

	/**
	 * Always false; the work info argument is not inspected, so no device state enables a battery
	 * test through this protocol.
	 */
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {
		return false;
	}

	/**
	 * Returns true for any ModbusHandlerForTaurus whose two firmware reads and string building
	 * succeed, whatever the strings contain; the comparison only chooses the value of
	 * _isOldVersion. Returns false for other handler types and when anything in the try block
	 * throws.
	 */
	public boolean matchProtocol(CommunicateHandlerInterface handler) {
		if (handler instanceof ModbusHandlerForTaurus) {
			ModbusHandlerForTaurus modbus = (ModbusHandlerForTaurus) handler;
			// CRC and checksum checking are switched off before the reads and are not restored,
			// even when this method later returns false, so the handler keeps these settings
			// afterwards.
			handler.setCrcCheck(false);
			handler.setCheckSum(false);
			// Addresses 5016 and 5043 each start a six-register block. If a returned array held
			// fewer than six registers, the loop below would throw, the exception would be caught,
			// and the method would return false.
			try {
				//Micon version
				Register[] micSV=modbus.readMultipleRegisters(5016, 6);
				//dsp version
				Register[] dspSV=modbus.readMultipleRegisters(5043, 6);
				
				// Each register's bytes are decoded with the platform default charset and appended
				// in register order, so each buffer holds the device's text as stored, with any
				// padding; trim below removes only leading and trailing whitespace and control
				// characters.
				StringBuffer micSVStr = new StringBuffer();
				StringBuffer dspSVStr = new StringBuffer();
				for (int item = 0; item < 6; item++) {
				    micSVStr.append(new String(micSV[item].toBytes()));
				    dspSVStr.append(new String(dspSV[item].toBytes()));
		        }
				// The trimmed strings are compared lexicographically, ignoring case, character by
				// character rather than as numbers. Example: a MICON text of "Ver. 2.8 ..." first
				// differs from "Ver. 2.7 I_" at '8' against '7', giving a positive result. The
				// firmware counts as new only when the DSP text also compares at or above its
				// threshold. If either comparison is negative, the firmware counts as old.
				if(micSVStr.toString().trim().compareToIgnoreCase("Ver. 2.7 I_")>=0
						&&dspSVStr.toString().trim().compareToIgnoreCase("Ver. 3.6 L_")>=0)
				{
					_isOldVersion=false;
					return true;
				}
				
				// Reached when either string compares below its threshold. The device still
				// matches, and the status views leave out the two extra battery rows.
				_isOldVersion=true;
				return true;	
			} catch (Exception e) {
				// Any exception from the reads or the loop ends here. _isOldVersion keeps whatever
				// value an earlier call left.
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Builds a new chart column list on each call. Each item pairs a label key with a placeholder,
	 * a number, a unit and true. The number is 300 for phase voltages, currents and load
	 * percentages; 600 for line-to-line and battery voltages; 70 for input and output frequency;
	 * 80 for bypass frequency; and 180 for temperatures. The list keeps the order of the add
	 * calls. Battery capacity is not included, so the firmware flag has no effect here.
	 */
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		HistoryMonitorColumns columns = new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = columns.getColumns();
		items.add(new HistoryMonitorItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70, "Hz", true));
		items.add(new HistoryMonitorItem("text.inputCurrent[ L1]", "{workInfo.inputCurrentR}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.inputCurrent[ L2]", "{workInfo.inputCurrentS}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.inputCurrent[ L3]", "{workInfo.inputCurrentT}", 300, "A", true));
		// Temperatures use the *View placeholders with a fixed "Degree" unit, unlike the status
		// builders, which take the unit from Constants.getTempUnit.
		items.add(new HistoryMonitorItem("text.rectiffierHTemp", "{workInfo.rectifierHtView}", 180, "Degree", true));
		items.add(new HistoryMonitorItem("text.inverterHTemp", "{workInfo.inverterHTView}", 180, "Degree", true));
		items.add(new HistoryMonitorItem("text.batteryHTemp", "{workInfo.temperatureView}", 180, "Degree", true));	
		items.add(new HistoryMonitorItem("text.outputV[ L1]", "{workInfo.outputVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L2]", "{workInfo.outputVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L3]", "{workInfo.outputVoltageT}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputCurrent[ L1]", "{workInfo.outputCurrent}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.outputCurrent[ L2]", "{workInfo.outputCurrentS}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.outputCurrent[ L3]", "{workInfo.outputCurrentT}", 300, "A", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", 300, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", 300, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", 300, "%", true));
		items.add(new HistoryMonitorItem("text.totalLoadLevel", "{workInfo.outputLoadPercent}", 300, "%", true));
		items.add(new HistoryMonitorItem("text.positiveBatteryVoltage", "{workInfo.positiveBatteryVoltage}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.negativeBatteryVoltage", "{workInfo.negativeBatteryVoltage}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.bypassFrequency", "{workInfo.bypassFrequency}", 80, "Hz", true));
		items.add(new HistoryMonitorItem("text.bypassCurrent[ L1]", "{workInfo.bypassCurrent}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.bypassCurrent[ L2]", "{workInfo.bypassCurrentS}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.bypassCurrent[ L3]", "{workInfo.bypassCurrentT}", 300, "A", true));
		return columns;
	}

	/**
	 * Builds the layout of a stored history record. Each item holds a label key, a placeholder, a
	 * field key and a formatter name. The formatter name is empty except for the timestamp and
	 * input frequency columns. The record id and timestamp come first; the measurements after them
	 * follow the same order as getHistoryMonitorColumns.
	 */
	public HistoryDataColumns getHistoryColumns() {
		HistoryDataColumns columns = new HistoryDataColumns();
		List<HistoryDataItem> item = columns.getColumns();
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}","",""));
		// The second column's fourth argument names the displayDate formatter, so the timestamp is
		// the one column here besides input frequency that is passed through a formatter.
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}","","displayDate"));
		item.add(new HistoryDataItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}","inputVoltageL1N",""));
		item.add(new HistoryDataItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}","inputVoltageL2N",""));
		item.add(new HistoryDataItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}","inputVoltageL3N",""));
		item.add(new HistoryDataItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}","inputVoltageL1L2",""));
		item.add(new HistoryDataItem("text.inputV[ L2-L3]", "{workInfo.inputVoltageL2L3}","inputVoltageL2L3",""));
		item.add(new HistoryDataItem("text.inputV[ L1-L3]", "{workInfo.inputVoltageL1L3}","inputVoltageL3L1",""));
		item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}","inputF","displayInputFrequency"));
		item.add(new HistoryDataItem("text.inputCurrent[ L1]", "{workInfo.inputCurrentR}","inputCurrentL1",""));
		item.add(new HistoryDataItem("text.inputCurrent[ L2]", "{workInfo.inputCurrentS}","inputCurrentL2",""));
		item.add(new HistoryDataItem("text.inputCurrent[ L3]", "{workInfo.inputCurrentT}","inputCurrentL3",""));
		item.add(new HistoryDataItem("text.rectiffierHTemp", "{workInfo.rectifierHtView}","rectiffierHTemp",""));
		item.add(new HistoryDataItem("text.inverterHTemp", "{workInfo.inverterHTView}","inverterHTemp",""));
		item.add(new HistoryDataItem("text.batteryHTemp", "{workInfo.temperatureView}","batteryHTemp",""));	
		item.add(new HistoryDataItem("text.outputV[ L1]", "{workInfo.outputVoltage}","outputVL1",""));
		item.add(new HistoryDataItem("text.outputV[ L2]", "{workInfo.outputVoltageS}","outputVL2",""));
		item.add(new HistoryDataItem("text.outputV[ L3]", "{workInfo.outputVoltageT}","outputVL3",""));
		item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}","outputF",""));
		item.add(new HistoryDataItem("text.outputCurrent[ L1]", "{workInfo.outputCurrent}","outputCurrentL1",""));
		item.add(new HistoryDataItem("text.outputCurrent[ L2]", "{workInfo.outputCurrentS}","outputCurrentL2",""));
		item.add(new HistoryDataItem("text.outputCurrent[ L3]", "{workInfo.outputCurrentT}","outputCurrentL3",""));
		item.add(new HistoryDataItem("label.loadPercents[ L1]", "{workInfo.loadLevel}","loadPercentsL1",""));
		item.add(new HistoryDataItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}","loadPercentsL2",""));
		item.add(new HistoryDataItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}","loadPercentsL3",""));
		item.add(new HistoryDataItem("text.totalLoadLevel", "{workInfo.outputLoadPercent}","totalLoadLevel",""));
		item.add(new HistoryDataItem("text.positiveBatteryVoltage", "{workInfo.positiveBatteryVoltage}","positiveBatteryVoltage",""));
		item.add(new HistoryDataItem("text.negativeBatteryVoltage", "{workInfo.negativeBatteryVoltage}","negativeBatteryVoltage",""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L1-N]", "{workInfo.bypassVoltage}","bypassVoltageL1N",""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L2-N]", "{workInfo.bypassVoltageS}","bypassVoltageL2N",""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L3-N]", "{workInfo.bypassVoltageT}","bypassVoltageL3N",""));
		item.add(new HistoryDataItem("text.bypassFrequency", "{workInfo.bypassFrequency}","bypassFrequency",""));
		item.add(new HistoryDataItem("text.bypassCurrent[ L1]", "{workInfo.bypassCurrent}","bypassCurrentL1",""));
		item.add(new HistoryDataItem("text.bypassCurrent[ L2]", "{workInfo.bypassCurrentS}","bypassCurrentL2",""));
		item.add(new HistoryDataItem("text.bypassCurrent[ L3]", "{workInfo.bypassCurrentT}","bypassCurrentL3",""));
		return columns;
	}

	/**
	 * Builds the power-flow diagram data in four groups. Items are added to the lists returned by
	 * the StatusPowerFlow getters, so the result is populated only if those getters return the
	 * object's own modifiable lists. The input group shows only the phase-to-neutral voltages and
	 * frequency; getStatusUPSInfo also shows line-to-line voltages and currents.
	 */
	public StatusPowerFlow getStatusPowerFlow() {
		StatusPowerFlow statusPowerFlow=new StatusPowerFlow();
		List<StatusPowerFlowItem> inputlines=statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-N:]","{workInfo.inputVoltage}","V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L2-N:]","{workInfo.inputVoltageS}","V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L3-N:]","{workInfo.inputVoltageT}","V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]","{workInfo.inputFrequency}","Hz"));
		
		// The UPS group mixes the work mode, which has an empty unit, with three temperatures
		// whose unit follows the current setting.
		List<StatusPowerFlowItem> upslines=statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]","{workInfo.workMode}",""));
		// Constants.getTempUnit is read when this method runs, so each item stores the unit that
		// was current when the object was built.
		upslines.add(new StatusPowerFlowItem("text.rectiffierHTemp[:]","{workInfo.rectifierHtView}",Constants
				.getTempUnit()));
		upslines.add(new StatusPowerFlowItem("text.inverterHTemp[:]","{workInfo.inverterHTView}",Constants
				.getTempUnit()));
		upslines.add(new StatusPowerFlowItem("text.batteryHTemp[:]","{workInfo.temperatureView}",Constants
				.getTempUnit()));
		
		// Output lists per-phase voltages, frequency and the total load, without the per-phase
		// currents and load percentages shown in the detailed view.
		List<StatusPowerFlowItem> outputlines=statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L1:]","{workInfo.outputVoltage}","V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L2:]","{workInfo.outputVoltageS}","V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L3:]","{workInfo.outputVoltageT}","V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]","{workInfo.outputFrequency}","Hz"));
		outputlines.add(new StatusPowerFlowItem("text.totalLoadLevel[:]","{workInfo.outputLoadPercent}","%"));
		
		List<StatusPowerFlowItem> batterylines=statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem("text.positiveBatteryVoltage[:]","{workInfo.positiveBatteryVoltage}","V"));
		batterylines.add(new StatusPowerFlowItem("text.negativeBatteryVoltage[:]","{workInfo.negativeBatteryVoltage}","V"));
		// New firmware adds two battery rows; with old firmware the battery group holds only the
		// two voltages. The flag is read at call time, so an object built before any successful
		// match has the new-firmware layout.
		if(!_isOldVersion)
		{
			batterylines.add(new  StatusPowerFlowItem("text.BatteryPercent[:]","{workInfo.batteryCapacity}","%"));
			batterylines.add(new  StatusPowerFlowItem("text.batteryRemaining[:]","{workInfo.batteryRemainTime}","Min"));
		}
		return statusPowerFlow;
	}

	/**
	 * Builds the detailed status page as five labelled groups, in the order input, UPS, battery,
	 * output, bypass. Unlike the power-flow builder, it creates its own lists and attaches them
	 * with setLines and setInfo.
	 */
	public StatusUPSInfo getStatusUPSInfo() {
		StatusUPSInfo statusUpsinfo=new StatusUPSInfo();
		List<StatusUPSInfoList> info =new ArrayList<StatusUPSInfoList>();
		//INPUT INFO
		StatusUPSInfoList statusUpsInfolist1=new StatusUPSInfoList();
		statusUpsInfolist1.setLabel("label.inputInfo");
		List<StatusUPSInfoItem> item1=new ArrayList<StatusUPSInfoItem>();
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-N:]","{workInfo.inputVoltage}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2-N:]","{workInfo.inputVoltageS}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L3-N:]","{workInfo.inputVoltageT}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-L2:]","{workInfo.inputVoltageL1L2}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2-L3:]","{workInfo.inputVoltageL2L3}","V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-L3:]","{workInfo.inputVoltageL1L3}","V"));
		item1.add(new StatusUPSInfoItem("text.inputF[:]","{workInfo.inputFrequency}","Hz"));
		item1.add(new StatusUPSInfoItem("text.inputCurrent[ L1:]","{workInfo.inputCurrentR}","A"));
		item1.add(new StatusUPSInfoItem("text.inputCurrent[ L2:]","{workInfo.inputCurrentS}","A"));
		item1.add(new StatusUPSInfoItem("text.inputCurrent[ L3:]","{workInfo.inputCurrentT}","A"));
		statusUpsInfolist1.setLines(item1);
		info.add(statusUpsInfolist1);
		//UPS INFO
		StatusUPSInfoList statusUpsInfolist2=new StatusUPSInfoList();
		statusUpsInfolist2.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2=new ArrayList<StatusUPSInfoItem>();
		item2.add(new StatusUPSInfoItem("text.workMod[:]","{workInfo.workMode}",""));
		// The temperature unit is taken at build time, as in getStatusPowerFlow.
		item2.add(new StatusUPSInfoItem("text.rectiffierHTemp[:]","{workInfo.rectifierHtView}",Constants
		.getTempUnit()));
		item2.add(new StatusUPSInfoItem("text.inverterHTemp[:]","{workInfo.inverterHTView}",Constants
				.getTempUnit()));
		item2.add(new StatusUPSInfoItem("text.batteryHTemp[:]","{workInfo.temperatureView}",Constants
				.getTempUnit()));
		statusUpsInfolist2.setLines(item2);
		info.add(statusUpsInfolist2);
		//BATTERY INFO
		StatusUPSInfoList statusUpsInfolist3=new StatusUPSInfoList();
		statusUpsInfolist3.setLabel("label.batteryInfo");
		List<StatusUPSInfoItem> item3=new ArrayList<StatusUPSInfoItem>();
		item3.add(new StatusUPSInfoItem("text.positiveBatteryVoltage[:]","{workInfo.positiveBatteryVoltage}","V"));
		item3.add(new StatusUPSInfoItem("text.negativeBatteryVoltage[:]","{workInfo.negativeBatteryVoltage}","V"));
		// Same firmware rule as the power-flow battery group: four rows with new firmware, two
		// with old.
		if(!_isOldVersion)
		{
			item3.add(new StatusUPSInfoItem("text.BatteryPercent[:]","{workInfo.batteryCapacity}","%"));
			item3.add(new StatusUPSInfoItem("text.batteryRemaining[:]","{workInfo.batteryRemainTime}","Min"));
		}
		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);
		//OUTPUT INFO
		StatusUPSInfoList statusUpsInfolist4=new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		// Output group: per-phase voltage, current and load, plus frequency and total load, for
		// eleven rows.
		List<StatusUPSInfoItem> item4=new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV[ L1:]","{workInfo.outputVoltage}","V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L2:]","{workInfo.outputVoltageS}","V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L3:]","{workInfo.outputVoltageT}","V"));
		item4.add(new StatusUPSInfoItem("text.outputF[:]","{workInfo.outputFrequency}","Hz"));
		item4.add(new StatusUPSInfoItem("text.outputCurrent[ L1:]","{workInfo.outputCurrent}","A"));
		item4.add(new StatusUPSInfoItem("text.outputCurrent[ L2:]","{workInfo.outputCurrentS}","A"));
		item4.add(new StatusUPSInfoItem("text.outputCurrent[ L3:]","{workInfo.outputCurrentT}","A"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L1:]","{workInfo.loadLevel}","%"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L2:]","{workInfo.loadLevelS}","%"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L3:]","{workInfo.loadLevelT}","%"));
		item4.add(new StatusUPSInfoItem("text.totalLoadLevel[:]","{workInfo.outputLoadPercent}","%"));
		statusUpsInfolist4.setLines(item4);
		info.add(statusUpsInfolist4);
		//BYPASS INFO
		StatusUPSInfoList statusUpsInfolist6=new StatusUPSInfoList();
		statusUpsInfolist6.setLabel("text.bypassInfo");
		// The bypass group has per-phase voltages and currents plus frequency, with no
		// line-to-line values.
		List<StatusUPSInfoItem> item6=new ArrayList<StatusUPSInfoItem>();
		item6.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-N:]","{workInfo.bypassVoltage}","V"));
		item6.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-N:]","{workInfo.bypassVoltageS}","V"));
		item6.add(new StatusUPSInfoItem("text.bypassVoltage[ L3-N:]","{workInfo.bypassVoltageT}","V"));
		item6.add(new StatusUPSInfoItem("text.bypassFrequency[:]","{workInfo.bypassFrequency}","Hz"));
		item6.add(new StatusUPSInfoItem("text.bypassCurrent[ L1:]","{workInfo.bypassCurrent}","A"));
		item6.add(new StatusUPSInfoItem("text.bypassCurrent[ L2:]","{workInfo.bypassCurrentS}","A"));
		item6.add(new StatusUPSInfoItem("text.bypassCurrent[ L3:]","{workInfo.bypassCurrentT}","A"));
		statusUpsInfolist6.setLines(item6);
		info.add(statusUpsInfolist6);

		// The groups appear in the order they were added to info, because each list is added right
		// after it is filled.
		statusUpsinfo.setInfo(info);
		
		return statusUpsinfo;
	}

	/**
	 * Returns null on every call; no module breakdown is built for this device.
	 */
	public StatusUPSInfo getModulesInfo() {
		return null;
	}

	/**
	 * Builds the whole menu tree on each call: seven top menus, each holding second-level entries,
	 * some of which hold a third level. IDs follow one scheme: top menu n, its entries n*100+k,
	 * and a third-level item the parent id times ten plus k. For example, date format entry 502
	 * holds 5021 to 5029. Second-level entries with no submenu pass null instead of a list.
	 */
	public AutoMenuList getMenuList() {
		AutoMenuList menuList=new AutoMenuList();
		List<AutoMenuOne> menus=new ArrayList<AutoMenuOne>();
		
		List<AutoMenuTwo> items1=new ArrayList<AutoMenuTwo>();
		// Settings entries 101 to 109 have no submenus.
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.passwordSet",101,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.smsinfoSet",102,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.emailSet",103,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.electricEventSet",104,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.netWeakUPSet",105,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.setcom",106,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.recorddata",107,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.modbussetting",108,""),null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("EMD manager",109,""),null));
		
		List<AutoMenuTwo> items2=new ArrayList<AutoMenuTwo>();
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.shutdownParamSet",201,""),null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.remoteShutdownParamSet",202,""),null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.controlParamSet",203,""),null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet",204,""),null));
		
		List<AutoMenuTwo> items3=new ArrayList<AutoMenuTwo>();
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl",301,""),null));
		
		List<AutoMenuTwo> items4=new ArrayList<AutoMenuTwo>();
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.realInfoView",401,""),null));
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.historyInfoView",402,""),null));
		
		// Third-level choices for the temperature unit, attached below to entry 501 as 5011 and
		// 5012.
		List<AutoMenuItem> temps=new ArrayList<AutoMenuItem>();
		temps.add(new AutoMenuItem("label.Celsius",5011,""));
		temps.add(new AutoMenuItem("label.Fahrenheit",5012,""));
		
		List<AutoMenuItem> dates=new ArrayList<AutoMenuItem>();
		// Date entries use the pattern text itself as the label rather than a message key; the
		// language entries below do the same with language names.
		dates.add(new AutoMenuItem("YYYY-MM-DD",5021,""));
		dates.add(new AutoMenuItem("YYYY/MM/DD",5022,""));
		dates.add(new AutoMenuItem("YYYY:MM:DD",5023,""));
		dates.add(new AutoMenuItem("MM-DD-YYYY",5024,""));
		dates.add(new AutoMenuItem("MM/DD/YYYY",5025,""));
		dates.add(new AutoMenuItem("MM:DD:YYYY",5026,""));
		dates.add(new AutoMenuItem("DD-MM-YYYY",5027,""));
		dates.add(new AutoMenuItem("DD/MM/YYYY",5028,""));
		dates.add(new AutoMenuItem("DD:MM:YYYY",5029,""));
		List<AutoMenuTwo> items5=new ArrayList<AutoMenuTwo>();
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.temperatureUnit",501,""),temps));
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.dateFormat",502,""),dates));
		
		List<AutoMenuTwo> items6=new ArrayList<AutoMenuTwo>();
		// Language entries 601 to 613 have no submenus; each is only a label and an id.
		items6.add(new AutoMenuTwo(new AutoMenuItem("English",601,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("French",602,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("German",603,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Italian",604,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Polish",605,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Portuguese",606,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Russian",607,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Spanish",608,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Ukrainian",609,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Turkish",610,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Czech",611,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Simplified)",612,""),null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Traditional)",613,""),null));
		
		List<AutoMenuTwo> items7=new ArrayList<AutoMenuTwo>();
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.copyRight",701,""),null));
		// The help languages depend on customer configuration read when the menu is built. If
		// every flag is false, the list is empty but is still passed, so the help entry gets an
		// empty submenu rather than null.
		List<AutoMenuItem> systemhelp=new ArrayList<AutoMenuItem>();
		// Entries keep their fixed ids whichever others are skipped; for example, if only the
		// Russian flag is true, the list holds the single item 7023.
		if(PropertiesUtils.customerConfig.isShowEnglish())
		{
			systemhelp.add(new AutoMenuItem("English",7021,""));
		}
		if(PropertiesUtils.customerConfig.isShowTurkish())
		{
			systemhelp.add(new AutoMenuItem("Turkish",7022,""));
		}
		if(PropertiesUtils.customerConfig.isShowRussian())
		{
			systemhelp.add(new AutoMenuItem("Russian",7023,""));
		}
		if(PropertiesUtils.customerConfig.isShowTraditional())
		{
			systemhelp.add(new AutoMenuItem("Chinese(Traditional)",7024,""));
		}
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp",702,""),systemhelp));
		
		// The first top menu's label comes from Constants.getCustomerViewpower at build time; the
		// other six use fixed message keys. Top ids 1 to 7 match the first digit of their entries'
		// ids.
		menus.add(new AutoMenuOne(Constants.getCustomerViewpower(),1,items1));
		menus.add(new AutoMenuOne("label.upsSet",2,items2));
		menus.add(new AutoMenuOne("label.controlPlatform",3,items3));
		menus.add(new AutoMenuOne("label.upsWatch",4,items4));
		menus.add(new AutoMenuOne("label.systemStyle",5,items5));
		menus.add(new AutoMenuOne("label.language",6,items6));
		menus.add(new AutoMenuOne("label.Help",7,items7));
		// The finished list replaces the menu list of a new AutoMenuList, so callers always get a
		// fresh tree.
		menuList.setMenuList(menus);
		
		return menuList;
	}

	@Override
	public void formatMonitorData(Object data) {
		
	}


	/**
	 * Returns null on every call; no event file name is given for this protocol.
	 */
	@Override
	public String getEventFileName() {
		return null;
	}

}
