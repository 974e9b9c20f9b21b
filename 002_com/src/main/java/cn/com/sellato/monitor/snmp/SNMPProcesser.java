/*
 * Polls and controls a power device over SNMP; every value read or written sits under
 * .1.3.6.1.4.1.21111.1.1, and most numeric readings come in tenths. The setter and control methods
 * each write one or two OIDs through the SNMP handler and turn the boolean reply into
 * "(ACK"/"(NAK" or "success"/"failure". queryWorkInfo is the polling path. It first checks the
 * protocol ID, then fills the shared workInfo, raises mode-change and outlet events, and refreshes
 * the capability, bypass and ECO limits and the environment readings. It ends by dropping events
 * that have expired. Traps reach processTrap and refreshTrap, which raise events and record them
 * in eventStatusList and _warnning; the AC and low-battery states they store feed the shutdown
 * check on the next poll.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.communicate.snmp.SearchIP;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.ChargePerameterSet;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.SNMPWarnning;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.EmdWarnDao;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.SNMPEventStatus;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.ISNMPProcesser;
import cn.com.sellato.monitor.protocol.SNMPPMV;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolStr;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.wimpi.modbus.util.BitVector;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Subclasses supply the protocol-specific parts. queryBypass checks for SNMPProcesserP01 to pick
 * its limit tables, and queryWorkInfo treats protocol P02 specially.
 */
public abstract class SNMPProcesser extends AbstractMonitorProcessor implements ISNMPProcesser {

	protected static final Logger logger = Logger.getLogger(SNMPProcesser.class);

	/**
	 * Divisor for raw readings reported in tenths, so a raw 2300 becomes 230.0.
	 */
	public static final double DIV_NUMBER = 10.0;

	/**
	 * Holds events raised by traps, by handleEvent and by close, keyed by event code. Fault codes
	 * are stored as "FE" plus the code. removeEvent clears the entries whose status reports
	 * isRemove and drops them from the map.
	 */
	protected Map<String, SNMPEventStatus> eventStatusList = new HashMap<String, SNMPEventStatus>();

	/**
	 * Collects warning tags of the form "a" plus an index from addWarningStatus. queryWorkInfo
	 * refreshes it and attaches it to workInfo on each poll.
	 */
	protected SNMPWarnning _warnning = new SNMPWarnning();

	/**
	 * Trap 1 sets this to 1 and trap 100 sets it to 0. Because it starts at 0, queryWorkInfo
	 * passes true as the first argument of shutdownOnlowBattery until trap 1 has arrived.
	 */
	protected int _acstatus = 0;

	/**
	 * Set to 1 when bit 7 of the last warning bit string from refreshTrap was set, otherwise 0.
	 * The low-battery shutdown check in queryWorkInfo reads it.
	 */
	protected int lowBattery = 0;

	/**
	 * Last work mode for which an event was raised. The placeholder "---" matches no mode, so the
	 * first recognised mode always raises its event.
	 */
	protected String cuWorkMode = "---";

	protected boolean supportBatNum = true;

	/**
	 * Casts the inherited handler, so every SNMP call here fails with a ClassCastException if the
	 * processor was built with a handler of another type.
	 */
	public SNMPHandler getSNMPHandler() {
		return (SNMPHandler) _handler;
	}

	public SNMPProcesser(CommunicateHandlerInterface handler) {
		super(handler);
	}

	/**
	 * Minutes become seconds, so 2 becomes 120. .8.3 is set to -1 before the delay goes to .8.1.
	 * "(ACK" is returned only when both sets succeed, otherwise "(NAK".
	 */
	public String offSwitchCtrl(int delayTime) throws IOException {
		int shutdownTime = delayTime * 60;
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.3", "-1",
				4);
		// The set call sits to the left of &&, so it is sent even when the .8.3 write failed;
		// result only combines the two outcomes.
		result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.1",
				new StringBuilder(String.valueOf(shutdownTime)).toString(),
				4) && result;
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String onSwitchCtrlOntime() throws IOException {
		// Writes 1 to .8.5 and maps the boolean reply to the same ACK/NAK strings the other switch
		// commands use.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.5", "1", 4);
		if (result) {
			return "(ACK";
		} else {
			return "(NAK";
		}

	}

	public String cancelSwitchCtrl() throws IOException {
		// Writes -2 to .8.1, the OID that offSwitchCtrl loads with a delay in seconds.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.1", "-2", 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String cancelBatteryTest() throws IOException {
		// Every battery-test command shares .7.1 and differs only in the value written: 5 here, 3
		// for the deep test and testOperation, 4 for the timed test, and 2 for the ten-second
		// test.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.7.1", "5", 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.7.1", "3", 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String setBatgn(int value) throws IOException {
		// The value goes to .11.19 unchanged, with none of the tenths scaling the voltage setters
		// apply.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.19", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}
	public String setBatn(int value) throws IOException {
		// Written unscaled to .11.20. getBatteryNumber and queryUpsInfo read the battery counts
		// back from .3.14 and .3.15.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.20", value + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBypassHighFrequency(float value) throws IOException {
		// The float is scaled to tenths and truncated, so 50.5 becomes 505 before it is sent as a
		// string.
		int number = (int) (value * 10);
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.23", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBypassHighVoltage(int value) throws IOException {
		// Whole volts are sent in tenths, so 230 is written as "2300". queryBypass divides by 10
		// when reading it back.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.21", (value * 10) + "",
				4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBypassLowFrequency(float value) throws IOException {
		// Uses the same tenths truncation as setBypassHighFrequency and writes to .11.24.
		int number = (int) (value * 10);
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.24", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBypassLowVoltage(int value) throws IOException {
		// Scaled like setBypassHighVoltage and written to .11.22.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.22", (value * 10) + "",
				4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setDefault() throws IOException {
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.10", "1", 4);
		if (result) {
			try {
				// Waits three seconds after a successful set before reporting success. An
				// interrupt is printed and still counts as success.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return "success";
		}
		return "failure";
	}

	public String setFreh(float value) throws IOException {
		// Tenths, truncated: 60.5 becomes 605 for .11.27.
		int number = (int) (value * 10);

		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.27", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setFrel(float value) throws IOException {
		// Same conversion as setFreh, written to .11.28.
		int number = (int) (value * 10);

		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.28", number + "", 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setHeh(int value) throws IOException {
		// Volts in tenths go to .11.25, which queryECO reads back and divides by 10.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.25", (value * 10) + "",
				4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setHel(int value) throws IOException {
		// Volts in tenths go to .11.26, which queryECO reads back as the low limit.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.26", (value * 10) + "",
				4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setPPD(String value) throws IOException {
		// The string passes through untouched to .11.36, the same OID that getPPD reads as the
		// output phase angle.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.36", value, 4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public String setBatTestV(int value) throws IOException {
		// Multiplication binds before string concatenation, so 12 is sent as "120".
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.39", value * 10 + "",
				4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}


	public String setChargeCurrent(float value) throws IOException {
		// Returns failure without contacting the device.
		return "failure";
	}


	public String setOverChargeV(int value) throws IOException {
		// Integer division halves the value before it is sent, so 27 becomes 13 and the remainder
		// is dropped.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.11.40", value / 2 + "",
				4);
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public PhaseAngle getPPD() throws IOException {
		// Builds a new object on each call from the raw strings at .11.35 and .11.36, with no
		// scaling.
		PhaseAngle pa = new PhaseAngle();
		pa.setInputPhaseAngle(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.11.35").toString());
		pa.setOutputPhaseAngle(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.11.36").toString());
		return pa;
	}

	public String setOutputSocketDelayTime(String outlet, int value)
			throws IOException {
		boolean result = true;
		// Minutes become seconds, so 5 is sent as 300. Outlet "1" writes .8.8 and "2" writes .8.9.
		// Any other outlet leaves result true and reports success without sending anything.
		value = value * 60;
		if ("1".equals(outlet)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.8",
					value + "", 4);
		} else if ("2".equals(outlet)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.9",
					value + "", 4);
		}
		if (result) {
			return "success";
		} else {
			return "failure";
		}
	}

	public int getOutputSocketDelayTime(String socketNum) throws IOException {
		// Returns the raw integer from .11.32 or .11.33 with no scaling. Any other socket number
		// gives 0.
		if ("1".equals(socketNum)) {
			return StrConvert.toInteger(this.getSNMPHandler()
					.get(".1.3.6.1.4.1.21111.1.1.11.32").toString());
		} else if ("2".equals(socketNum)) {
			return StrConvert.toInteger(this.getSNMPHandler()
					.get(".1.3.6.1.4.1.21111.1.1.11.33").toString());
		}
		return 0;
	}

	public BatteryNumber getBatteryNumber() {
		// Refreshes the shared batteryNumber object in place and returns it, so callers get the
		// same instance that queryUpsInfo also updates.
		batteryNumber.setBatn(StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.3.14").toString()));
		batteryNumber.setBatgn(StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.3.15").toString()));
		return this.batteryNumber;
	}

	protected void queryBypass() {
		SNMPHandler snmp = this.getSNMPHandler();

		// The four configured limits arrive in tenths and are divided by 10. The allowed ranges
		// below are chosen from the rated input voltage and the rated output frequency.
		bypass.setBypassHighVoltage(StrConvert.toInteger(snmp.get(
				".1.3.6.1.4.1.21111.1.1.11.21").toString()) / 10);
		bypass.setBypassLowVoltage(StrConvert.toInteger(snmp.get(
				".1.3.6.1.4.1.21111.1.1.11.22").toString()) / 10);

		bypass.setBypassHighFrequency(StrConvert.toFloat(snmp.get(
				".1.3.6.1.4.1.21111.1.1.11.23").toString()) / 10);
		bypass.setBypassLowFrequency(StrConvert.toFloat(snmp.get(
				".1.3.6.1.4.1.21111.1.1.11.24").toString()) / 10);

		// For example, a rated input of 2300 gives 230, which is at least 200, so the high-voltage
		// ranges apply. A rated input of 1200 gives 120 and selects the low-voltage ranges.
		if ((StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.2.1")
				.toString()) / 10) >= 200) {
			// SNMPProcesserP01 has its own range table; every other subclass shares the second
			// one.
			if (this instanceof SNMPProcesserP01) {
				bypass.setMinBypassLowVoltage(170);
				bypass.setMaxBypassLowVoltage(220);
				bypass.setMinBypassHighVoltage(230);
				bypass.setMaxBypassHighVoltage(264);
			} else {
				bypass.setMinBypassLowVoltage(110);
				bypass.setMaxBypassLowVoltage(209);
				bypass.setMinBypassHighVoltage(231);
				bypass.setMaxBypassHighVoltage(276);
			}

		} else {
			if (this instanceof SNMPProcesserP01) {
				bypass.setMinBypassLowVoltage(85);
				bypass.setMaxBypassLowVoltage(115);
				bypass.setMinBypassHighVoltage(120);
				bypass.setMaxBypassHighVoltage(140);
			} else {
				bypass.setMinBypassLowVoltage(55);
				bypass.setMaxBypassLowVoltage(104);
				bypass.setMinBypassHighVoltage(115);
				bypass.setMaxBypassHighVoltage(138);
			}
		}

		int outputfrequency = StrConvert.toInteger(snmp.get(
				".1.3.6.1.4.1.21111.1.1.2.3").toString()) / 10;
		// Integer division turns a raw 599 into 59. Only 50 and 60 are handled; any other rated
		// frequency leaves the frequency ranges as earlier calls set them.
		if (outputfrequency == 60) {
			if (this instanceof SNMPProcesserP01) {
				bypass.setMinBypassLowFrequency(50);
				bypass.setMaxBypassLowFrequency(59);
				bypass.setMinBypassHighFrequency(61);
				bypass.setMaxBypassHighFrequency(70);
			} else {
				bypass.setMinBypassLowFrequency(56);
				bypass.setMaxBypassLowFrequency(59);
				bypass.setMinBypassHighFrequency(61);
				bypass.setMaxBypassHighFrequency(64);
			}
		} else if (outputfrequency == 50) {
			if (this instanceof SNMPProcesserP01) {
				bypass.setMinBypassLowFrequency(40);
				bypass.setMaxBypassLowFrequency(49);
				bypass.setMinBypassHighFrequency(51);
				bypass.setMaxBypassHighFrequency(60);
			} else {
				bypass.setMinBypassLowFrequency(46);
				bypass.setMaxBypassLowFrequency(49);
				bypass.setMinBypassHighFrequency(51);
				bypass.setMaxBypassHighFrequency(54);
			}
		}
	}

	public Bypass getBypass() throws IOException {
		// Returns the bypass object that queryBypass last filled during queryWorkInfo; it does not
		// query the device itself.
		return bypass;
	}

	public Capability getCapability() throws IOException, UnsupportException {
		// Returns capability as queryCapability last filled it, without a device query.
		return capability;
	}

	protected void queryECO() {
		voltage.setHeh(StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.11.25").toString()) / 10);
		voltage.setHel(StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.11.26").toString()) / 10);

		int nVol = (StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.2.2").toString()) / 10);
		// The ECO window is placed around the rated output voltage. A rating of 230 gives a low
		// limit range of 206 to 219 and a high limit range of 241 to 254. A rating of 120 gives
		// 108 to 115 and 125 to 132.
		if (nVol >= 200) {
			voltage.setMinHel(nVol - 24);
			voltage.setMaxHel(nVol - 11);
			voltage.setMinHeh(nVol + 11);
			voltage.setMaxHeh(nVol + 24);
		} else {
			voltage.setMinHel(nVol - 12);
			voltage.setMaxHel(nVol - 5);
			voltage.setMinHeh(nVol + 5);
			voltage.setMaxHeh(nVol + 12);
		}
	}

	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		// Returns the voltage object filled by queryECO, without a device query.
		return voltage;
	}

	public ChargePerameterSet getChargePerameterSet() throws IOException {
		// Always returns a new default object; no charge parameters are read.
		ChargePerameterSet chargePerameterSet = new ChargePerameterSet();
		return chargePerameterSet;
	}

	public String munitesBatteryTestCtrl(float minutes) throws IOException,
			UnsupportException {
		// Minutes become whole seconds, so 0.5 becomes 30. The duration goes to .7.4 before the
		// start value 4 goes to .7.1. Both set results are ignored, so the reply is always "(ACK".
		int seconds = (int) (minutes * 60);
		this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.7.4",
				new StringBuilder(String.valueOf(seconds)).toString(),
				4);
		this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.7.1", "4",
				4);
		return "(ACK";
	}

	public String offBuzzerCtrl() throws IOException {
		// The buzzer OID .8.4 takes 2 here and 1 in onBuzzerCtrl. queryWorkInfo reads the same OID
		// to set buzzerCtrl.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.4", "2", 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public void offSwitchCtrl(double delayTime, int startupdelayminutes)
			throws IOException {
		// Sends the startup delay in seconds to .8.3 before the shutdown delay goes to .8.1. A
		// fractional shutdown delay is truncated, so 1.5 minutes becomes 90 seconds and 0.01
		// becomes 0. Neither set result is checked.
		int startupseconds = startupdelayminutes * 60;
		int shutdowndelay = (int) (delayTime * 60);
		this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.3",
				new StringBuilder(String.valueOf(startupseconds)).toString(),
				4);
		this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.1",
				new StringBuilder(String.valueOf(shutdowndelay)).toString(),
				4);
	}

	public String offSwitchCtrlOntime() throws IOException {
		// .8.3 gets -1 and .8.1 gets 0. The second set sits to the left of &&, so it is sent even
		// when the first one failed.
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.3", "-1",
				4);
		result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.1", "0",
				4) && result;
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	/**
	 * The startup delay in minutes goes to .8.3 as seconds, then .8.1 is set to 0. "(ACK" is
	 * returned only when both sets succeed, otherwise "(NAK".
	 */
	public String offSwitchCtrlOntime(int startupdelayminutes)
			throws IOException {
		int startupseconds = startupdelayminutes * 60;
		boolean result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.3",
				new StringBuilder(String.valueOf(startupseconds)).toString(),
				4);
		result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.1", "0",
				4) && result;
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String onBuzzerCtrl() throws IOException {
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.4", "1", 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String offOutletCtrl(String group) throws IOException {
		// The group string is written unchanged to .8.7; onOutletCtrl writes to .8.6 instead.
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.7", group, 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public String onOutletCtrl(String group) throws IOException {
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.8.6", group, 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	/**
	 * Maps a one-letter key to its OID and writes "1" or "0". An unknown letter sends nothing and
	 * still reports success. That includes A, Z, b, c and e, which queryCapability reads.
	 */
	public String setCapability(String x, boolean isEnable) throws IOException {
		boolean result = true;
		String value = isEnable ? "1" : "0";
		if ("P".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.1",
					value, 4);
		} else if ("B".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.2",
					value, 4);
		} else if ("R".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.3",
					value, 4);
		} else if ("O".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.4",
					value, 4);
		} else if ("S".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.5",
					value, 4);
		} else if ("V".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.6",
					value, 4);
		} else if ("E".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.7",
					value, 4);
		} else if ("G".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.9",
					value, 4);
		} else if ("D".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.10",
					value, 4);
		} else if ("H".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.11",
					value, 4);
		} else if ("C".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.12",
					value, 4);
		} else if ("F".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.13",
					value, 4);
		} else if ("T".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.14",
					value, 4);
		} else if ("J".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.15",
					value, 4);
		} else if ("K".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.16",
					value, 4);
		} else if ("I".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.17",
					value, 4);
		} else if ("L".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.18",
					value, 4);
		}else if ("N".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.8",
					value, 4);
		}else if ("Q".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.34",
					value, 4);
		} else if ("W".equals(x)) {
			result = this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.37",
					value, 4);
		}
		// The reply carries the key after the status, for example "failure,E" when the E write
		// returns false.
		if (result) {
			return new StringBuilder("success,").append(x).toString();
		}
		return new StringBuilder("failure,").append(x).toString();
	}

	protected String queryMorphological() {
		// Maps the type code at .1.7. Any value other than 0, 1 or 2 gives an empty string.
		String upstype = this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.1.7").toString();

		if (upstype.equals("0")) {
			return "standby";
		}
		if (upstype.equals("1")) {
			return "line-interactive";
		}
		if (upstype.equals("2")) {
			return "on-line";
		}
		return "";
	}

	protected String getIOPhase() {
		// Joins the values at .4.4 and .5.6 with a slash, such as "3/1". queryWorkInfo uses the
		// same two values as table index multipliers.
		String IoPhase = new StringBuilder(String.valueOf(this
				.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.4.4").toString()))
				.append("/").append(
						this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.6")
								.toString()).toString();

		return IoPhase;
	}

	public void queryUpsInfo() throws IOException {
		// The first read serves as a reachability test: any exception closes the processor and
		// returns before any other field is touched.
		try {
			identity.setMorphological(queryMorphological());
		} catch (Exception e) {
			close();
			return;
		}
		String rate = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.5")
				.toString();

		// Rated values come in tenths and are cut to whole numbers, so a raw 1005 gives "100".
		ratingInfo.setRatedCapacity(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(rate) / DIV_NUMBER)))
				.toString());

		String IoPhase = getIOPhase();

		identity.setIoPhase(IoPhase);
		workInfo.setIoPhase(IoPhase);

		String inputV = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.1")
				.toString();

		identity.setInputRatingVoltage(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(inputV) / DIV_NUMBER)))
				.toString());

		String outputV = this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.2.2").toString();

		identity.setOutputRatingVoltage(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(outputV) / DIV_NUMBER)))
				.toString());


		identity.setProductSN(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.1.4").toString());

		// Reuses the output voltage read above for ratingInfo instead of reading it again.
		ratingInfo.setOutputRatingVoltage(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(outputV) / DIV_NUMBER)))
				.toString());

		String outputF = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.3")
				.toString();

		ratingInfo.setOutputRatingFrequency(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(outputF) / DIV_NUMBER)))
				.toString());

		String outputC = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.4")
				.toString();

		ratingInfo.setOutputRatingCurrent(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(outputC) / DIV_NUMBER)))
				.toString());

		String batteryV = this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.2.7").toString();

		ratingInfo.setBatteryVoltage(new StringBuilder(String
				.valueOf((int) (StrConvert.toInteger(batteryV) / DIV_NUMBER)))
				.toString());

		// Makes the same two reads as getBatteryNumber.
		batteryNumber.setBatn(StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.3.14").toString()));
		batteryNumber.setBatgn(StrConvert.toInteger(this.getSNMPHandler()
				.get(".1.3.6.1.4.1.21111.1.1.3.15").toString()));

		String value = "";
		try {
			String qvfw = this.getSNMPHandler()
					.get(".1.3.6.1.4.1.21111.1.1.1.6").toString();
			// Keeps the text after the first colon. Without a colon, indexOf gives -1 and the
			// whole string is kept.
			value = qvfw.substring(qvfw.indexOf(":") + 1);

		} catch (Exception e) {
			return;
		}finally {
			// finally runs even after the early return in catch, so a failed read stores the empty
			// string as the firmware version.
			identity.setFwVersion(value);
		}
	}

	/**
	 * Looks up the event code for EMD nodes 1 to 4, trying a device-specific code first, then a
	 * default, then 7005 to 7008. For other nodes an empty or null lookup result is returned as it
	 * is. Each call creates a new dao and queries again.
	 */
	public String getEventCodeEMD(int node) {
		String eventCode = "";
		EmdManagerDao dao= new EmdManagerDao();
		eventCode = dao.selectMessageId(getDeviceName(), node);
		if (eventCode == null || eventCode.equals("")) {
			eventCode = dao.selectDefaultMessageId(node);
		}
		if (eventCode == null || eventCode.equals("")) {
			if(node == 1) {
				eventCode = "7005";
			}else if(node == 2) {
				eventCode = "7006";
			}else if(node == 3) {
				eventCode = "7007";
			}else if(node == 4) {
				eventCode = "7008";
			}
		}
		return eventCode;
	}

	public void querySnmpEnvInfo() {
		// Temperature is converted from tenths and then passed through
		// Constants.getTempForSnmpEnv. Readings that SnmpUtil.isSupport rejects become "----".
		String temperature = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.13.1").toString();
		if(SnmpUtil.isSupport(temperature)){
			snmpInfo.setWorkTemperature(Constants.getTempForSnmpEnv(new StringBuilder(String
					.valueOf(StrConvert.toFloat(temperature) / DIV_NUMBER)).toString()));
		}else{
			snmpInfo.setWorkTemperature("----");
		}

		snmpInfo.setWorkTemperatureUnit(Constants.getTempUnit());

		String workHum = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.13.2").toString();
		if(SnmpUtil.isSupport(workHum)){
			// Firmware versions ending in "00" report humidity unscaled. Others report tenths, so
			// 455 becomes "45.5".
			if(getSNMPHandler().getSNMPFWVersion().endsWith("00")){
				snmpInfo.setWorkHumidity(workHum);
			}else{
				snmpInfo.setWorkHumidity(new StringBuilder().append(StrConvert.toFloat(workHum) / DIV_NUMBER).toString());
			}
		}else{
			snmpInfo.setWorkHumidity("----");
		}
		snmpInfo.setWorkHumidityUnit(" %");


		String smogPercent = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.13.3").toString();
		if(SnmpUtil.isSupport(smogPercent)){
			snmpInfo.setSmogPercent(smogPercent);
		}else{
			snmpInfo.setSmogPercent("----");
		}
		snmpInfo.setSmogPercentUnit(" %/FOOT");

		// emdData copies the display strings, so placeholders such as "----" reach the threshold
		// checks below.
		emdData.setEmdId(getDeviceName());
		emdData.setHumidity(snmpInfo.getWorkHumidity());
		emdData.setSmogPercent(snmpInfo.getSmogPercent());
		emdData.setTemperature(snmpInfo.getWorkTemperature());
		emdData.setTrandate(new Date());

		double temperatureValue = 0.0;
		try {
			// A threshold of 0 disables its check. With a maximum of 40, a reading of 41.5 raises
			// 7009 and 39 removes it. A non-numeric reading such as "----" throws in parseDouble,
			// and the inner catch skips the rest of that group while leaving earlier events as
			// they were; the humidity group still runs.
			try {
				temperatureValue = Double.parseDouble(emdData.getTemperature());
				if(EmdWarnDao.getEmdWarnData().getMaxTemp() != 0) {
					if(temperatureValue > EmdWarnDao.getEmdWarnData().getMaxTemp()) {
						EventsHandler.handleEvent(getDeviceName(), "7009",getProtocol().getProtocolID(),"",true);
					}else {
						EventsHandler.removeEvent(getDeviceName(), "7009");
					}
				}

				if(EmdWarnDao.getEmdWarnData().getMinTemp() != 0) {
					if(temperatureValue < EmdWarnDao.getEmdWarnData().getMinTemp()) {
						EventsHandler.handleEvent(getDeviceName(), "7010",getProtocol().getProtocolID(),"",true);
					}else {
						EventsHandler.removeEvent(getDeviceName(), "7010");
					}
				}
			}catch(Exception e) {
			}

			double humidityValue = 0.0;
			try {
				humidityValue = Double.parseDouble(emdData.getHumidity());

				// Humidity follows the same zero-disables rule, raising 7011 above the maximum and
				// 7012 below the minimum.
				if(EmdWarnDao.getEmdWarnData().getMaxHumidity() != 0) {
					if(humidityValue > EmdWarnDao.getEmdWarnData().getMaxHumidity()) {
						EventsHandler.handleEvent(getDeviceName(), "7011",getProtocol().getProtocolID(),"",true);
					}else {
						EventsHandler.removeEvent(getDeviceName(), "7011");
					}
				}

				if(EmdWarnDao.getEmdWarnData().getMinHumidity() != 0) {
					if(humidityValue < EmdWarnDao.getEmdWarnData().getMinHumidity()) {
						EventsHandler.handleEvent(getDeviceName(), "7012",getProtocol().getProtocolID(),"",true);
					}else {
						EventsHandler.removeEvent(getDeviceName(), "7012");
					}
				}
			}catch(Exception e) {
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

	}

	public WorkInfo queryWorkInfo() {
		// Once closed, returns the last workInfo without contacting the device.
		if (!closed()) {
			SNMPHandler snmp = this.getSNMPHandler();
			String pid = getProtocol().getProtocolID();
			try {
				// Compares this processor's protocol ID with the one Constants derives from .1.2.
				// On a mismatch the shared workInfo is cleared, the processor is closed and the
				// cleared object is returned.
				if (!getProtocol().getProtocolID().equals(
						Constants.getProtocolID(snmp.get(
								".1.3.6.1.4.1.21111.1.1.1.2").toString())) || "-1".equals(snmp.get(".1.3.6.1.4.1.21111.1.1.1.2"))) {
					workInfo.clear();
					close();
					return workInfo;

				}
				// Warnings collected from traps are refreshed and attached before the rest of the
				// poll.
				_warnning.refresh();
				workInfo.addWarningSNMP(_warnning);

				workInfo.setCurrentTime(new Date());
				workInfo.setMorphological(queryMorphological());

				// Feeds trap-derived state into the shutdown check: _acstatus comes from traps 1
				// and 100, and lowBattery comes from refreshTrap.
				this.shutdownOnlowBattery(_acstatus != 1, lowBattery == 1);

				String buzzer = snmp.get(".1.3.6.1.4.1.21111.1.1.8.4")
						.toString();
				// Values other than "1" or "2" leave buzzerCtrl as it was.
				if ("1".equals(buzzer)) {
					workInfo.setBuzzerCtrl(true);
				} else if ("2".equals(buzzer)) {
					workInfo.setBuzzerCtrl(false);
				}

				int inlinenum = StrConvert.toInteger(snmp.get(
						".1.3.6.1.4.1.21111.1.1.4.4").toString());

				List<Object> inentries = snmp
						.getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");

				// The input table is read as one flat list indexed by multiples of the count at
				// .4.4. With a count of 1, frequency is entry 1 and the three voltages are entries
				// 2, 3 and 4. With a count of 3, they are entries 3, 6, 7 and 8.
				workInfo
						.setInputFrequency(new StringBuilder(String
								.valueOf(StrConvert.toInteger(inentries.get(
										1 * inlinenum).toString())
										/ DIV_NUMBER)).toString());

				workInfo
						.setInputVoltage(new StringBuilder(
								String.valueOf(StrConvert.toInteger(inentries.get(2* inlinenum).toString())/ DIV_NUMBER)).toString());

				workInfo
						.setInputVoltageS(new StringBuilder(
								String.valueOf(StrConvert.toInteger(inentries.get(2* inlinenum+1).toString())/ DIV_NUMBER)).toString());

				workInfo
						.setInputVoltageT(new StringBuilder(
								String.valueOf(StrConvert.toInteger(inentries.get(2* inlinenum+2).toString())/ DIV_NUMBER)).toString());


				workInfo
						.setOutputFrequency(new StringBuilder(
								String
										.valueOf(StrConvert
												.toInteger(snmp
														.get(
																".1.3.6.1.4.1.21111.1.1.5.2")
														.toString())
												/ DIV_NUMBER)).toString());
				int outlinnum = StrConvert.toInteger(snmp.get(
						".1.3.6.1.4.1.21111.1.1.5.6").toString());
				List<Object> outentries = snmp
						.getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");

				// Output entries follow the same scheme, with voltage at outlinnum, current at
				// twice it and load percent at six times it. A single line gives entries 1, 2 and
				// 6.
				workInfo
						.setOutputVoltage(new StringBuilder(
								String
										.valueOf(StrConvert.toInteger(outentries
												.get(1 * outlinnum).toString())
												/ DIV_NUMBER)).toString());

				workInfo
						.setOutputCurrent(new StringBuilder(
								String
										.valueOf(StrConvert.toInteger(outentries
												.get(2 * outlinnum).toString())
												/ DIV_NUMBER)).toString());

				// Load percent is kept unscaled, unlike the voltage and current above it.
				workInfo
						.setOutputLoadPercent(new StringBuilder(
								String
										.valueOf(StrConvert.toFloat(outentries
												.get(6 * outlinnum).toString())))
								.toString());

				String strtemp = snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString();
				double temperature;
				if(SnmpUtil.isSupport(strtemp)){
					temperature = StrConvert.toDouble(strtemp) / DIV_NUMBER;
					workInfo.setTemperature(new StringBuilder(String
							.valueOf(temperature)).toString());
				}else{
					workInfo.setTemperature("----");
				}

				// Capacity stays a raw integer and is reused below for the shutdown-capacity
				// check.
				int capacity = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
				workInfo.setBatteryCapacity(capacity);

				double batvoltage = StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString())/DIV_NUMBER;

				workInfo.setBatteryVoltage(new StringBuilder(String
						.valueOf(batvoltage)).toString());

				workInfo.setBatteryRemainTime(StrConvert.toInteger(snmp
						.get(".1.3.6.1.4.1.21111.1.1.3.3").toString()));

				String batgnum = snmp
						.get(".1.3.6.1.4.1.21111.1.1.3.15").toString();
				if(SnmpUtil.isSupport(batgnum)){
					workInfo.setGroupNum(batgnum);
				}else{
					workInfo.setGroupNum("----");
				}

				String workMode = snmp
						.get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
				String bypassActive = snmp
						.get(".1.3.6.1.4.1.21111.1.1.11.13").toString();
				String bypassWhenOff = snmp
						.get(".1.3.6.1.4.1.21111.1.1.11.4").toString();
				// Bypass counts as active when .11.13 (key F in queryCapability) is 0 or .11.4
				// (key O) is 1.
				workInfo.setBypassActive("0".equals(bypassActive)
						|| "1".equals(bypassWhenOff));

				// P02: bypass is not active while converter mode is enabled
				if(pid.equals("P02")){
					String isConverter = snmp.get(".1.3.6.1.4.1.21111.1.1.11.6").toString().trim();
					if("1".equals(isConverter)){
						workInfo.setBypassActive(false);
					}
				}

				// Each recognised mode code sets the mode text and raises its event, 9003 to 9011,
				// only when the mode differs from cuWorkMode. Unknown codes leave both untouched.
				// Only standby, bypass and line mode clear isBatMod.
				if ("2".equals(workMode)) {
					workInfo.setWorkMode("Standby mode");
					if(!"Standby mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9003", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Standby mode";
					}
					isBatMod = false;
				} else if ("4".equals(workMode)) {
					workInfo.setWorkMode("Bypass mode");
					if(!"Bypass mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9004", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Bypass mode";
					}
					isBatMod = false;
				}else if("6".equals(workMode)){
					workInfo.setWorkMode("AVR mode");
					if(!"AVR mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9005", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "AVR mode";
					}
				} else if ("3".equals(workMode)) {
					workInfo.setWorkMode("Line mode");
					if(!"Line mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9006", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Line mode";
					}
					isBatMod = false;
				} else if ("5".equals(workMode)) {
					// shutdownOnBatteryMode runs once on entering battery mode, not on every poll
					// while the device stays in it.
					if(!isBatMod){
						this.shutdownOnBatteryMode();
					}
					isBatMod = true;
					workInfo.setWorkMode("Battery mode");
					if(!"Battery mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9007", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Battery mode";
					}
				}else if("8".equals(workMode)){
					workInfo.setWorkMode("Battery test mode");
					if(!"Battery test mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9008", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Battery test mode";
					}
				}else if("9".equals(workMode)){
					workInfo.setWorkMode("Fault mode");
					if(!"Fault mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9009", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Fault mode";
					}
				}else if("10".equals(workMode)){
					workInfo.setWorkMode("ECO mode");
					if(!"ECO mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9010", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "ECO mode";
					}
				}else if("11".equals(workMode)){
					workInfo.setWorkMode("Converter mode");
					if(!"Converter mode".equals(cuWorkMode)){
						EventsHandler.handleEvent(getDeviceName(), "9011", getProtocol().getProtocolID(), "", true);
						cuWorkMode = "Converter mode";
					}
				}

				//获取放电关机电量
				{
					EventConfigDao configDao = new EventConfigDao();
					EletricEvent eventConfig = configDao.getEventConfigById("4020");
					int shutdownCapacity = eventConfig.getShutdownCapacity();
					// Event 4020 is raised once when the device is in battery mode at or below the
					// shutdown capacity from event 4020's configuration. With a setting of 20,
					// capacities of 20 and then 19 raise it only once. Any poll outside that state
					// resets isBatCap so the event can fire again.
					if(workInfo.getWorkMode().equals("Battery mode") && capacity<=shutdownCapacity){
						if(!isBatCap){
							EventsHandler.handleEvent(getDeviceName(), "4020", getProtocol().getProtocolID(), "", true);
							isBatCap = true;
						}
					}else{
						isBatCap = false;
					}
				}

				// On the first poll the current outlet state is only recorded with putEvent. Later
				// polls remove the opposite event, raise the current one and set enableOutlet1.
				String os1Status = snmp.get(".1.3.6.1.4.1.21111.1.1.11.30").toString();
				if (workInfo.isFirst()) {// 程序启动
					if (os1Status.equals("1")) {
						EventsHandler.putEvent(this.getDeviceName(), "3001");
					} else if (os1Status.equals("0")) {
						EventsHandler.putEvent(this.getDeviceName(), "3002");
					}
				} else {// 接下来的状态
					if (os1Status.equals("1")) {
						EventsHandler
								.removeEvent(this.getDeviceName(), "3002");
						EventsHandler.handleEvent(this.getDeviceName(), "3001",
								pid, "", true);
						workInfo.setEnableOutlet1(true);
					} else if (os1Status.equals("0")) {
						EventsHandler
								.removeEvent(this.getDeviceName(), "3001");
						EventsHandler.handleEvent(this.getDeviceName(), "3002",
								pid, "", true);
						workInfo.setEnableOutlet1(false);
					}
				}

				// Capability must be refreshed before formatMonitorData and the outlet flag below
				// read it. The bypass and ECO ranges are recomputed on every poll.
				this.queryCapability();
				this.queryBypass();
				this.queryECO();

				this.formatMonitorData(workInfo, this.getCapability());

				workInfo.setOutlet1Status(getCapability().isEnableJ());


				querySnmpEnvInfo();
				// Runs after the environment readings and drops trap events whose status reports
				// isRemove.
				removeEvent();

				workInfo.setPtid(pid);
				// Marks the poll as complete, so later polls take the non-first outlet path. The
				// reconnect counter is reset only after a full successful pass.
				workInfo.setFirst(false);
				workInfo.setClear(false);
				reconnectTimes = 0;

			} catch (Exception e) {
				// Any exception, such as an SNMP read failing part-way, leaves workInfo partly
				// updated and is logged as a communication problem.
				this.logingCommunicateException(false);
			}
		}
		return workInfo;
	}

	public void close() {
		// Clears the device's entries in the SearchIP map and raises event 7003, which handleEvent
		// also tracks, before marking the processor closed and closing the handler. From then on
		// queryWorkInfo returns without polling.
		SearchIP.getMaps().clearSigns(getDeviceName());
		this.handleEvent("7003", false);
		isClosed = true;
		_handler.close();
	}

	public void setSelberelProtocol() {

	}

	public String tenSencondsBatteryTestCtrl() throws IOException {
		boolean result = this.getSNMPHandler().set(
				".1.3.6.1.4.1.21111.1.1.7.1", "2", 4);
		if (result) {
			return "(ACK";
		}
		return "(NAK";
	}

	public void testOperation() throws IOException {
		// Writes 3 to .7.1 like deepBatteryTestCtrl but ignores the result.
		this.getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.7.1", "3",
				4);
	}

	@Override
	public void processTrap(int trapid, boolean processAll) {
		// When processAll is set, fault traps call doFaultEvent and record the fault code in
		// workInfo, and warning traps call addWarningStatus with a warning index and an event
		// code. Trap 58 raises 3517 directly, so it is not tracked in eventStatusList and
		// removeEvent never clears it. Traps not listed do nothing here.
		if (processAll) {
			switch (trapid) {
			case 2:
				doFaultEvent("44");
				workInfo.setFaultKind("44");
				break;

			case 4:
				doFaultEvent("45");
				workInfo.setFaultKind("45");
				break;

			case 5:
				doFaultEvent("43");
				workInfo.setFaultKind("43");
				break;

			case 6:
				doFaultEvent("41");
				workInfo.setFaultKind("41");
				break;

			case 7:
				doFaultEvent("14");
				workInfo.setFaultKind("14");
				break;

			case 8:
				doFaultEvent("29");
				workInfo.setFaultKind("29");
				break;

			case 9:
				addWarningStatus(7, "4001");
				break;

			case 11:
				addWarningStatus(2, "1004");
				break;
			case 12:
				addWarningStatus(3, "1005");
				break;
			case 13:
				addWarningStatus(4, "2003");
				break;
			case 14:
				addWarningStatus(9, "3005");
				break;
			case 15:
				addWarningStatus(10, "3006");
				break;
			case 16:
				addWarningStatus(11, "3007");
				break;

			case 17:
				addWarningStatus(12, "3008");
				break;
			case 18:
				addWarningStatus(5, "2004");
				break;

			case 19:
				addWarningStatus(13, "3010");
				break;

			case 20:
				addWarningStatus(15, "3012");
				break;

			case 21:
				addWarningStatus(1, "1003");
				break;
			case 22:
				addWarningStatus(16, "3013");
				break;
			case 23:
				addWarningStatus(17, "3014");
				break;

			case 24:
				addWarningStatus(18, "3015");
				break;

			case 25:
				addWarningStatus(19, "3016");
				break;

			case 26:
				addWarningStatus(20, "3017");
				break;

			case 27:
				addWarningStatus(21, "3018");
				break;

			case 28:
				addWarningStatus(22, "3019");
				break;

			case 29:
				addWarningStatus(23, "3020");
				break;

			case 30:
				doFaultEvent("01");
				workInfo.setFaultKind("01");
				break;

			case 31:
				doFaultEvent("02");
				workInfo.setFaultKind("02");
				break;

			case 32:
				doFaultEvent("03");
				workInfo.setFaultKind("03");
				break;

			case 33:
				doFaultEvent("04");
				workInfo.setFaultKind("04");
				break;

			case 34:
				doFaultEvent("05");
				workInfo.setFaultKind("05");
				break;

			case 35:
				doFaultEvent("06");
				workInfo.setFaultKind("06");
				break;
			case 36:
				doFaultEvent("11");
				workInfo.setFaultKind("11");
				break;
			case 37:
				doFaultEvent("12");
				workInfo.setFaultKind("12");
				break;
			case 38:
				doFaultEvent("13");
				workInfo.setFaultKind("13");
				break;
			case 39:
				doFaultEvent("26");
				workInfo.setFaultKind("26");
				break;

			case 40:
				doFaultEvent("15");
				workInfo.setFaultKind("15");
				break;

			case 41:
				doFaultEvent("16");
				workInfo.setFaultKind("16");
				break;

			case 42:
				doFaultEvent("17");
				workInfo.setFaultKind("17");
				break;

			case 43:
				doFaultEvent("18");
				workInfo.setFaultKind("18");
				break;

			case 44:
				doFaultEvent("19");
				workInfo.setFaultKind("19");
				break;
			case 45:
				doFaultEvent("1A");
				workInfo.setFaultKind("1A");
				break;
			case 46:
				doFaultEvent("1B");
				workInfo.setFaultKind("1B");
				break;
			case 47:
				doFaultEvent("1C");
				workInfo.setFaultKind("1C");
				break;

			case 48:
				doFaultEvent("21");
				workInfo.setFaultKind("21");
				break;

			case 49:
				doFaultEvent("22");
				workInfo.setFaultKind("22");
				break;

			case 50:
				doFaultEvent("23");
				workInfo.setFaultKind("23");
				break;
			case 51:
				doFaultEvent("24");
				workInfo.setFaultKind("24");
				break;
			case 52:
				doFaultEvent("25");
				workInfo.setFaultKind("25");
				break;
			case 53:
				addWarningStatus(24, "8001");
				break;
			case 54:
				doFaultEvent("42");
				workInfo.setFaultKind("42");
				break;
			case 55:
				addWarningStatus(25, "8002");
				break;
			case 56:
				addWarningStatus(26, "8003");
				break;
			case 57:
				addWarningStatus(52, "8034");
				break;
			case 58:
				EventsHandler.handleEvent(getDeviceName(), "3517",getProtocol().getProtocolID(),"",true);				
				break;
			case 59:
				addWarningStatus(53, "8035");
				break;
			case 60:
				addWarningStatus(0, "4004");
				break;
			case 61:
				addWarningStatus(27, "8004");
				break;
			case 62:
				addWarningStatus(6, "4006");
				break;
			case 63:
				doFaultEvent("27");
				workInfo.setFaultKind("27");
				break;
			case 64:
				doFaultEvent("28");
				workInfo.setFaultKind("28");
				break;
			case 65:
				addWarningStatus(29, "8006");
				break;
			case 66:
				addWarningStatus(28, "8005");
				break;
			case 67:
				addWarningStatus(50, "8032");
				break;
			case 68:
				doFaultEvent("35");
				workInfo.setFaultKind("35");
				break;
			case 69:
				doFaultEvent("34");
				workInfo.setFaultKind("34");
				break;
			case 70:
				doFaultEvent("33");
				workInfo.setFaultKind("33");
				break;
			case 71:
				doFaultEvent("32");
				workInfo.setFaultKind("32");
				break;
			case 72:
				doFaultEvent("31");
				workInfo.setFaultKind("31");
				break;
			case 73:
				addWarningStatus(49, "8026");
				break;
			case 74:
				addWarningStatus(48, "8025");
				break;
			case 75:
				addWarningStatus(47, "8024");
				break;
			case 76:
				addWarningStatus(46, "8023");
				break;
			case 77:
				addWarningStatus(45, "8022");
				break;
			case 78:
				addWarningStatus(44, "8021");
				break;
			case 79:
				addWarningStatus(43, "8020");
				break;
			case 80:
				addWarningStatus(42, "8019");
				break;
			case 81:
				doFaultEvent("36");
				workInfo.setFaultKind("36");
				break;
			case 82:
				addWarningStatus(8, "5002");
				break;
			case 83:
				addWarningStatus(30, "8007");
				break;
			case 85:
				addWarningStatus(31, "8008");
				break;
			case 86:
				addWarningStatus(41, "8018");
				break;
			case 87:
				addWarningStatus(40, "8017");
				break;
			case 88:
				addWarningStatus(32, "8009");
				break;
			case 89:
				addWarningStatus(51, "8033");
				break;
			case 90:
				addWarningStatus(33, "8010");
				break;
			case 91:
				addWarningStatus(38, "8015");
				break;
			case 92:
				addWarningStatus(39, "8016");
				break;
			case 93:
				addWarningStatus(34, "8011");
				break;
			case 94:
				addWarningStatus(37, "8014");
				break;
			case 95:
				addWarningStatus(35, "8012");
				break;
			case 96:
				addWarningStatus(36, "8013");
				break;
			case 97:
				addWarningStatus(55, "3049");
				break;
			case 106:
				addWarningStatus(14, "3011");
				break;
			case 127:
				addWarningStatus(54, "3048");
				break;
			case 128:
				addWarningStatus(56, "3101");
				break;
			case 129:
				addWarningStatus(57, "3102");
				break;
			}

		}

		// This switch runs whether or not processAll is set. Traps 1 and 100 swap events 1001 and
		// 1002 and set _acstatus, and traps 122 and 123 end a battery test through
		// BatteryTestEndHandler.
		switch (trapid) {
		case 1:
			EventsHandler.removeEvent(this.getDeviceName(), "1002");
			EventsHandler.handleEvent(this.getDeviceName(), "1001", getProtocol().getProtocolID(), "", true);
			_acstatus = 1;
			break;

		case 100:
			EventsHandler.removeEvent(this.getDeviceName(), "1001");
			EventsHandler.handleEvent(this.getDeviceName(), "1002", getProtocol().getProtocolID(), "", true);
			_acstatus = 0;
			break;

		case 3:
			// Event 3009 is raised only when the protocol is SNMPPMV.
			if (this.getProtocol() instanceof SNMPPMV) {
				this.handleEvent("3009", false);
			}
			break;
		case 117:
			this.handleEvent("1006", true);
			break;
		case 115:
			this.handleEvent("2001", true);
			break;
		case 122:
			if (getProtocol() instanceof SNMPPMV) {
				BatteryTestEndHandler.endEvent(getDeviceName(),
						getProtocol().getProtocolID(), "");
			} else {
				BatteryTestEndHandler.endEvent(getDeviceName(),
						getProtocol().getProtocolID(), "");
			}
			break;
		case 123:
			if (getProtocol() instanceof SNMPPMV) {
				BatteryTestEndHandler.endEvent(getDeviceName(),
						getProtocol().getProtocolID(), "");
			} else {
				BatteryTestEndHandler.endEvent(getDeviceName(),
						getProtocol().getProtocolID(), "");
			}
			break;
		}

	}

	public void refreshTrap(String warnstr) {
		// The first character selects the payload: '1' is a fault id, '0' is warning bits in hex,
		// and '2' is EMD bits in hex. Other leading characters are ignored, and an empty string
		// throws StringIndexOutOfBoundsException.
		if (warnstr.charAt(0) == '1') {// fault
			String faultId = warnstr.substring(1).trim();
			// Fault id "00" clears the device's fault and faultKind; any other id, trimmed, raises
			// that fault.
			if (!"00".equals(faultId)) {
				FaultHandler.doFaultEvent(faultId, getDeviceName(), getProtocol().getProtocolID(), "");
				workInfo.setFaultKind(faultId);
			}else{
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}
		} else if (warnstr.charAt(0) == '0') {// warnning
			warnstr = warnstr.substring(1);
			byte[] bytes = VolStr.hexStringToBytes(warnstr);
			// The hex bytes fill a 128-bit vector, with its access mode switched before loading.
			// Each bit in index order becomes one '0' or '1' character, giving a 128-character
			// string.
			BitVector warnStatus = new BitVector(128);
			warnStatus.toggleAccess(true);
			warnStatus.setBytes(bytes);
			String newWarnStatus = "";
			for (int item = 0; item < 128; item++) {
				if (warnStatus.getBit(item)) {
					newWarnStatus = new StringBuilder(String
							.valueOf(newWarnStatus)).append("1").toString();
				} else {
					newWarnStatus = new StringBuilder(String
							.valueOf(newWarnStatus)).append("0").toString();
				}
			}

			// lowBattery is taken from bit 7 of the bit string, the bit that setWarningStatus
			// reports as event 4001.
			if(newWarnStatus.charAt(7) == '1') {
				lowBattery = 1;
			}else {
				lowBattery = 0;
			}
			setWarningStatus(newWarnStatus);
		} else if (warnstr.charAt(0) == '2') {// EMD
			// EMD payloads are expanded the same way; setEMDStatus uses only the first five
			// positions.
			warnstr = warnstr.substring(1);
			byte[] bytes = VolStr.hexStringToBytes(warnstr);
			BitVector emdStatus = new BitVector(128);
			emdStatus.toggleAccess(true);
			emdStatus.setBytes(bytes);
			String newEMDStatus = "";
			for (int item = 0; item < 128; item++) {
				if (emdStatus.getBit(item)) {
					newEMDStatus = new StringBuilder(String.valueOf(newEMDStatus)).append("1").toString();
				} else {
					newEMDStatus = new StringBuilder(String.valueOf(newEMDStatus)).append("0").toString();
				}
			}
			setEMDStatus(newEMDStatus);
		}
	}

	protected void setEMDStatus(String emdstatus) {
		// Positions 0 to 3 use the codes looked up for nodes 1 to 4, each lookup a fresh database
		// query. Position 4 always uses 7013.
		this.refreshEMDStatus(emdstatus, 0,getEventCodeEMD(1));
		this.refreshEMDStatus(emdstatus, 1,getEventCodeEMD(2));
		this.refreshEMDStatus(emdstatus, 2,getEventCodeEMD(3));
		this.refreshEMDStatus(emdstatus, 3,getEventCodeEMD(4));
		this.refreshEMDStatus(emdstatus, 4, "7013");
	}

	protected void refreshEMDStatus(String emdstatus, int index, String eventCode) {
		// A '1' raises the event and adds the tag "e" plus the index to workInfo; any other
		// character removes both. Each call therefore reconciles one position, for example tag
		// "e2" for position 2.
		if (emdstatus.charAt(index) == '1') {
			EventsHandler.handleEvent(getDeviceName(), eventCode,getProtocol().getProtocolID(), "", true);
			workInfo.addEMDWarning("e" + index);
		} else {
			EventsHandler.removeEvent(getDeviceName(), eventCode);
			workInfo.removeEMDWarning("e" + index);
		}
	}

	public void queryCapability() throws IOException {
		SNMPHandler snmp = this.getSNMPHandler();

		// Only "0" and "1" count as supported replies. Both set enableX to true, and capableX
		// follows the value; any other reply leaves both properties as they were. Properties are
		// set by name through a BeanWrapper, so key E sets enableE and capableE, and a failing set
		// is ignored.
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);
		String[][] cap2V = {
				{"P", ".1.3.6.1.4.1.21111.1.1.11.1" },
				{"B", ".1.3.6.1.4.1.21111.1.1.11.2" },
				{"R", ".1.3.6.1.4.1.21111.1.1.11.3" },
				{"O", ".1.3.6.1.4.1.21111.1.1.11.4" },
				{"S", ".1.3.6.1.4.1.21111.1.1.11.5" },
				{"V", ".1.3.6.1.4.1.21111.1.1.11.6" },
				{"E", ".1.3.6.1.4.1.21111.1.1.11.7" },
				{"N", ".1.3.6.1.4.1.21111.1.1.11.8" },
				{"G", ".1.3.6.1.4.1.21111.1.1.11.9" },
				{"D", ".1.3.6.1.4.1.21111.1.1.11.10" },
				{"H", ".1.3.6.1.4.1.21111.1.1.11.11" },
				{"C", ".1.3.6.1.4.1.21111.1.1.11.12" },
				{"F", ".1.3.6.1.4.1.21111.1.1.11.13" },
				{"T", ".1.3.6.1.4.1.21111.1.1.11.14" },
				{"J", ".1.3.6.1.4.1.21111.1.1.11.15" },
				{"K", ".1.3.6.1.4.1.21111.1.1.11.16" },
				{"I", ".1.3.6.1.4.1.21111.1.1.11.17" },
				{"L", ".1.3.6.1.4.1.21111.1.1.11.18" },
				{"Q", ".1.3.6.1.4.1.21111.1.1.11.34" },
				{"W", ".1.3.6.1.4.1.21111.1.1.11.37" },
				{"A", ".1.3.6.1.4.1.21111.1.1.11.48" },
				{"Z", ".1.3.6.1.4.1.21111.1.1.11.49" },
				{"b", ".1.3.6.1.4.1.21111.1.1.11.67" },
				{"c", ".1.3.6.1.4.1.21111.1.1.11.66" },
				{"e", ".1.3.6.1.4.1.21111.1.1.11.68" }
				
		};
		for (int i = 0; i < cap2V.length; i++) {
			String fieldName = "capable" + cap2V[i][0];
			String enableName = "enable" + cap2V[i][0];
			String snmpValue = snmp.get(cap2V[i][1]).toString();
			if (snmpValue.equals("0") || snmpValue.equals("1")) {
				try {

					((BeanWrapper) impl).setPropertyValue(enableName, true);
					if (snmpValue.equals("1")) {
						((BeanWrapper) impl).setPropertyValue(fieldName, true);
					} else {
						((BeanWrapper) impl).setPropertyValue(fieldName, false);
					}
				} catch (Exception e) {
				}
			}
		}
		// These summary strings use the capable flags, which keep their earlier values when the
		// last reply was neither 0 nor 1.
		workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		workInfo.setConverterMode(capability.isCapableV() ? "Enable"
				: "Disable");
		workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		workInfo.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
		workInfo
				.setBypassNotAllowed(capability.isCapableF() ? "Enable"
						: "Disable");
	}

	protected final void addWarningStatus(int index, String eventCode) {
		// Raises the event, tracks it for removeEvent and tags the warning as "a" plus the index,
		// so index 7 with code 4001 gives the tag "a7".
		EventsHandler.handleEvent(getDeviceName(), eventCode,
				getProtocol().getProtocolID(), "", true);
		changeEventStatus(eventCode);
		_warnning.addWarning("a" + index);
	}

	protected void doFaultEvent(String code) {
		// Fault events are tracked under "FE" plus the code, such as "FE44", so removeEvent can
		// tell them apart from plain events.
		FaultHandler.doFaultEvent(code, getDeviceName(), getProtocol()
				.getProtocolID(), "");
		changeEventStatus("FE" + code);
	}

	public void handleEvent(String eventCode, boolean isStore) {
		// Raises the event and tracks it in eventStatusList like addWarningStatus, but adds no
		// warning tag.
		EventsHandler.handleEvent(getDeviceName(), eventCode,
				getProtocol().getProtocolID(), "", true);
		changeEventStatus(eventCode);
	}

	protected void changeEventStatus(String eventCode) {
		// A repeated code only refreshes its timestamp, so the map holds at most one status per
		// code.
		if (eventStatusList.containsKey(eventCode)) {
			eventStatusList.get(eventCode).setTrandate(new Date());
		} else {
			SNMPEventStatus status = new SNMPEventStatus();
			status.setEventCode(eventCode);
			status.setTrandate(new Date());
			eventStatusList.put(eventCode, status);
		}
	}

	public void removeEvent() {
		// Deletes entries through the iterator while iterating over the key set. An FE entry
		// clears the device's fault through FaultHandler by device name alone, not by its code.
		Iterator<String> keys = eventStatusList.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			SNMPEventStatus status = eventStatusList.get(key);
			if (status.isRemove()) {
				if (status.getEventCode().startsWith("FE")) {
					FaultHandler.removeFaultEvent(this.getDeviceName());
				} else {
					EventsHandler.removeEvent(this.getDeviceName(), status
							.getEventCode());
				}
				keys.remove();
			}
		}
	}

	public String excuteCommand(String oid, String value, int dataType) {
		// Delegates unchanged to the superclass.
		return super.excuteCommand(oid, value, dataType);
	}

	@Override
	public EmdData getEmdData() {
		return emdData;
	}

	/**
	 * These four methods return null or false without contacting the device.
	 */
	@Override
	public String queryQBT() throws IOException {
		return null;
	}

	@Override
	public String queryQGR() throws IOException {
		return null;
	}

	@Override
	public boolean setPBT(String value) throws IOException {
		return false;
	}

	@Override
	public boolean setPGR(String value) throws IOException {
		return false;
	}
}
