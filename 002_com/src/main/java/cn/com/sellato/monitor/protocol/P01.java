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
 * Display layout for protocol P01 (single phase, matched by the "(PI01" reply to QPI). Every getter
 * builds new objects, so ModbusP01 and SNMPP01 can share one instance.
 */
public class P01 extends P010203 {

	@Override
	public String getProtocolID() {
		return "P01";
	}

	@Override
	public String getEventFileName() {
		return null;
	}

	@Override
	public HistoryMonitorColumns getHistoryMonitorColumns() {
		HistoryMonitorColumns hmc = new HistoryMonitorColumns();
		List<HistoryMonitorItem> items = hmc.getColumns();
		items.add(new HistoryMonitorItem("text.inputV", "{workInfo.inputVoltage}", 300d, "V", true));
		items.add(new HistoryMonitorItem("text.inputF", "{workInfo.inputFrequency}", 70d, "Hz", true));
		items.add(new HistoryMonitorItem("text.outputV", "{workInfo.outputVoltage}", 300d, "V", true));
		items.add(new HistoryMonitorItem("text.outputF", "{workInfo.outputFrequency}", 70d, "Hz", true));
		items.add(new HistoryMonitorItem("text.loadEle", "{workInfo.outputCurrent}", 80d, "A", true));
		items.add(new HistoryMonitorItem("label.loadPercents", "{workInfo.outputLoadPercent}", 100d, "%", true));
		items.add(new HistoryMonitorItem("text.BTV", "{workInfo.batteryVoltage}", 300d, "V", true));
		items.add(new HistoryMonitorItem("text.upsTemperature", "{workInfo.temperatureView}", 180d, "Degree", true));
		return hmc;
	}

	@Override
	public HistoryDataColumns getHistoryColumns() {
		HistoryDataColumns hdc = new HistoryDataColumns();
		List<HistoryDataItem> item = hdc.getColumns();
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
		return hdc;
	}

	@Override
	public StatusPowerFlow getStatusPowerFlow() {
		StatusPowerFlow statusPowerFlow = new StatusPowerFlow();
		List<StatusPowerFlowItem> inputlines = statusPowerFlow.getInput();
		inputlines.add(new StatusPowerFlowItem("text.inputV[:]", "{workInfo.inputVoltage}", "V"));
		inputlines.add(new StatusPowerFlowItem("text.inputF[:]", "{workInfo.inputFrequency}", "Hz"));
		List<StatusPowerFlowItem> upslines = statusPowerFlow.getUpsInfo();
		upslines.add(new StatusPowerFlowItem("text.workMod[:]", "{workInfo.workMode}", ""));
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
	public StatusUPSInfo getStatusUPSInfo() {
		// Groups in the order input, UPS, battery, output. The UPS group shows the QFLAG settings
		// that P01Processor writes into workInfo.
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
		item3.add(new StatusUPSInfoItem("text.batteryRemaining", "{workInfo.batteryRemainTime}", "Min"));
		statusUpsInfolist3.setLines(item3);
		info.add(statusUpsInfolist3);

		StatusUPSInfoList statusUpsInfolist4 = new StatusUPSInfoList();
		statusUpsInfolist4.setLabel("label.outputInfo");
		List<StatusUPSInfoItem> item4 = new ArrayList<StatusUPSInfoItem>();
		item4.add(new StatusUPSInfoItem("text.outputV", "{workInfo.outputVoltage}", "V"));
		item4.add(new StatusUPSInfoItem("text.outputF", "{workInfo.outputFrequency}", "Hz"));
		item4.add(new StatusUPSInfoItem("label.loadLevel", "{workInfo.outputLoadPercent}", "%"));
		item4.add(new StatusUPSInfoItem("text.loadEle", "{workInfo.outputCurrent}", "A"));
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
		return super.getMenuList();
	}
}
