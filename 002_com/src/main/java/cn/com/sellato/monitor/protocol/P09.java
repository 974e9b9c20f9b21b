/*
 * Describes the display layout for the P09 protocol, building fresh descriptor objects on each
 * call. Each row pairs a label key with a {workInfo.field} placeholder and a unit string. Compared
 * with P08, it adds per-line L1 and L2 rows for input, output, bypass voltage and load, plus L1-L2
 * voltages, phase angles and temperature. The temperature unit is taken from
 * Constants.getTempUnit() while a status layout is built. The inherited supportRemainTime flag
 * gates the battery-remaining row in both status builders, so it must be set first. The menu is
 * inherited, and no web mapping or event file name is given.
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
 * Shares P010203 as its base with P08; only the layouts and the ID string differ.
 */
public class P09 extends P010203 {

	@Override
	public String getEventFileName() {
		// No event file name for this protocol; the method returns null.
		return null;
	}

	@Override
	public HistoryDataColumns getHistoryColumns() {
		// Fourteen columns in fixed order. Each L1/L2 pair reuses one base key with a bracketed
		// suffix such as "[ L1]". The L1 column reads the unsuffixed field and the L2 column reads
		// the field ending in S, as with inputVoltage and inputVoltageS.
		HistoryDataColumns columns = new HistoryDataColumns();
		List<HistoryDataItem> item = columns.getColumns();
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
		item.add(new HistoryDataItem("text.inputV[ L1]", "{workInfo.inputVoltage}", "inputV1", ""));
		item.add(new HistoryDataItem("text.inputV[ L2]", "{workInfo.inputVoltageS}", "inputV2", ""));
		item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
		item.add(new HistoryDataItem("text.outputV[ L1]", "{workInfo.outputVoltage}", "outputVR", ""));
		item.add(new HistoryDataItem("text.outputV[ L2]", "{workInfo.outputVoltageS}", "outputVS", ""));
		item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
		item.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}", "", "displayOutputCurrent"));
		item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
		item.add(new HistoryDataItem("text.bypassVoltage[ L1]", "{workInfo.bypassVoltage}", "bypassVoltage", ""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L2]", "{workInfo.bypassVoltageS}", "bypassVoltageS", ""));
		item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));

		// The temperature column reads temperatureView and names calTemp in the fourth argument.
		// This table has no L1-L2 voltage columns, unlike the monitor columns below.
		item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));
		return columns;
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		// Fifteen charted series. Each input and output voltage group lists L1, then L2, then
		// L1-L2. Load is charted both per line (loadLevel, loadLevelS) and as the overall
		// outputLoadPercent.
		HistoryMonitorColumns columns = new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = columns.getColumns();
		items.add(new HistoryMonitorItem("text.inputV[ L1]", "{workInfo.inputVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2]", "{workInfo.inputVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", 300, "V", true));

		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputV[ L1]", "{workInfo.outputVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L2]", "{workInfo.outputVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L1-L2]", "{workInfo.outputVoltageL1L2}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70, "Hz", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L1]", "{workInfo.loadLevel}", 100, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L2]", "{workInfo.loadLevelS}", 100, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100, "%", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L1]", "{workInfo.bypassVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L2]", "{workInfo.bypassVoltageS}", 300, "V", true));
		// These two rows use the unit strings "Voltage" and "Degree" rather than the symbol form
		// of the other rows. The temperature unit here is a fixed string and does not come from
		// Constants.getTempUnit().
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300, "Voltage", true));
		items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180, "Degree", true));

		return columns;
	}

	@Override
	public String getProtocolID() {
		String value = "P09";
		return value;
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		// Rows are appended to the four lists returned by the StatusPowerFlow getters. Per-line
		// keys use the "[ L1:]" form, where the status panel below uses "[ L1]".
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
		List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L1:]", "{workInfo.inputVoltage}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L2:]", "{workInfo.inputVoltageS}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-L2:]", "{workInfo.inputVoltageL1L2}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));
		// The phase-angle rows use the degree sign as their unit, and both the key and the
		// placeholder use the spelling intputAngle.
		inputlines.add(new StatusPowerFlowItem("text.intputAngle[:]", "{workInfo.intputAngle}", "°"));

		List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
		upslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L1:]", "{workInfo.bypassVoltage}", "V"));
		upslines.add(new StatusPowerFlowItem("text.bypassVoltage[ L2:]", "{workInfo.bypassVoltageS}", "V"));
		// The temperature unit is fetched when this method runs, so a changed unit setting shows
		// only after the layout is built again.
		upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));

		List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L1:]", "{workInfo.outputVoltage}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L2:]", "{workInfo.outputVoltageS}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L1-L2:]", "{workInfo.outputVoltageL1L2}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
		outputlines.add(new StatusPowerFlowItem("label.loadLevel[ L1:]", "{workInfo.loadLevel}", "%"));
		outputlines.add(new StatusPowerFlowItem("label.loadLevel[ L2:]", "{workInfo.loadLevelS}", "%"));
		// The overall load row uses outputLoadPercent under the unsuffixed key and comes after the
		// two per-line levels.
		outputlines.add(new StatusPowerFlowItem("label.loadLevel[:]", "{workInfo.outputLoadPercent}", "%"));
		outputlines.add(new StatusPowerFlowItem("text.outputAngle[:]", "{workInfo.outputAngle}", "°"));

		List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
		// The flag is read at call time. When it is true, a third battery row for
		// batteryRemainTime in minutes is added.
		if (supportRemainTime)    //电池剩余时间
			batterylines.add(new StatusPowerFlowItem("text.batteryRemaining[:]", "{workInfo.batteryRemainTime}", "Min"));

		return statusPowerFlow;
	}

	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		// Groups are created here and attached with setLines and setInfo, in the order input, UPS,
		// battery, output.
		StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
		List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

		StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
		statusUpsInfolist1.setLabel("label.inputInfo");
		List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
		item1.add(new StatusUPSInfoItem("text.inputV[ L1]", "{workInfo.inputVoltage}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2]", "{workInfo.inputVoltageS}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-L2]", "{workInfo.inputVoltageL1L2}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputF", "{workInfo.inputFrequency}", "Hz"));
		item1.add(new StatusUPSInfoItem("text.intputAngle", "{workInfo.intputAngle}", "°"));
		statusUpsInfolist1.setLines(item1);
		info.add(statusUpsInfolist1);

		StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
		statusUpsInfolist2.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
		item2.add(new StatusUPSInfoItem("text.workMod", "{workInfo.workMode}", ""));
		item2.add(new StatusUPSInfoItem("text.bypassVoltage[ L1]", "{workInfo.bypassVoltage}", "V"));
		item2.add(new StatusUPSInfoItem("text.bypassVoltage[ L2]", "{workInfo.bypassVoltageS}", "V"));
		// Bypass frequency is shown only in this panel; the power-flow view has no row for it.
		item2.add(new StatusUPSInfoItem("text.bypassFrequency", "{workInfo.bypassFrequency}", "Hz"));
		item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));

		// Five mode rows, from autoReboot through bypassNotAllowed, carry empty units and come
		// before the fault and warning rows.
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
		// The same flag gates this row, whose key is written wholly inside brackets.
		if (supportRemainTime)    //电池剩余时间
			item3.add(new StatusUPSInfoItem("[text.batteryRemaining]", "{workInfo.batteryRemainTime}", "Min"));

		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);

		StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV[ L1]", "{workInfo.outputVoltage}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L2]", "{workInfo.outputVoltageS}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L1-L2]", "{workInfo.outputVoltageL1L2}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
		// Per-line output current rows appear only in this panel; the power-flow output list has
		// no current row.
		item4.add(new StatusUPSInfoItem("text.loadEle[ L1]", "{workInfo.outputCurrent}", "A"));
		item4.add(new StatusUPSInfoItem("text.loadEle[ L2]", "{workInfo.outputCurrentS}", "A"));
		item4.add(new StatusUPSInfoItem("label.loadLevel[ L1]", "{workInfo.loadLevel}", "%"));
		item4.add(new StatusUPSInfoItem("label.loadLevel[ L2]", "{workInfo.loadLevelS}", "%"));
		item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
		item4.add(new StatusUPSInfoItem("text.outputAngle", "{workInfo.outputAngle}", "°"));
		statusUpsInfolist4.setLines(item4);
		info.add(statusUpsInfolist4);

		statusUpsinfo.setInfo(info);
		return statusUpsinfo;
	}

	@Override
	public AutoMenuList getMenuList() {
		// Adds nothing to the superclass menu; it is an explicit pass-through.
		return super.getMenuList();
	}

	@Override
	public WebMapping getWebMapping() {
		// Returns null instead of a mapping, replacing the superclass version of this method.
		return null;
	}

}
