/*
 * Describes the display layouts for the P00 protocol. Each getter builds a new bean on every call,
 * listing label keys, {workInfo.field} placeholders and units for the history chart, the history
 * table, the power-flow view and the grouped UPS status panels. No event file name or web mapping
 * is given, since both getters return null. The menu list comes unchanged from P010203.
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

public class P00 extends P010203
{
	@Override
	public String getProtocolID()
	{
		return "P00";
	}

	@Override
	public String getEventFileName()
	{
		// Returns null, so callers must handle a missing event file name.
		return null;
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns()
	{
		HistoryMonitorColumns columns = new HistoryMonitorColumns();
		// Items are appended to the list the bean returns rather than set on the bean afterwards.
		List<HistoryMonitorItem> items = columns.getColumns();
		// The third argument differs per series: 300 for voltages, 70 for frequencies, 80 for
		// current, 100 for load percent and 180 for temperature.
		items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}", 300d, "V", true));
		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70d, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300d, "V", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70d, "Hz", true));
		items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}", 80d, "A", true));
		items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100d, "%", true));
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300d, "V", true));
		// The unit here is the fixed string "Degree", while the status views below take theirs
		// from Constants.getTempUnit().
		items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180d, "Degree", true));
		return columns;
	}

	@Override
	public HistoryDataColumns getHistoryColumns()
	{
		HistoryDataColumns columns = new HistoryDataColumns();
		List<HistoryDataItem> item = columns.getColumns();
		// The first two columns share the label key text.mv.col1. The third string is set only for
		// the input and output voltage columns, and the fourth only for date, input frequency,
		// current, load and temperature.
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.workId}", "", ""));
		item.add(new HistoryDataItem("text.mv.col1", "{workInfo.currentTime}", "", "displayDate"));
		item.add(new HistoryDataItem("text.inputV", "{workInfo.inputVoltage}", "inputV1", ""));
		item.add(new HistoryDataItem("text.inputF", "{workInfo.inputFrequency}", "", "displayInputFrequency"));
		item.add(new HistoryDataItem("text.outputV", "{workInfo.outputVoltage}", "outputVR", ""));
		item.add(new HistoryDataItem("text.outputF", "{workInfo.outputFrequency}", "", ""));
		item.add(new HistoryDataItem("text.loadEle", "{workInfo.outputCurrent}", "", "displayOutputCurrent"));
		item.add(new HistoryDataItem("label.loadPercents", "{workInfo.outputLoadPercent}", "", "displayOutpuLoadPercents"));
		item.add(new HistoryDataItem("text.BTV", "{workInfo.batteryVoltage}", "", ""));
		item.add(new HistoryDataItem("text.upsTemperature", "{workInfo.temperatureView}", "", "calTemp"));
		return columns;
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow()
	{
		// Fills four sections: input, UPS, output and battery. Its labels carry a "[:]" suffix
		// that the history labels lack.
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
		List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));

		List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
		// The temperature unit is read on each call, so a layout built after the unit changes
		// picks up the new unit.
		upslines.add(new StatusPowerFlowItem("text.internalTp[:]", "{workInfo.temperatureView}", Constants.getTempUnit()));

		List<StatusPowerFlowItem> outputlines = statusPowerFlow.getOutput();
		outputlines.add(new StatusPowerFlowItem("text.outputV[:]", "{workInfo.outputVoltage}", "V"));
		outputlines.add(new StatusPowerFlowItem("text.outputF[:]", "{workInfo.outputFrequency}", "Hz"));
		outputlines.add(new StatusPowerFlowItem("label.loadPercents[:]", "{workInfo.outputLoadPercent}", "%"));
		outputlines.add(new StatusPowerFlowItem("text.loadEle[:]", "{workInfo.outputCurrent}", "A"));

		List<StatusPowerFlowItem> batterylines = statusPowerFlow.getBattery();
		batterylines.add(new StatusPowerFlowItem("text.BTV[:]", "{workInfo.batteryVoltage}", "V"));
		batterylines.add(new StatusPowerFlowItem("text.BatteryPercent[:]", "{workInfo.batteryCapacity}", "%"));
		batterylines.add(new StatusPowerFlowItem("text.batteryRemaining[:]", "{workInfo.batteryRemainTime}", "Min"));
		return statusPowerFlow;
	}

	@Override
	public StatusUPSInfo getStatusUPSInfo()
	{
		// Builds four labelled groups, and the order they are added is the order they appear in
		// the list: input, UPS, battery, then output.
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
		item2.add(new StatusUPSInfoItem("text.upsTemperature", "{workInfo.temperatureView}", Constants.getTempUnit()));
		// Fault type and warnings appear only in this view, not in the history or power-flow
		// layouts.
		item2.add(new StatusUPSInfoItem("label.faultType", "{workInfo.faultType}", ""));
		item2.add(new StatusUPSInfoItem("label.warn", "{workInfo.warnings}", ""));

		statusUpsInfolist2.setLines(item2);
		info.add(statusUpsInfolist2);

		StatusUPSInfoList statusUpsInfolist3 = new StatusUPSInfoList();
		statusUpsInfolist3.setLabel("label.batteryInfo");
		List<StatusUPSInfoItem> item3 = new ArrayList<StatusUPSInfoItem>();

		item3.add(new StatusUPSInfoItem("text.BTV", "{workInfo.batteryVoltage}", "V"));
		item3.add(new StatusUPSInfoItem("text.BatteryPercent", "{workInfo.batteryCapacity}", "%"));
		item3.add(new StatusUPSInfoItem("text.batteryRemaining", "{workInfo.batteryRemainTime}", "Min"));

		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);

		StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();

		item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
		// This view labels load percent with label.loadLevel, while the other layouts use
		// label.loadPercents for the same field.
		item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
		item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));

		statusUpsInfolist4.setLines(item4);
		info.add(statusUpsInfolist4);

		statusUpsinfo.setInfo(info);
		return statusUpsinfo;
	}

	@Override
	public WebMapping getWebMapping()
	{
		// Returns null, so callers must handle a missing web mapping.
		return null;
	}

	public AutoMenuList getMenuList()
	{
		// Returns the inherited menu list unchanged.
		AutoMenuList menuList = super.getMenuList();
		return menuList;
	}
}
