/*
 * Polls a device over SNMP and fills the shared workInfo snapshot with input, output, battery,
 * temperature and work-mode readings, raising events when the mode, outlet or low-capacity state
 * changes. queryWorkInfo is the polling entry point. It reads lowBattery and isBatDisConnected,
 * which refreshTrap sets from trap strings, so trap data shapes the next poll. cuWorkMode,
 * isBatMod and isBatCap remember the last reported state so that most events fire only on a
 * transition. getChargePerameterSet reads three charge settings and pairs them with fixed limits.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.ChargePerameterSet;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.monitor.protocol.SNMPP14;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolStr;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import net.wimpi.modbus.util.BitVector;

public class SNMPProcesserP14 extends SNMPProcesser {

	/**
	 * Holds the text of the last mode reported; starting at "---" makes the first poll that sees a
	 * listed mode emit that mode's event.
	 */
	private String cuWorkMode = "---";
	
	// 判断电池或分至是否已弹开
	private boolean isBatDisConnected = false;

	public SNMPProcesserP14(CommunicateHandlerInterface commu) {
		super(commu);
	}

	@Override
	public void setSelberelProtocol() {
		// Hands the SNMPP14 protocol object to the base class, which getProtocol later returns for
		// ID checks and event tagging.
		setSelberelProtocol(new SNMPP14());
	}

	@Override
	public ChargePerameterSet getChargePerameterSet() throws IOException {
		ChargePerameterSet rcps = new ChargePerameterSet();

		// 获取设备当前设置充电电流
		String chargC = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.38").toString();
		// A supported raw value is scaled before storing, e.g. raw "12" becomes 1.2 A; otherwise
		// the raw string is stored as an integer.
		if (SnmpUtil.isSupport(chargC))
			rcps.setChargeCurrent(StrConvert.toFloat(chargC) / 10);
		else
			rcps.setChargeCurrent(StrConvert.toInteger(chargC));

		// 获取设备当前设置电池监测电压
		String batTestV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.39").toString();
		// Integer division drops the fraction, so a raw 265 becomes 26.
		if (SnmpUtil.isSupport(batTestV))
			rcps.setBatTestV(StrConvert.toInteger(batTestV) / 10);
		else
			rcps.setBatTestV(StrConvert.toInteger(batTestV));

		// 获取设备当前设置均充电压
		String overChargeV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.40").toString();
		// The raw value is doubled, e.g. raw 140 becomes 280.
		if (SnmpUtil.isSupport(overChargeV))
			rcps.setOverChargeV(StrConvert.toInteger(overChargeV) * 2);
		else
			rcps.setOverChargeV(StrConvert.toInteger(overChargeV));

		
			// These limits are constants, set the same way whatever the device reported above.
			rcps.setMinChargeCurrent(0.5f);
			rcps.setMaxChargeCurrent(1.2f);

			rcps.setMinBatTestV(240);
			rcps.setMaxBatTestV(280);

			rcps.setMinOverChargeV(260);
			rcps.setMaxOverChargeV(286);
		

		return rcps;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage()
			throws IOException {
		// Always null for this protocol, so callers must cope with a missing value.
		return null;
	}
	
	

	@Override
	public WorkInfo queryWorkInfo() {
		// After close, the last snapshot is returned without touching the device.
		if (closed()) {
			return workInfo;
		}
		
		SNMPHandler snmp = getSNMPHandler();
		String pid = getProtocol().getProtocolID();
		try {
			// The device's reported protocol must map to this processer's ID; otherwise the
			// snapshot is emptied and the connection closed.
			if (!getProtocol().getProtocolID().equals(Constants.getProtocolID(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2").toString())) ||
					"-1".equals(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2"))) {
				workInfo.clear();
				close();
				return workInfo;
			}

			_warnning.refresh();
			workInfo.addWarningSNMP(_warnning);
			workInfo.setCurrentTime(new Date());
			workInfo.setMorphological(queryMorphological());
			// Uses _acstatus and the lowBattery flag set by the last warning trap.
			shutdownOnlowBattery(_acstatus != 1, lowBattery == 1);
			
			String buzzer = snmp.get(".1.3.6.1.4.1.21111.1.1.8.4").toString();
			// Only "1" and "2" change the buzzer flag; any other value keeps the previous setting.
			if ("1".equals(buzzer)) {
				workInfo.setBuzzerCtrl(true);
			} else if ("2".equals(buzzer)) {
				workInfo.setBuzzerCtrl(false);
			}
			
			// 市电相数
			int inlinenum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.4.4").toString());
			// The table comes back flat, with column k starting at k * phase count; with 3 phases
			// frequency is at index 3 and the three voltages at 6, 7 and 8.
			List<Object> inentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
			
			// 输入频率
			workInfo.setInputFrequency(StrConvert.toInteger(inentries.get(1 * inlinenum).toString()) / 10.0 + "");
			// 输入电压
			workInfo.setInputVoltage(StrConvert.toInteger(inentries.get(2 * inlinenum).toString()) / 10.0 + "");
			workInfo.setInputVoltageS(StrConvert.toInteger(inentries.get(2 * inlinenum + 1).toString()) / 10.0 + "");
			workInfo.setInputVoltageT(StrConvert.toInteger(inentries.get(2 * inlinenum + 2).toString()) / 10.0 + "");
			
			// 输出频率
			workInfo.setOutputFrequency((StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0) + "");
			
			// 输出相数
			int outlinnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.6").toString());
			// Same flat layout as the input table: with 1 phase, voltage is index 1, current 2 and
			// load percent 6.
			List<Object> outentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
			// 输出电压
			workInfo.setOutputVoltage(StrConvert.toInteger(outentries.get(1 * outlinnum).toString()) / 10.0 + "");
			// 输出电流
			workInfo.setOutputCurrent(StrConvert.toInteger(outentries.get(2 * outlinnum).toString()) / 10.0 + "");
			// 输出负载百分比
			workInfo.setOutputLoadPercent(StrConvert.toFloat(outentries.get(6 * outlinnum).toString()) + "");
		
			// 机内温度
			String strtemp = snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString();
			// An unsupported reading is shown as "----" instead of a number.
			if (SnmpUtil.isSupport(strtemp)) {
				double temperature = StrConvert.toDouble(strtemp) / 10.0;
				workInfo.setTemperature(temperature + "");
			} else workInfo.setTemperature("----");
			
			// Stays 0 while the battery is flagged disconnected, so the low-capacity check below
			// sees 0.
			int capacity = 0;
			
			// The flag comes from bit 0 of the last warning trap; zeros are reported and the
			// battery OIDs are not read.
			if (isBatDisConnected) {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryRemainTime(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setGroupNum("0");
			} else {
				// 电池容量
				capacity = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
				// 电池电压
				double batvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10.0;
				workInfo.setBatteryCapacity(capacity);
				workInfo.setBatteryVoltage(batvoltage + "");
				// 剩余备电时间
				workInfo.setBatteryRemainTime(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.3").toString()));
				
				// 电池组数
				String batgnum = snmp.get(".1.3.6.1.4.1.21111.1.1.3.15").toString();
				if (SnmpUtil.isSupport(batgnum)) {
					workInfo.setGroupNum(batgnum);
				} else workInfo.setGroupNum("----");
			}
			
			// 工作模式    断电开机的Bypass报警
			String workMode = snmp.get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
			String bypassActive = snmp.get(".1.3.6.1.4.1.21111.1.1.11.13").toString();
			String bypassWhenOff = snmp.get(".1.3.6.1.4.1.21111.1.1.11.4").toString();
			// Bypass counts as active when 11.13 reads "0" or 11.4 reads "1".
			workInfo.setBypassActive(("0".equals(bypassActive) || "1".equals(bypassWhenOff)) ? true : false);
			if (pid.equals("P02")) {
				// Under protocol P02, a "1" here overrides the bypass flag back to false.
				String isConverter = snmp.get(".1.3.6.1.4.1.21111.1.1.11.6").toString().trim();
				if ("1".equals(isConverter)) {
					workInfo.setBypassActive(false);
				}
			}
			// Each branch sets the mode text and emits that mode's event only when it differs from
			// cuWorkMode. Standby, bypass, line and battery update isBatMod; the others leave it.
			// An unlisted code leaves the previous mode text.
			if("2".equals(workMode)) {
				workInfo.setWorkMode("Standby mode");
				if (!"Standby mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9003", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Standby mode";
				}
				isBatMod = false;
			} else if ("4".equals(workMode)) {
				workInfo.setWorkMode("Bypass mode");
				if (!"Bypass mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9004", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Bypass mode";
				}
				isBatMod = false;
			} else if ("6".equals(workMode)) {
				workInfo.setWorkMode("AVR mode");
				if (!"AVR mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9005", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "AVR mode";
				}
			} else if ("3".equals(workMode)) {
				workInfo.setWorkMode("Line mode");
				if (!"Line mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9006", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Line mode";
				}isBatMod = false;
			} else if ("5".equals(workMode)) {
				// Runs shutdownOnBatteryMode only when entering battery mode, since isBatMod is
				// set true right after.
				if (!isBatMod) {
					shutdownOnBatteryMode();
				}
				isBatMod = true;
				workInfo.setWorkMode("Battery mode");
				if (!"Battery mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9007", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Battery mode";
				}
			} else if ("8".equals(workMode)) {
				workInfo.setWorkMode("Battery test mode");
				if (!"Battery test mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9008", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Battery test mode";
				}
			} else if ("9".equals(workMode)) {
				workInfo.setWorkMode("Fault mode");
				if (!"Fault mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9009", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Fault mode";
				}
			} else if ("10".equals(workMode)) {
				workInfo.setWorkMode("ECO mode");
				if (!"ECO mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9010", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "ECO mode";
				}
			} else if ("11".equals(workMode)) {
				workInfo.setWorkMode("Converter mode");
				if (!"Converter mode".equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9011", getProtocol().getProtocolID(), "", true);
					cuWorkMode = "Converter mode";
				}
			}
			
			// The shutdown threshold is read from the stored event 4020 configuration on every
			// poll.
			EventConfigDao configDao = new EventConfigDao();
			EletricEvent eventConfig = configDao.getEventConfigById("4020");
			int shutdownCapacity = eventConfig.getShutdownCapacity();
			
			// Event 4020 fires once per low-capacity stretch in battery mode; leaving that state
			// clears isBatCap so it can fire again.
			if (workInfo.getWorkMode().equals("Battery mode") && capacity <= shutdownCapacity) {
				if (!isBatCap) {
					EventsHandler.handleEvent(getDeviceName(), "4020", getProtocol().getProtocolID(), "", true);
					isBatCap = true;
				}
				
			} else {
				isBatCap = false;
			}
			
			// 供电端口1开关
			String os1Status = snmp.get(".1.3.6.1.4.1.21111.1.1.11.30").toString();
			// On the first poll the state is only recorded with putEvent, without handleEvent or
			// the outlet flag; later polls drop the opposite event and handle the current one.
			if (workInfo.isFirst()) {
				if (os1Status.equals("1")) {
					EventsHandler.putEvent(getDeviceName(), "3001");
				} else if (os1Status.equals("0")) {
					EventsHandler.putEvent(getDeviceName(), "3002");
				}
			} else {
				if (os1Status.equals("1")) {
					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", pid, "", true);
					workInfo.setEnableOutlet1(true);
				} else if (os1Status.equals("0")) {
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", pid, "", true);
					workInfo.setEnableOutlet1(false);
				}
			}
			
			// queryCapability must run first so that formatMonitorData and getCapability see fresh
			// data.
			queryCapability();
			formatMonitorData(workInfo, getCapability());
			workInfo.setOutlet1Status(getCapability().isEnableJ());
			
			querySnmpEnvInfo();
			
			removeEvent();
			
			// Clearing the first flag sends later outlet checks through the handleEvent branch;
			// reconnectTimes is reset only after a full successful poll.
			workInfo.setPtid(pid);
			workInfo.setFirst(false);
			workInfo.setClear(false);
			reconnectTimes = 0;
		} catch (Exception e) {
			// Any failure is logged and the partly updated snapshot is still returned.
			logingCommunicateException(false);
		}
		
		return workInfo;
	}

	@Override
	public int getOutputSocketDelayTime(String socketNum)
			throws IOException {
		// -1 is returned for every socket, without querying the device.
		return -1;
	}

	@Override
	public String setBatgn(int value) throws IOException {
		// Reports "failure" without contacting the device.
		return "failure";
	}
	
	@Override
	public void refreshTrap(String warnstr) {
		// The first character selects the trap kind: '1' is a fault code, '0' a warning bitmap and
		// '2' an EMD bitmap, all as hex; other prefixes are ignored. An empty string makes charAt
		// throw.
		if (warnstr.charAt(0) == '1') {
			String faultId = warnstr.substring(1).trim();
			// The code "00" clears the active fault instead of raising one.
			if (!"00".equals(faultId)) {
				FaultHandler.doFaultEvent(faultId, getDeviceName(), getProtocol().getProtocolID(), "");
				workInfo.setFaultKind(faultId);
			} else {
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}
		} else if (warnstr.charAt(0) == '0') {
			warnstr = warnstr.substring(1);
			byte[] bytes = VolStr.hexStringToBytes(warnstr);
			
			// The hex bytes are expanded into a 128-character string of '0' and '1', where
			// position i is bit i of the vector.
			BitVector warnStatus = new BitVector(128);
			warnStatus.toggleAccess(true);
			warnStatus.setBytes(bytes);

			String newWarnStatus = "";
			for (int item = 0; item < 128; item ++) {
				if (warnStatus.getBit(item)) {
					newWarnStatus += "1" ;
				} else {
					newWarnStatus += "0" ;
				}
			} 
			
			// Low battery is taken from bit 7 of the bit string, the bit that setWarningStatus
			// reports as event 4001.
			if (newWarnStatus.charAt(7) == '1') {
				lowBattery = 1;
			} else {
				lowBattery = 0; 
			}
			
			// Bit 0 marks the battery as disconnected, which makes queryWorkInfo report zeroed
			// battery values.
			if (newWarnStatus.charAt(0) == '1') {
				isBatDisConnected = true;
			} else {
				isBatDisConnected = false;
			}
			// Runs after lowBattery and isBatDisConnected are updated, so both flags reflect this
			// trap.
			setWarningStatus(newWarnStatus);
		} else if (warnstr.charAt(0) == '2') {
			warnstr = warnstr.substring(1);
			byte[] bytes = VolStr.hexStringToBytes(warnstr);
			
			// Same 128-bit expansion as the warning bitmap, passed to setEMDStatus.
			BitVector emdStatus = new BitVector(128);
			emdStatus.toggleAccess(true);
			emdStatus.setBytes(bytes);
			String newEMDStatus = "";
			for (int item = 0; item < 128; item ++) {
				if (emdStatus.getBit(item)) {
					newEMDStatus += "1" ;
				} else {
					newEMDStatus += "0" ;
				}
			} 				
			setEMDStatus(newEMDStatus);
		}
	}

}
