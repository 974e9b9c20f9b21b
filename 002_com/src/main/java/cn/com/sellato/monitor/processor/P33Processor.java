/*
 * Drives one UPS over the P33 command set through excuteCommand: each method sends a text command
 * such as Q3GS or QBV and parses the space-separated reply, whose first field has its first
 * character stripped before use. queryWorkInfo is the polling entry point; it fills the shared
 * workInfo, debounces fault and warning flags through eventMap, raises and clears events, and
 * triggers shutdown hooks. It then runs queryCapability, queryBypass, queryECO and
 * queryParameterSettings and polls every module the protocol reports. Most set* methods build a
 * command from their argument and return "success" only on an "(ACK" reply. The bypass setters
 * check against rated values that queryBypass caches, so they use the defaults 220 and 50 until a
 * poll has reached it.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.UPSModuleInfo;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.P33;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * The beans and flags used here without a declaration (workInfo, capability, bypass, param,
 * eventMap, isBatMod, isBatCap, lastSelfTestProgress and others) belong to
 * AbstractMonitorProcessor, so their state outlives a single call.
 */
public class P33Processor extends AbstractMonitorProcessor {

	/**
	 * Rated output voltage; starts at 220 and is replaced from the QRI reply in queryBypass, and
	 * both bypass voltage setters compute their percentages against it.
	 */
	private float _ratvol = 220;
	/**
	 * Rated frequency; starts at 50 and is replaced from QRI field 3 in queryBypass, and both
	 * bypass frequency setters take their difference from it.
	 */
	private float _ratfre = 50;
	/**
	 * Fault kind from the latest QFS reply other than "(00"; once the fault flag clears, it lets
	 * that kind's counter be reset even when the kind never reached its third poll and so never
	 * got into workInfo.
	 */
	private String lastReportedFaultKind;

	public P33Processor(CommunicateHandlerInterface handler) {
		super(handler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new P33());
	}

	@Override
	public void queryCapability() throws IOException {
		// The QFLAG reply is split at the letter "D". The first part, minus its first two
		// characters, lists control letters switched on; the rest lists letters switched off. For
		// a reply "(EreDvo", enables is "re" and disables is "vo", so capableR and capableE become
		// true, capableV and capableO false, and all four enable flags true.
		String returnData = excuteCommand("QFLAG", true);

		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);
		String disables = "";
		if (datas.length > 1) {
			disables = datas[1];
		}

		// Each letter maps by name to the bean properties capable<LETTER> and enable<LETTER>. A
		// letter without such a property makes BeanWrapperImpl throw and is skipped, and a failure
		// on the capable property also skips the enable one.
		BeanWrapper impl = new BeanWrapperImpl(capability);
		for (int i = 0; i < enables.length(); i++) {
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			try {
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {

			}

		}

		for (int i = 0; i < disables.length(); i++) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			try {
				impl.setPropertyValue(fieldName, false);
				// Letters after "D" still set enable<LETTER> to true; only capable<LETTER> differs
				// from the first loop.
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}
		// These texts read the capability flags, so a letter absent from the reply keeps whatever
		// value the capability bean held before.
		workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		workInfo.setConverterMode(capability.isCapableV() ? "Enable" : "Disable");
		workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		workInfo.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
		workInfo.setBypassNotAllowed(capability.isCapableF() ? "Enable" : "Disable");
	}

	@Override
	public String setBypassHighVoltage(int value) throws IOException {
		int percent = 0;
		// The value becomes a rounded percentage above the rated voltage, and only 10, 15 and 20
		// form a command. With rated 220, 253 gives 33 * 100 / 220 = 15 and sends "PHV15"; 230
		// gives 4.5, rounded to 5, and fails without sending anything. Rounding maps the truncated
		// entries of queryBypass back: rated 230 lists 264 for 115%, and 34 * 100 / 230 = 14.78
		// rounds to 15.
		if (value > _ratvol) {
			percent = Math.round((value - _ratvol) * 100 / _ratvol);
			if (percent == 20 || percent == 15 || percent == 10) {
				String command = new StringBuilder("PHV").append(percent).toString();
				String returnData = excuteCommand(command, true);
				// Only an "(ACK" reply, in any letter case, counts as success; every other reply
				// gives "failure". The other setters below use the same check.
				if (returnData.equalsIgnoreCase("(ACK")) {
					return "success";
				} else {
					return "failure";
				}
			}

		}
		return "failure";
	}

	@Override
	public String setBypassLowVoltage(int value) throws IOException {
		int percent = 0;
		if (value < _ratvol) {
			// Here the percentage below rated is truncated, not rounded. With rated 220, 198 gives
			// exactly 10 and sends "PLV10", 176 gives 20 and 154 gives 30; 200 gives 9.09,
			// truncated to 9, and fails.
			percent = (int) ((_ratvol - value) * 100 / _ratvol);
			if (percent == 30 || percent == 20 || percent == 10) {
				String command = new StringBuilder("PLV").append(percent).toString();
				String returnData = excuteCommand(command, true);
				if (returnData.equalsIgnoreCase("(ACK")) {
					return "success";
				} else {
					return "failure";
				}
			}
		}
		return "failure";
	}

	@Override
	public String setBypassHighFrequency(float value) throws IOException {
		int diff = 0;
		// The difference is truncated to whole hertz before the check. For rated 50, value 52.9
		// gives 2 and "PGF2", while 50.5 gives 0 and fails.
		if (value > _ratfre) {
			diff = (int) (value - _ratfre);
			if (diff == 4 || diff == 2 || diff == 1) {
				String command = new StringBuilder("PGF").append(diff).toString();
				String returnData = excuteCommand(command, true);
				if (returnData.equalsIgnoreCase("(ACK")) {
					return "success";
				} else {
					return "failure";
				}
			}
		}
		return "failure";
	}

	@Override
	public String setBypassLowFrequency(float value) throws IOException {
		int diff = 0;
		if (_ratfre > value) {
			// The shortfall is truncated to whole hertz: rated 50 and 48 send "PSF2", and 47.5
			// also gives 2.
			diff = (int) (_ratfre - value);
			if (diff == 4 || diff == 2 || diff == 1) {
				String command = new StringBuilder("PSF").append(diff).toString();
				String returnData = excuteCommand(command, true);
				if (returnData.equalsIgnoreCase("(ACK")) {
					return "success";
				} else {
					return "failure";
				}
			}

		}
		return "failure";
	}

	@Override
	public void queryUpsInfo() throws IOException {
		String[] datas = null;
		// Fills identity, ratingInfo and batteryNumber from several queries in a fixed order. A
		// short reply or parse error on QMD, QRI or QBV ends the method with an unchecked
		// exception, while failures of QID and the last QVFW are caught and leave an empty string.
		identity.setMorphological("on-line");
		String dataStr = excuteCommand("QMD", true);
		datas = dataStr.split(" ");
		// Rated capacity is the text after the last '#' in the second QMD field, or the whole
		// field when it has no '#', since lastIndexOf then returns -1.
		ratingInfo.setRatedCapacity(datas[1].substring(datas[1].lastIndexOf("#") + 1));

		identity.setIoPhase(datas[3]);
		workInfo.setIoPhase(datas[3]);
		// The rating voltages taken from QMD fields 4 and 5 are overwritten below by the QRI
		// voltage.
		identity.setInputRatingVoltage(datas[4]);
		identity.setOutputRatingVoltage(datas[5]);

		String sn = "";
		try {
			// QID reply: "(NAK" gives "----", a non-blank reply loses its first character, and a
			// blank one gives an empty serial; the finally block stores the value even when the
			// command throws.
			Thread.sleep(100);
			sn = excuteCommand("QID", true);
			if ("(NAK".equals(sn)) {
				sn = "----";
			} else if (!"".equals(sn.trim())) {
				sn = sn.substring(1);
			} else {
				sn = "";
			}
		} catch (Exception e) {
		} finally {
			identity.setProductSN(sn);
		}

		dataStr = excuteCommand("QRI", true);
		datas = dataStr.split(" ");
		// QRI values pass through Float.parseFloat, so "220" is stored as "220.0"; the current in
		// field 1 must be a plain integer or parseInt throws.
		ratingInfo.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		identity.setInputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		identity.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(datas[3])));
		ratingInfo.setOutputRatingCurrent(String.valueOf(Integer.parseInt(datas[1])));
		ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(datas[2])));

		// The QBV reply is kept for the battery count and ampere-hour value set after the firmware
		// check.
		dataStr = excuteCommand("QBV", true);
		datas = dataStr.split(" ");

		String qvfw = excuteCommand("QVFW", true);
		// Firmware rule: only the text after the first '.' counts, e.g. "49" of "03.49", or the
		// whole reply when it has no '.'. Below 50 the battery count comes from QBV field 1;
		// otherwise it is fixed at 10.
		qvfw = qvfw.substring(qvfw.indexOf(".") + 1);
		int version = StrConvert.toInteger(qvfw);
		if (version < 50) {
			batteryNumber.setBatn(Integer.parseInt(datas[1]));
		} else {
			batteryNumber.setBatn(10);
		}
		batteryNumber.setBatAHvalue(Integer.parseInt(datas[2]));

		String value = "";
		try {
			// QVFW is sent again for the firmware text, which is stored as received, first
			// character included.
			value = excuteCommand("QVFW", true);
		} catch (Exception e) {
		} finally {
			identity.setFwVersion(value);
		}
	}

	@Override
	public String queryQBT() throws IOException {
		// No command is sent; null is returned, as in queryQGR, and setPBT and setPGR likewise
		// return false.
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

	public void setWarningStatus(String sn, String warnStatus){
		// Clearing first means the warning list holds only flags at their third or later
		// consecutive set poll. queryModule calls this with the same "a" + index keys, so the
		// counters and the warning list are shared by the main unit and every module, and the last
		// caller's reply decides the list.
		workInfo.clearWarning();
		// The first reply character is dropped and indexes count from the next one. A reply
		// shorter than 22 characters makes the call for index 20 throw
		// StringIndexOutOfBoundsException after the earlier indexes were already processed.
		warnStatus = warnStatus.substring(1);

		refreshWarningStatus(warnStatus, 0, "3006", sn);
		refreshWarningStatus(warnStatus, 1, "5002", sn);
		refreshWarningStatus(warnStatus, 2, "8001", sn);
		// Indexes 1 and 3 both report 5002 but count under separate keys, so either one clearing
		// from count 2 removes the event while the other may still be set.
		refreshWarningStatus(warnStatus, 3, "5002", sn);
		refreshWarningStatus(warnStatus, 4, "4004", sn);
		refreshWarningStatus(warnStatus, 5, "4006", sn);
		refreshWarningStatus(warnStatus, 6, "3103", sn);
		refreshWarningStatus(warnStatus, 7, "3104", sn);
		refreshWarningStatus(warnStatus, 8, "3010", sn);

		// Index 9 is skipped.
		refreshWarningStatus(warnStatus, 10, "3005", sn);

		refreshWarningStatus(warnStatus, 11, "1005", sn);

		refreshWarningStatus(warnStatus, 12, "2003", sn);
		refreshWarningStatus(warnStatus, 13, "1003", sn);
		refreshWarningStatus(warnStatus, 14, "3555", sn);
		refreshWarningStatus(warnStatus, 15, "8002", sn);
		refreshWarningStatus(warnStatus, 16, "8003", sn);
		refreshWarningStatus(warnStatus, 17, "3106", sn);
		refreshWarningStatus(warnStatus, 18, "3107", sn);
		refreshWarningStatus(warnStatus, 19, "3528", sn);

		refreshWarningStatus(warnStatus, 20, "8101", sn);
	}

	/**
	 * Debounces one warning bit, counted under "a" + index since bits 1 and 3 share event 5002. A
	 * set bit counts 1, then 2, and from the third consecutive set poll on, the event is handled
	 * and "a" + index is added on every poll. One clear poll resets the count to 0 and, when the
	 * bit had raised it, removes the event. A string shorter than index + 1 throws
	 * StringIndexOutOfBoundsException.
	 */
	public void refreshWarningStatus(String warnStatus, int index, String eventCode, String sn) {
		String key = "a" + index;
		if(warnStatus.charAt(index) == '1'){
			if(eventMap.get(key) == null || eventMap.get(key) == 0){
				eventMap.put(key, 1);
			}else if(eventMap.get(key) == 1){
				eventMap.put(key, 2);
			}else if(eventMap.get(key) == 2){
				EventsHandler.handleEvent(getDeviceName(), eventCode, "P33", sn, true);
				workInfo.addWarning("a" + index);
			}

		}else if(Integer.valueOf(2).equals(eventMap.put(key, 0))){
			EventsHandler.removeEvent(getDeviceName(), eventCode);
		}
	}

	public void queryBypass() throws IOException {
		// Reads the bypass limits, refreshes the cached rated values and rebuilds the four choice
		// lists that mirror what the bypass setters accept.
		if (bypass == null) {
			bypass = new Bypass();
		}

		String qvfw = excuteCommand("QVFW", true);
		qvfw = qvfw.substring(qvfw.indexOf(".") + 1);
		// Same firmware rule as queryUpsInfo; from 50 on, the 120% high entry and the 70% low
		// entry are left out.
		int version = StrConvert.toInteger(qvfw);

		String[] values = excuteCommand("QBYV", true).split(" ");
		bypass.setBypassHighVoltage((int) StrConvert.toDouble((values[0].substring(1))));
		bypass.setBypassLowVoltage(Integer.parseInt(values[1]));

		values = excuteCommand("QBYF", true).split(" ");
		bypass.setBypassHighFrequency(Float.parseFloat((values[0].substring(1))));
		bypass.setBypassLowFrequency(Float.parseFloat((values[1])));

		values = excuteCommand("QRI", true).split(" ");
		// From here on the bypass setters use these values instead of the defaults 220 and 50.
		_ratvol = Float.parseFloat(values[0].substring(1));
		_ratfre = Float.parseFloat(values[3]);

		bypass.getBypassVHighList().clear();
		// Each entry is rated * percent, cast to int, then divided by 100 with integer division:
		// rated 220 gives 242, 253 and 264, and rated 230 gives 26450 / 100 = 264 for 115%.
		bypass.getBypassVHighList().add(((int) (_ratvol * 110.0f)) / 100);
		bypass.getBypassVHighList().add(((int) (_ratvol * 115.0f)) / 100);
		if (version < 50) {
			bypass.getBypassVHighList().add(((int) (_ratvol * 120.0f)) / 100);
		}

		bypass.getBypassVLowList().clear();
		if (version < 50) {
			// For rated 220 the low entries are 154, 176 and 198, which setBypassLowVoltage turns
			// back into exactly 30, 20 and 10.
			bypass.getBypassVLowList().add(((int) (_ratvol * 70.0f)) / 100);
		}
		bypass.getBypassVLowList().add(((int) (_ratvol * 80.0f)) / 100);
		bypass.getBypassVLowList().add(((int) (_ratvol * 90.0f)) / 100);

		bypass.getBypassFHighList().clear();
		// Offsets of 1, 2 and 4 Hz are the only differences the two frequency setters accept.
		bypass.getBypassFHighList().add(_ratfre + 1.0f);
		bypass.getBypassFHighList().add(_ratfre + 2.0f);
		bypass.getBypassFHighList().add(_ratfre + 4.0f);

		bypass.getBypassFLowList().clear();
		bypass.getBypassFLowList().add(_ratfre - 1.0f);
		bypass.getBypassFLowList().add(_ratfre - 2.0f);
		bypass.getBypassFLowList().add(_ratfre - 4.0f);
	}

	@Override
	public Bypass getBypass() throws IOException {
		return bypass;
	}

	@Override
	public Capability getCapability() throws IOException, UnsupportException {
		return capability;
	}

	public void queryECO() {
		// A new bean replaces the old one on each call, so getHighEfficiencyVoltage returns the
		// last pair parsed: heh from the first field minus its first character, hel from the
		// second.
		voltage = new HighEfficiencyVoltage();
		String[] values = excuteCommand("QHE", true).split(" ");
		voltage.setHeh((int) StrConvert.toDouble(values[0].substring(1)));
		voltage.setHel((int) StrConvert.toDouble(values[1]));
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return voltage;
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		// The raw reply is returned without the "(ACK" check the parameter setters use; the other
		// control commands below do the same.
		return excuteCommand("CS", true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand("SOFF", true);
	}

	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		// Minutes above 9999 are clamped and the value is zero-padded to four digits; "n" is
		// replaced before "m", so 30 minutes sends "S.2R0030".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String str = df3.format(minutes);
		String command = "SnRm".replace("n", ".2").replace("m", str);
		return excuteCommand(command, true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String returnData = excuteCommand("TL", true);
		return returnData;
	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException, UnsupportException {
		String commandStr = "T";
		// Below one minute the command takes the decimal point and first fraction digit from
		// String.valueOf, so 0.5 sends "T.5" and 0.25 sends "T.2". From 1 to under 10 the whole
		// minutes are zero-padded (5.7 sends "T05"); from 10 on they are appended unpadded (45
		// sends "T45", 120 sends "T120").
		if(minute < 1){
			commandStr += String.valueOf(minute).substring(1, 3);
		}else if(minute < 10){
			commandStr += "0" + (int)minute;
		}else{
			commandStr = commandStr + String.valueOf((int)minute);
		}
		String returnData = excuteCommand(commandStr, true);
		return returnData;
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZOFF", true);
		return retStr;
	}

	@Override
	public String offSwitchCtrl() throws IOException {
		// The text from getDelayShutdownTime replaces the "n" of the "Sn" template as it is.
		String n = getDelayShutdownTime();
		String command = "Sn".replace("n", n);
		return excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int minutes) throws IOException {
		String n = getDelayShutdownTime();
		// Same clamping and four-digit padding as offSwitchCtrlOntime(int), but the delay comes
		// from getDelayShutdownTime instead of the fixed ".2".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String str = df3.format(minutes);
		String command = "SnRm".replace("n", n).replace("m", str);
		return excuteCommand(command, true);
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZON", true);
		return retStr;
	}

	@Override
	public WorkInfo queryWorkInfo() {
		// The whole poll runs in one try block: any exception, such as a parse error on a short
		// reply, skips the remaining steps and the partly updated workInfo is returned.
		// setFirst(false) is reached only at the end, so the first-poll event branches repeat
		// until one poll completes.
		try {
			HashMap<String, String> snidmap = null;

			workInfo.setPtid("P33");
			workInfo.setCurrentTime(new Date());
			workInfo.setDeviceId(getDeviceId());

			String returnData = excuteCommand("Q3GS", true);
			String[] datas = returnData.split(" ");
			// The status flags are the last space-separated field of the Q3GS reply; positions 2,
			// 3, 4, 5, 7, 9, 10 and 11 are read here and position 6 in queryParameterSettings.
			String status = datas[datas.length - 1];

			// The first argument is true whenever position 2 is not '1'; position 3 gives the
			// second.
			shutdownOnlowBattery(!(status.charAt(2) == '1'), status.charAt(3) == '1');

			// Position 9 set means buzzerCtrl false; any other character means true.
			if (status.charAt(9) == '1') {
				workInfo.setBuzzerCtrl(false);
			}else{
				workInfo.setBuzzerCtrl(true);
			}

			// The output voltage read here is this poll's Q3GS value, stored further down.
			double outputV = StrConvert.toDouble(datas[4]);
			char utility = status.charAt(2);
			// The first poll only puts the current utility state into EventsHandler; later polls
			// swap the pair through removeEvent and handleEvent. Utility '0' with output voltage
			// at or below 0, or a character other than '0' or '1', only removes 1001.
			if(workInfo.isFirst()){
				if(utility == '1'){
					EventsHandler.putEvent(getDeviceName(), "1001");
				}else if(utility == '0'){
					EventsHandler.putEvent(getDeviceName(), "1002");
				}
			}else{
				if(utility == '1'){
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "P33", "", true);
				}else if(utility == '0' && outputV > 0){
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "P33", "", true);
				}else{
					EventsHandler.removeEvent(getDeviceName(), "1001");
				}
			}

			if (status.charAt(5) == '1') {
				// Fault debounce like refreshWarningStatus, keyed by the first QFS field without
				// its first character ("(14 ..." gives "14"). The kind must appear on three
				// consecutive polls; from then on doFaultEventP33 and setFaultKind run on every
				// poll. A different kind starts its own count at 1, and "(00" changes neither
				// counters nor the stored kind.
				returnData = excuteCommand("QFS", true);
				if (!returnData.equals("(00")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					if(eventMap.get(faultKind) == null || eventMap.get(faultKind) == 0){
						eventMap.put(faultKind, 1);
					}else if(eventMap.get(faultKind) == 1){
						eventMap.put(faultKind, 2);
					}else if(eventMap.get(faultKind) == 2){
						FaultHandler.doFaultEventP33(faultKind, getDeviceName(), "P33", getDeviceId());
						workInfo.setFaultKind(faultKind);
					}
				}
			} else {
				// Only the counters of the kind stored in workInfo and of the last kind seen are
				// reset, and the stored kind is set only once a fault reached its third poll.
				String faultKind = workInfo.getFaultKind();
				if(faultKind != null)
					eventMap.put(faultKind, 0);
				if(lastReportedFaultKind != null){
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			boolean btstatus = false;
			if (status.charAt(7) == '1') {
				btstatus = true;
			} else {
				btstatus = false;
			}

			boolean status1 = false;
			if (status.charAt(10) == '1') {
				status1 = true;
			} else {
				status1 = false;
			}

			boolean status2 = false;
			if (status.charAt(11) == '1') {
				status2 = true;
			} else {
				status2 = false;
			}
			// lastSelfTestProgress holds position 7 from the previous poll, so endEvent fires
			// once, on the first poll after a running battery test stops, with positions 10 and 11
			// of that poll as status1 and status2.
			if (lastSelfTestProgress) {
				if (!btstatus) {
					BatteryTestEndHandler.endEvent(getDeviceName(), "P33", status1, status2);
				}
			}
			lastSelfTestProgress = btstatus;

			workInfo.setMorphological("on-line");

			workInfo.setBypassActive(status.charAt(4) == '1');
			// Bypass events follow the same first-poll rule as the utility events, passing the
			// device id to handleEvent.
			if(workInfo.isFirst()){
				if(workInfo.isBypassActive()){
					EventsHandler.putEvent(getDeviceName(), "2001");
				}else{
					EventsHandler.putEvent(getDeviceName(), "2002");
				}
			}else{
				if(workInfo.isBypassActive()){
					EventsHandler.removeEvent(getDeviceName(), "2002");
					EventsHandler.handleEvent(getDeviceName(), "2001", "P33", getDeviceId(), true);
				}else{
					EventsHandler.removeEvent(getDeviceName(), "2001");
					EventsHandler.handleEvent(getDeviceName(), "2002", "P33", getDeviceId(), true);
				}
			}

			// Q3GS fields 0 to 13 give the three-phase input, output and load values and field 16
			// the temperature; fields 14 and 15 go unused for the main unit, while queryModule
			// stores them as battery voltages.
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputVoltageS(datas[1]);
			workInfo.setInputVoltageT(datas[2]);
			workInfo.setInputFrequency(datas[3]);
			workInfo.setOutputVoltage(datas[4]);
			workInfo.setOutputVoltageS(datas[5]);
			workInfo.setOutputVoltageT(datas[6]);
			workInfo.setOutputFrequency(datas[7]);
			workInfo.setOutputCurrent(datas[8]);
			workInfo.setOutputCurrentS(datas[9]);
			workInfo.setOutputCurrentT(datas[10]);
			workInfo.setLoadLevel(datas[11]);
			workInfo.setLoadLevelS(datas[12]);
			workInfo.setLoadLevelT(datas[13]);
			workInfo.setTemperature(datas[16]);

			returnData = excuteCommand("Q3LD", true);
			datas = returnData.split(" ");
			// Load percent is the fourth Q3LD field and stays unchanged when the reply has fewer
			// than four fields.
			if (datas.length >= 4)
				workInfo.setOutputLoadPercent(datas[3]);

			returnData = excuteCommand("Q3PVN,08", true);
			// A null or blank Q3PVN,08 reply falls back to Q3YV; fewer than three fields leave the
			// bypass voltages unchanged.
			if(returnData == null || returnData.trim().length() <= 0){
				returnData = excuteCommand("Q3YV", true);
			}
			datas = returnData.split(" ");
			if (datas.length >= 3) {
				workInfo.setBypassVoltage(datas[0].substring(1));
				workInfo.setBypassVoltageS(datas[1]);
				workInfo.setBypassVoltageT(datas[2]);
			}

			returnData = excuteCommand("QYF", true);
			// The bypass frequency is the reply minus its first character, used only for replies
			// of at least three characters.
			if (returnData.length() >= 3)
				workInfo.setBypassFrequency(returnData.substring(1));

			returnData = excuteCommand("QMOD", true);
			// isBatMod remembers battery mode from the previous poll so shutdownOnBatteryMode runs
			// once per entry into battery mode; a reply matching none of these leaves the work
			// mode and isBatMod as they were.
			if (returnData.equals("(P")) {
				workInfo.setWorkMode("Power on mode");
				isBatMod = false;
			} else if (returnData.equals("(S")) {
				workInfo.setWorkMode("Standby mode");
				isBatMod = false;
			} else if (returnData.equals("(Y")) {
				workInfo.setWorkMode("Bypass mode");
				isBatMod = false;
			} else if (returnData.equals("(L")) {
				workInfo.setWorkMode("Line mode");
				isBatMod = false;
			} else if (returnData.equals("(B")) {
				workInfo.setWorkMode("Battery mode");
				if(!isBatMod){
					shutdownOnBatteryMode();
				}
				isBatMod = true;
			} else if (returnData.equals("(T")) {
				workInfo.setWorkMode("Battery test mode");
				isBatMod = false;
			} else if (returnData.equals("(F")) {
				workInfo.setWorkMode("Fault mode");
				isBatMod = false;
			} else if (returnData.equals("(E")) {
				workInfo.setWorkMode("ECO mode");
				isBatMod = false;
			} else if (returnData.equals("(C")) {
				workInfo.setWorkMode("Converter mode");
				isBatMod = false;
			} else if (returnData.equals("(D")) {
				workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}

			String qvfw = excuteCommand("QVFW", true);
			// Here the major part before the first '.' is compared, and a reply without '.' makes
			// substring throw and ends the poll. For "03" in bypass or ECO mode, current and
			// temperature are re-read from Q3GSN,08 and replace the Q3GS values when that reply
			// has at least 18 fields.
			qvfw = qvfw.substring(0, qvfw.indexOf("."));
			if ("03".equals(qvfw)
					&& ("Bypass mode".equals(workInfo.getWorkMode()) || "ECO mode"
							.equals(workInfo.getWorkMode()))) {
				String v03returnData = excuteCommand("Q3GSN,08", true);
				String[] v03Datas = v03returnData.split(" ");
				if (v03Datas.length >= 18) {
					workInfo.setOutputCurrent(v03Datas[8]);
					workInfo.setOutputCurrentS(v03Datas[9]);
					workInfo.setOutputCurrentT(v03Datas[10]);
					workInfo.setTemperature(v03Datas[16]);
				}
			}

			String warnStatus = excuteCommand("Q3WS", true);
			setWarningStatus(getDeviceId(), warnStatus);

			// Position 5 of the raw Q3WS reply is index 4 once setWarningStatus drops the first
			// character, the same character tested again below with substring(1).charAt(4).
			if (warnStatus.charAt(5) == '1') {
				workInfo.setBatDisconnect(true);
			} else {
				workInfo.setBatDisconnect(false);
			}


			returnData = excuteCommand("QBV", true);
			datas = returnData.split(" ");
			workInfo.setPositiveBatteryVoltage(datas[0].substring(1));
			workInfo.setBatteryVoltage(workInfo.getPositiveBatteryVoltage());
			qvfw = excuteCommand("QVFW", true);
			qvfw = qvfw.substring(qvfw.indexOf(".") + 1);
			int version = StrConvert.toInteger(qvfw);
			// Same minor-version rule as queryUpsInfo: below 50 the group number and battery count
			// come from QBV field 1, otherwise both are 10.
			if(version < 50){
				workInfo.setGroupNum(datas[1]);
				batteryNumber.setBatn(Integer.parseInt(datas[1]));
			}else{
				workInfo.setGroupNum("10");
				batteryNumber.setBatn(10);
			}

			int batteryCapacity = 0;
			// With this flag set, every battery reading is zeroed and QNBV is not sent;
			// batteryCapacity stays 0, and the capacity check below compares that 0 against the
			// configured threshold.
			if (warnStatus.substring(1).charAt(4) == '1') {
				workInfo.setPositiveBatteryVoltage("0");
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryRemainTime(0);
				workInfo.setPositiveBatteryCurrent("0");
				workInfo.setNegativeBatteryVoltage("0");
				workInfo.setNegativeBatteryCurrent("0");
			} else {
				workInfo.setPositiveBatteryVoltage(datas[0].substring(1));
				workInfo.setBatteryVoltage(workInfo.getPositiveBatteryVoltage());
				batteryNumber.setBatAHvalue(Integer.parseInt(datas[2]));
				batteryCapacity = Integer.parseInt(datas[3]);
				workInfo.setBatteryCapacity(batteryCapacity);
				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				workInfo.setPositiveBatteryCurrent(datas[5]);

				// QNBV field 0 minus its first character is the negative voltage and field 5 the
				// negative current, so that reply needs six fields.
				returnData = excuteCommand("QNBV", true);
				datas = returnData.split(" ");
				workInfo.setNegativeBatteryVoltage(datas[0].substring(1));
				workInfo.setNegativeBatteryCurrent(datas[5]);
			}

			String totalAH = excuteCommand("QBTAH", true);
			// Total ampere-hours come from the QBTAH reply minus its first character, converted by
			// StrConvert.toInteger.
			batteryNumber.setBatTotalAHValue(StrConvert.toInteger(totalAH.substring(1)));

			Shutdownconfigure shutdown = PropertiesUtils.shutdown;
			int batCapacity = shutdown.getBatCapacity();
			// isBatCap lets the shutdown hook run once per stay in battery mode at or below the
			// configured capacity, and only for two Constants.Customized values; the flag resets
			// once the mode changes or the capacity rises above the threshold.
			if("Battery mode".equals(workInfo.getWorkMode()) && batteryCapacity <= batCapacity){
				if(!isBatCap){
					if("InfoPower".equals(Constants.Customized) || "NetGuard".equals(Constants.Customized)){
						shutdownOnBatteryMode();
					}
					isBatCap = true;
				}
			}else{
				isBatCap = false;
			}

			// These four queries run on every poll and send their own commands; an exception in
			// any of them ends the poll before setFirst(false).
			queryCapability();
			queryBypass();
			queryECO();
			queryParameterSettings();

			workInfo.setFirst(false);
			workInfo.setClear(false);
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);

			_protocol.refreshData(_handler);
			// refreshData is called before getSNIDMap, whose keys are module serials and whose
			// values are the ids passed to queryModule.
			snidmap = ((P33) _protocol).getSNIDMap();

			// Modules missing from the map are collected first and removed afterwards, because
			// removing inside a for-each over the same collection can throw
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

			// Each serial in the map gets an UPSModuleInfo, created when workInfo has none for it,
			// and is then polled; an exception in one module skips the rest.
			for (Map.Entry<String, String> entry : snidmap.entrySet()) {
				UPSModuleInfo info = workInfo.getModuleInfo(entry.getKey());
				if (info == null) {
					info = new UPSModuleInfo();
					info.setModuleSN(entry.getKey());
					workInfo.addModules(info);
				}
				queryModule(info, entry.getValue());
			}

		} catch (Exception e) {
		}
		return workInfo;
	}

	public boolean queryModule(UPSModuleInfo info, String id) throws Exception {
		// Polls one module with the command forms ending in "," plus its id, parsing replies like
		// the main-unit commands. The field-count guards keep earlier values on short replies;
		// exceptions go up to queryWorkInfo, and otherwise true is returned.
		String returnData = excuteCommand("Q3GSN," + id, true);
		String[] datas = returnData.split(" ");
		if (datas.length >= 18) {
			info.setInputVoltage(datas[0].substring(1));
			info.setInputVoltageS(datas[1]);
			info.setInputVoltageT(datas[2]);
			info.setInputFrequency(datas[3]);
			info.setOutputVoltage(datas[4]);
			info.setOutputVoltageS(datas[5]);
			info.setOutputVoltageT(datas[6]);
			info.setOutputFrequency(datas[7]);
			info.setOutputCurrent(datas[8]);
			info.setOutputCurrentS(datas[9]);
			info.setOutputCurrentT(datas[10]);
			info.setLoadLevel(datas[11]);
			info.setLoadLevelS(datas[12]);
			info.setLoadLevelT(datas[13]);
			// Unlike the main unit, fields 14 and 15 are kept as positive and negative battery
			// voltage and field 16 as temperatureView.
			info.setPositiveBatteryVoltage(datas[14]);
			info.setNegativeBatteryVoltage(datas[15]);
			info.setTemperatureView(datas[16]);
		}

		returnData = excuteCommand("Q3YVN," + id, true);
		datas = returnData.split(" ");
		if (datas.length >= 3) {
			info.setBypassVoltage(datas[0].substring(1));
			info.setBypassVoltageS(datas[1]);
			info.setBypassVoltageT(datas[2]);
		}

		returnData = excuteCommand("QYFN," + id, true);
		if (returnData.length() >= 3) {
			info.setBypassFrequency(returnData.substring(1));
		}

		returnData = excuteCommand("Q3LDN," + id, true);
		datas = returnData.split(" ");
		if (datas.length >= 4) {
			info.setOutputLoadPercent(datas[3]);
		}

		returnData = excuteCommand("QMODN," + id, true);
		if (returnData.equals("(P")) {
			info.setWorkMode("Power on mode");
		} else if (returnData.equals("(S")) {
			info.setWorkMode("Standby mode");
		} else if (returnData.equals("(Y")) {
			info.setWorkMode("Bypass mode");
		} else if (returnData.equals("(L")) {
			info.setWorkMode("Line mode");
		} else if (returnData.equals("(B")) {
			info.setWorkMode("Battery mode");
		} else if (returnData.equals("(T")) {
			info.setWorkMode("Battery test mode");
		} else if (returnData.equals("(F")) {
			info.setWorkMode("Fault mode");
		} else if (returnData.equals("(E")) {
			info.setWorkMode("ECO mode");
		} else if (returnData.equals("(C")) {
			info.setWorkMode("Converter mode");
		} else if (returnData.equals("(D")) {
			info.setWorkMode("Shutdown mode");
		}

		returnData = excuteCommand("QFSN," + id, true);
		// Module faults skip the three-poll debounce: any reply other than "(00" calls
		// doFaultEventP33 with the module serial and overwrites the fault kind in workInfo.
		if (!returnData.equals("(00")) {
			String[] faultDatas = returnData.split(" ");
			String faultKind = faultDatas[0].substring(1);
			FaultHandler.doFaultEventP33(faultKind, getDeviceName(), "P33", info.getModuleSN());
			workInfo.setFaultKind(faultKind);
		}

		String warnStatus = excuteCommand("Q3WSN," + id, true);
		// Warnings go through setWarningStatus with the module serial, sharing the "a" + index
		// counters with the main unit.
		setWarningStatus(info.getModuleSN(), warnStatus);

		// QMID carries no module id, so it is sent once per module and each reply overwrites
		// moduleLineNum.
		String dataStr = excuteCommand("QMID", true);
		workInfo.setModuleLineNum(dataStr);
		return true;
	}

	@Override
	public void setSupportBatNum(boolean arg0) throws IOException {

	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return excuteCommand("T", true);
	}

	@Override
	public void testOperation() throws IOException {
		excuteCommand("TL", true);
	}

	@Override
	public boolean isSupportBatNum() throws IOException {
		return false;
	}

	public void queryParameterSettings() throws IOException{
		String chargingCurrent = excuteCommand("QCHGC", true);
		// QCHGC and QPST replies lose their first five characters before conversion, so the number
		// is read from the sixth character on.
		param.setChargingCurrent(StrConvert.toInteger(chargingCurrent.substring(5)));

		String periodSelf = excuteCommand("QPST", true);
		param.setPeriodSelfTest(StrConvert.toInteger(periodSelf.substring(5)));

		String returnData = excuteCommand("QBCO", true);
		String[] cutOffVol = returnData.split(" ");
		// QBCO fields used are 0 without its first character, then 2, 3 and 4; field 1 is skipped.
		param.setBatMinCutOffVol(StrConvert.toDouble(cutOffVol[0].substring(1)));
		param.setBatLowVoltage(StrConvert.toDouble(cutOffVol[2]));
		param.setBatLowCapacity(StrConvert.toInteger(cutOffVol[3]));
		param.setBatShutdownCapacity(StrConvert.toInteger(cutOffVol[4]));

		String returnTestData = excuteCommand("QBTD", true);
		String[] testDatas = returnTestData.split(" ");
		param.setBatTestStopTime(StrConvert.toInteger(testDatas[0].substring(1)));
		param.setBatTestStopCapacity(StrConvert.toInteger(testDatas[1]));
		param.setBatTestStopVol(StrConvert.toDouble(testDatas[2]));

		// Q3GS is sent again only for status position 6, which sets epoFunction to 1 or 0.
		String returnQGS = excuteCommand("Q3GS", true);
		String[] datas = returnQGS.split(" ");
		String status = datas[datas.length - 1];
		if (status.charAt(6) == '1') {
			param.setEpoFunction(1);
		} else {
			param.setEpoFunction(0);
		}

		String[] returnQRI = excuteCommand("QRI", true).split(" ");
		// Converter output frequency is QRI field 3 truncated by the int cast, so "50.0" becomes
		// 50.
		param.setConverterModeOutFre((int) StrConvert.toFloat(returnQRI[3]));
	}

	@Override
	public String setBatLowCapacity(int value) throws IOException {
		// The value is appended without padding, so 20 sends "SBLC20".
		String command = "SBLC" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatLowVoltage(double value) throws IOException {
		// "%05.02f" gives two decimals padded with zeros to at least five characters: 9.5 becomes
		// "09.50" and 100 becomes "100.00". String.format uses the default locale, so the decimal
		// separator follows it.
		String str = String.format("%05.02f", value);
		String command = "SBLV" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatMinCutOffVol(double value) throws IOException {
		// Same five-character format as setBatLowVoltage, sent after "BATCO".
		String str = String.format("%05.02f", value);
		String command = "BATCO" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatShutdownCapacity(int value) throws IOException {
		// Appended without padding, so 15 sends "SBSC15".
		String command = "SBSC" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatShutdownDelay(int value) throws IOException {
		// "%04d" pads to at least four digits, so 30 sends "SBDT0030" and 12345 stays five digits.
		String str = String.format("%04d", value);
		String command = "SBDT" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatTestStopCapacity(int value) throws IOException {
		// Appended without padding, so 30 sends "SBTSC30".
		String command = "SBTSC" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatTestStopTime(int value) throws IOException {
		// "%03d" pads to three digits, so 5 sends "SBTST005".
		String str = String.format("%03d", value);
		String command = "SBTST" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatTestStopVol(double value) throws IOException {
		// Same five-character format as setBatLowVoltage, sent after "SBTSV".
		String str = String.format("%05.02f", value);
		String command = "SBTSV" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setChargingCurrent(int value) throws IOException {
		// Three-digit padding, so 8 sends "CHGC008".
		String str = String.format("%03d", value);
		String command = "CHGC" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setConverterModeOutFre(int value) throws IOException {
		// Appended without padding, so 60 sends "SCVF60".
		String command = "SCVF" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setEpoFunction(int value) throws IOException {
		// Two-digit padding, so 1 sends "SEAF01" and 0 sends "SEAF00".
		String str = String.format("%02d", value);
		String command = "SEAF" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setPeriodSelfTest(int value) throws IOException {
		// Two-digit padding, so 7 sends "PST07".
		String str = String.format("%02d", value);
		String command = "PST" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setTotalCapacity(int value) throws IOException {
		// Three-digit padding, so 9 sends "BATTAH009".
		String str = String.format("%03d", value);
		String command = "BATTAH" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBatn(int value) throws IOException {
		String command = "BATN" + value;
		String returnData = excuteCommand(command, true);
		// On "(ACK", queryUpsInfo re-reads identity, rating and battery count before success is
		// returned; an exception there propagates instead of "success".
		if (returnData.equalsIgnoreCase("(ACK")) {
			queryUpsInfo();
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public ParameterSettings getParameterSettings() throws IOException {
		return param;
	}

	@Override
	public String turnToBypass() throws IOException{
		return excuteCommand("UPSBYP", true);
	}

	@Override
	public BatLowVoltage getBatLow() throws IOException {
		return null;
	}

	@Override
	public PhaseAngle getPPD() throws IOException {
		return null;
	}

	@Override
	public String querySPR() throws IOException {
		String result = excuteCommand("QPRI", true);
		return result;
	}

	@Override
	public String querySCB() throws IOException {
		// Sends the same QPRI command as querySPR and returns its raw reply.
		String result = excuteCommand("QPRI", true);
		return result;
	}

	@Override
	public Date queryBID(String value) throws IOException {
		String result = "";
		// Only "08" and "17" select a suffixed command; any other value, null included, sends
		// plain QBID.
		if("08".equals(value)){
			result = excuteCommand("QBID08", true);
		}else if("17".equals(value)){
			result = excuteCommand("QBID17", true);
		}else{
			result = excuteCommand("QBID", true);
		}

		// The first three space-separated fields, the first without its first character, are
		// joined with '-' and parsed by DateUtils.parseDate_yyyy_MM_dd; fewer than three fields
		// throw ArrayIndexOutOfBoundsException.
		String[] dates = result.split(" ");
		String str = dates[0].substring(1) + "-" + dates[1] + "-" + dates[2];
		Date date = null;
		if("".equals(str)){
			date = new Date();
		}else{
			date = DateUtils.parseDate_yyyy_MM_dd(str);
		}

		return date;
	}

	@Override
	public Date queryBMD(String value) throws IOException {
		String result = "";
		// Same selection and parsing as queryBID, with the QBMD commands.
		if("08".equals(value)){
			result = excuteCommand("QBMD08", true);
		}else if("17".equals(value)){
			result = excuteCommand("QBMD17", true);
		}else{
			result = excuteCommand("QBMD", true);
		}

		String[] dates = result.split(" ");
		String str = dates[0].substring(1) + "-" + dates[1] + "-" + dates[2];
		Date date = null;
		if("".equals(str)){
			date = new Date();
		}else{
			date = DateUtils.parseDate_yyyy_MM_dd(str);
		}

		return date;
	}

	@Override
	public Date querySID(String value) throws IOException {
		String result = "";
		// Same selection and parsing as queryBID, with the QSID commands.
		if("08".equals(value)){
			result = excuteCommand("QSID08", true);
		}else if("17".equals(value)){
			result = excuteCommand("QSID17", true);
		}else{
			result = excuteCommand("QSID", true);
		}

		String[] dates = result.split(" ");
		String str = dates[0].substring(1) + "-" + dates[1] + "-" + dates[2];
		Date date = null;
		if("".equals(str)){
			date = new Date();
		}else{
			date = DateUtils.parseDate_yyyy_MM_dd(str);
		}

		return date;
	}

	@Override
	public Date querySMD(String value) throws IOException {
		String result = "";
		// Same selection and parsing as queryBID, with the QSMD commands.
		if("08".equals(value)){
			result = excuteCommand("QSMD08", true);
		}else if("17".equals(value)){
			result = excuteCommand("QSMD17", true);
		}else{
			result = excuteCommand("QSMD", true);
		}

		String[] dates = result.split(" ");
		String str = dates[0].substring(1) + "-" + dates[1] + "-" + dates[2];
		Date date = null;
		if("".equals(str)){
			date = new Date();
		}else{
			date = DateUtils.parseDate_yyyy_MM_dd(str);
		}

		return date;
	}

	@Override
	public String setBID(String id, Date selectDate) throws IOException {
		// The command is "SBID", the id as given, then the date text from
		// DateUtils.getFormatyyyyMMdd, with no separators between them.
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		String command = "SBID" + id + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setBMD(String id, Date selectDate) throws IOException {
		// Built like setBID, with the "SBMD" prefix.
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		String command = "SBMD" + id + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setSID(String id, Date selectDate) throws IOException {
		// Built like setBID, with the "SSID" prefix.
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		String command = "SSID" + id + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setSMD(String id, Date selectDate) throws IOException {
		// Built like setBID, with the "SSMD" prefix.
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		String command = "SSMD" + id + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setSCB(String value) throws IOException {
		// The value is appended unchanged.
		String command = "SCB" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}

	@Override
	public String setSPR(String value) {
		// The value is appended unchanged; no IOException is declared here, as excuteCommand
		// throws no checked exception in the code shown.
		String command = "SPR" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase("(ACK")) {
			return "success";
		} else {
			return "failure";
		}
	}
}
