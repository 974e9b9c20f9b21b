/*
 * Controls and polls a UPS through a text command protocol: each method sends a short ASCII
 * command with excuteCommand and parses the space-separated reply, whose first token carries one
 * leading marker character that substring(1) drops. queryUpsInfo fills the identity, rating and
 * battery-count beans. queryWorkInfo is the periodic poll: it reads the status bit string and a
 * series of measurement replies into workInfo, raises and clears events through EventsHandler and
 * FaultHandler, and refreshes the capability, bypass and ECO limit beans. eventMap counters,
 * isBatMod, lastSelfTestProgress, lastReportedFaultKind and the workInfo first flag carry values
 * from one poll to the next, so the order of polls matters.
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
import cn.com.sellato.monitor.protocol.P10;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

public class P10Processor extends AbstractMonitorProcessor {

	/**
	 * Fault kind taken from the most recent QFS reply, kept so its debounce counter can be reset
	 * to 0 once the status fault bit clears, even if it never reached the reported stage.
	 */
	private String lastReportedFaultKind;

	public P10Processor(CommunicateHandlerInterface communicateHandle) {
		super(communicateHandle);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		// Sends "CS" and returns the raw reply.
		return excuteCommand("CS", true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand("SOFF", true);
	}

	@Override
	public String offSwitchCtrlOntime(int ontimer) throws IOException {
		// Clamps the on-delay to four digits; for example 37 is formatted as "0037".
		ontimer = ontimer > 9999 ? 9999 : ontimer;
		DecimalFormat df3 = new DecimalFormat("0000");
		String ontimeStr = df3.format(ontimer).toString();
		String command = null;
		// Builds the command with a fixed ".2" off-delay, for example ontimer 37 gives "S.2R0037",
		// without querying the stored delay as offSwitchCtrl(int) does.
		command = "SnRm".replace("n", ".2").replace("m", ontimeStr);
		// Returns the device reply.
		return excuteCommand(command, true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		// Sends "TL", the same command testOperation sends, but returns the reply.
		String returnData = excuteCommand("TL", true);
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException {
		// Returns the cached bean filled by queryCapability without any device I/O.
		return capability;
	}

	@Override
	public void queryCapability() throws IOException {
		// The reply is split at the upper-case letter D: the part before it, minus two leading
		// characters, lists enabled letters, and the part after it lists disabled ones.
		String returnData = excuteCommand("QFLAG", true);
		// 前两个字符跳过
		// 在启用与禁用中以D为分割点

		String datas[] = returnData.split("D");
		// Example: a reply "(Eab" + "D" + "x" gives enables "ab" and disables "x".
		String enables = datas[0].substring(2);
		String disables = "";
		if (datas.length > 1) {
			disables = datas[1];
		}
		// Property names are built by reflection from each letter, so a letter with no matching
		// capableX/enableX property throws and is skipped by the empty catch; letters not listed
		// keep their previous values.
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);
		for (int i = 0; i < enables.length(); i++) {
			String ctrlName = enables.substring(i, i + 1).toUpperCase();

			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				// For a letter on either side the enable flag is set true; only the capable flag
				// differs between the two loops.
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}

		}
		for (int i = 0; i < disables.length(); i++) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				impl.setPropertyValue(fieldName, false);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}

		}
		// Mirrors five capability letters into workInfo as the strings "Enable" or "Disable".
		workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		workInfo.setConverterMode(capability.isCapableV() ? "Enable" : "Disable");
		workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		workInfo.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
		workInfo.setBypassNotAllowed(capability.isCapableF() ? "Enable" : "Disable");
	}

	@Override
	public String munitesBatteryTestCtrl(float testtimer) throws IOException, UnsupportException {
		// 小于1时取小数部分，其余补足两位
		String commandStr = "T";
		// Values below 1 use the decimal point and first fraction digit, for example 0.5 becomes
		// "T.5".
		if (testtimer < 1) {
			commandStr += String.valueOf(testtimer).substring(1, 3);

		} else if (testtimer < 10) {
			// Values from 1 up to 10 are truncated and zero-padded, for example 5.7 becomes "T05".
			commandStr += ("0" + ((int) testtimer));
		} else {
			// Values of 10 and above are truncated only, for example 12.7 becomes "T12".
			commandStr += String.valueOf((int) testtimer);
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
		// 第一步，查询延时时间
		String delayShutdownTime = getDelayShutdownTime();
		// 第二步，发送命令
		String command = "Sn".replace("n", delayShutdownTime);
		// The delay returned by getDelayShutdownTime is inserted as is, for example a delay "05"
		// gives "S05".
		return excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int ontimer) throws IOException {
		// 第一步，查询延时时间
		String delayShutdownTime = getDelayShutdownTime();
		// 第二步，发送命令
		ontimer = ontimer > 9999 ? 9999 : ontimer;
		DecimalFormat df3 = new DecimalFormat("0000");
		String ontimeStr = df3.format(ontimer).toString();
		String command = null;
		// For example a delay "05" and ontimer 120 give "S05R0120".
		command = "SnRm".replace("n", delayShutdownTime).replace("m", ontimeStr);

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
		// The last token of the QGS reply is the status bit string that queryMorphological reads.
		String dataStr = excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		status = datas[datas.length - 1];

		// morphological
		identity.setMorphological(queryMorphological(status));
		
		
		dataStr = excuteCommand("QMD", true);
		System.out.println(dataStr);
		datas = dataStr.split(" ");
		// Rated capacity is the part of QMD token 1 after its last '#', or the whole token when it
		// has no '#'.
		ratingInfo.setRatedCapacity(datas[1].substring(datas[1].lastIndexOf("#") + 1));

		// QMD token 3 is the I/O phase and tokens 4 and 5 the rated input and output voltages.
		identity.setIoPhase(datas[3]);
		workInfo.setIoPhase(datas[3]);

		// 返回输入电压
		identity.setInputRatingVoltage(datas[4]);
		// Kept so the input rating can be rewritten in float form after QRI is read.
		String inputRatingVoltage = datas[4];
		// 返回输出电压
		identity.setOutputRatingVoltage(datas[5]);

		String sn = "";
		try {
			Thread.sleep(100);
			sn = "----";
		} catch (Exception e) {
		} finally {
			identity.setProductSN(sn);
		}
		
		// These QRI values run after QMD, so its first token overwrites the output rating
		// voltage just set from QMD; the input rating keeps the QMD value.
		datas = excuteCommand("QRI", true).split(" ");
		// Parsing through Float normalises the text, for example "(230" becomes "230.0".
		ratingInfo.setOutputRatingVoltage(Float.parseFloat(datas[0].substring(1)) + "");
		// Rewrites the QMD input rating in float form, for example "230" becomes "230.0".
		identity.setInputRatingVoltage(Float.parseFloat(inputRatingVoltage) + "");
		identity.setOutputRatingVoltage(Float.parseFloat(datas[0].substring(1)) + "");
		
		// QRI token 3 is the rated frequency, token 1 the rated current parsed as an integer, and
		// token 2 the battery voltage.
		ratingInfo.setOutputRatingFrequency(Float.parseFloat(datas[3]) + "");
		ratingInfo.setOutputRatingCurrent(Integer.parseInt(datas[1]) + "");
		ratingInfo.setBatteryVoltage(Float.parseFloat(datas[2]) + "");
		// QBV tokens 1 and 2 give the battery counts stored in batteryNumber.
		datas = excuteCommand("QBV", true).split(" ");
		batteryNumber.setBatn(Integer.parseInt(datas[1]));
		batteryNumber.setBatgn(Integer.parseInt(datas[2]));
		String value = "";
		try {
			String qvfw = excuteCommand("QVFW", true);
			// Keeps the text after the first ':'; with no ':' indexOf returns -1 and the whole
			// reply is kept, and if the command throws the version stays "".
			value = qvfw.substring(qvfw.indexOf(":") + 1);
		} catch (Exception e) {
		} finally {
			identity.setFwVersion(value);
		}
	}


	@Override
	public WorkInfo queryWorkInfo() {
		try {
			// Any exception in the body is caught at the end, so a failed command or short reply
			// returns workInfo with only the fields set before the failure.
			workInfo.setPtid("P10");
			workInfo.setCurrentTime(new Date());
			String returnData = excuteCommand("QGS", true);
			// 截取最后一位
			String[] datas = returnData.split(" ");
			// Status characters used below: 2 utility, 3 low-battery shutdown flag, 4 bypass, 5
			// fault, 7 self-test running, 9 buzzer, 10 and 11 test results.
			String status = datas[datas.length - 1];

			// shutdown
			shutdownOnlowBattery(status.charAt(2) != '1', status.charAt(3) == '1');


			// buzzer
			if (status.charAt(9) == '1') {
				// A '1' at status position 9 is stored as buzzerCtrl false, any other character as
				// true.
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}

			// 市电 (2)
			double outputV = StrConvert.toDouble(datas[2]);
			// QGS token 2 is the output voltage, used to tell event 1002 from the case with no
			// output.
			char utility = status.charAt(2);
			// On the first poll the events are only put; later polls remove the opposite event and
			// handle the current one.
			if (workInfo.isFirst()) {
				if (utility == '1') {
					EventsHandler.putEvent(getDeviceName(), "1001");
				} else if (utility == '0') {
					EventsHandler.putEvent(getDeviceName(), "1002");
				}
			} else {
				if (utility == '1') {
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "P10", "", true);
				} else if (utility == '0' && outputV > 0) {
					// Utility '0' raises 1002 only while the output voltage is above 0.
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "P10", "", true);
				} else {
					// Reached when utility is '0' with no output voltage, or any other character;
					// only 1001 is removed.
					EventsHandler.removeEvent(getDeviceName(), "1001");
				}
			}
										
			// 故障标志 (5)--------------FaultKind----------
			if (status.charAt(5) == '1') {
				// A reply of exactly "(OK" leaves the fault counters untouched.
				returnData = excuteCommand("QFS", true);
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					// The fault kind is the first token without its leading character.
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;

					// Debounce: the counter goes 0 to 1 to 2, and the fault is reported from the
					// third poll in a row that returns this kind, then again on each later poll
					// while it stays at 2.
					if (eventMap.get(faultKind) == null || eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);
					} else if (eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);
					} else if (eventMap.get(faultKind) == 2) {
						// Also stores the kind in workInfo, which the reset branch reads back.
						FaultHandler.doFaultEvent(faultKind, getDeviceName(), "P10", "");
						workInfo.setFaultKind(faultKind);


					}

				}
			} else {
				// The fault kind stored in workInfo and the last reported one have their counters reset here.
				String faultKind = workInfo.getFaultKind();

				// Resets both the stored kind and the last read kind, since a kind still below the
				// reporting stage is only in lastReportedFaultKind.
				if (faultKind != null) {
					eventMap.put(faultKind, 0);
				}
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				// Clears the device fault and workInfo's fault kind on every poll where the fault
				// bit is not '1'.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// 电池自检测 (7)
			boolean btstatus = false;
			// Self-test running flag, compared with the previous poll's value below.
			if (status.charAt(7) == '1') {
				btstatus = true;
			} else {
				btstatus = false;
			}

			boolean status1 = false;
			// Two result flags handed to BatteryTestEndHandler when a test ends.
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


			// Fires only on the falling edge: the test was running on the previous poll and is not
			// now.
			if (lastSelfTestProgress && !btstatus) {
				BatteryTestEndHandler.endEvent(getDeviceName(), "P10", status1, status2);
			}
			// Stored for the next poll's edge check.
			lastSelfTestProgress = btstatus;

			// 设备模式 -----------------Morphological----------
			workInfo.setMorphological(queryMorphological(status));
			// 抛转动作
			workInfo.setBypassActive((status.charAt(4) == '1'));
			// Bypass events 2001 and 2002 follow the same first-poll and later-poll pattern as the
			// utility events.
			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive()) {
					EventsHandler.putEvent(getDeviceName(), "2001");
				} else {
					EventsHandler.putEvent(getDeviceName(), "2002");
				}
			} else {
				if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(getDeviceName(), "2002");
					EventsHandler.handleEvent(getDeviceName(), "2001", "P10", "", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "2001");
					EventsHandler.handleEvent(getDeviceName(), "2002", "P10", "", true);
				}
			}

			// QGS tokens: 0 input voltage with its marker dropped, 1 input frequency, 2 output
			// voltage, 3 output frequency, 4 output current, 5 load, 10 temperature.
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setOutputCurrent(datas[4]);
			// The load token is converted by VolUtil.parseInt and back to a string.
			workInfo.setOutputLoadPercent("" + VolUtil.parseInt(datas[5]));
			workInfo.setTemperature(datas[10]);

			// 查询三相输入电压数据
			returnData = excuteCommand("Q3PV", true);
			datas = returnData.split(" ");
			// Q3PV tokens 1 to 5 hold the S and T phase voltages and the three line-to-line
			// voltages.
			workInfo.setInputVoltageS(datas[1]);
			workInfo.setInputVoltageT(datas[2]);
			workInfo.setInputVoltageL1L2(datas[3]);
			workInfo.setInputVoltageL2L3(datas[4]);
			workInfo.setInputVoltageL1L3(datas[5]);

			// 查询三相输出电压数据
			returnData = excuteCommand("Q3OV", true);
			datas = returnData.split(" ");

			workInfo.setOutputVoltageS(datas[1]);
			workInfo.setOutputVoltageT(datas[2]);
			workInfo.setOutputVoltageL1L2(datas[3]);
			workInfo.setOutputVoltageL2L3(datas[4]);
			workInfo.setOutputVoltageL1L3(datas[5]);

			// 查询三相输出电流数据
			returnData = excuteCommand("Q3OC", true);
			datas = returnData.split(" ");

			// Q3OC tokens 1 and 2 hold the S and T output currents.
			workInfo.setOutputCurrentS(datas[1]);
			workInfo.setOutputCurrentT(datas[2]);


			// 查询三相旁路电压数据
			returnData = excuteCommand("Q3YV", true);
			datas = returnData.split(" ");
			// Q3YV token 0, without its marker, is the bypass voltage, followed by S, T and three
			// line-to-line values.
			workInfo.setBypassVoltage(datas[0].substring(1));
			workInfo.setBypassVoltageS(datas[1]);
			workInfo.setBypassVoltageT(datas[2]);
			workInfo.setBypassVoltageL1L2(datas[3]);
			workInfo.setBypassVoltageL2L3(datas[4]);
			workInfo.setBypassVoltageL1L3(datas[5]);


			// 查询旁路频率
			returnData = excuteCommand("QYF", true);
			datas = returnData.split(" ");
			// Bypass frequency is the first QYF token without its marker.
			workInfo.setBypassFrequency(datas[0].substring(1));



			// 查询负载百分比
			returnData = excuteCommand("Q3LD", true);
			datas = returnData.split(" ");
			// Q3LD tokens 0, 1 and 2 give the load levels; token 0 loses its marker.
			workInfo.setLoadLevel(datas[0].substring(1));
			workInfo.setLoadLevelS(datas[1]);
			workInfo.setLoadLevelT(datas[2]);



			// 查询机器工作模式
			returnData = excuteCommand("QMOD", true);
			// Each mode reply is matched as an exact string; an unmatched reply leaves workMode
			// and isBatMod as they were.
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
				// shutdownOnBatteryMode runs only on the poll where the mode changes into battery
				// mode, not on each poll while it stays there.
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

			// warning
			String warnStatus = excuteCommand("QWS", true);

			// Drops the leading marker so that position 0 is the first warning bit.
			String warnStr = warnStatus.substring(1);

			// Position 0 of the same string also marks a disconnected battery below.
			setWarningStatus(warnStr);

			// 电池未连接
			if (warnStr.charAt(0) == '1') {
				// With no battery connected, battery fields are zeroed and QBV is not sent.
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatDisconnect(true);

			} else {
				workInfo.setBatDisconnect(false);
				// QBV tokens: 0 voltage with its marker dropped, 2 group number, 3 capacity, 4
				// remaining time.
				returnData = excuteCommand("QBV", true);
				datas = returnData.split(" ");

				// Capacity and remaining time are parsed as integers, so a non-numeric token
				// throws and ends the poll.
				int batteryCapacity = Integer.parseInt(datas[3]);
				workInfo.setBatteryCapacity(batteryCapacity);

				// Voltage goes through VolUtil.parseDouble and back to a string.
				workInfo.setBatteryVoltage(VolUtil.parseDouble(datas[0].substring(1)) + "");

				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));


				workInfo.setGroupNum(datas[2]);

			}
			// Outlet 1 state: "(1" maps to event 3001 and "(0" to 3002; any other reply changes
			// nothing.
			String os1Status = excuteCommand("QSK1", true);
			// On the first poll only the event is put and enableOutlet1 is not set.
			if (workInfo.isFirst()) {
				if (os1Status.equals("(1")) {
					EventsHandler.putEvent(getDeviceName(), "3001");
				} else if (os1Status.equals("(0")) {
					EventsHandler.putEvent(getDeviceName(), "3002");
				}
			} else {
				if (os1Status.equals("(1")) {
					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", "P10", "", true);
					// Outlet flag is set only on later polls.
					workInfo.setEnableOutlet1(true);
				} else if (os1Status.equals("(0")) {
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", "P10", "", true);
					workInfo.setEnableOutlet1(false);
				}
			}
			// Capability, bypass and ECO limits are requeried on each poll, which also rewrites
			// the workInfo Enable/Disable fields.
			queryCapability();
			queryBypass();
			queryECO();

		
			// Runs with the capability just refreshed.
			formatMonitorData(workInfo, getCapability());
			// persistence
			workInfo.setFirst(false);
			// setFirst(false) above runs only when the poll reaches this point, so a poll that
			// throws earlier leaves the first-poll branches active for the next one.
			workInfo.setClear(false);
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
		} catch (Exception e) {

		}

		// The same workInfo instance is returned on every call, successful or not.
		return workInfo;
	}

	/**
	 * Maps each position of the warning bit string to an event code; for example position 7 maps
	 * to "4001" and is added to workInfo as warning "a7".
	 */
	@Override
	public void setWarningStatus(String warnStatus) {
		// Clears warnings first, so only warnings that reach the reporting stage on this poll are
		// added.
		workInfo.clearWarning();

		// Positions 0 to 55 are read in order, so a string shorter than 56 characters throws at
		// the first missing position and later positions are not processed.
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
		refreshWarningStatus(warnStatus, 16, "3013");
		refreshWarningStatus(warnStatus, 17, "3014");
		refreshWarningStatus(warnStatus, 18, "3015");
		refreshWarningStatus(warnStatus, 19, "3016");
		refreshWarningStatus(warnStatus, 20, "3017");
		refreshWarningStatus(warnStatus, 21, "3018");
		refreshWarningStatus(warnStatus, 22, "3019");
		refreshWarningStatus(warnStatus, 23, "3020");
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
		refreshWarningStatus(warnStatus, 51, "8033");
		refreshWarningStatus(warnStatus, 52, "8034");
		refreshWarningStatus(warnStatus, 53, "8035");
		refreshWarningStatus(warnStatus, 54, "3048");
		refreshWarningStatus(warnStatus, 55, "3049");

	}

	/**
	 * Uses the same three-poll debounce as faults: a '1' bit moves the counter from 0 to 1 to 2,
	 * and from the third poll on handles the event and adds warning "a" + index.
	 */
	@Override
	public void refreshWarningStatus(String warnStatus, int index, String eventCode) {
		// The index must be inside warnStatus or charAt throws.
		if (warnStatus.charAt(index) == '1') {

			// A null counter counts as 0 for a code not seen before.
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);
			} else if (eventMap.get(eventCode) == 2) {
				// The counter stays at 2, so the event is handled again on every later poll while
				// the bit stays '1'.
				EventsHandler.handleEvent(getDeviceName(), eventCode, "P10", "", true);
				workInfo.addWarning("a" + index);
			}


		} else {
			// Any other character resets the counter and removes the event at once.
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(getDeviceName(), eventCode);
		}
	}

	/**
	 * Sends a bare "T" with no duration, unlike munitesBatteryTestCtrl, which appends one.
	 */
	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return excuteCommand("T", true);
	}

	/**
	 * Reads the bypass limits, then sets their allowed ranges from the rated input voltage in QMD
	 * and the rated frequency in QRI.
	 */
	protected void queryBypass() {
		// 旁路高低电压
		String[] values = excuteCommand("QBYV", true).split(" ");
		// Values are truncated to int, for example "(264.0" gives 264.
		bypass.setBypassHighVoltage((int) Double.parseDouble(values[0].substring(1)));
		bypass.setBypassLowVoltage((int) Double.parseDouble(values[1]));
		// 旁路高低频率

		values = excuteCommand("QBYF", true).split(" ");
		// QBYF token 0, without its marker, is the high frequency and token 1 the low.
		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));


		// QMD token 4 is the rated input voltage read in queryUpsInfo.
		values = excuteCommand("QMD", true).split(" ");
		int nVol = (int) Float.parseFloat(values[4]);
		// A rated voltage of 200 or more selects ranges 110 to 209 for the low limit and 231 to
		// 276 for the high; lower ratings select 55 to 104 and 115 to 138.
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

		// Waits 100 ms before QRI; an interruption is printed and the query goes ahead.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// QRI token 3 is the rated frequency.
		values = excuteCommand("QRI", true).split(" ");
		// Matched as the exact strings "60.0" and "50.0"; any other text leaves the frequency
		// ranges unchanged.
		if (values[3].equals("60.0")) {
			bypass.setMinBypassLowFrequency(56f);
			bypass.setMaxBypassLowFrequency(59f);
			bypass.setMinBypassHighFrequency(61f);
			bypass.setMaxBypassHighFrequency(64f);
		} else if (values[3].equals("50.0")) {
			bypass.setMinBypassLowFrequency(46f);
			bypass.setMaxBypassLowFrequency(49f);
			bypass.setMinBypassHighFrequency(51f);
			bypass.setMaxBypassHighFrequency(54f);
		}

	}

	/**
	 * Returns the bean filled by queryBypass without any device I/O.
	 */
	@Override
	public Bypass getBypass() throws IOException {

		return bypass;
	}

	/**
	 * Reads the ECO voltage limits and sets their allowed ranges around the rated output voltage.
	 */
	protected void queryECO() {
		// 高效模式高低电压
		String[] values = excuteCommand("QHE", true).split(" ");
		// A "(NAK" reply leaves the current limits unchanged; the ranges below are still set.
		if (!"(NAK".equals(values[0])) {
			voltage.setHeh(Integer.parseInt(values[0].substring(1)));
			voltage.setHel(Integer.parseInt(values[1]));

		}

		// 获取额定电压
		values = excuteCommand("QRI", true).split(" ");
		// Rated voltage is the first QRI token without its marker, truncated, for example "(230.0"
		// gives 230.
		int nVol = (int) Float.parseFloat(values[0].substring(1));
		// For 230 the ranges are 206 to 219 for the low limit and 241 to 254 for the high; for 120
		// the second branch gives 108 to 115 and 125 to 132.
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

	/**
	 * Returns the bean filled by queryECO.
	 */
	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return voltage;
	}

	/**
	 * Installs a new P10 protocol instance through the inherited overload.
	 */
	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new P10());

	}

	/**
	 * Sends "TL" and discards the reply.
	 */
	@Override
	public void testOperation() throws IOException {
		excuteCommand("TL", true);

	}

	/**
	 * Returns null without contacting the device.
	 */
	@Override
	public String queryQBT() throws IOException {
		return null;
	}

	@Override
	public String queryQGR() throws IOException {
		return null;
	}

	/**
	 * Returns false without sending the command.
	 */
	@Override
	public boolean setPBT(String command) throws IOException {
		return false;
	}

	@Override
	public boolean setPGR(String command) throws IOException {
		return false;
	}
}
