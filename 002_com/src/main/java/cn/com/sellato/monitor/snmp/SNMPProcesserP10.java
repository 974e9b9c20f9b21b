/*
 * Polls one device over SNMP and fills the shared workInfo object inherited from SNMPProcesser,
 * which queryWorkInfo both updates and returns. Each poll first checks that the device still
 * reports this processor's protocol, then reads status, input, output, bypass, battery and mode
 * values, raising or clearing outlet events through EventsHandler. Capability and environment
 * queries run after the raw readings so that formatMonitorData can adjust them. Any exception is
 * logged and the partly updated workInfo is returned, while isBatMod and the first-poll flag carry
 * state from one call to the next.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.protocol.SNMPP10;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.StrConvert;

import java.util.Date;
import java.util.List;

/**
 * [说明]:SNMP监控实现类（RS小型机）
 */
public class SNMPProcesserP10 extends SNMPProcesser {

	public SNMPProcesserP10(CommunicateHandlerInterface snmpHandler) {
		super(snmpHandler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP10());
	}

	@Override
	public WorkInfo queryWorkInfo() {

		// A closed processor makes no SNMP calls and returns whatever workInfo last held.
		if (this.closed())
			return workInfo;

		SNMPHandler snmp = getSNMPHandler();
		String pid = this.getProtocol().getProtocolID();
		try {

			// The device's reported protocol is mapped through Constants and compared with this
			// processor's; on a mismatch, or when the reply equals "-1", the data is cleared and
			// the processor closed so no readings are taken under the wrong protocol.
			if (!this.getProtocol().getProtocolID().equals(Constants.getProtocolID(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2").toString())) || //防止换了机型的情况下监控出错
			"-1".equals(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2"))) {
				this.workInfo.clear();
				this.close();

				return this.workInfo;
			}

			// Warnings are refreshed before they are added, so the snapshot reflects this poll.
			_warnning.refresh();
			workInfo.addWarningSNMP(_warnning);
			workInfo.setCurrentTime(new Date());
			workInfo.setMorphological(queryMorphological());

			//buzzer
			String buzzer = snmp.get(".1.3.6.1.4.1.21111.1.1.8.4").toString();
			// Only "1" and "2" change the buzzer flag; any other value keeps the previous setting.
			if ("1".equals(buzzer)) {
				workInfo.setBuzzerCtrl(true);
			} else if ("2".equals(buzzer)) {
				workInfo.setBuzzerCtrl(false);
			}

			//input voltage & frequency
			int inlinenum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.4.4").toString());//输入电压相数
			// The table comes back as one flat list, read as columns of inlinenum entries each, so
			// column k's first phase sits at k * inlinenum; with three phases, frequency is at
			// index 3, phase voltages at 6 to 8 and line-to-line voltages at 21 to 23.
			List<Object> inentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
			// Raw values are in tenths, so "2200" becomes the string "220.0".
			workInfo.setInputFrequency(StrConvert.toInteger(inentries.get(1 * inlinenum).toString()) / 10.0 + "");
			workInfo.setInputVoltage(StrConvert.toInteger(inentries.get(2 * inlinenum).toString()) / 10.0 + "");
			workInfo.setInputVoltageS(StrConvert.toInteger(inentries.get(2 * inlinenum + 1).toString()) / 10.0 + "");
			workInfo.setInputVoltageT(StrConvert.toInteger(inentries.get(2 * inlinenum + 2).toString()) / 10.0 + "");
			workInfo.setInputVoltageL1L2(StrConvert.toInteger(inentries.get(7 * inlinenum).toString()) / 10.0 + "");
			workInfo.setInputVoltageL2L3(StrConvert.toInteger(inentries.get(7 * inlinenum + 1).toString()) / 10.0 + "");
			workInfo.setInputVoltageL1L3(StrConvert.toInteger(inentries.get(7 * inlinenum + 2).toString()) / 10.0 + "");
			workInfo.setOutputFrequency(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0 + "");

			//output voltage & current &load_level
			int outlinnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.6").toString());//输出相数
			// Same column layout as the input table, with outlinnum entries per column: column 1
			// is voltage, 2 is current, 6 is load level and 7 is line-to-line voltage.
			List<Object> outentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
			workInfo.setOutputVoltage(StrConvert.toInteger(outentries.get(1 * outlinnum).toString()) / 10.0 + "");
			workInfo.setOutputVoltageS(StrConvert.toInteger(outentries.get(1 * outlinnum + 1).toString()) / 10.0 + "");
			workInfo.setOutputVoltageT(StrConvert.toInteger(outentries.get(1 * outlinnum + 2).toString()) / 10.0 + "");
			workInfo.setOutputVoltageL1L2(StrConvert.toInteger(outentries.get(7 * outlinnum).toString()) / 10.0 + "");
			workInfo.setOutputVoltageL2L3(StrConvert.toInteger(outentries.get(7 * outlinnum + 1).toString()) / 10.0 + "");
			workInfo.setOutputVoltageL1L3(StrConvert.toInteger(outentries.get(7 * outlinnum + 2).toString()) / 10.0 + "");
			workInfo.setOutputCurrent(StrConvert.toInteger(outentries.get(2 * outlinnum).toString()) / 10.0 + "");
			workInfo.setOutputCurrentS(StrConvert.toInteger(outentries.get(2 * outlinnum + 1).toString()) / 10.0 + "");
			workInfo.setOutputCurrentT(StrConvert.toInteger(outentries.get(2 * outlinnum + 2).toString()) / 10.0 + "");

			//bypass voltage & frequency
			workInfo.setBypassFrequency(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.6.1").toString()) / 10.0 + "");
			int bypasslinnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.6.2").toString());//旁路电压相数
			// The bypass table uses column 1 for phase voltages and column 4 for line-to-line
			// voltages.
			List<Object> bypassentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.6.3.1");
			workInfo.setBypassVoltage(StrConvert.toInteger(bypassentries.get(1 * bypasslinnum).toString()) / 10.0 + "");
			workInfo.setBypassVoltageS(StrConvert.toInteger(bypassentries.get(1 * bypasslinnum + 1).toString()) / 10.0 + "");
			workInfo.setBypassVoltageT(StrConvert.toInteger(bypassentries.get(1 * bypasslinnum + 2).toString()) / 10.0 + "");
			workInfo.setBypassVoltageL1L2(StrConvert.toInteger(bypassentries.get(4 * bypasslinnum).toString()) / 10.0 + "");
			workInfo.setBypassVoltageL2L3(StrConvert.toInteger(bypassentries.get(4 * bypasslinnum + 1).toString()) / 10.0 + "");
			workInfo.setBypassVoltageL1L3(StrConvert.toInteger(bypassentries.get(4 * bypasslinnum + 2).toString()) / 10.0 + "");

			//load level(output current/rate current)
			workInfo.setLoadLevel(StrConvert.toFloat(outentries.get(6 * outlinnum).toString()) + "");
			workInfo.setLoadLevelS(StrConvert.toFloat(outentries.get(6 * outlinnum + 1).toString()) + "");
			workInfo.setLoadLevelT(StrConvert.toFloat(outentries.get(6 * outlinnum + 2).toString()) + "");
			workInfo.setOutputLoadPercent(snmp.get(".1.3.6.1.4.1.21111.1.1.5.5").toString());//负载百分比

			//temperature
			String strtemp = snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString();
			// "----" is stored instead of a number when SnmpUtil.isSupport rejects the raw
			// temperature.
			if (SnmpUtil.isSupport(strtemp)) {
				double temperature = StrConvert.toDouble(strtemp) / 10.0;
				workInfo.setTemperature(temperature + "");
			} else
				workInfo.setTemperature("----");

			//Battery
			int capacity = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
			workInfo.setBatteryCapacity(capacity);

			double batvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10.0;
			workInfo.setBatteryVoltage(batvoltage + "");

			workInfo.setBatteryRemainTime(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.3").toString()));

			String batgnum = snmp.get(".1.3.6.1.4.1.21111.1.1.3.15").toString();
			if (SnmpUtil.isSupport(batgnum))
				workInfo.setGroupNum(batgnum);
			else
				workInfo.setGroupNum("----");
			//工作模式
			String workMode = snmp.get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
			String bypassActive = snmp.get(".1.3.6.1.4.1.21111.1.1.11.13").toString();
			String bypassWhenOff = snmp.get(".1.3.6.1.4.1.21111.1.1.11.4").toString();
			// Bypass counts as active when the first value is "0" or the second is "1"; for P02, a
			// trimmed converter flag of "1" overrides this to false.
			workInfo.setBypassActive("0".equals(bypassActive) || "1".equals(bypassWhenOff));
			if (pid.equals("P02")) {
				String isConverter = snmp.get(".1.3.6.1.4.1.21111.1.1.11.6").toString().trim();
				if ("1".equals(isConverter)) {
					workInfo.setBypassActive(false);
				}
			}

			// isBatMod is only written for modes 2 to 5; AVR, battery test, fault, ECO and
			// converter modes keep its previous value, and an unknown code leaves the work mode
			// unchanged.
			if ("2".equals(workMode)) {
				workInfo.setWorkMode("Standby mode");
				this.isBatMod = false;
			} else if ("4".equals(workMode)) {
				workInfo.setWorkMode("Bypass mode");
				this.isBatMod = false;
			} else if ("6".equals(workMode)) {
				workInfo.setWorkMode("AVR mode");
			} else if ("3".equals(workMode)) {
				workInfo.setWorkMode("Line mode");
				this.isBatMod = false;
			} else if ("5".equals(workMode)) {
				this.isBatMod = true;
				workInfo.setWorkMode("Battery mode");
			} else if ("8".equals(workMode)) {
				workInfo.setWorkMode("Battery test mode");
			} else if ("9".equals(workMode)) {
				workInfo.setWorkMode("Fault mode");
			} else if ("10".equals(workMode)) {
				workInfo.setWorkMode("ECO mode");
			} else if ("11".equals(workMode)) {
				workInfo.setWorkMode("Converter mode");
			}

			//判断插座状态
			String os1Status = snmp.get(".1.3.6.1.4.1.21111.1.1.11.30").toString();
			// On the first poll the outlet event is only recorded; later polls remove the opposite
			// event, handle the current one and set EnableOutlet1. A status other than "0" or "1"
			// changes nothing.
			if (workInfo.isFirst()) {
				if (os1Status.equals("1")) {
					EventsHandler.putEvent(this.getDeviceName(), "3001");//插座1设备启动
				} else if (os1Status.equals("0")) {
					EventsHandler.putEvent(this.getDeviceName(), "3002");//插座1设备关闭
				}
			} else {
				if (os1Status.equals("1")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3002");//插座1设备关闭
					EventsHandler.handleEvent(this.getDeviceName(), "3001", this.getProtocol().getProtocolID(), "", true);//插座1设备启动
					workInfo.setEnableOutlet1(true);
				} else if (os1Status.equals("0")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3001");//插座1设备启动
					EventsHandler.handleEvent(this.getDeviceName(), "3002", this.getProtocol().getProtocolID(), "", true);//插座1设备关闭
					workInfo.setEnableOutlet1(false);
				}
			}

			//监控类别判断
			this.queryCapability();
			formatMonitorData(workInfo, getCapability());
			workInfo.setOutlet1Status(getCapability().isEnableJ());

			//周围环境信息
			this.querySnmpEnvInfo();
			removeEvent();

			workInfo.setPtid(pid);
			// Clearing the first-poll flag makes the next poll take the event-handling branch for
			// the outlet.
			workInfo.setFirst(false);
			workInfo.setClear(false);
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
			// A complete poll resets the reconnect counter.
			reconnectTimes = 0;

		} catch (Exception e) {
			// Any failure lands here, including a table shorter than the computed indexes, and the
			// fields already set stay in workInfo.
			this.logingCommunicateException(false);
		}
		return workInfo;
	}

}
