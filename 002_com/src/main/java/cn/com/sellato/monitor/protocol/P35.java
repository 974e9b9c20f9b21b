/*
 * Describes, for a UPS that replies to a protocol-ID query with a string ending in 35, how it is
 * detected and which work-info fields the history table, history charts, power-flow view and
 * status panel show. matchProtocol is the only method that talks to the device; the other
 * overrides only build fresh bean objects each call, holding label keys, "{workInfo.…}"
 * placeholders and units. The bean methods share no state, so they can be called in any order. The
 * menu comes unchanged from P010203, while the event file name and web mapping are reported as
 * null.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.communicate.snmp.SNMPHandler;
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

public class P35 extends P010203 {

    @Override
    public String getProtocolID() {
        // Fixed identifier for this protocol; it matches the class name and the "35" suffix that
        // matchProtocol looks for.
        return "P35";
    }
    @Override
    public String getEventFileName() {
        // Returns null rather than a file name, so callers get no event file from this protocol.
        return null;
    }
    @Override
    public boolean matchProtocol(CommunicateHandlerInterface communicateHandler){
    	
    	// Modbus and SNMP handlers are rejected before any command is sent, so their checksum and
    	// CRC settings are left untouched.
    	if(communicateHandler instanceof ModbusHandler
   				|| communicateHandler  instanceof SNMPHandler){
   			return false;
   		}
    	
		// Both checks are switched off on the shared handler before querying, and they stay off
		// even when this method returns false.
		communicateHandler.setCheckSum(false);
		communicateHandler.setCrcCheck(false);
	
		// Seeded with the refusal reply so that the loop body runs at least once.
		String qpi = "(NAK";
		int i;
		try {
			// Sends "SEC_QPI" up to five times, stopping as soon as the reply is anything other
			// than "(NAK". For example, five "(NAK" replies end the loop at i = 5 with qpi still
			// "(NAK", which fails the "PI" test below. A null reply also stops the loop, because
			// "(NAK".equals(null) is false.
			for (i = 0; (i < 5) && "(NAK".equals(qpi); i ++) {
			    qpi = communicateHandler.excuteSimpleCommand("SEC_QPI");
			}
		} catch (IOException e) {
		}
		
		// An IOException leaves qpi at its last value, which is "(NAK" on the first attempt, so a
		// failed read ends in false rather than an exception.
		if (qpi != null && qpi.startsWith("PI")) {
		    // For reply "PI35" on a P35 object the first branch returns true. For "PI36" the first
		    // branch fails and the second returns true only when the running object is a P36.
		    if(qpi.endsWith("35")
				    && this instanceof P35){
				return true;
		    } else if(qpi.contains("36")
				    && this instanceof P36){
				return true;
		    }
		}
	
		// Reached for a null reply, a reply not starting with "PI", or a reply whose digits don't
		// fit the class of the running object.
		return false;
	}

    @Override
    public HistoryDataColumns getHistoryColumns() {

        // Each call returns a new object, so callers may modify the result without touching later
        // calls.
        HistoryDataColumns columns = new HistoryDataColumns();

        HistoryDataItem item;
        // Items are appended directly to the list the columns object exposes, so column order is
        // exactly the order of these add calls, starting with the time column.
        List<HistoryDataItem> item5 = columns.getColumns();

        //add time
        item5.add(new HistoryDataItem("text.mv.col1",
                "{workInfo.currentTime}",
                "", "displayDate"));

        // In every three-phase group the unsuffixed field goes with L1, the S suffix with L2 and
        // the T suffix with L3; a new phase column must follow the same pairing.
        item = new HistoryDataItem("text.inputV[ L1-N]",
                "{workInfo.inputVoltage}", "inputVL1","");
        item5.add(item);
        
        item = new HistoryDataItem("text.inputV[ L2-N]",
                "{workInfo.inputVoltageS}", "inputVL2","");
        item5.add(item);

        item = new HistoryDataItem("text.inputV[ L3-N]",
                "{workInfo.inputVoltageT}", "inputVL3","");
        item5.add(item);

        // The fourth argument is non-empty only for time, input frequency, total load percent and
        // temperature; all other columns pass "" there.
        item = new HistoryDataItem("text.inputF",
                "{workInfo.inputFrequency}", "","displayInputFrequency");
        item5.add(item);

        item = new HistoryDataItem("text.outputV[ L1-N]",
                "{workInfo.outputVoltage}", "outputVR","");
        item5.add(item);
        
        item = new HistoryDataItem("text.outputV[ L2-N]",
                "{workInfo.outputVoltageS}", "outputVS","");
        item5.add(item);

        item = new HistoryDataItem("text.outputV[ L3-N]",
                "{workInfo.outputVoltageT}", "outputVT","");
        item5.add(item);

        item = new HistoryDataItem("text.loadEle[ L1-N]",
                "{workInfo.outputCurrent}", "outputCR","");
        item5.add(item);
        
        item = new HistoryDataItem("text.loadEle[ L2-N]",
                "{workInfo.outputCurrentS}", "outputCS","");
        item5.add(item);

        item = new HistoryDataItem("text.loadEle[ L3-N]",
                "{workInfo.outputCurrentT}", "outputCT","");
        item5.add(item);

        item = new HistoryDataItem("text.bypassVoltage[ L1-N]",
                "{workInfo.bypassVoltage}", "bypassVR","");
        item5.add(item);

        item = new HistoryDataItem("text.bypassVoltage[ L2-N]",
                "{workInfo.bypassVoltageS}", "bypassVS","");
        item5.add(item);

        item = new HistoryDataItem("text.bypassVoltage[ L3-N]",
                "{workInfo.bypassVoltageT}", "bypassVT","");
        item5.add(item);

        item = new HistoryDataItem("text.bypassFrequency",
                "{workInfo.bypassFrequency}", "bypassF","");
        item5.add(item);

        // Output frequency is the only electrical column with both the third and fourth arguments
        // empty.
        item = new HistoryDataItem("text.outputF",
                "{workInfo.outputFrequency}", "","");
        item5.add(item);

        item = new HistoryDataItem("label.loadPercents[ L1]", "{workInfo.loadLevel}","loadR","");
        item5.add(item);
        
        item = new HistoryDataItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}","loadS","");
        item5.add(item);
        
        item = new HistoryDataItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}","loadT","");
        item5.add(item);
        
        // Total load comes after the three per-phase load columns and reads outputLoadPercent
        // rather than a loadLevel field.
        item = new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}","",
                "displayOutpuLoadPercents");
        item5.add(item);

        item = new HistoryDataItem("text.BTV",
                "{workInfo.batteryVoltage}", "","");
        item5.add(item);

        // Temperature reads temperatureView, the same field the power-flow and status views use.
        item = new HistoryDataItem("text.upsTemperature",
                "{workInfo.temperatureView}",
                "", "calTemp");
        item5.add(item);
        return columns;
    }

    @Override
    public HistoryMonitorColumns getHistoryMonitorColumns(){

        // Built fresh on each call, with entries in the same order as the history table minus its
        // time column.
        HistoryMonitorColumns columns = new HistoryMonitorColumns();

        HistoryMonitorItem item;
        List<HistoryMonitorItem> item5 = columns.getColumns();

        // The numeric argument is 300 for every voltage, 70 for frequencies, 80 for currents, 100
        // for percentages and 180 for temperature, and the last argument is true for every entry.
        item = new HistoryMonitorItem("text.inputV[ L1-N]",
                "{workInfo.inputVoltage}", 300d, "V", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("text.inputV[ L2-N]",
                "{workInfo.inputVoltageS}", 300d, "V", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.inputV[ L3-N]",
                "{workInfo.inputVoltageT}", 300d, "V", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.inputF",
                "{workInfo.inputFrequency}", 70d, "Hz", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.outputV[ L1-N]",
                "{workInfo.outputVoltage}", 300d, "V", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.outputV[ L2-N]",
                "{workInfo.outputVoltageS}", 300d, "V", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("text.outputV[ L3-N]",
                "{workInfo.outputVoltageT}", 300d, "V", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.loadEle[ L1-N]",
                "{workInfo.outputCurrent}", 80d, "A", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.loadEle[ L2-N]",
                "{workInfo.outputCurrentS}", 80d, "A", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.loadEle[ L3-N]",
                "{workInfo.outputCurrentT}", 80d, "A", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.bypassVoltage[ L1-N]",
                "{workInfo.bypassVoltage}", 300d, "V", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("text.bypassVoltage[ L2-N]",
                "{workInfo.bypassVoltageS}", 300d, "V", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("text.bypassVoltage[ L3-N]",
                "{workInfo.bypassVoltageT}", 300d, "V", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.bypassFrequency",
                "{workInfo.bypassFrequency}", 70d, "Hz", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.outputF",
                "{workInfo.outputFrequency}", 70d, "Hz", true);
        item5.add(item);

        item = new HistoryMonitorItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", 100d, "%", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", 100d, "%", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", 100d, "%", true);
        item5.add(item);
        
        item = new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100d, "%", true);
        item5.add(item);

        // Battery voltage and temperature use the words "Voltage" and "Degree" as units, while the
        // other entries use symbols such as "V", "Hz", "A" and "%".
        item = new HistoryMonitorItem("text.BTV",
                "{workInfo.batteryVoltage}", 300d, "Voltage", true);
        item5.add(item);

        item = new HistoryMonitorItem("text.upsTemperature",
                "{workInfo.temperatureView}",
                180d, "Degree", true);
        item5.add(item);

        return columns;
    }


    @Override
    public StatusPowerFlow getStatusPowerFlow() {

        // Fills five separate line lists on one new object: input, UPS, output, battery and
        // bypass. Items go into the lists the object itself returns, so nothing needs to be set
        // back on it.
        StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
        /* setup input line */
        List<StatusPowerFlowItem>  inputlines = statusPowerFlow.getInput();
        // Power-flow labels carry a trailing colon inside the brackets, unlike the history labels,
        // so the same quantity uses a different label key here.
        StatusPowerFlowItem  item = new StatusPowerFlowItem("text.inputV[ L1-N:]",
                "{workInfo.inputVoltage}", "V");
        inputlines.add(item);
        item = new StatusPowerFlowItem("text.inputV[ L2-N:]",
                "{workInfo.inputVoltageS}", "V");
        inputlines.add(item);
        item = new StatusPowerFlowItem("text.inputV[ L3-N:]",
                "{workInfo.inputVoltageT}", "V");
        inputlines.add(item);
        item = new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz");
        inputlines.add(item);


        /* setup ups info line */
        List<StatusPowerFlowItem>  upslines = statusPowerFlow.getUpsInfo();
        item = new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", "");
        upslines.add(item);
        // The temperature unit is read from Constants on every call, so a change there shows up
        // the next time this view is built.
        item = new StatusPowerFlowItem("text.internalTp[:]",
                "{workInfo.temperatureView}", Constants.getTempUnit());
        upslines.add(item);

        /* setup output info line */
        List<StatusPowerFlowItem>  outputlines = statusPowerFlow.getOutput();
        item = new StatusPowerFlowItem("text.outputV[ L1-N:]",
                "{workInfo.outputVoltage}", "V");
        outputlines.add(item);
        item = new StatusPowerFlowItem("text.outputV[ L2-N:]",
                "{workInfo.outputVoltageS}", "V");
        outputlines.add(item);
        item = new StatusPowerFlowItem("text.outputV[ L3-N:]",
                "{workInfo.outputVoltageT}", "V");
        outputlines.add(item);
        item = new StatusPowerFlowItem("text.outputF[:]",
                "{workInfo.outputFrequency}", "Hz");
        outputlines.add(item);
        item = new StatusPowerFlowItem("label.loadPercents[ L1:]", "{workInfo.loadLevel}", "%");
        outputlines.add(item);
        item = new StatusPowerFlowItem("label.loadPercents[ L2:]", "{workInfo.loadLevelS}", "%");
        outputlines.add(item);
        item = new StatusPowerFlowItem("label.loadPercents[ L3:]", "{workInfo.loadLevelT}", "%");
        outputlines.add(item);
        // Output lines hold phase voltages, frequency, then per-phase and total load; output
        // current appears only in the history and status views.
        item = new StatusPowerFlowItem("label.loadPercents[:]",
                "{workInfo.outputLoadPercent}", "%");
        outputlines.add(item);

        /* setup battery line */
        List<StatusPowerFlowItem>  batterylines = statusPowerFlow.getBattery();
        // Battery voltage is the only battery line in this view.
        item = new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V");
        batterylines.add(item);

        /* setup bypass line */
        List<StatusPowerFlowItem>  bypasslines = statusPowerFlow.getBypassInfoLines();
        item = new StatusPowerFlowItem("text.bypassVoltage[ L1-N:]",
                "{workInfo.bypassVoltage}", "V");
        bypasslines.add(item);
        item = new StatusPowerFlowItem("text.bypassVoltage[ L2-N:]",
                "{workInfo.bypassVoltageS}", "V");
        bypasslines.add(item);
        item = new StatusPowerFlowItem("text.bypassVoltage[ L3-N:]",
                "{workInfo.bypassVoltageT}", "V");
        bypasslines.add(item);
        item = new StatusPowerFlowItem("text.bypassFrequency[:]",
                "{workInfo.bypassFrequency}", "Hz");

        // Adds bypass frequency as the fourth bypass line, after the three phase voltages.
        bypasslines.add(item);

        return statusPowerFlow;
    }


    @Override
    public StatusUPSInfo getStatusUPSInfo(){
        StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
        // Groups are added in the order input, bypass, UPS, battery, output, and that list is
        // handed to the info object at the end.
        List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

        // Input info
        StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
        statusUpsInfolist1.setLabel("label.inputInfo");
        List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
        // Each group builds its own item list and attaches it with setLines before the group is
        // added to info.
        item1.add(new StatusUPSInfoItem("text.inputV[ L1-N]", "{workInfo.inputVoltage}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L2-N]", "{workInfo.inputVoltageS}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputV[ L3-N]", "{workInfo.inputVoltageT}", "V"));
        item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));
        statusUpsInfolist1.setLines(item1);
        info.add(statusUpsInfolist1);

        // Bypass info
        StatusUPSInfoList statusUpsInfolist5 = new  StatusUPSInfoList();
        statusUpsInfolist5.setLabel("text.bypassInfo");
        List<StatusUPSInfoItem> item5 = new ArrayList<>();
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-N]",
                "{workInfo.bypassVoltage}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-N]",
                "{workInfo.bypassVoltageS}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassVoltage[ L3-N]",
                "{workInfo.bypassVoltageT}", "V"));
        item5.add(new StatusUPSInfoItem("text.bypassFrequency",
                "{workInfo.bypassFrequency}", "Hz"));
        statusUpsInfolist5.setLines(item5);
        info.add(statusUpsInfolist5);

        // UPS info
        StatusUPSInfoList statusUpsInfolist2 = new  StatusUPSInfoList();
        statusUpsInfolist2.setLabel("label.upsInfo");
        List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
        // The UPS group is the only one with mode and flag fields; all of its entries except
        // temperature pass an empty unit.
        item2.add(new StatusUPSInfoItem("text.workMod",  "{workInfo.workMode}", ""));
        // As in the power-flow view, the temperature unit comes from Constants when this method
        // runs.
        item2.add(new StatusUPSInfoItem("text.upsTemperature",  "{workInfo.temperatureView}", Constants.getTempUnit()));
        item2.add(new StatusUPSInfoItem("label.autoReboot", "{workInfo.autoReboot}", ""));
        item2.add(new StatusUPSInfoItem("label.converterMode",  "{workInfo.converterMode}", ""));
        item2.add(new StatusUPSInfoItem("label.eCOMode",  "{workInfo.ecomode}", ""));
        item2.add(new StatusUPSInfoItem("label.bypassOff",  "{workInfo.bypassOff}", ""));
        item2.add(new StatusUPSInfoItem("label.bypassNotAllowed", "{workInfo.bypassNotAllowed}", ""));
        item2.add(new StatusUPSInfoItem("label.faultType",  "{workInfo.faultType}", ""));
        item2.add(new StatusUPSInfoItem("label.warn",  "{workInfo.warnings}", ""));
        statusUpsInfolist2.setLines(item2);
        info.add(statusUpsInfolist2);

        // Battery info

        StatusUPSInfoList statusUpsInfolist3 = new  StatusUPSInfoList();
        statusUpsInfolist3.setLabel("label.batteryInfo");
        List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
        // A single battery-voltage line, matching the battery line in the power-flow view.
        item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));
        statusUpsInfolist3.setLines(item3);
        info.add(statusUpsInfolist3);

        // Output info
        StatusUPSInfoList statusUpsInfolist4 = new  StatusUPSInfoList();
        statusUpsInfolist4.setLabel("label.outputInfo");
        List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
        item4.add(new StatusUPSInfoItem("text.outputV[ L1-N]", "{workInfo.outputVoltage}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputV[ L2-N]", "{workInfo.outputVoltageS}", "V"));
        item4.add(new StatusUPSInfoItem("text.outputV[ L3-N]", "{workInfo.outputVoltageT}", "V"));
        item4.add(new StatusUPSInfoItem("text.loadEle[ L1-N]", "{workInfo.outputCurrent}", "A"));
        item4.add(new StatusUPSInfoItem("text.loadEle[ L2-N]", "{workInfo.outputCurrentS}", "A"));
        item4.add(new StatusUPSInfoItem("text.loadEle[ L3-N]", "{workInfo.outputCurrentT}", "A"));
        item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
        item4.add(new StatusUPSInfoItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", "%"));
        item4.add(new StatusUPSInfoItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", "%"));
        item4.add(new StatusUPSInfoItem("label.loadPercents[ L3]", "{workInfo.loadLevelT}", "%"));
        // The total-load line here uses the key label.loadLevel, while the other views label the
        // same outputLoadPercent field with label.loadPercents.
        item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
        statusUpsInfolist4.setLines(item4);

        info.add(statusUpsInfolist4);


        // The info list is set only after all five groups are added, so setInfo receives the
        // complete list.
        statusUpsinfo.setInfo(info);

        return statusUpsinfo;
    }

    @Override
    public WebMapping getWebMapping() {
        // Returns null, so callers get no web mapping from this protocol.
        return null;
    }
    
	@Override
	public AutoMenuList getMenuList() {
		// Returns exactly what P010203 provides.
		return super.getMenuList();
	}

}
