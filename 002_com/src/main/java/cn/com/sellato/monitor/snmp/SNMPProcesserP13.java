/*
 * Reads a UPS's state over SNMP for the P13 protocol and turns scaled integer readings into charge
 * parameters and a WorkInfo snapshot. It builds on the base SNMPProcesser, sharing its handler,
 * protocol, workInfo and _warnning objects, the isBatMod flag, the reconnect counter and the event
 * helpers. queryWorkInfo first checks the device's protocol ID and closes the link on a mismatch;
 * otherwise it refreshes the shared workInfo in place. Some operations answer with fixed values
 * (null, -1, "failure") and never contact the device.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.ChargePerameterSet;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.protocol.SNMPP13;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.StrConvert;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 
 * UPS的snmp连接的数据处理类
 *
 */
public class SNMPProcesserP13 extends SNMPProcesser {

	public SNMPProcesserP13(CommunicateHandlerInterface _handler) {
		super(_handler);
	}

	@Override
	public void setSelberelProtocol() {
		// Binds SNMPP13, whose protocol ID queryWorkInfo later compares with the ID reported by
		// the device.
		setSelberelProtocol(new SNMPP13());
	}

	/**
	 * 功能:获取充电参数
	 */
	@Override
	public ChargePerameterSet getChargePerameterSet() throws IOException {
		ChargePerameterSet perSet = new ChargePerameterSet();

		// 充电电流
		String chargC = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.38").toString();
		// Readings that isSupport accepts come in tenths, so "12" becomes 1.2f; any other reading
		// is stored unscaled.
		if (SnmpUtil.isSupport(chargC)) {
			perSet.setChargeCurrent(StrConvert.toFloat(chargC) / 10.0f);
		} else {
			perSet.setChargeCurrent(StrConvert.toInteger(chargC));
		}
		// 电池测试电压
		String batTestV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.39").toString();
		if (SnmpUtil.isSupport(batTestV)) {
			// Integer division truncates, so a reading of 2745 becomes 274.
			perSet.setBatTestV(StrConvert.toInteger(batTestV) / 10);
		} else {
			perSet.setBatTestV(StrConvert.toInteger(batTestV));
		}
		// 充满电电池电压
		String overChargeV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.40").toString();
		if (SnmpUtil.isSupport(overChargeV)) {
			// This reading is doubled, so 135 becomes 270.
			perSet.setOverChargeV(StrConvert.toInteger(overChargeV) * 2);
		} else {
			perSet.setOverChargeV(StrConvert.toInteger(overChargeV));
		}
		
		// These bounds are constants and are not read from the device; each pair goes with one of
		// the three values above.
		perSet.setMinChargeCurrent(0.5f);
		perSet.setMaxChargeCurrent(1.2f);
		perSet.setMinBatTestV(240);
		perSet.setMaxBatTestV(280);
		perSet.setMinOverChargeV(260);
		perSet.setMaxOverChargeV(286);
		return perSet;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		// This protocol offers no high-efficiency voltage, so the result is null.
		return null;
	}
	/**
	 * 功能:查询设备当前工作基本信息
	 */
	@Override
	public WorkInfo queryWorkInfo() {
		// Once closed, the last cached snapshot is returned without any SNMP traffic.
		if (closed()) {
			return workInfo;
		}
		SNMPHandler snmp = getSNMPHandler();
		String pid = getProtocol().getProtocolID();
		try {
			// The raw ID is mapped through Constants.getProtocolID; on a mismatch workInfo is
			// cleared and the connection closed before anything else is read.
			if (!getProtocol().getProtocolID().equals(Constants.getProtocolID(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2").toString()))
					|| "-1".equals(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2"))) {
				workInfo.clear();
				close();
				return workInfo;
			}
			// Warnings are refreshed before they are copied, so the snapshot carries the current
			// alarm state.
			_warnning.refresh();
			workInfo.addWarningSNMP(_warnning);
			workInfo.setCurrentTime(new Date());
			workInfo.setMorphological(queryMorphological());
			String buzzer = snmp.get(".1.3.6.1.4.1.21111.1.1.8.4").toString();
			// "1" turns the buzzer flag on and "2" turns it off; any other value keeps the
			// previous setting.
			if ("1".equals(buzzer)) {
				workInfo.setBuzzerCtrl(true);
			} else if ("2".equals(buzzer)) {
				workInfo.setBuzzerCtrl(false);
			}
			// The indexing treats the table as flattened column by column with inlinenum entries
			// per column. With 3 lines, frequency is at index 3 and the voltages are at 6 and 7;
			// values are in tenths, so 2200 becomes "220.0".
			int inlinenum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.4.4").toString());
			List<Object> inentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
			workInfo.setInputFrequency(StrConvert.toInteger(inentries.get(1 * inlinenum).toString()) / 10.0 + "");
			workInfo.setInputVoltage(StrConvert.toInteger(inentries.get(2 * inlinenum).toString()) / 10.0 + "");
			workInfo.setInputVoltageS(StrConvert.toInteger(inentries.get(2 * inlinenum + 1).toString()) / 10.0 + "");
			workInfo.setOutputFrequency(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0
					+ "");
			int outlinnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.6").toString());
			List<Object> outentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
			// Same layout as the input table: column 1 holds voltage and column 2 holds current,
			// each for the first two lines.
			workInfo.setOutputVoltage(StrConvert.toInteger(outentries.get(1 * outlinnum).toString()) / 10.0 + "");
			workInfo.setOutputVoltageS(StrConvert.toInteger(outentries.get(1 * outlinnum + 1).toString()) / 10.0 + "");
			workInfo.setOutputCurrent(StrConvert.toInteger(outentries.get(2 * outlinnum).toString()) / 10.0 + "");
			workInfo.setOutputCurrentS(StrConvert.toInteger(outentries.get(2 * outlinnum + 1).toString()) / 10.0 + "");

			String strtemp = snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString();
			// Temperature is in tenths; if the reading is not accepted, the placeholder "----" is
			// shown instead.
			if (SnmpUtil.isSupport(strtemp)) {
				double temperature = StrConvert.toDouble(strtemp) / 10;
				workInfo.setTemperature(temperature + "");
			} else {
				workInfo.setTemperature("----");
			}

			int capacity = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
			workInfo.setBatteryCapacity(capacity);
			double batvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10;
			workInfo.setBatteryVoltage(batvoltage + "");
			workInfo.setBatteryRemainTime(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.3").toString()));

			String batgnum = snmp.get(".1.3.6.1.4.1.21111.1.1.3.15").toString();
			if (SnmpUtil.isSupport(batgnum)) {
				workInfo.setGroupNum(batgnum);
			} else {
				workInfo.setGroupNum("----");
			}
			String workMode = snmp.get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
			String bypassActive = snmp.get(".1.3.6.1.4.1.21111.1.1.11.13").toString();

			String bypassWhenOff = snmp.get(".1.3.6.1.4.1.21111.1.1.11.4").toString();
			// Bypass counts as active when the first value is "0" or the bypass-when-off value is
			// "1".
			workInfo.setBypassActive("0".equals(bypassActive) || "1".equals(bypassWhenOff));

			// Only for protocol ID P02: a converter flag of "1" forces bypass off after the rule
			// above.
			if (pid.equals("P02")) {
				String isConverter = snmp.get(".1.3.6.1.4.1.21111.1.1.11.6").toString().trim();
				if ("1".equals(isConverter)) {
					workInfo.setBypassActive(false);
				}
			}

			// 根据工作模式修改界面显示信息
			if ("2".equals(workMode)) {
				// Modes 2, 3 and 4 clear isBatMod and mode 5 sets it; other modes leave it
				// unchanged, and unknown codes keep the previous work mode text.
				workInfo.setWorkMode("Standby mode");
				isBatMod = false;
			} else if ("4".equals(workMode)) {
				workInfo.setWorkMode("Bypass mode");
				isBatMod = false;
			} else if ("6".equals(workMode)) {
				workInfo.setWorkMode("AVR mode");
			} else if ("3".equals(workMode)) {
				workInfo.setWorkMode("Line mode");
				isBatMod = false;
			} else if ("5".equals(workMode)) {
				isBatMod = true;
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
			String os1Status = snmp.get(".1.3.6.1.4.1.21111.1.1.11.30").toString();
			
			// The first poll only queues event 3001 or 3002 for the outlet state. Later polls
			// remove the opposite event, handle the current one and record the outlet state.
			if (workInfo.isFirst()) {
				if (os1Status.equals("1")) {
					EventsHandler.putEvent(getDeviceName(), "3001");
				}else if (os1Status.equals("0")) {
					EventsHandler.putEvent(getDeviceName(), "3002");
				}
			} else {
				if (os1Status.equals("1")) {
					// 有电事件
					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", getProtocol().getProtocolID(), "", true);
					workInfo.setEnableOutlet1(true);
				} else if ((os1Status.equals("0"))) {
					// 无电事件
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", getProtocol().getProtocolID(), "", true);
					workInfo.setEnableOutlet1(false);
				}
				
			}	
			// 查询设备能力并格式化监控数据
			queryCapability();
			// queryCapability must run first, because formatMonitorData and getCapability read
			// what it loads.
			formatMonitorData(workInfo, getCapability());
			workInfo.setOutlet1Status(getCapability().isEnableJ());
			querySnmpEnvInfo();
			removeEvent();
			
			// Clearing the first flag sends the next poll through the event-handling branch;
			// reconnectTimes is reset only after a full successful pass.
			workInfo.setPtid(pid);
			workInfo.setFirst(false);
			workInfo.setClear(false);
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
			reconnectTimes = 0;
		} catch (Exception e) {
			// Any failure, such as a table shorter than the computed index, is logged here, and
			// the returned workInfo keeps whatever fields were set before the error.
			logingCommunicateException(false);
		}
		return workInfo;
	}
	@Override
	public int getOutputSocketDelayTime(String socketNum) throws IOException{
		// No socket delay is read for this protocol; -1 is returned.
		return -1;
	}
	@Override
	public String setBatgn(int value) throws IOException {
		// Setting the battery group number is not carried out; "failure" is returned without any
		// SNMP set.
		return "failure";
	}

	

}
