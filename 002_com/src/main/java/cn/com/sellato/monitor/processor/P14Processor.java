/*
 * Talks to a UPS over the P14 command set. Most methods send a command string through
 * excuteCommand and either return the raw reply or parse its space-separated fields into beans
 * inherited from AbstractMonitorProcessor (workInfo, identity, ratingInfo, capability, bypass,
 * voltage). queryWorkInfo is the polling entry point. It reads the QGS status flags, raises or
 * clears events, debounces faults and warnings through eventMap counters, and then refreshes
 * capability, bypass and ECO limits before formatting the data. The workInfo first flag is cleared
 * only at the end of a poll that finishes without an exception. State carried between polls lives
 * in eventMap, isBatMod, lastSelfTestProgress and reportedFaultKind.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.P14;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * P14类设备监控处理器
 */
public class P14Processor extends AbstractMonitorProcessor {
	/**
	 * Fault kind from the latest QFS reply while the fault bit was set, even before its counter
	 * reached the handled stage. When the bit clears, its counter is reset from here, because
	 * workInfo only records a fault kind once it has been handled.
	 */
	private String reportedFaultKind;

	public P14Processor(CommunicateHandlerInterface handle) {
		super(handle);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {

		return excuteCommand("CS", true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand("SOFF", true);
	}

	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {

		// Values above 9999 are clamped so the zero-padded "0000" format stays at four digits. For
		// example, 30 becomes "0030" and the command becomes "S.2R0030".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = null;
		// String.replace swaps every occurrence, so "n" and "m" are replaced in the template in
		// turn. Negative minutes are not clamped and would format with a sign.
		command = "SnRm".replace("n", ".2").replace("m", turnOnDelay);

		String result = excuteCommand(command, true);
		// The device reply is printed and returned.
		System.out.println(command + ":" + result);
		return result;
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String returnData = excuteCommand("TL", true);
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException {
		return this.capability;
	}

	@Override
	public void queryCapability() throws IOException {
		// The reply is split on an uppercase "D". The first piece, minus its first two characters,
		// lists the supported letters; the second piece, if present, lists the unsupported ones.
		// With no "D" in the reply, disables stays empty and nothing is set to false.
		String returnData = excuteCommand("QFLAG", true);
		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);
		String disables = "";
		if (datas.length > 1) {
			disables = datas[1];
		}
		// 能力集描述和方法名一样

		BeanWrapper impl = new BeanWrapperImpl(capability);
		for (int i = 0; i < enables.length(); i++) {
			// Each letter is uppercased and turned into the bean property names capableX and
			// enableX. A letter with no matching property throws inside BeanWrapper, and the empty
			// catch skips that letter.
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;

			try {
				// 设置其中一项能力为true
				impl.setPropertyValue(fieldName, true);
				// 设置其中一项能力查询状态为true，即能力查询指令项以经被执行
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}
		// Same mapping as above, but the capability is set to false while still being marked as
		// queried.
		for (int i = 0; i < disables.length(); i++) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;

			try {
				// 设置其中一项能力为false
				impl.setPropertyValue(fieldName, false);
				// 设置其中一项能力查询状态为true，即能力查询指令项以经被执行
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}

		// 根据能力集刷新工作信息中的开关状态
		workInfo.setAutoReboot(this.capability.isCapableR() ? "Enable"
				: "Disable");
		workInfo.setConverterMode(this.capability.isCapableV() ? "Enable"
				: "Disable");
		workInfo.setEcomode(this.capability.isCapableE() ? "Enable" : "Disable");
		workInfo.setBypassOff(this.capability.isCapableO() ? "Enable"
				: "Disable");
		workInfo.setBypassNotAllowed(this.capability.isCapableF() ? "Enable"
				: "Disable");
	}

	@Override
	public String munitesBatteryTestCtrl(float minute)
			throws IOException, UnsupportException {
		String commandStr = "T";

		// 不足一分钟时取小数部分，不足十分钟时前补0
		if (minute < 1) {
			// Below one minute, the first two characters after the leading digit of the float's
			// text are used. For example, 0.5f gives "0.5", so the command is "T.5", and 0.25f
			// gives "T.2". From 1 to 9 the value is truncated and zero-padded, so 5.7 gives "T05";
			// from 10 up it is truncated, so 15 gives "T15".
			commandStr += (String.valueOf(minute).substring(1, 3));
		} else if (minute < 10) {
			commandStr += ("0" + (int) minute);
		} else {
			commandStr += (String.valueOf((int) minute));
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
		// The delay comes from the base class and replaces every "n" in "Sn" without any
		// formatting.
		String delayShutdownTime = getDelayShutdownTime();
		String command = "Sn".replace("n", delayShutdownTime);
		return excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int minutes) throws IOException {
		String delayShutdownTime = getDelayShutdownTime();
		// Clamped and padded as in offSwitchCtrlOntime(int); the shutdown delay comes from
		// getDelayShutdownTime instead of a fixed value.
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = null;
		command = "SnRm".replace("n", delayShutdownTime).replace("m",
				turnOnDelay);
		return excuteCommand(command, true);
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZON", true);
		return retStr;
	}

	@Override
	public void queryUpsInfo() throws IOException {
		String[] datas = null;
		String status = null;
		// 1、QGS命令
		String dataStr = excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		// The status flag string is the last space-separated token of the QGS reply. queryWorkInfo
		// reads the same token by character position.
		status = datas[datas.length - 1];

		identity.setMorphological(queryMorphological(status));

		// 2、QMD命令
		dataStr = excuteCommand("QMD", true);
		datas = dataStr.split(" ");
		// Rated capacity is the part of token 1 after its last '#', or the whole token if there is
		// no '#'.
		ratingInfo.setRatedCapacity(datas[1].substring(datas[1]
				.lastIndexOf("#") + 1));
		identity.setIoPhase(datas[3]);
		workInfo.setIoPhase(datas[3]);
		identity.setInputRatingVoltage(datas[4]);
		identity.setOutputRatingVoltage(datas[5]);

		String sn = "";
		sn = "----";
		identity.setProductSN(sn);

		// 3、QRI命令
		datas = excuteCommand("QRI", true).split(" ");
		// The rating voltages set from QMD tokens 4 and 5 above are overwritten here with QRI
		// token 0, minus its leading character. Passing it through Float.parseFloat normalises the
		// text, so "230" is stored as "230.0".
		ratingInfo.setOutputRatingVoltage(Float.parseFloat(datas[0]
				.substring(1)) + "");
		identity
				.setInputRatingVoltage(Float.parseFloat(datas[0].substring(1))
						+ "");
		identity.setOutputRatingVoltage(Float.parseFloat(datas[0].substring(1))
				+ "");
		ratingInfo.setOutputRatingFrequency(Float.parseFloat(datas[3]) + "");
		ratingInfo.setOutputRatingCurrent(Integer.parseInt(datas[1]) + "");
		ratingInfo.setBatteryVoltage(Float.parseFloat(datas[2]) + "");

		// 4、QBV命令
		datas = excuteCommand("QBV", true).split(" ");
		// QBV tokens 1 and 2 give the battery counts here; queryWorkInfo reads tokens 0, 2, 3 and
		// 4 of the same reply.
		batteryNumber.setBatn(Integer.parseInt(datas[1]));
		batteryNumber.setBatgn(Integer.parseInt(datas[2]));

		String value = "";
		try {
			// Any failure of the QVFW query is swallowed, and the finally block still stores the
			// version. That is the text after the first ':' (the whole reply if there is none), or
			// an empty string on failure.
			String qvfw = excuteCommand("QVFW", true);
			value = qvfw.substring(qvfw.indexOf(":") + 1);
		} catch (Exception e) {

		} finally {
			identity.setFwVersion(value);
		}

	}

	/**
	 * 
	 * 获取UPS的工作信息，根据返回值的不同作出不一样的操作
	 */
	@Override
	public WorkInfo queryWorkInfo() {
		// Every step shares one try block. A failed command or parse ends the poll early and
		// returns workInfo partly updated, and the first flag stays set, so the next poll again
		// registers events instead of handling them.
		String returnData;
		String[] datas;

		try {
			workInfo.setPtid("P14");
			workInfo.setCurrentTime(new Date());

			returnData = this.excuteCommand("QGS", true);
			datas = returnData.split(" ");
			String status = datas[datas.length - 1];

			// Status character 2 is read as the utility flag further down, and character 3 is
			// passed as the second argument.
			shutdownOnlowBattery(status.charAt(2) != '1',
					status.charAt(3) == '1');

			// A '1' at position 9 is stored as buzzerCtrl false; any other character is stored as
			// true.
			if (status.charAt(9) == '1') {
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}

			// This is this poll's QGS output voltage, the same token stored further down.
			double outputV = StrConvert.toDouble(datas[2]);

			char utility = status.charAt(2);
			// On the first poll, events are only registered with putEvent. Later polls remove the
			// opposite event and handle the current one.
			if (workInfo.isFirst()) {

				if (utility == '1') {
					EventsHandler.putEvent(this.getDeviceName(), "1001");
				} else if (utility == '0') {
					EventsHandler.putEvent(this.getDeviceName(), "1002");
				}
			} else {
				if (utility == '1') {
					EventsHandler.removeEvent(this.getDeviceName(), "1002");
					EventsHandler.handleEvent(this.getDeviceName(), "1001",
							"P14", "", true);
				} else if (utility == '0' && outputV > 0.0) {
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
					EventsHandler.handleEvent(this.getDeviceName(), "1002",
							"P14", "", true);
				} else {
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
				}
			}

			// The fault is debounced through eventMap. The first and second polls with the same
			// fault kind set its counter to 1 and then 2. From the third poll on, the counter
			// stays at 2, so doFaultEvent runs on every later poll while the fault lasts.
			if (status.charAt(5) == '1') {
				returnData = this.excuteCommand("QFS", true);
				// A bare "(OK" reply leaves the counters untouched even though the fault bit is
				// set.
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					reportedFaultKind = faultKind;

					if (eventMap.get(faultKind) == null
							|| eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);
					} else if (eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);
					} else if (eventMap.get(faultKind) == 2) {
						FaultHandler.doFaultEvent(faultKind, getDeviceName(),
								"P14", "");
						workInfo.setFaultKind(faultKind);
					}

				}
			} else {
				// Only the last handled and the last reported fault kinds have their counters
				// reset. The counters of other fault kinds keep their values.
				String faultKind = workInfo.getFaultKind();
				if (faultKind != null) {
					eventMap.put(faultKind, 0);
				}
				if (reportedFaultKind != null) {
					eventMap.put(reportedFaultKind, 0);
					reportedFaultKind = null;
				}
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// ups开始自检或测试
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
			// The battery test end event fires only on a falling edge: the previous poll saw bit 7
			// set and this poll sees it clear. Bits 10 and 11 are passed along as the two result
			// flags.
			if (lastSelfTestProgress && !btstatus) {
				BatteryTestEndHandler.endEvent(this.getDeviceName(), "P14",
						status1, status2);
			}
			lastSelfTestProgress = btstatus;

			workInfo.setMorphological(queryMorphological(status));

			// Bit 4 sets bypassActive, but this value can be forced to false later: by a low
			// output voltage, or by the V capability.
			workInfo.setBypassActive(status.charAt(4) == '1');

			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive()) {
					EventsHandler.putEvent(this.getDeviceName(), "2001");
				} else {
					EventsHandler.putEvent(this.getDeviceName(), "2002");
				}
			} else {
				if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(this.getDeviceName(), "2002");
					EventsHandler.handleEvent(this.getDeviceName(), "2001",
							"P14", "", true);
				} else {
					EventsHandler.removeEvent(this.getDeviceName(), "2001");
					EventsHandler.handleEvent(this.getDeviceName(), "2002",
							"P14", "", true);
				}
			}

			// The first QGS token carries a one-character prefix that is stripped. Token 10 must
			// exist, or the poll ends in the catch block.
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setOutputCurrent(datas[4]);
			workInfo.setOutputLoadPercent(datas[5]);
			workInfo.setTemperature(datas[10]);
			// 输出电压低于25时不视为旁路工作
			if (Float.parseFloat(workInfo.getOutputVoltage()) < 25) {
				workInfo.setBypassActive(false);
			}

			returnData = excuteCommand("QMOD", true);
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
				// shutdownOnBatteryMode runs only on the transition into battery mode. Any other
				// known mode resets isBatMod, while an unknown reply leaves it and the work mode
				// unchanged.
				if (!isBatMod) {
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

			returnData = excuteCommand("QWS", true);
			String warnStr = returnData.substring(1);
			setWarningStatus(warnStr);
			// With the battery disconnect flag set, QBV is skipped and the battery values are
			// forced to zero.
			if (warnStr.charAt(0) == '1') {
				// 当电池脱节时，强制设置电池容量、电池剩余时间、ups电池电量、电池电压为0
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatDisconnect(true);
			} else {
				workInfo.setBatDisconnect(false);

				returnData = excuteCommand("QBV", true);
				datas = returnData.split(" ");
				// QBV token 3 is the capacity and token 4 the remaining time; both must be
				// integers, or the poll aborts.
				int batteryCapacity = Integer.parseInt(datas[3]);

				workInfo.setBatteryCapacity(batteryCapacity);
				workInfo.setBatteryVoltage(datas[0].substring(1));
				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				workInfo.setGroupNum(datas[2]);
			}

			returnData = excuteCommand("QSK1", true);

			// On the first poll the outlet state is only registered as an event; enableOutlet1 is
			// updated only on later polls.
			if (workInfo.isFirst()) {
				if (returnData.equals("(1"))
					EventsHandler.putEvent(getDeviceName(), "3001");
				else if (returnData.equals("(0"))
					EventsHandler.putEvent(getDeviceName(), "3002");
			} else {
				if (returnData.equals("(1")) {

					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", "P14",
							"", true);
					workInfo.setEnableOutlet1(true);

				} else if (returnData.equals("(0")) {
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", "P14",
							"", true);
					workInfo.setEnableOutlet1(false);

				}
			}

			// 查询总能力集
			queryCapability();
			queryBypass();
			queryECO();
			if (getCapability().isCapableV()) {
				workInfo.setBypassActive(false);
			}

			this.formatMonitorData(workInfo, this.getCapability());

			this.workInfo.setFirst(false);
			this.workInfo.setClear(false);

		} catch (Exception e) {
		}

		return this.workInfo;
	}

	@Override
	public void setWarningStatus(String warnStatus) {
		// Warnings are rebuilt from scratch on each call. Each listed position in the QWS flags is
		// mapped to one event code; positions not listed are ignored.
		workInfo.clearWarning();
		refreshWarningStatus(warnStatus, 0, "4004");
		refreshWarningStatus(warnStatus, 1, "1003");
		refreshWarningStatus(warnStatus, 2, "1004");
		refreshWarningStatus(warnStatus, 3, "1005");
		refreshWarningStatus(warnStatus, 4, "2003");
		refreshWarningStatus(warnStatus, 5, "2004");
		refreshWarningStatus(warnStatus, 6, "4006");
		refreshWarningStatus(warnStatus, 7, "4001");
		refreshWarningStatus(warnStatus, 8, "5002");
		refreshWarningStatus(warnStatus, 9, "3005");
		refreshWarningStatus(warnStatus, 10, "3006");
		refreshWarningStatus(warnStatus, 11, "3007");
		refreshWarningStatus(warnStatus, 12, "3008");
		refreshWarningStatus(warnStatus, 13, "3010");
		refreshWarningStatus(warnStatus, 14, "3011");
		refreshWarningStatus(warnStatus, 15, "3012");
		refreshWarningStatus(warnStatus, 18, "3015");
		refreshWarningStatus(warnStatus, 19, "3016");
		refreshWarningStatus(warnStatus, 24, "8001");
		refreshWarningStatus(warnStatus, 25, "8002");
		refreshWarningStatus(warnStatus, 26, "8003");
		refreshWarningStatus(warnStatus, 27, "8004");
		refreshWarningStatus(warnStatus, 28, "8005");
		refreshWarningStatus(warnStatus, 29, "8006");
		refreshWarningStatus(warnStatus, 30, "8007");
		refreshWarningStatus(warnStatus, 31, "8008");
		refreshWarningStatus(warnStatus, 32, "8009");
		refreshWarningStatus(warnStatus, 33, "8010");
		refreshWarningStatus(warnStatus, 34, "8011");
		refreshWarningStatus(warnStatus, 35, "8012");
		refreshWarningStatus(warnStatus, 36, "8013");
		refreshWarningStatus(warnStatus, 37, "8014");
		refreshWarningStatus(warnStatus, 38, "8015");
		refreshWarningStatus(warnStatus, 39, "8016");
		refreshWarningStatus(warnStatus, 40, "8017");
		refreshWarningStatus(warnStatus, 41, "8018");
		refreshWarningStatus(warnStatus, 42, "8019");
		refreshWarningStatus(warnStatus, 43, "8020");
		refreshWarningStatus(warnStatus, 44, "8021");
		refreshWarningStatus(warnStatus, 45, "8022");
		refreshWarningStatus(warnStatus, 46, "8023");
		refreshWarningStatus(warnStatus, 47, "8024");
		refreshWarningStatus(warnStatus, 48, "8025");
		refreshWarningStatus(warnStatus, 49, "8026");
		refreshWarningStatus(warnStatus, 50, "8032");
		refreshWarningStatus(warnStatus, 53, "8035");
		refreshWarningStatus(warnStatus, 54, "3048");
		refreshWarningStatus(warnStatus, 55, "3049");
		// Position 55 feeds both codes 3049 and 3067, so both counters advance together.
		refreshWarningStatus(warnStatus, 55, "3067");
	}

	@Override
	public void refreshWarningStatus(String warnStatus, int index,
			String eventCode) {

		// The same three-stage debounce as for faults applies. A warning must be seen on three
		// consecutive polls before it is handled and added as "a" plus its position, and it is
		// handled again on every poll after that. Any poll without the flag resets the counter to
		// 0 and removes the event. warnStatus must be at least 56 characters long, or charAt
		// throws.
		if (warnStatus.charAt(index) == '1') {

			if (eventMap.get(eventCode) == null
					|| eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);
			} else if (eventMap.get(eventCode) == 2) {

				EventsHandler.handleEvent(this.getDeviceName(), eventCode,
						"P14", "", true);
				workInfo.addWarning("a" + index);

			}

		} else {

			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(this.getDeviceName(), eventCode);
		}
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return excuteCommand("T", true);
	}

	/**
	 * 查询旁路 通过指令：QBYV、QBYF、QMD、QRI
	 */
	protected void queryBypass() {
		// Each reply's first token carries a one-character prefix that is stripped before parsing.
		String[] values = this.excuteCommand("QBYV", true).split(" ");
		bypass.setBypassHighVoltage(Integer.parseInt(values[0].substring(1)));
		bypass.setBypassLowVoltage(Integer.parseInt(values[1]));

		values = this.excuteCommand("QBYF", true).split(" ");
		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));

		values = this.excuteCommand("QMD", true).split(" ");
		// QMD token 4 picks the allowed bypass voltage ranges. For example, 230 uses 110–209 for
		// the low limit and 231–276 for the high limit, while 120 uses 55–104 and 115–138.
		int nVol = (int) Float.parseFloat(values[4]);
		// 对旁路的上下限值进行处理
		if (nVol >= 200) {
			bypass.setMinBypassLowVoltage(110);
			bypass.setMaxBypassLowVoltage(209);
			bypass.setMinBypassHighVoltage(231);
			bypass.setMaxBypassHighVoltage(276);
		} else {
			bypass.setMinBypassLowVoltage(55);
			bypass.setMaxBypassLowVoltage(104);
			bypass.setMinBypassHighVoltage(115);
			bypass.setMaxBypassHighVoltage(138);
		}

		values = this.excuteCommand("QRI", true).split(" ");
		// Only the exact strings "60.0" and "50.0" set frequency ranges; any other rated frequency
		// keeps the previous limits.
		if (values[3].equals("60.0")) {
			bypass.setMinBypassLowFrequency(56.0f);
			bypass.setMaxBypassLowFrequency(59.0f);
			bypass.setMinBypassHighFrequency(61.0f);
			bypass.setMaxBypassHighFrequency(64.0f);

		} else if (values[3].equals("50.0")) {
			bypass.setMinBypassLowFrequency(46.0f);
			bypass.setMaxBypassLowFrequency(49.0f);
			bypass.setMinBypassHighFrequency(51.0f);
			bypass.setMaxBypassHighFrequency(54.0f);
		}

	}

	@Override
	public Bypass getBypass() throws IOException {
		return this.bypass;
	}

	/**
	 * 查询ECO模式电压 通过指令:QHE、QRI
	 */
	protected void queryECO() {
		String[] values = this.excuteCommand("QHE", true).split(" ");
		// A "(NAK" reply skips the ECO voltages, but the limits below are still recalculated.
		if (!"(NAK".equals(values[0])) {
			voltage.setHeh(Integer.parseInt(values[0].substring(1)));
			voltage.setHel(Integer.parseInt(values[1]));
		}

		values = this.excuteCommand("QRI", true).split(" ");
		// The limits are offsets from the rated voltage. For example, 230 gives a low range of
		// 206–219 and a high range of 241–254, and 120 gives 108–115 and 125–132.
		int nVol = (int) Float.parseFloat(values[0].substring(1));
		// 根据额定电压计算上下限值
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

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return this.voltage;
	}

	@Override
	public void setSelberelProtocol() {
		// Ties this processor to the P14 protocol definition through the base class setter.
		setSelberelProtocol(new P14());
	}

	@Override
	public void testOperation() throws IOException {
		// Sends the same TL command as deepBatteryTestCtrl but discards the reply.
		this.excuteCommand("TL", true);
	}

	@Override
	public String queryQBT() throws IOException {
		// QBT, QGR, PBT and PGR are not handled for this device type: the queries return null and
		// the setters report false without sending anything.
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
