/*
 * Polls a UPS that speaks the SNMPP33 protocol over SNMP and writes its settings back.
 * queryWorkInfo reads scalar values and flat tables, scales the raw integers (mostly tenths) into
 * display strings, and stores them on the shared workInfo, along with one UPSModuleInfo per module
 * serial reported by the protocol. Trap strings arrive through refreshTrap and are turned into
 * fault events or into bit strings that raise or clear numbered warnings. The setters convert
 * display units back into device integers and report "success" or "failure". getBypass also
 * refreshes the rated voltage and frequency fields that its choice lists are built from.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.UPSModuleInfo;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.monitor.protocol.SNMPP33;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolStr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wimpi.modbus.util.BitVector;

/**
 * Relies on state held by SNMPProcesser: workInfo, batteryNumber, param, _warnning, _protocol,
 * isBatMod and reconnectTimes. The methods here update those objects in place instead of building
 * new ones, so callers see the same instances after each poll.
 */
public class SNMPProcesserP33 extends SNMPProcesser {
	/**
	 * Rated voltage used to build the bypass voltage choice lists. It starts at 220 and is
	 * replaced by the device's rated value, divided by 10, each time getBypass runs.
	 */
	private float _ratvol = 220;
	/**
	 * Rated frequency used to build the bypass frequency choice lists. It starts at 50 and is
	 * refreshed by getBypass in the same way as _ratvol.
	 */
	private float _ratfre = 50;

	public SNMPProcesserP33(CommunicateHandlerInterface handler) {
		super(handler);
	}

	/**
	 * queryWorkInfo casts _protocol to SNMPP33 to read the module serial map, so this protocol has
	 * to be installed before polling starts.
	 */
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP33());
	}

	/**
	 * Returns the shared workInfo in every case. When closed() is true nothing is read. When the
	 * protocol check fails, workInfo is cleared and the processor is closed. When an exception is
	 * thrown, the fields filled before the failure are kept and the error is logged.
	 */
	public WorkInfo queryWorkInfo() {
		if (!closed()) {
			SNMPHandler snmp = getSNMPHandler();
			// The protocol ID is captured before the try block so that it can be stamped onto
			// workInfo once every read has succeeded.
			String pid = this.getProtocol().getProtocolID();
			try {
				// Only poll while the device still reports this protocol
				if (getProtocol().getProtocolID().equals(Constants.getProtocolID(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2").toString()))
						&& !"-1".equals(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2"))) {
					// The warning object is refreshed before it is attached, so workInfo carries
					// this poll's warning state.
					_warnning.refresh();
					workInfo.addWarningSNMP(_warnning);
					workInfo.setCurrentTime(new Date());
					workInfo.setMorphological(queryMorphological());
					// A flag value of 2 means "not parallel" and "not independent battery". Every
					// other value, whatever StrConvert returns for it, sets the flag to true.
					int parallFlag = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.3").toString());
					int independentBatFlag = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.12").toString());
					if (parallFlag == 2) {
						this.workInfo.setParallelRack(false);
					} else {
						this.workInfo.setParallelRack(true);
					}
					if (independentBatFlag == 2) {
						this.workInfo.setIndependentBat(false);
					} else {
						this.workInfo.setIndependentBat(true);
					}
					// Only "1" and "2" change the buzzer setting. Any other reply leaves the value
					// from the previous poll in place.
					String buzzer = snmp.get(".1.3.6.1.4.1.21111.1.1.8.4").toString();
					if ("1".equals(buzzer)) {
						this.workInfo.setBuzzerCtrl(true);
					} else if ("2".equals(buzzer)) {
						this.workInfo.setBuzzerCtrl(false);
					}
					// The input table comes back as one flat list, so each column starts at its
					// column number times the line count. With inlinenum 3, frequency is at index
					// 3, phase voltages at 6 to 8 and line-to-line voltages at 21 to 23.
					int inlinenum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.4.4").toString());
					List<Object> inentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
					// Raw values are in tenths: a raw 500 becomes "50.0".
					workInfo.setInputFrequency(StrConvert.toInteger(inentries.get(1 * inlinenum).toString()) / 10.0 + "");
					workInfo.setInputVoltage(StrConvert.toInteger(inentries.get(2 * inlinenum).toString()) / 10.0 + "");
					workInfo.setInputVoltageS(StrConvert.toInteger(inentries.get(2 * inlinenum + 1).toString()) / 10.0 + "");
					workInfo.setInputVoltageT(StrConvert.toInteger(inentries.get(2 * inlinenum + 2).toString()) / 10.0 + "");
					workInfo.setInputVoltageL1L2(StrConvert.toInteger(inentries.get(7 * inlinenum).toString()) / 10.0 + "");
					workInfo.setInputVoltageL2L3(StrConvert.toInteger(inentries.get(7 * inlinenum + 1).toString()) / 10.0 + "");
					workInfo.setInputVoltageL1L3(StrConvert.toInteger(inentries.get(7 * inlinenum + 2).toString()) / 10.0 + "");
					workInfo.setOutputFrequency(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.2").toString())
							/ 10.0 + "");
					// The output table uses the same flat layout. With outlinnum 3, voltages are
					// at 3 to 5, currents at 6 to 8, load levels at 18 to 20 and line-to-line
					// voltages at 21 to 23.
					int outlinnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.6").toString());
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
					// Load levels are stored unscaled, as floats, unlike the voltages and currents
					// around them.
					workInfo.setLoadLevel(StrConvert.toFloat(outentries.get(6 * outlinnum).toString()) + "");
					workInfo.setLoadLevelS(StrConvert.toFloat(outentries.get(6 * outlinnum + 1).toString()) + "");
					workInfo.setLoadLevelT(StrConvert.toFloat(outentries.get(6 * outlinnum + 2).toString()) + "");
					workInfo.setBypassFrequency(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.6.1").toString())
							/ 10.0 + "");
					// For the bypass table, phase voltages start at the line count and
					// line-to-line voltages at four times it. With 3 lines that gives indexes 3 to
					// 5 and 12 to 14.
					int bypasslinnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.6.2").toString());
					List<Object> bypassentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.6.3.1");
					workInfo.setBypassVoltage(StrConvert.toInteger(bypassentries.get(1 * bypasslinnum).toString())
							/ 10.0 + "");
					workInfo.setBypassVoltageS(StrConvert.toInteger(bypassentries.get(1 * bypasslinnum + 1).toString())
							/ 10.0 + "");
					workInfo.setBypassVoltageT(StrConvert.toInteger(bypassentries.get(1 * bypasslinnum + 2).toString())
							/ 10.0 + "");
					workInfo.setBypassVoltageL1L2(StrConvert.toInteger(bypassentries.get(4 * bypasslinnum).toString())
							/ 10.0 + "");
					workInfo.setBypassVoltageL2L3(StrConvert.toInteger(bypassentries.get(4 * bypasslinnum + 1)
							.toString()) / 10.0 + "");
					workInfo.setBypassVoltageL1L3(StrConvert.toInteger(bypassentries.get(4 * bypasslinnum + 2)
							.toString()) / 10.0 + "");
					workInfo.setOutputLoadPercent(snmp.get(".1.3.6.1.4.1.21111.1.1.5.5").toString());
					// A supported reading is in tenths, so 253 becomes "25.3". An unsupported
					// reading is shown as "----".
					String strtemp = snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString();
					if (SnmpUtil.isSupport(strtemp)) {
						double temperature = StrConvert.toDouble(strtemp) / 10;
						workInfo.setTemperature(temperature + "");
					} else {
						workInfo.setTemperature("----");
					}
					int capacity = 0;
					// When the SNMP firmware version ends in "00", the raw value is subtracted
					// from 100: a raw 20 gives a capacity of 80. Any other version stores the raw
					// value unchanged.
					if (snmp.getSNMPFWVersion().endsWith("00")) {
						capacity = (100 - StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString()));
					} else {
						capacity = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
					}
					workInfo.setBatteryCapacity(capacity);
					double batvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10;
					workInfo.setBatteryVoltage(batvoltage + "");
					// The positive battery voltage is read from the same OID as the battery
					// voltage above, so the two stored values match.
					double pBatvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10;
					double nBatvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.6").toString()) / 10;
					double pBatCurrent = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.7").toString()) / 10;
					double nBatCurrent = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.8").toString()) / 10;
					this.workInfo.setPositiveBatteryVoltage(pBatvoltage + "");
					this.workInfo.setNegativeBatteryVoltage(nBatvoltage + "");
					this.workInfo.setPositiveBatteryCurrent(pBatCurrent + "");
					this.workInfo.setNegativeBatteryCurrent(nBatCurrent + "");
					// Writes into the shared batteryNumber, which getBatteryNumber refreshes and
					// returns as well.
					this.batteryNumber.setBatTotalAHValue(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.51")
							.toString()));
					workInfo.setBatteryRemainTime(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.3").toString()));
					// batgn is updated only when the group count is supported. Otherwise the
					// previous batgn stays and the group number is displayed as "----".
					String batgnum = snmp.get(".1.3.6.1.4.1.21111.1.1.3.15").toString();
					if (SnmpUtil.isSupport(batgnum)) {
						workInfo.setGroupNum(batgnum);
						this.batteryNumber.setBatgn(StrConvert.toInteger(batgnum));
					} else {
						workInfo.setGroupNum("----");
					}
					String bypassActive = snmp.get(".1.3.6.1.4.1.21111.1.1.11.13").toString();
					String bypassWhenOff = snmp.get(".1.3.6.1.4.1.21111.1.1.11.4").toString();
					// Bypass counts as active when either value allows it: the first reads "0" or
					// the second reads "1".
					workInfo.setBypassActive("0".equals(bypassActive) || "1".equals(bypassWhenOff));
					// Maps numeric mode codes to display names. isBatMod is set true only for code
					// 5 and false for codes 2, 3 and 4. Modes 6, 8, 9, 10 and 11 leave it as it
					// was. An unlisted code also leaves the previous mode text in place.
					String workMode = snmp.get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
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
					HashMap<String, String> snidmap = null;
					// refreshData has to run before getSNIDMap so that the serial map reflects
					// this poll.
					this._protocol.refreshData(_handler);
					snidmap = ((SNMPP33) this._protocol).getSNIDMap();
					// Stale modules are collected first and removed afterwards. Removing them
					// while iterating getModulesInfo would raise a
					// ConcurrentModificationException.
					List<UPSModuleInfo> removeItems = new ArrayList<UPSModuleInfo>();
					for (UPSModuleInfo info : workInfo.getModulesInfo()) {
						if (!snidmap.containsKey(info.getModuleSN())) {
							removeItems.add(info);
						}
					}
					for (UPSModuleInfo info : removeItems) {
						workInfo.getModulesInfo().remove(info);
					}
					// Map keys are module serials and values are module IDs. A serial seen for the
					// first time gets a new UPSModuleInfo, and every listed module is then filled
					// by queryModule.
					for (Map.Entry<String, String> entry : snidmap.entrySet()) {
						UPSModuleInfo info = workInfo.getModuleInfo(entry.getKey());
						if (info == null) {
							info = new UPSModuleInfo();
							info.setModuleSN(entry.getKey());
							workInfo.addModules(info);
						}
						queryModule(info, entry.getValue());
					}

					// queryCapability runs before getCapability is read, so the outlet status uses
					// freshly queried capability data.
					queryCapability();
					workInfo.setOutlet1Status(this.getCapability().isEnableJ());
					querySnmpEnvInfo();
					removeEvent();
					// These flags mark workInfo as a completed, non-initial poll. Resetting
					// reconnectTimes records that communication succeeded.
					workInfo.setPtid(pid);
					workInfo.setFirst(false);
					workInfo.setClear(false);
					workInfo.setInsertInput(true);
					workInfo.setInsertBypass(true);
					workInfo.setInsertOutput(true);
					this.reconnectTimes = 0;
				} else {
					// A protocol mismatch or a "-1" reply empties workInfo and closes the
					// connection before returning.
					workInfo.clear();
					this.close();
					return workInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
				logingCommunicateException(false);
			}
		}
		return workInfo;
	}

	/**
	 * Re-reads total AH, battery count and group count into the shared batteryNumber and returns
	 * that same instance. Nothing here catches exceptions.
	 */
	public BatteryNumber getBatteryNumber() {
		batteryNumber.setBatTotalAHValue(StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.51")
				.toString()));
		batteryNumber.setBatn(StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.14").toString()));
		batteryNumber.setBatgn(StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.15").toString()));
		return this.batteryNumber;
	}

	/**
	 * Builds a new Bypass each call. The four thresholds are read in tenths: voltages use integer
	 * division, so a raw 2645 becomes 264, and frequencies use float division, so 505 becomes
	 * 50.5.
	 */
	public Bypass getBypass() throws IOException {
		Bypass bypass = new Bypass();
		SNMPHandler snmp = getSNMPHandler();
		bypass.setBypassHighVoltage(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.21").toString()) / 10);
		bypass.setBypassLowVoltage(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.22").toString()) / 10);
		bypass.setBypassHighFrequency(StrConvert.toFloat(snmp.get(".1.3.6.1.4.1.21111.1.1.11.23").toString()) / 10);
		bypass.setBypassLowFrequency(StrConvert.toFloat(snmp.get(".1.3.6.1.4.1.21111.1.1.11.24").toString()) / 10);

		// Refreshes the rated fields that the choice lists below depend on. A raw 2300 gives
		// _ratvol 230.0.
		_ratvol = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.2.1").toString()) / 10f;
		_ratfre = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.2.3").toString()) / 10f;
		// Each entry is truncated to an int and then integer-divided by 100. With _ratvol 230, the
		// high list is 253, 264 and 276 and the low list is 161, 184 and 207.
		bypass.getBypassVHighList().add((int) (_ratvol * 110) / 100);
		bypass.getBypassVHighList().add((int) (_ratvol * 115) / 100);
		bypass.getBypassVHighList().add((int) (_ratvol * 120) / 100);
		bypass.getBypassVLowList().clear();
		bypass.getBypassVLowList().add((int) (_ratvol * 70) / 100);
		bypass.getBypassVLowList().add((int) (_ratvol * 80) / 100);
		bypass.getBypassVLowList().add((int) (_ratvol * 90) / 100);
		bypass.getBypassFHighList().clear();
		// With _ratfre 50.0, the high frequency choices are 51, 52 and 54 and the low choices are
		// 49, 48 and 46.
		bypass.getBypassFHighList().add(_ratfre + 1);
		bypass.getBypassFHighList().add(_ratfre + 2);
		bypass.getBypassFHighList().add(_ratfre + 4);
		bypass.getBypassFLowList().clear();
		bypass.getBypassFLowList().add(_ratfre - 1);
		bypass.getBypassFLowList().add(_ratfre - 2);
		bypass.getBypassFLowList().add(_ratfre - 4);
		return bypass;
	}

	/**
	 * Finds the module whose ID matches id and fills info from the module table columns. It always
	 * returns true and leaves info untouched when no module matches.
	 */
	private boolean queryModule(UPSModuleInfo info, String id) throws Exception {
		SNMPHandler snmp = getSNMPHandler();
		// idNum is the number of modules to scan and linnum feeds the flat index. Each module's
		// value sits at i * linnum + i, so with linnum 3 module i = 2 is at index 8.
		int idNum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.1").toString());
		int num = StrConvert.toInteger(id);
		int linnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.2").toString());
		List<Object> entries = null;
		for (int i = 0; i < idNum; i++) {

			// The ID column is fetched again on every pass, one table request per scanned module.
			entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.1");
			int moduleNum = StrConvert.toInteger(entries.get(i * linnum + i).toString());
			if (num == moduleNum) {
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.5");
				info.setInputVoltage(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.6");
				info.setInputVoltageS(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.7");
				info.setInputVoltageT(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.8");
				info.setInputFrequency(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.9");
				info.setOutputVoltage(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.10");
				info.setOutputVoltageS(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.11");
				info.setOutputVoltageT(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.12");
				info.setOutputFrequency(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.13");
				info.setOutputCurrent(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.14");
				info.setOutputCurrentS(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.15");
				info.setOutputCurrentT(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.16");
				// Module load levels are stored unscaled, matching the unit-level load levels in
				// queryWorkInfo.
				info.setLoadLevel(StrConvert.toDouble(entries.get(i * linnum + i).toString()) + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.17");
				info.setLoadLevelS(StrConvert.toDouble(entries.get(i * linnum + i).toString()) + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.18");
				info.setLoadLevelT(StrConvert.toDouble(entries.get(i * linnum + i).toString()) + "");
				// Every module gets the unit-level temperature, divided by 10. Unlike
				// queryWorkInfo, this path applies no support check.
				info.setTemperatureView(StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString()) / 10
						+ "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.23");
				info.setBypassVoltage(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.24");
				info.setBypassVoltageS(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.25");
				info.setBypassVoltageT(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");
				entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.29");
				info.setBypassFrequency(StrConvert.toDouble(entries.get(i * linnum + i).toString()) / 10 + "");

				// Uses the same code-to-name mapping as queryWorkInfo and writes the same shared
				// isBatMod. Because modules are processed after the unit's mode, a module's mode
				// overwrites the unit-level value.
				String workMode = snmp.get(".1.3.6.1.4.1.21111.1.1.14.2.1.30").toString();
				if ("2".equals(workMode)) {
					info.setWorkMode("Standby mode");
					this.isBatMod = false;
				} else if ("4".equals(workMode)) {
					info.setWorkMode("Bypass mode");
					this.isBatMod = false;
				} else if ("6".equals(workMode)) {
					info.setWorkMode("AVR mode");
				} else if ("3".equals(workMode)) {
					info.setWorkMode("Line mode");
					this.isBatMod = false;
				} else if ("5".equals(workMode)) {
					this.isBatMod = true;
					info.setWorkMode("Battery mode");
				} else if ("8".equals(workMode)) {
					info.setWorkMode("Battery test mode");
				} else if ("9".equals(workMode)) {
					info.setWorkMode("Fault mode");
				} else if ("10".equals(workMode)) {
					info.setWorkMode("ECO mode");
				} else if ("11".equals(workMode)) {
					info.setWorkMode("Converter mode");
				}
			}
		}
		return true;
	}

	/**
	 * Maps character positions 0 to 20 of the status string to event codes. Positions past 20,
	 * such as the rest of the 128-character string from refreshTrap, are ignored. The string must
	 * hold at least 21 characters or charAt throws.
	 */
	public void setWarningStatus(String warnStatus) {
		refreshWarningStatus(warnStatus, 0, "3006");
		refreshWarningStatus(warnStatus, 1, "5002");
		refreshWarningStatus(warnStatus, 2, "8001");
		refreshWarningStatus(warnStatus, 3, "5002");
		refreshWarningStatus(warnStatus, 4, "4004");
		refreshWarningStatus(warnStatus, 5, "4006");
		refreshWarningStatus(warnStatus, 6, "3103");
		refreshWarningStatus(warnStatus, 7, "3104");
		refreshWarningStatus(warnStatus, 8, "3010");
		refreshWarningStatus(warnStatus, 9, "3115");
		refreshWarningStatus(warnStatus, 10, "3005");
		refreshWarningStatus(warnStatus, 11, "1005");
		refreshWarningStatus(warnStatus, 12, "2003");
		refreshWarningStatus(warnStatus, 13, "1003");
		refreshWarningStatus(warnStatus, 14, "3555");
		refreshWarningStatus(warnStatus, 15, "8002");
		refreshWarningStatus(warnStatus, 16, "8003");
		refreshWarningStatus(warnStatus, 17, "3106");
		refreshWarningStatus(warnStatus, 18, "3107");
		refreshWarningStatus(warnStatus, 19, "3528");
		refreshWarningStatus(warnStatus, 20, "8101");

	}

	/**
	 * A '1' raises the event on every call, so repeated traps raise it again. Clearing happens
	 * only when the warning string built below is present.
	 */
	public final void refreshWarningStatus(String warnStatus, int index, String eventCode) {
		// A '1' raises the event and records warning "a" + index. Any other character removes
		// both when this bit's warning is listed: bits 1 and 3 share event 5002.
		if (warnStatus.charAt(index) == '1') {
			EventsHandler.handleEvent(this.getDeviceName(), eventCode, "SNMPP33", "", true);
			workInfo.addWarning("a" + index);
		} else if (workInfo.getWarnings().contains("a" + index + ":[warning.a" + index + "]")) {
			EventsHandler.removeEvent(this.getDeviceName(), eventCode);
			workInfo.removeWarning("a" + index);
		}
	}

	/**
	 * Passes the code to the P33 fault handler and then marks event "FE" + code. For example, code
	 * "12" updates status "FE12".
	 */
	public void doFaultEvent(String code) {
		FaultHandler.doFaultEventP33(code, this.getDeviceName(), "SNMPP33", "");
		changeEventStatus("FE" + code);
	}

	/**
	 * The first character selects the trap kind. '1' carries a fault ID, where "00" clears the
	 * fault. '0' carries a hex warning bitmap. '2' carries a hex bitmap that is passed to
	 * setEMDStatus. Any other leading character skips straight to the battery-disconnect check.
	 */
	public void refreshTrap(String warnstr) {
		if (warnstr.charAt(0) == '1') {
			// The ID is the rest of the string, trimmed. For example, "1 12" yields "12" and "100"
			// yields "00".
			String faultId = warnstr.substring(1).trim();
			if (!"00".equals(faultId)) {
				doFaultEvent(faultId);
				this.workInfo.setFaultKind(faultId);
			} else {
				FaultHandler.removeFaultEvent(this.getDeviceName());
				this.workInfo.setFaultKind(null);
			}
		}
		else if (warnstr.charAt(0) == '0') {
			warnstr = warnstr.substring(1);
			// The hex text becomes bytes loaded into a 128-bit vector. That vector is then spelled
			// out as 128 '0' or '1' characters for setWarningStatus.
			byte[] bytes = VolStr.hexStringToBytes(warnstr);
			BitVector warnStatus = new BitVector(128);
			warnStatus.toggleAccess(true);
			warnStatus.setBytes(bytes);
			String newWarnStatus = "";
			for (int item = 0; item < 128; item++) {
				if (warnStatus.getBit(item)) {
					newWarnStatus += "1";
				} else {
					newWarnStatus += "0";
				}
			}
			setWarningStatus(newWarnStatus);
		}
		else if (warnstr.charAt(0) == '2') {
			warnstr = warnstr.substring(1);
			byte[] bytes = VolStr.hexStringToBytes(warnstr);
			BitVector emdStatus = new BitVector(128);
			emdStatus.toggleAccess(true);
			emdStatus.setBytes(bytes);
			String newEMDStatus = "";
			for (int item = 0; item < 128; item++) {
				if (emdStatus.getBit(item)) {
					newEMDStatus += "1";
				} else {
					newEMDStatus += "0";
				}
			}
			setEMDStatus(newEMDStatus);
		}

		// Character 5 is read from warnstr as it stands after the branch above. For kinds '0' and
		// '2' that is the hex text with its prefix stripped, and for the other kinds it is the
		// whole trap string. The string needs at least six characters here.
		if (warnstr.charAt(5) == '1') {
			workInfo.setBatDisconnect(true);
		} else {
			workInfo.setBatDisconnect(false);
		}
	}

	/**
	 * Refreshes and returns the shared param. Voltages are in hundredths, so 1050 becomes 10.5.
	 * The converter frequency is integer-divided by 10, so 505 becomes 50. An exception silently
	 * stops the reads, leaving later fields at their previous values.
	 */
	public ParameterSettings queryParameterSettings() {
		SNMPHandler snmp = getSNMPHandler();
		try {
			this.param.setChargingCurrent(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.38").toString()));
			this.param.setPeriodSelfTest(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.50").toString()));
			this.param.setBatLowVoltage(StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.11.42").toString()) / 100);
			this.param.setEpoFunction(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.52").toString()));
			this.param.setConverterModeOutFre(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.57").toString()) / 10);
			this.param.setBatMinCutOffVol(StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.11.59").toString()) / 100);
			this.param.setBatLowCapacity(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.60").toString()));
			this.param.setBatShutdownCapacity(StrConvert
					.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.61").toString()));
			this.param.setBatTestStopVol(StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.11.62").toString()) / 100);

			this.param.setBatTestStopCapacity(StrConvert
					.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.63").toString()));
			this.param.setBatTestStopTime(StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.64").toString()));
		} catch (Exception e) {
		}
		return this.param;
	}

	/**
	 * Converts whole volts to the device's tenths before writing: 264 is sent as "2640". This is
	 * the inverse of the division in getBypass.
	 */
	public String setBypassHighVoltage(int value) throws IOException {
		int number = value * 10;
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.21", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBypassLowVoltage(int value) throws IOException {
		int number = value * 10;
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.22", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Converts hertz to tenths, truncating: 50.5 is sent as "505". Any digits past the first
	 * decimal are dropped.
	 */
	public String setBypassHighFrequency(float value) throws IOException {
		int number = (int) (value * 10);
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.23", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBypassLowFrequency(float value) throws IOException {
		int number = (int) (value * 10);
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.24", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Converts to hundredths and zero-pads to four digits. For example, 10.5 is sent as "1050" and
	 * 9.5 as "0950". The read side in queryParameterSettings divides by 100.
	 */
	public String setBatMinCutOffVol(double value) {
		int number = (int) (value * 100);
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.59", String.format("%04d", number), 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Uses the same hundredths, four-digit encoding as setBatMinCutOffVol, and also prints the
	 * number and the formatted value to standard output.
	 */
	public String setBatLowVoltage(double value) {
		int number = (int) (value * 100);
		System.out.println("number: " + number);
		System.out.println("number format: " + String.format("%04d", number));
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.42", String.format("%04d", number), 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Writes the value unscaled, as do the other integer setters below that do not multiply,
	 * matching the unscaled reads in queryParameterSettings.
	 */
	public String setBatLowCapacity(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.60", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBatShutdownCapacity(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.61", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * The value written to this OID is not read back by queryParameterSettings.
	 */
	public String setBatShutdownDelay(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.65", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBatTestStopVol(double value) {
		int number = (int) (value * 100);
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.62", String.format("%04d", number), 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBatTestStopCapacity(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.63", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBatTestStopTime(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.64", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setChargingCurrent(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.38", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Sent in tenths, so 50 becomes "500". This is the inverse of the divide-by-10 read in
	 * queryParameterSettings.
	 */
	public String setConverterModeOutFre(int value) {
		int number = value * 10;
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.57", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setEpoFunction(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.52", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setPeriodSelfTest(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.50", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Writes the OID that queryWorkInfo and getBatteryNumber read into batTotalAHValue.
	 */
	public String setTotalCapacity(int value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.51", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * After a successful write, queryUpsInfo runs so that the cached UPS information reflects the
	 * new group count.
	 */
	public String setBatgn(int value) throws IOException {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.19", value + "", 4);
		if (result) {
			this.queryUpsInfo();
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBatn(int value) throws IOException {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.20", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Reads the device again instead of returning a cached copy.
	 */
	public ParameterSettings getParameterSettings() {
		return queryParameterSettings();
	}

	/**
	 * Reports "(ACK" or "(NAK" instead of "success" or "failure", so callers of this method test a
	 * different pair of strings.
	 */
	public String turnToBypass() throws IOException {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.11", "1", 4);
		if (result) {
			return "(ACK";
		} else {
			return "(NAK";
		}
	}

	/**
	 * This protocol provides no low-battery-voltage data, so callers must handle a null result.
	 */
	public BatLowVoltage getBatLow() throws IOException {
		return null;
	}

	/**
	 * Returns null for this protocol, so callers must handle a null result.
	 */
	public PhaseAngle getPPD() throws IOException {
		return null;
	}

	/**
	 * Prefixes the integer with "0": 2 becomes "02", but 12 becomes "012". This reads the same
	 * flag that queryWorkInfo treats as "not parallel" when it equals 2.
	 */
	public String querySPR() {
		String result = "0";
		result += StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.3").toString());
		return result;
	}

	/**
	 * Uses the same "0" prefix as querySPR, applied to the independent-battery flag that setSCB
	 * writes.
	 */
	public String querySCB() {
		String result = "0";
		result += StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.12").toString());
		return result;
	}

	/**
	 * ID "08" and ID "17" each select their own OID, and any other ID falls back to a default OID.
	 * An empty reply yields the current date, and anything else goes through DateUtils.parseDate.
	 */
	public Date queryBID(String value) {
		String result = "";
		if ("08".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.8").toString();
		} else if ("17".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.9").toString();
		} else {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.55").toString();
		}
		Date date = null;
		if ("".equals(result)) {
			date = new Date();
		} else {
			date = DateUtils.parseDate(result);
		}
		return date;
	}

	/**
	 * Follows the same ID routing and empty-reply rule as queryBID, using a different set of three
	 * OIDs.
	 */
	public Date queryBMD(String value) {
		String result = "";
		if ("08".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.10").toString();
		} else if ("17".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.11").toString();
		} else {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.56").toString();
		}
		Date date = null;
		if ("".equals(result)) {
			date = new Date();
		} else {
			date = DateUtils.parseDate(result);
		}
		return date;
	}

	/**
	 * Follows the same ID routing and empty-reply rule as queryBID, using a different set of three
	 * OIDs.
	 */
	public Date querySID(String value) {
		String result = "";
		if ("08".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.4").toString();
		} else if ("17".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.5").toString();
		} else {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.53").toString();
		}
		Date date = null;
		if ("".equals(result)) {
			date = new Date();
		} else {
			date = DateUtils.parseDate(result);
		}
		return date;
	}

	/**
	 * Follows the same ID routing and empty-reply rule as queryBID, using a different set of three
	 * OIDs.
	 */
	public Date querySMD(String value) {
		String result = "";
		if ("08".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.6").toString();
		} else if ("17".equals(value)) {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.14.7").toString();
		} else {
			result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.54").toString();
		}
		Date date = null;
		if ("".equals(result)) {
			date = new Date();
		} else {
			date = DateUtils.parseDate(result);
		}
		return date;
	}

	/**
	 * Writes the date as yyyyMMdd text to the same OID that queryBID reads for the same ID, so a
	 * successful write is returned by the next query.
	 */
	public String setBID(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		boolean result = false;
		if ("08".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.8", value + "", 4);
		} else if ("17".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.9", value + "", 4);
		} else {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.55", value + "", 4);
		}
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Pairs with queryBMD, using the same three-way ID routing and yyyyMMdd text.
	 */
	public String setBMD(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		boolean result = false;
		if ("08".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.10", value + "", 4);
		} else if ("17".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.11", value + "", 4);
		} else {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.56", value + "", 4);
		}
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Pairs with querySID, using the same three-way ID routing and yyyyMMdd text.
	 */
	public String setSID(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		boolean result = false;
		if ("08".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.4", value + "", 4);
		} else if ("17".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.5", value + "", 4);
		} else {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.53", value + "", 4);
		}
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Pairs with querySMD, using the same three-way ID routing and yyyyMMdd text.
	 */
	public String setSMD(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		boolean result = false;
		if ("08".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.6", value + "", 4);
		} else if ("17".equals(id)) {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.7", value + "", 4);
		} else {
			result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.54", value + "", 4);
		}
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Writes the string unchanged to the independent-battery flag. queryWorkInfo treats a stored
	 * value of 2 as "not independent" and anything else as independent.
	 */
	public String setSCB(String value) {
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.14.12", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}
}
