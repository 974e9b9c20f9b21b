/*
 * Describes, for one UPS model reached over SNMP, which fields of the polled WorkInfo bean each
 * monitoring view shows, with what message keys and units, and decides whether a battery test may
 * start. Each view getter builds a fresh bean tree on every call. Every item pairs a message key
 * with a "{workInfo.field}" placeholder plus arguments specific to its view, so the views share
 * field names but no objects. Phase fields follow one scheme: the plain name is L1 and the S and T
 * suffixes are L2 and L3, with input currents using R, S and T. Only isCouldExcuteBatteryTest
 * reads live device data.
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
import cn.com.sellato.data.bean.WorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no fields, so each override only builds and returns new objects and may be
 * called repeatedly and in any order.
 */
public class SNMPPTaurus extends SNMP {
	/**
	 * Builds the history table columns, which follow the order they are added. First come a work
	 * id column and a time column. Then follow input voltages (three phase-to-neutral, three
	 * line-to-line), input frequency and currents, and three temperatures. After those come output
	 * voltages, frequency and currents, per-phase and total load, the two battery voltages, and
	 * bypass voltages, frequency and currents. Each item takes a message key, a placeholder naming
	 * a WorkInfo property, a column key and a fourth string.
	 */
	@Override
	public HistoryDataColumns getHistoryColumns() {
		HistoryDataColumns columns = new HistoryDataColumns();
		// Items are appended to the list that getColumns hands back, and that list is never set
		// back on the bean, so the columns reach the returned object only if the getter exposes
		// the bean's own list.
		List<HistoryDataItem> item = columns.getColumns();
		// The work id and time columns both pass an empty column key. Every later column has its
		// own non-empty key, and no key repeats within this table.
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}",
				"", ""));
		// Besides this column, only the input frequency column sets the fourth argument
		// ("displayInputFrequency"); every other column leaves it empty.
		item.add(new HistoryDataItem("text.mv.col1",
				"{workInfo.currentTime}", "", "displayDate"));
		item.add(new HistoryDataItem("text.inputV[ L1-N]",
				"{workInfo.inputVoltage}", "inputVoltageL1N", ""));
		item.add(new HistoryDataItem("text.inputV[ L2-N]",
				"{workInfo.inputVoltageS}", "inputVoltageL2N", ""));
		item.add(new HistoryDataItem("text.inputV[ L3-N]",
				"{workInfo.inputVoltageT}", "inputVoltageL3N", ""));
		item.add(new HistoryDataItem("text.inputV[ L1-L2]",
				"{workInfo.inputVoltageL1L2}", "inputVoltageL1L2", ""));
		item.add(new HistoryDataItem("text.inputV[ L2-L3]",
				"{workInfo.inputVoltageL2L3}", "inputVoltageL2L3", ""));
		item.add(new HistoryDataItem("text.inputV[ L1-L3]",
				"{workInfo.inputVoltageL1L3}", "inputVoltageL3L1", ""));
		item.add(new HistoryDataItem("text.inputF",
				"{workInfo.inputFrequency}", "inputF",
				"displayInputFrequency"));
		item.add(new HistoryDataItem("text.inputCurrent[ L1]",
				"{workInfo.inputCurrentR}", "inputCurrentL1", ""));
		item.add(new HistoryDataItem("text.inputCurrent[ L2]",
				"{workInfo.inputCurrentS}", "inputCurrentL2", ""));
		item.add(new HistoryDataItem("text.inputCurrent[ L3]",
				"{workInfo.inputCurrentT}", "inputCurrentL3", ""));

		// The three temperature columns read the View properties, whose placeholders differ in
		// capitalisation (rectifierHtView versus inverterHTView), so copy them exactly as written
		// rather than normalising the case.
		item.add(new HistoryDataItem("text.rectiffierHTemp",
				"{workInfo.rectifierHtView}", "rectiffierHTemp", ""));
		item.add(new HistoryDataItem("text.inverterHTemp",
				"{workInfo.inverterHTView}", "inverterHTemp", ""));
		item.add(new HistoryDataItem("text.batteryHTemp",
				"{workInfo.temperatureView}", "batteryHTemp", ""));

		item.add(new HistoryDataItem("text.outputV[ L1]",
				"{workInfo.outputVoltage}", "outputVL1", ""));
		item.add(new HistoryDataItem("text.outputV[ L2]",
				"{workInfo.outputVoltageS}", "outputVL2", ""));
		item.add(new HistoryDataItem("text.outputV[ L3]",
				"{workInfo.outputVoltageT}", "outputVL3", ""));
		item.add(new HistoryDataItem("text.outputF",
				"{workInfo.outputFrequency}", "outputF", ""));

		item.add(new HistoryDataItem("text.outputCurrent[ L1]",
				"{workInfo.outputCurrent}", "outputCurrentL1", ""));
		item.add(new HistoryDataItem("text.outputCurrent[ L2]",
				"{workInfo.outputCurrentS}", "outputCurrentL2", ""));
		item.add(new HistoryDataItem("text.outputCurrent[ L3]",
				"{workInfo.outputCurrentT}", "outputCurrentL3", ""));

		item.add(new HistoryDataItem("label.loadPercents[ L1]",
				"{workInfo.loadLevel}", "loadPercentsL1", ""));
		item.add(new HistoryDataItem("label.loadPercents[ L2]",
				"{workInfo.loadLevelS}", "loadPercentsL2", ""));
		item.add(new HistoryDataItem("label.loadPercents[ L3]",
				"{workInfo.loadLevelT}", "loadPercentsL3", ""));
		item.add(new HistoryDataItem("text.totalLoadLevel",
				"{workInfo.outputLoadPercent}", "totalLoadLevel", ""));
		item.add(new HistoryDataItem("text.positiveBatteryVoltage",
				"{workInfo.positiveBatteryVoltage}",
				"positiveBatteryVoltage", ""));
		item.add(new HistoryDataItem("text.negativeBatteryVoltage",
				"{workInfo.negativeBatteryVoltage}",
				"negativeBatteryVoltage", ""));

		// The L1 bypass voltage and current use the plain names bypassVoltage and bypassCurrent,
		// and L2 and L3 add the S and T suffixes, the same scheme as the output fields.
		item.add(new HistoryDataItem("text.bypassVoltage[ L1-N]",
				"{workInfo.bypassVoltage}", "bypassVoltageL1N", ""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L2-N]",
				"{workInfo.bypassVoltageS}", "bypassVoltageL2N", ""));
		item.add(new HistoryDataItem("text.bypassVoltage[ L3-N]",
				"{workInfo.bypassVoltageT}", "bypassVoltageL3N", ""));

		item.add(new HistoryDataItem("text.bypassFrequency",
				"{workInfo.bypassFrequency}", "bypassFrequency", ""));
		item.add(new HistoryDataItem("text.bypassCurrent[ L1]",
				"{workInfo.bypassCurrent}", "bypassCurrentL1", ""));
		item.add(new HistoryDataItem("text.bypassCurrent[ L2]",
				"{workInfo.bypassCurrentS}", "bypassCurrentL2", ""));
		item.add(new HistoryDataItem("text.bypassCurrent[ L3]",
				"{workInfo.bypassCurrentT}", "bypassCurrentL3", ""));
		return columns;
	}

	/**
	 * Builds the history chart series for the same 33 WorkInfo properties as the history table, in
	 * the same order, but without the work id and time columns. Each item adds a number and a unit
	 * string to the key and placeholder, and every item passes true as its last argument.
	 */
	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		HistoryMonitorColumns columns = new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = columns.getColumns();
		// The number argument varies by quantity. It is 300 for phase voltages, currents and load
		// percents, and 600 for line-to-line and battery voltages. It is 180 for temperatures, 70
		// for input and output frequency and 80 for bypass frequency.
		items.add(new HistoryMonitorItem("text.inputV[ L1-N]",
				"{workInfo.inputVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2-N]",
				"{workInfo.inputVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L3-N]",
				"{workInfo.inputVoltageT}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L1-L2]",
				"{workInfo.inputVoltageL1L2}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L2-L3]",
				"{workInfo.inputVoltageL2L3}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.inputV[ L1-L3]",
				"{workInfo.inputVoltageL1L3}", 600, "V", true));

		items.add(new HistoryMonitorItem("text.inputF",
				"{workInfo.inputFrequency}", 70, "Hz", true));

		items.add(new HistoryMonitorItem("text.inputCurrent[ L1]",
				"{workInfo.inputCurrentR}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.inputCurrent[ L2]",
				"{workInfo.inputCurrentS}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.inputCurrent[ L3]",
				"{workInfo.inputCurrentT}", 300, "A", true));

		// Temperature series always carry the fixed unit string "Degree", whereas both status
		// views fetch the unit from Constants.getTempUnit each time they are built.
		items.add(new HistoryMonitorItem("text.rectiffierHTemp",
				"{workInfo.rectifierHtView}", 180, "Degree", true));
		items.add(new HistoryMonitorItem("text.inverterHTemp",
				"{workInfo.inverterHTView}", 180, "Degree", true));
		items.add(new HistoryMonitorItem("text.batteryHTemp",
				"{workInfo.temperatureView}", 180, "Degree", true));

		items.add(new HistoryMonitorItem("text.outputV[ L1]",
				"{workInfo.outputVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L2]",
				"{workInfo.outputVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.outputV[ L3]",
				"{workInfo.outputVoltageT}", 300, "V", true));

		items.add(new HistoryMonitorItem("text.outputF",
				"{workInfo.outputFrequency}", 70, "Hz", true));

		items.add(new HistoryMonitorItem("text.outputCurrent[ L1]",
				"{workInfo.outputCurrent}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.outputCurrent[ L2]",
				"{workInfo.outputCurrentS}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.outputCurrent[ L3]",
				"{workInfo.outputCurrentT}", 300, "A", true));

		items.add(new HistoryMonitorItem("label.loadPercents[ L1]",
				"{workInfo.loadLevel}", 300, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L2]",
				"{workInfo.loadLevelS}", 300, "%", true));
		items.add(new HistoryMonitorItem("label.loadPercents[ L3]",
				"{workInfo.loadLevelT}", 300, "%", true));

		items.add(new HistoryMonitorItem("text.totalLoadLevel",
				"{workInfo.outputLoadPercent}", 300, "%", true));
		items.add(new HistoryMonitorItem("text.positiveBatteryVoltage",
				"{workInfo.positiveBatteryVoltage}", 600, "V", true));
		items.add(new HistoryMonitorItem("text.negativeBatteryVoltage",
				"{workInfo.negativeBatteryVoltage}", 600, "V", true));

		items.add(new HistoryMonitorItem("text.bypassVoltage[ L1-N]",
				"{workInfo.bypassVoltage}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L2-N]",
				"{workInfo.bypassVoltageS}", 300, "V", true));
		items.add(new HistoryMonitorItem("text.bypassVoltage[ L3-N]",
				"{workInfo.bypassVoltageT}", 300, "V", true));

		items.add(new HistoryMonitorItem("text.bypassFrequency",
				"{workInfo.bypassFrequency}", 80, "Hz", true));

		items.add(new HistoryMonitorItem("text.bypassCurrent[ L1]",
				"{workInfo.bypassCurrent}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.bypassCurrent[ L2]",
				"{workInfo.bypassCurrentS}", 300, "A", true));
		items.add(new HistoryMonitorItem("text.bypassCurrent[ L3]",
				"{workInfo.bypassCurrentT}", 300, "A", true));
		return columns;
	}

	/**
	 * Returns a fixed identifier that is the same for every instance and does not depend on any
	 * WorkInfo value.
	 */
	@Override
	public String getProtocolID() {
		return "SEC";
	}

	/**
	 * Builds the power-flow panel as four sections, filled through the bean's getInput,
	 * getUpsInfo, getOutput and getBattery lists. The sections hold phase-to-neutral input
	 * voltages and input frequency; work mode and three temperatures; output voltages, frequency
	 * and total load; and both battery voltages, capacity and remaining time. Unlike the history
	 * views, it leaves out currents, per-phase load, line-to-line voltages and bypass data.
	 */
	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();

		// As in the history builders, each section is filled by adding to the list its getter
		// returns. This relies on those getters returning the bean's own lists.
		List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
		// Status-view keys put the colon inside the bracketed suffix, as in "text.inputV[ L1-N:]".
		// The history views use the same keys without it, as in "text.inputV[ L1-N]".
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L1-N:]",
				"{workInfo.inputVoltage}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L2-N:]",
				"{workInfo.inputVoltageS}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputV[ L3-N:]",
				"{workInfo.inputVoltageT}", "V"));

		inputlines.add(new StatusPowerFlowItem("text.inputF[:]",
				"{workInfo.inputFrequency}", "Hz"));

		List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
		// Work mode has an empty unit because getWorkMode yields a String. It is the same value
		// that isCouldExcuteBatteryTest compares against "Line mode".
		upslines.add(new StatusPowerFlowItem("text.workMod[:]",
				"{workInfo.workMode}", ""));

		// Constants.getTempUnit is read while the bean is built, so the returned object keeps
		// whatever unit was in force at that moment. A later change of unit appears only after the
		// view is built again.
		upslines.add(new StatusPowerFlowItem("text.rectiffierHTemp[:]",
				"{workInfo.rectifierHtView}", Constants.getTempUnit()));
		upslines.add(new StatusPowerFlowItem("text.inverterHTemp[:]",
				"{workInfo.inverterHTView}", Constants.getTempUnit()));
		upslines.add(new StatusPowerFlowItem("text.batteryHTemp[:]",
				"{workInfo.temperatureView}", Constants.getTempUnit()));

		List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L1:]",
				"{workInfo.outputVoltage}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L2:]",
				"{workInfo.outputVoltageS}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputV[ L3:]",
				"{workInfo.outputVoltageT}", "V"));

		outputlines.add(new StatusPowerFlowItem("text.outputF[:]",
				"{workInfo.outputFrequency}", "Hz"));

		outputlines.add(new StatusPowerFlowItem("text.totalLoadLevel[:]",
				"{workInfo.outputLoadPercent}", "%"));

		List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem(
				"text.positiveBatteryVoltage[:]",
				"{workInfo.positiveBatteryVoltage}", "V"));
		batterylines.add(new StatusPowerFlowItem(
				"text.negativeBatteryVoltage[:]",
				"{workInfo.negativeBatteryVoltage}", "V"));

		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]",
				"{workInfo.batteryCapacity}", "%"));

		batterylines.add(new StatusPowerFlowItem("text.batteryRemaining[:]",
				"{workInfo.batteryRemainTime}", "Min"));

		return statusPowerFlow;
	}

	/**
	 * Builds the detailed status page as five labelled groups, in order: input, UPS, battery,
	 * output and bypass. Unlike the other builders, it creates each line list itself and attaches
	 * it with setLines. It then attaches the group list with setInfo, so it does not depend on
	 * getters returning live lists.
	 */
	@Override
	public StatusUPSInfo getStatusUPSInfo() {
		StatusUPSInfo statusUpsinfo = new StatusUPSInfo();
		// Groups appear in this list in the order they are added, so moving one of the blocks
		// below moves its group.
		List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

		StatusUPSInfoList statusUpsInfolist1 = new StatusUPSInfoList();
		statusUpsInfolist1.setLabel("label.inputInfo");
		List<StatusUPSInfoItem> item1 = new ArrayList<StatusUPSInfoItem>();
		// The input group is the only status group with line-to-line voltages and input currents;
		// the power-flow panel shows just the three phase-to-neutral voltages and frequency.
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-N:]",
				"{workInfo.inputVoltage}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2-N:]",
				"{workInfo.inputVoltageS}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L3-N:]",
				"{workInfo.inputVoltageT}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-L2:]",
				"{workInfo.inputVoltageL1L2}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L2-L3:]",
				"{workInfo.inputVoltageL2L3}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputV[ L1-L3:]",
				"{workInfo.inputVoltageL1L3}", "V"));
		item1.add(new StatusUPSInfoItem("text.inputF[:]",
				"{workInfo.inputFrequency}", "Hz"));
		item1.add(new StatusUPSInfoItem("text.inputCurrent[ L1:]",
				"{workInfo.inputCurrentR}", "A"));
		item1.add(new StatusUPSInfoItem("text.inputCurrent[ L2:]",
				"{workInfo.inputCurrentS}", "A"));
		item1.add(new StatusUPSInfoItem("text.inputCurrent[ L3:]",
				"{workInfo.inputCurrentT}", "A"));
		statusUpsInfolist1.setLines(item1);
		info.add(statusUpsInfolist1);

		StatusUPSInfoList statusUpsInfolist2 = new StatusUPSInfoList();
		statusUpsInfolist2.setLabel("label.upsInfo");
		List<StatusUPSInfoItem> item2 = new ArrayList<StatusUPSInfoItem>();
		item2.add(new StatusUPSInfoItem("text.workMod[:]",
				"{workInfo.workMode}", ""));
		item2.add(new StatusUPSInfoItem("text.rectiffierHTemp[:]",
				"{workInfo.rectifierHtView}", Constants.getTempUnit()));
		item2.add(new StatusUPSInfoItem("text.inverterHTemp[:]",
				"{workInfo.inverterHTView}", Constants.getTempUnit()));
		item2.add(new StatusUPSInfoItem("text.batteryHTemp[:]",
				"{workInfo.temperatureView}", Constants.getTempUnit()));
		statusUpsInfolist2.setLines(item2);
		info.add(statusUpsInfolist2);

		StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
		statusUpsInfolist3.setLabel("label.batteryInfo");
		List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();
		item3.add(new StatusUPSInfoItem("text.positiveBatteryVoltage[:]",
				"{workInfo.positiveBatteryVoltage}", "V"));
		item3.add(new StatusUPSInfoItem("text.negativeBatteryVoltage[:]",
				"{workInfo.negativeBatteryVoltage}", "V"));
		item3.add(new StatusUPSInfoItem("text.BatteryPercent[:]",
				"{workInfo.batteryCapacity}", "%"));
		item3.add(new StatusUPSInfoItem("text.batteryRemaining[:]",
				"{workInfo.batteryRemainTime}", "Min"));
		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);

		StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		// The output group adds per-phase currents and per-phase load to what the power-flow
		// output section shows, and ends with total load.
		List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV[ L1:]",
				"{workInfo.outputVoltage}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L2:]",
				"{workInfo.outputVoltageS}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputV[ L3:]",
				"{workInfo.outputVoltageT}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputF[:]",
				"{workInfo.outputFrequency}", "Hz"));
		item4.add(new StatusUPSInfoItem("text.outputCurrent[ L1:]",
				"{workInfo.outputCurrent}", "A"));
		item4.add(new StatusUPSInfoItem("text.outputCurrent[ L2:]",
				"{workInfo.outputCurrentS}", "A"));
		item4.add(new StatusUPSInfoItem("text.outputCurrent[ L3:]",
				"{workInfo.outputCurrentT}", "A"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L1:]",
				"{workInfo.loadLevel}", "%"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L2:]",
				"{workInfo.loadLevelS}", "%"));
		item4.add(new StatusUPSInfoItem("label.loadPercents[ L3:]",
				"{workInfo.loadLevelT}", "%"));
		item4.add(new StatusUPSInfoItem("text.totalLoadLevel[:]",
				"{workInfo.outputLoadPercent}", "%"));
		statusUpsInfolist4.setLines(item4);
		info.add(statusUpsInfolist4);

		StatusUPSInfoList statusUpsInfolist6 = new StatusUPSInfoList();
		statusUpsInfolist6.setLabel("text.bypassInfo");
		// The bypass group lists phase-to-neutral voltages, frequency and per-phase currents.
		// These are the same properties as the history bypass columns, but with colon-suffixed
		// keys.
		List<StatusUPSInfoItem> item6 = new ArrayList<StatusUPSInfoItem>();
		item6.add(new StatusUPSInfoItem("text.bypassVoltage[ L1-N:]",
				"{workInfo.bypassVoltage}", "V"));
		item6.add(new StatusUPSInfoItem("text.bypassVoltage[ L2-N:]",
				"{workInfo.bypassVoltageS}", "V"));
		item6.add(new StatusUPSInfoItem("text.bypassVoltage[ L3-N:]",
				"{workInfo.bypassVoltageT}", "V"));

		item6.add(new StatusUPSInfoItem("text.bypassFrequency[:]",
				"{workInfo.bypassFrequency}", "Hz"));
		item6.add(new StatusUPSInfoItem("text.bypassCurrent[ L1:]",
				"{workInfo.bypassCurrent}", "A"));
		item6.add(new StatusUPSInfoItem("text.bypassCurrent[ L2:]",
				"{workInfo.bypassCurrentS}", "A"));
		item6.add(new StatusUPSInfoItem("text.bypassCurrent[ L3:]",
				"{workInfo.bypassCurrentT}", "A"));

		statusUpsInfolist6.setLines(item6);
		info.add(statusUpsInfolist6);

		// setInfo runs only after all five groups have been added, so the returned bean always
		// carries every group.
		statusUpsinfo.setInfo(info);
		return statusUpsinfo;
	}

	/**
	 * Allows a battery test only when the work mode is exactly "Line mode" and WorkInfo also
	 * reports that a test is possible. Any other mode string, including one that differs only in
	 * case or spacing, gives false. For example, a workMode of "Battery mode" returns false
	 * without consulting isCanBatteryTest.
	 */
	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workInfo) {
		String workMode = workInfo.getWorkMode();
		// equals is called on workMode itself, so WorkInfo must supply a non-null work mode or
		// this throws NullPointerException. The && short-circuits, so isCanBatteryTest is read
		// only in line mode.
		if ((workMode.equals("Line mode"))
				&& workInfo.isCanBatteryTest()) {
			return true;
		} else {
			return false;
		}
	}
}
