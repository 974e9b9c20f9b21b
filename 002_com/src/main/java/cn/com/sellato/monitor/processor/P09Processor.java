/*
 * Monitors and controls a UPS over the P09 text protocol: each command goes through the inherited
 * excuteCommand, and replies are space-separated tokens whose first token starts with "(".
 * queryWorkInfo is the polling path. It reads the QGS status bit string, raises or clears events,
 * and fills the shared workInfo with phase voltages, currents, loads, mode, warnings and battery
 * data. It then refreshes the inherited capability, bypass and voltage fields that the getters
 * return. Fault and warning flags are debounced through eventMap counters, so a flag must be set
 * in three consecutive polls before it is reported.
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
import cn.com.sellato.monitor.protocol.P09;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class P09Processor extends AbstractMonitorProcessor {
	/**
	 * Fault kind from the latest QFS reply; kept so its eventMap counter can be reset when the
	 * fault bit clears, even if the count never reached 2 and workInfo never received it.
	 */
	private String lastReportedFaultKind;

	/**
	 * 构造基础P09协议的监视协议处理器
	 * 
	 * @param handler 通信处理类
	 */
	public P09Processor(CommunicateHandlerInterface handler) {
		super(handler);
	}

	@Override
	public String offSwitchCtrl() throws IOException {
		// The inherited delay text is spliced after "S", so a delay of ".2" gives the command
		// "S.2"; the raw device reply is returned.
		String delayShutdownTime = getDelayShutdownTime();
		String command = "Sn".replace("n", delayShutdownTime);
		return excuteCommand(command, true);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		// Sends the cancel command and returns the device reply unchanged.
		return excuteCommand("CS", true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String returnData = excuteCommand("TL", true);

		return returnData;
	}

	protected void queryBypass() {
		// The first token carries the leading "(", which substring(1) drops; a reply of "(264 170"
		// would give high 264 and low 170.
		String[] values = excuteCommand("QBYV", true).split(" ");
		bypass.setBypassHighVoltage(Integer.parseInt(values[0].substring(1)));
		bypass.setBypassLowVoltage(Integer.parseInt(values[1]));

		values = excuteCommand("QBYF", true).split(" ");
		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));
		// These voltage limits are fixed and do not depend on any reply.
		bypass.setMinBypassLowVoltage(60);
		bypass.setMaxBypassLowVoltage(140);
		bypass.setMinBypassHighVoltage(60);
		bypass.setMaxBypassHighVoltage(140);
		values = excuteCommand("QRI", true).split(" ");
		// The fourth QRI token is the rated frequency, which queryUpsInfo also stores; only "60.0"
		// or "50.0" select a frequency range, and any other text leaves the previous limits
		// untouched.
		if (values[3].equals("60.0")) {
			bypass.setMinBypassLowFrequency(50);
			bypass.setMaxBypassLowFrequency(59);
			bypass.setMinBypassHighFrequency(61);
			bypass.setMaxBypassHighFrequency(70);
		} else if (values[3].equals("50.0")) {
			bypass.setMinBypassLowFrequency(40);
			bypass.setMaxBypassLowFrequency(49);
			bypass.setMinBypassHighFrequency(51);
			bypass.setMaxBypassHighFrequency(60);
		}
	}

	@Override
	public Bypass getBypass() throws IOException {
		// Returns the object that queryBypass fills during queryWorkInfo; no command is sent here,
		// so values are only as fresh as the last successful poll.
		return bypass;
	}

	@Override
	public Capability getCapability() throws IOException, UnsupportException {
		// Returns the object that queryCapability fills; no command is sent here.
		return capability;
	}

	protected void queryECO() {
		String[] values = excuteCommand("QHE", true).split(" ");
		// On a "(NAK" reply the earlier heh and hel values are kept, but the limits below are
		// still recomputed.
		if (!"(NAK".equals(values[0])) {// 此处出现错误，不支持电压设置
			voltage.setHeh(Integer.parseInt(values[0].substring(1)));
			voltage.setHel(Integer.parseInt(values[1]));
		}
		values = excuteCommand("QRI", true).split(" ");
		// The first QRI token is the rated voltage; the int cast truncates, so "(230.0" gives 230.
		int nVol = (int) Float.parseFloat(values[0].substring(1));
		// Ratings of 200 or more use a wider window: 230 gives low 206 to 223 and high 237 to 254,
		// while 120 gives low 108 to 117 and high 123 to 132.
		if (nVol >= 200) {
			voltage.setMinHel(nVol - 24);
			voltage.setMaxHel(nVol - 7);
			voltage.setMinHeh(nVol + 7);
			voltage.setMaxHeh(nVol + 24);
		} else {
			voltage.setMinHel(nVol - 12);
			voltage.setMaxHel(nVol - 3);
			voltage.setMinHeh(nVol + 3);
			voltage.setMaxHeh(nVol + 12);
		}
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		// Returns the object that queryECO fills during queryWorkInfo, with no device query.
		return voltage;
	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException, UnsupportException {
		String commandStr = "T";
		// Below one minute only the point and the first decimal digit are kept: 0.5 becomes "0.5"
		// and then ".5", giving "T.5", and 0.25 gives "T.2".
		if (minute < 1) {
			commandStr += String.valueOf(minute).substring(1, 3);
		} else {

			// Whole minutes are truncated and padded to at least two digits: 5.7 gives "T05" and
			// 12.9 gives "T12".
			if (minute < 10) {
				commandStr += "0";
				commandStr += (int) minute;
			} else {
				commandStr += String.valueOf((int) minute);
			}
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
	public String offSwitchCtrl(int minutes) throws IOException {

		String delayShutdownTime = getDelayShutdownTime();

		// Minutes are capped at 9999 and zero-padded to four digits, so 30 becomes "0030"; with a
		// delay of ".2" the command is "S.2R0030".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = null;
		command = "SnRm".replace("n", delayShutdownTime).replace("m", turnOnDelay);

		return excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand("SOFF", true);
	}

	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		// Same clamping and padding as offSwitchCtrl(int), but the delay setting is not read.
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = null;
		// The shutdown delay is fixed at ".2". The device reply is printed and returned.
		command = "SnRm".replace("n", ".2").replace("m", turnOnDelay);
		String returnData = excuteCommand(command, true);
		System.out.println(command + "-----------offSwitchCtrlOntime: " + returnData);

		return returnData;
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZON", true);
		return retStr;
	}

	/**
	 * 查询UPS的调节信息
	 * 
	 * @throws IOException
	 *             通信异常
	 */
	@Override
	public void queryUpsInfo() throws IOException {
		String[] datas = null;
		String status = null, sn;
		{
			// The status bit string is the last QGS token; queryMorphological interprets it.
			String dataStr = excuteCommand("QGS", true);
			datas = dataStr.split(" ");
			status = datas[datas.length - 1];
			identity.setMorphological(queryMorphological(status));
		}
		{
			String dataStr = excuteCommand("QMD", true);
			datas = dataStr.split(" ");
			// Rated capacity is the text after the last "#" in the second token; with no "#" the
			// index is -1 + 1 = 0 and the whole token is kept.
			ratingInfo.setRatedCapacity(datas[1].substring(datas[1].lastIndexOf("#") + 1));
			identity.setIoPhase(datas[3]);
			workInfo.setIoPhase(datas[3]);
			// Both rating voltages set here are overwritten below by the first QRI token.
			identity.setInputRatingVoltage(datas[4]);
			identity.setOutputRatingVoltage(datas[5]);
		}
		{
			sn = "";
			// If QID throws, sn stays "" and the finally block still stores it.
			try {
				sn = excuteCommand("QID", true);
				// A blank reply also becomes "----"; otherwise the leading "(" is stripped.
				if ("(NAK".equals(sn))// 出现(NAK,说明不支持该命令
					sn = "----";
				else if (!"".equals(sn.trim()))
					sn = sn.substring(1);
				else
					sn = "----";

			} catch (Exception e1) {
			} finally {
				identity.setProductSN(sn);
			}
		}

		// QRI tokens, as used here, are voltage, current, battery voltage and frequency; parsing
		// and re-rendering normalises them, so "(230" is stored as "230.0".
		datas = excuteCommand("QRI", true).split(" ");
		ratingInfo.setOutputRatingVoltage(
				String.valueOf(Float.parseFloat(datas[0].substring(1))));
		identity.setInputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		identity.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(datas[3])));
		ratingInfo.setOutputRatingCurrent(String.valueOf(Integer.parseInt(datas[1])));
		ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(datas[2])));
		// QBV tokens 1 and 2 are stored here; queryWorkInfo reads tokens 0, 2, 3 and 4 from the
		// same reply.
		datas = excuteCommand("QBV", true).split(" ");
		batteryNumber.setBatn(Integer.parseInt(datas[1]));
		batteryNumber.setBatgn(Integer.parseInt(datas[2]));
		String value = "";
		try {
			String qvfw = excuteCommand("QVFW", true); // (VERFW:00000.02
			// Keeps the text after the first colon; with no colon, indexOf returns -1 and the
			// whole reply is kept, and any failure leaves "".
			value = qvfw.substring(qvfw.indexOf(":") + 1);

		} catch (Exception e) {

		} finally {
			identity.setFwVersion(value);
		}
	}

	/**
	 * 查询UPS工作实时信息
	 * 
	 * @return 含有UPS工作实时信息的WorkInfo类的实例
	 * 
	 * @see WorkInfo
	 */
	@Override
	public WorkInfo queryWorkInfo() {

		// Any exception ends the poll silently, so workInfo may be only partly updated. The
		// first-poll flag is then not cleared, and the object is still returned.
		try {

			workInfo.setPtid("P09");
			workInfo.setCurrentTime(new Date());

			String returnData = excuteCommand("QGS", true);
			String[] datas = returnData.split(" ");
			String status = datas[datas.length - 1];
			// Status char 2 is '1' on utility loss, as the event comments below show; it and char
			// 3 drive the inherited low-battery shutdown check.
			shutdownOnlowBattery(status.charAt(2) != '1', status.charAt(3) == '1');

			// Status char 9 set to '1' turns the buzzer flag off.
			if (status.charAt(9) == '1')
				workInfo.setBuzzerCtrl(false);
			else
				workInfo.setBuzzerCtrl(true);
			// Read before Q3OV refreshes it, so this is the output voltage from the previous poll.
			double outputV = StrConvert.toDouble(workInfo.getOutputVoltage());
			{
				char utility = status.charAt(2);
				// The first poll only records the current state with putEvent; later polls remove
				// the opposite event before handling the new one.
				if (workInfo.isFirst()) {
					if (utility == '1')
						EventsHandler.putEvent(getDeviceName(), "1001");// 市电掉电
					else if (utility == '0') {
						EventsHandler.putEvent(getDeviceName(), "1002");// 市电正常
					}
				} else {
					if (utility == '1') {
						EventsHandler.removeEvent(getDeviceName(), "1002");// 市电正常
						EventsHandler.handleEvent(getDeviceName(), "1001", "P09", "", true);// 市电掉电
					} else if (utility == '0' && outputV > 0) {
						EventsHandler.removeEvent(getDeviceName(), "1001");// 市电掉电
						EventsHandler.handleEvent(getDeviceName(), "1002", "P09", "", true);// 市电正常
					} else {
						EventsHandler.removeEvent(getDeviceName(), "1001");// 市电掉电
					}
				}
			}
			// Status char 5 flags a fault; a QFS reply of exactly "(OK" carries no fault kind and
			// changes nothing.
			if (status.charAt(5) == '1') {
				returnData = excuteCommand("QFS", true);
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					// Same three-poll counter as refreshWarningStatus: the first sighting sets 1,
					// the second sets 2, and the third and every later one reports the fault.
					if (eventMap.get(faultKind) == null || eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);// 置1
					} else if (eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);// 置2
					} else if (eventMap.get(faultKind) == 2) {
						FaultHandler.doFaultEvent(faultKind, getDeviceName(), "P09", "");// 故障事件
						workInfo.setFaultKind(faultKind);// 故障
					}
				}
			} else {
				String faultKind = workInfo.getFaultKind();
				if (faultKind != null) {
					// The counters of the fault stored in workInfo and, below, of the last reported
					// fault are reset. Other faults whose count reached only 1 keep that count.
					eventMap.put(faultKind, 0);
				}
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				// Runs on every poll without the fault bit, even when no fault was recorded.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}
			boolean btstatus = false;
			// Status char 7 is the self-test flag; chars 10 and 11 are passed on as the test
			// outcome flags.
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
			// Only the falling edge counts: a poll that sees char 7 clear right after one that saw
			// it set ends the test exactly once.
			if (lastSelfTestProgress && !btstatus) {
				BatteryTestEndHandler.endEvent(getDeviceName(), "P09", status1, status2);
			}
			lastSelfTestProgress = btstatus;

			workInfo.setMorphological(queryMorphological(status));
			// Status char 4 is the bypass flag; the bypass events follow the same first-poll and
			// later-poll pattern as the utility events.
			workInfo.setBypassActive(status.charAt(4) == '1');
			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive())
					EventsHandler.putEvent(getDeviceName(), "2001");// 旁路对应事件
				else
					EventsHandler.putEvent(getDeviceName(), "2002");// 非旁路
			} else {
				if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(getDeviceName(), "2002");// 非旁路
					EventsHandler.handleEvent(getDeviceName(), "2001", "P09", "", true);// 旁路对应事件
				} else {
					EventsHandler.removeEvent(getDeviceName(), "2001");// 旁路对应事件
					EventsHandler.handleEvent(getDeviceName(), "2002", "P09", "", true);// 非旁路
				}
			}
			// QGS tokens 1, 3 and 10 carry input frequency, output frequency and temperature.
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setTemperature(datas[10]);

			// Q3PV returns three phase voltages followed by three line-to-line voltages; only the
			// first token has the "(" prefix.
			returnData = excuteCommand("Q3PV", true);
			String[] inputDatas = returnData.split(" ");

			workInfo.setInputVoltage(inputDatas[0].substring(1));
			workInfo.setInputVoltageS(inputDatas[1]);
			workInfo.setInputVoltageT(inputDatas[2]);
			workInfo.setInputVoltageL1L2(inputDatas[3]);
			workInfo.setInputVoltageL1L3(inputDatas[4]);
			workInfo.setInputVoltageL2L3(inputDatas[5]);

			returnData = excuteCommand("Q3OV", true);
			String[] outputDatas = returnData.split(" ");

			workInfo.setOutputVoltage(outputDatas[0].substring(1));
			workInfo.setOutputVoltageS(outputDatas[1]);
			workInfo.setOutputVoltageT(outputDatas[2]);
			workInfo.setOutputVoltageL1L2(outputDatas[3]);
			workInfo.setOutputVoltageL1L3(outputDatas[4]);
			workInfo.setOutputVoltageL2L3(outputDatas[5]);

			returnData = excuteCommand("Q3OC", true);
			String[] currents = returnData.split(" ");

			workInfo.setOutputCurrent(currents[0].substring(1));
			workInfo.setOutputCurrentS(currents[1]);
			workInfo.setOutputCurrentT(currents[2]);

			returnData = excuteCommand("QPD", true);
			String[] angles = returnData.split(" ");

			workInfo.setIntputAngle(angles[0].substring(1));
			workInfo.setOutputAngle(angles[1]);

			returnData = excuteCommand("Q3LD", true);
			String[] loads = returnData.split(" ");
			// Q3LD tokens 0 to 2 are per-phase loads and token 3 is the overall load percent.
			workInfo.setLoadLevel(String.valueOf(VolUtil.parseInt(loads[0].substring(1))));
			workInfo.setLoadLevelS(String.valueOf(VolUtil.parseInt(loads[1])));
			workInfo.setLoadLevelT(String.valueOf(VolUtil.parseInt(loads[2])));
			workInfo.setOutputLoadPercent(String.valueOf(VolUtil.parseInt(loads[3])));

			returnData = excuteCommand("Q3YV", true);
			// This local array hides the bypass field that queryBypass fills later in the same
			// poll.
			String[] bypass = returnData.split(" ");

			workInfo.setBypassVoltage(bypass[0].substring(1));
			workInfo.setBypassVoltageS(bypass[1]);
			workInfo.setBypassVoltageT(bypass[2]);
			// Q3YV supplies only voltages, so the bypass frequency copies the input frequency set
			// above.
			workInfo.setBypassFrequency(workInfo.getInputFrequency());

			// isBatMod records whether the last recognised mode was battery, so
			// shutdownOnBatteryMode runs only on entry into battery mode. An unrecognised reply
			// leaves both the mode text and the flag unchanged.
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

			// The QWS reply without "(" is a bit string; setWarningStatus reads indexes 0 to 57,
			// so a shorter string throws and is caught by the outer handler.
			String warnStr = returnData.substring(1);
			setWarningStatus(warnStr);

			// Warning bit 0 set means no battery is connected: battery fields are zeroed and QBV
			// is skipped.
			if (warnStr.charAt(0) == '1') {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatDisconnect(true);// 电池未连接
			} else {
				workInfo.setBatDisconnect(false);
				returnData = excuteCommand("QBV", true);
				datas = returnData.split(" ");
				// QBV tokens are voltage (with "("), count, group count, capacity and remaining
				// time.
				int batteryCapacity = Integer.parseInt(datas[3]);
				workInfo.setBatteryCapacity(batteryCapacity);
				workInfo.setBatteryVoltage(String.valueOf(VolUtil.parseDouble(datas[0].substring(1))));
				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				workInfo.setGroupNum(datas[2]);
			}

			// These run in order after the live data; formatMonitorData receives the capability
			// just refreshed.
			queryCapability();
			queryBypass();
			queryECO();
			formatMonitorData(workInfo, getCapability());
			workInfo.setInsertBypass(true);
			workInfo.setInsertInput(true);
			workInfo.setInsertOutput(true);
			// Reached only when the whole poll succeeds, so first-poll event handling repeats
			// until one poll completes.
			workInfo.setFirst(false);
			workInfo.setClear(false);
		} catch (Exception e) {
		}
		return workInfo;

	}

	@Override
	public void queryCapability() throws IOException {
		String returnData = excuteCommand("QFLAG", true);

		// 以"D"分隔：前半部分为启用的功能，后半部分为禁用的功能
		String[] datas = returnData.split("D");
		// Drops the first two characters, such as the "(" and the following letter, leaving the
		// enabled letters.
		String enables = datas[0].substring(2);
		String disables = "";
		if (datas.length > 1)
			disables = datas[1];
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);

		for (int i = 0; i < enables.length(); i++) {
			// Each letter maps to a pair of capability properties, so "a" sets capableA and
			// enableA; letters with no matching property throw, and the exception is ignored.
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				((BeanWrapper) impl).setPropertyValue(fieldName, true);
				((BeanWrapper) impl).setPropertyValue(enableName, true);
			} catch (Exception e) {

			}
		}

		// Disabled letters set capableX false but still set enableX true.
		for (int i = 0; i < disables.length(); i++) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				((BeanWrapper) impl).setPropertyValue(fieldName, false);
				((BeanWrapper) impl).setPropertyValue(enableName, true);
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void setWarningStatus(String warnStatus) {
		// Warnings are cleared first, so the list holds only the flags that reach a count of 2 in
		// this poll.
		workInfo.clearWarning();
		// Each call ties one position in the QWS bit string to one event code; the warning is
		// recorded as "a" plus that position.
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
		refreshWarningStatus(warnStatus, 56, "3101");
		refreshWarningStatus(warnStatus, 57, "3102");
	}

	@Override
	public void refreshWarningStatus(String warnStatus, int index, String eventCode) {
		// For example, bit 7 set in three polls moves its counter 0 to 1 to 2, then reports event
		// "4001" and adds "a7", and keeps reporting while the bit stays set; one clear poll resets
		// the counter and removes the event.
		if (warnStatus.charAt(index) == '1') {
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);// 置1

			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);// 置2
			} else if (eventMap.get(eventCode) == 2) {
				EventsHandler.handleEvent(getDeviceName(), eventCode, "P09", "", true);
				workInfo.addWarning("a" + index);
			}
		} else {
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(getDeviceName(), eventCode);
		}
	}

	@Override
	public void setSelberelProtocol() {
		// Installs a new P09 protocol object through the inherited setter.
		setSelberelProtocol(new P09());
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {

		// A bare "T" with no duration, unlike the timed test, which appends minutes.
		return excuteCommand("T", true);
	}

	@Override
	public void testOperation() throws IOException {
		// Sends the same "TL" command as deepBatteryTestCtrl but discards the reply.
		excuteCommand("TL", true);
	}

	/**
	 * This query and the three methods below send no command: the queries return null and the
	 * setters return false.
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
