/*
 * Drives one UPS over a text command protocol, turning replies such as QGS, QMOD, QWS, QBV and QFS
 * into shared WorkInfo, identity, rating, bypass and capability beans and the events raised for
 * them. Control methods build short command strings and return the device reply unchanged.
 * queryUpsInfo fills identity and rating data once. queryWorkInfo is the periodic poll: it reads
 * status and mode, debounces faults and warnings through eventMap, then refreshes capability,
 * bypass and ECO limits before clearing the first-poll flag. The first poll records utility,
 * bypass and outlet events with putEvent, and later polls switch between paired codes with
 * removeEvent and handleEvent.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

public class P01Processor extends AbstractMonitorProcessor {

	/**
	 * Fault kind from the most recent QFS reply, kept so its debounce count can be reset when the
	 * status leaves fault state.
	 */
	private String lastReportedFaultKind;

	public P01Processor(CommunicateHandlerInterface commHandler) {
		super(commHandler);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		String returnData = excuteCommand("CS", true);
		return returnData;
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		String returnData = excuteCommand("SOFF", true);
		return returnData;
	}

	@Override
	public String offSwitchCtrlOntime(int offTime) throws IOException {
		// Delays above 9999 are clamped so the "0000" pattern always yields four digits. For
		// example, 15 becomes "0015" and the command is "S.2R0015".
		offTime = offTime > 9999 ? 9999 : offTime;

		DecimalFormat df3 = new DecimalFormat("0000");
		String outletOffDelay = df3.format(offTime);

		// Only the lowercase placeholders n and m are replaced, because the letters S and R are
		// uppercase and stay as they are.
		String command = "SnRm";
		command = command.replace("n", ".2");
		command = command.replace("m", outletOffDelay);

		// Returns the device reply.
		return excuteCommand(command, true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String returnData = excuteCommand("TL", true);
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException {
		return capability;
	}

	@Override
	public void queryCapability() throws IOException {
		// The reply is split on 'D'. The text before it, minus its first two characters, lists
		// enabled flag letters, and any text after it lists disabled ones. For example, "(EprDbo"
		// gives enables "pr" and disables "bo".
		String returnData = excuteCommand("QFLAG", true);
		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);
		String disables = "";
		if (datas.length > 1)
			disables = datas[1];

		// Each letter is upper-cased and set through bean properties such as capableP and enableP.
		// Letters with no matching property throw inside the try and are ignored. Flags the reply
		// does not mention keep their earlier values, because capability is reused across calls.
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);
		for (int i = 0; i < enables.length(); i++) {
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			try {
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
				// 字段名称未定义
			}
		}
		for (int i = 0; i < disables.length(); i++) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			
			try {
				impl.setPropertyValue(fieldName, false);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
				// 字段名称未定义
			}
		}

		// Mirrors five capability flags into WorkInfo as "Enable"/"Disable" text. These flags are
		// R, V, E, O and F.
		workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		workInfo.setConverterMode(capability.isCapableV() ? "Enable" : "Disable");
		workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		workInfo.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
		workInfo.setBypassNotAllowed(capability.isCapableF() ? "Enable" : "Disable");
	}

	@Override
	public String munitesBatteryTestCtrl(float munites) throws IOException, UnsupportException {
		String commandStr = "T";
		// Fractions keep the two characters after the leading zero. For example, 0.5 gives "0.5",
		// then ".5", then "T.5". Values from 1 to 9 are zero-padded to "T05", and larger values
		// are truncated to int, so 12.7 gives "T12".
		if (munites < 1) {
			commandStr += String.valueOf(munites).substring(1, 3);
		} else if (munites < 10) {
			commandStr += "0" + (int) munites;
		} else {
			commandStr += (int) munites;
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
		String shutdownDelay = getDelayShutdownTime();
		String command = "Sn";
		command = command.replace("n", shutdownDelay);
		String returnData = excuteCommand(command, true);
		return returnData;
	}

	@Override
	public String offSwitchCtrl(int offTime) throws IOException {
		// The shutdown delay comes from the shared configuration, while the outlet delay is
		// clamped and padded as in offSwitchCtrlOntime.
		String shutdownDelay = getDelayShutdownTime();
		offTime = offTime > 9999 ? 9999 : offTime;

		DecimalFormat df3 = new DecimalFormat("0000");
		String outletOffDelay = df3.format(offTime);

		String command = "SnRm";
		command = command.replace("n", shutdownDelay);
		command = command.replace("m", outletOffDelay);

		String retStr = excuteCommand(command, true);
		return retStr;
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
		// The last space-separated QGS field is a status flag string, and queryMorphological
		// derives the device form from it.
		String dataStr = excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		status = datas[datas.length - 1];
		identity.setMorphological(queryMorphological(status));

		// 客户定制，查询UPS厂商信息
		if ("Lacerda".equals(PropertiesUtils.customerConfig.getCustomerName())) {
			dataStr = excuteCommand("QMF", true);
			dataStr = dataStr.substring(1);
			identity.setManufacturer(dataStr.substring(dataStr.lastIndexOf("#") + 1));
		}

		dataStr = excuteCommand("QMD", true);
		// The model name is the 16 characters after the leading reply character. The remaining
		// fields, split on spaces, give capacity (after its last '#'), phase in field 2, and input
		// and output rating voltages in fields 3 and 4.
		String modelName = dataStr.substring(1, 17);
		String subStr = dataStr.substring(17);
		datas = subStr.split(" ");

		identity.setUpsModelName(modelName.substring(modelName.lastIndexOf("#") + 1));
		ratingInfo.setRatedCapacity(datas[0].substring(datas[0].lastIndexOf("#") + 1));

		identity.setIoPhase(datas[2]);
		workInfo.setIoPhase(datas[2]);
		identity.setInputRatingVoltage(datas[3]);
		identity.setOutputRatingVoltage(datas[4]);
		String sn="";
		// A failing QID leaves sn as an empty string, which finally stores anyway. A "(NAK" or
		// blank reply becomes "----", and otherwise the leading character is stripped.
		try {
			sn = excuteCommand("QID", true);
			if("(NAK".equals(sn)) {
				sn = "----";
			}else if (!"".equals(sn.trim())) {
				sn = sn.substring(1);
			}else {
				sn="----";
			}
			
		} catch (Exception e) {
		}finally {
			identity.setProductSN(sn);
		}

		// QRI Rating Information
		datas = excuteCommand("QRI", true).split(" ");

		// The first QRI field, without its leading character, is parsed as a float and stored as
		// the output rating. It is also stored as the identity input and output ratings, replacing
		// the QMD values set above.
		ratingInfo.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
        identity.setInputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
        identity.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));

        ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(datas[3])));
		ratingInfo.setOutputRatingCurrent(String.valueOf(Integer.parseInt(datas[1])));

		ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(datas[2])));

		// QBV Battery Information
		datas = excuteCommand("QBV", true).split(" ");
		// QBV fields 1 and 2 are parsed as ints, so a non-numeric field throws out of
		// queryUpsInfo.
		batteryNumber.setBatn(Integer.parseInt(datas[1]));
		batteryNumber.setBatgn(Integer.parseInt(datas[2]));

		String value = "";
		try {
			String qvfw = excuteCommand("QVFW", true);
			// Keeps the text after the first ':'. With no colon, indexOf gives -1 and the whole
			// reply is kept. A failure stores an empty version.
			value = qvfw.substring(qvfw.indexOf(":") + 1);
		} catch (Exception e) {
		} finally {
			identity.setFwVersion(value);
		}
	}

	@Override
	public WorkInfo queryWorkInfo() {
		try {
			workInfo.setPtid("P01");
			workInfo.setCurrentTime(new Date());

			String returnData = excuteCommand("QGS", true);
			String[] datas = returnData.split(" ");
			String status = datas[datas.length - 1];

			// The method passes whether status position 2 is not '1' and whether position 3 is
			// '1'.
			shutdownOnlowBattery(status.charAt(2) != '1', status.charAt(3) == '1');

			// Buzzer control is reported off when status position 9 is '1', and on otherwise.
			if (status.charAt(9) == '1') {
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}
			// This poll's QGS output voltage, the same field stored further down.
			double outputV = StrConvert.toDouble(datas[2]);
			char utility = status.charAt(2);
			// On the first poll the utility event is only recorded. Later polls swap the paired
			// codes 1001 and 1002, but 1002 is raised only while the QGS output voltage is above
			// zero. Any other state just removes 1001.
			if (workInfo.isFirst()) {
				if (utility == '1') {
					EventsHandler.putEvent(this.getDeviceName(), "1001");
				} else if (utility == '0') {
					EventsHandler.putEvent(this.getDeviceName(), "1002");
				}
			}else{
				if (utility == '1') {
					EventsHandler.removeEvent(this.getDeviceName(), "1002");
					EventsHandler.handleEvent(this.getDeviceName(), "1001", "P01", "",
							true);
				} else if (utility == '0' && outputV > 0) {
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
					EventsHandler.handleEvent(this.getDeviceName(), "1002", "P01", "",
							true);
				}else {
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
				}
			}

			// 如果是Fault状态，刷新事件
			if (status.charAt(5) == '1') {
				returnData = excuteCommand("QFS", true);
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					if (eventMap.get(faultKind) == null || eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);
					} else if (eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);
					} else if (eventMap.get(faultKind) == 2) {
						FaultHandler.doFaultEvent(faultKind, this.getDeviceName(), "P01", "");
						workInfo.setFaultKind(faultKind);
					}
				}
			} else {
				// Leaving fault state resets the counts for the last recorded and the last reported
				// kinds. A recurrence then needs three polls again before it is reported.
				String faultKind = workInfo.getFaultKind();
				if (faultKind != null)
					eventMap.put(faultKind, 0);
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				FaultHandler.removeFaultEvent(this.getDeviceName());
				workInfo.setFaultKind(null);
			}

			// Positions 7, 10 and 11 of the status string are read. A transition of position 7
			// from '1' to anything else ends the battery test once, passing positions 10 and 11 as
			// its two flags.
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
			if (lastSelfTestProgress && (!btstatus)) {
				BatteryTestEndHandler.endEvent(getDeviceName(), "P01", status1, status2);
			}
			// Saved after the comparison so that the next poll sees this poll's value as the
			// previous one.
			lastSelfTestProgress = btstatus;

			workInfo.setMorphological(queryMorphological(status));

			workInfo.setBypassActive(status.charAt(4) == '1');
			// The bypass event follows the same first-poll and later-poll pattern as the utility
			// event, swapping codes 2001 and 2002.
			if (workInfo.isFirst())
				if (workInfo.isBypassActive()) {
					EventsHandler.putEvent(this.getDeviceName(), "2001");
				} else {
					EventsHandler.putEvent(this.getDeviceName(), "2002");
				}
			else if (workInfo.isBypassActive()) {
				EventsHandler.removeEvent(this.getDeviceName(), "2002");
				EventsHandler.handleEvent(this.getDeviceName(), "2001", "P01", "", true);
			} else {
				EventsHandler.removeEvent(this.getDeviceName(), "2001");
				EventsHandler.handleEvent(this.getDeviceName(), "2002", "P01", "", true);
			}
			// QGS status data
			// 0 #Input Voltage
			workInfo.setInputVoltage(datas[0].substring(1));

			// 1 #Input Frequency
			workInfo.setInputFrequency(datas[1]);

			// 2 #Output Voltage
			workInfo.setOutputVoltage(datas[2]);

			// 3 #Output Frequency
			workInfo.setOutputFrequency(datas[3]);

			// 4 #Output Current
			workInfo.setOutputCurrent(datas[4]);

			// 5 #Output Load Percent
			workInfo.setOutputLoadPercent(String.valueOf(VolUtil.parseInt(datas[5])));
			// Temperature is QGS field 10, so the reply must have at least 11 fields. A shorter
			// reply throws into the catch, and the rest of the poll is skipped.
			workInfo.setTemperature(datas[10]);

			// QMOD
			returnData = excuteCommand("QMOD", true);
			// isBatMod holds the previous poll's mode. shutdownOnBatteryMode runs only on the poll
			// that first sees "(B", not on repeated battery polls. An unrecognised reply leaves
			// both the work mode and isBatMod unchanged.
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

			String warnStatus = excuteCommand("QWS", true);
			String warnStr = warnStatus.substring(1);
			setWarningStatus(warnStr);
			// 电池掉落不去获取电池电压等数据
			if (warnStr.charAt(0) == '1') {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatDisconnect(true);
			} else {
				workInfo.setBatDisconnect(false);
				// QBV Battery Information
				returnData = excuteCommand("QBV", true);
				datas = returnData.split(" ");

				int batteryCapacity = Integer.parseInt(datas[3]); // original
																	// percent
																	// of
																	// battery
				workInfo.setBatteryCapacity(batteryCapacity);

				workInfo.setBatteryVoltage(String.valueOf(VolUtil.parseDouble(datas[0].substring(1))));
				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				workInfo.setGroupNum(datas[2]);
			}

			String os1Status = excuteCommand("QSK1", true);
			// The outlet 1 state follows the same first-poll pattern with codes 3001 and 3002. The
			// outlet flag in WorkInfo is only updated on later polls.
			if (workInfo.isFirst()) {
				if (os1Status.equals("(1")) {
					EventsHandler.putEvent(this.getDeviceName(), "3001");
				} else if (os1Status.equals("(0")) {
					EventsHandler.putEvent(this.getDeviceName(), "3002");
				}
			} else {
				if (os1Status.equals("(1")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3002");
					EventsHandler.handleEvent(this.getDeviceName(), "3001", "P01", "", true);
					workInfo.setEnableOutlet1(true);
				} else if (os1Status.equals("(0")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3001");
					EventsHandler.handleEvent(this.getDeviceName(), "3002", "P01", "", true);
					workInfo.setEnableOutlet1(false);
				}
			}

			// These refresh the shared capability, bypass and ECO beans on every poll, before
			// formatMonitorData sees them.
			queryCapability();// 查询设备能力
			queryBypass();// 查询旁路电压频率
			queryECO();// 查询ECO上下限

			formatMonitorData(workInfo,getCapability());
			// 设置第一次查询标志
			workInfo.setFirst(false);
			workInfo.setClear(false);
		} catch (Exception e) {
		}
		return workInfo;
	}

	@Override
	public void setWarningStatus(String warnStatus) {
        // Clears the warning list first, then maps QWS positions 0 through 55 to fixed event
        // codes. The string must hold at least 56 characters, or charAt throws before the later
        // positions are processed.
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

	@Override
	public void refreshWarningStatus(String warnStatus, int i, String eventCode) {
		// Uses the same three-poll debounce as faults. For example, if position 7 is '1' on three
		// polls in a row, the third poll handles 4001 and adds warning "a7", and each later poll
		// repeats this. A '0' resets the count and removes the event at once.
		if (warnStatus.charAt(i) == '1') {
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);
			} else if (eventMap.get(eventCode) == 2) {
				EventsHandler.handleEvent(this.getDeviceName(), eventCode, "P01", "", true);
				workInfo.addWarning("a" + i);
			}
		} else {
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(this.getDeviceName(), eventCode);
		}
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		String value = excuteCommand("T", true);

		return value;
	}

	private void queryBypass() {
		// QBYV Bypass Voltage Parameters
		// # Maximum Transfer Volts to bypass Minimum Transfer Volts to bypass
		String[] values = excuteCommand("QBYV", true).split(" ");

		// The first value of each reply has its leading character removed before parsing. Voltages
		// are parsed as int and frequencies as float.
		bypass.setBypassHighVoltage(Integer.parseInt(values[0].substring(1)));
		bypass.setBypassLowVoltage(Integer.parseInt(values[1]));

		// QBYF Bypass Frequency Parameters
		// # Positive synchronous window # Negative synchronous window
		values = excuteCommand("QBYF", true).split(" ");

		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));

		// For this customer the first 17 characters of QMD are removed before splitting. This
		// matches the split in queryUpsInfo, so field 4 is the output rating voltage.
		if ("Lacerda".equals(PropertiesUtils.customerConfig.getCustomerName())) {
			values = excuteCommand("QMD", true).substring(17).split(" ");
		} else {
			values = excuteCommand("QMD", true).split(" ");
		}
		int nVol = (int) Float.parseFloat(values[4]);
		// Any nominal voltage of 200 or more selects the higher limits. For example, 230 gives a
		// low-transfer range of 170–220 and a high range of 230–264. Lower voltages get 85–115 and
		// 120–140.
		if (nVol >= 200) {
			bypass.setMinBypassLowVoltage(170);
			bypass.setMaxBypassLowVoltage(220);

			bypass.setMinBypassHighVoltage(230);
			bypass.setMaxBypassHighVoltage(264);
		} else {
			bypass.setMinBypassLowVoltage(85);
			bypass.setMaxBypassLowVoltage(115);

			bypass.setMinBypassHighVoltage(120);
			bypass.setMaxBypassHighVoltage(140);
		}

		values = excuteCommand("QRI", true).split(" ");
		// The QRI frequency field is compared as exact text. Only "60.0" or "50.0" set frequency
		// limits, and any other value leaves the earlier limits in place.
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
		return bypass;
	}

	private void queryECO() {
		String[] values = excuteCommand("QHE", true).split(" ");
		// A "(NAK" reply skips the current ECO limits, so earlier values remain.
		if(!"(NAK".equals(values[0])){
			voltage.setHeh(Integer.parseInt(values[0].substring(1)));
			voltage.setHel(Integer.parseInt(values[1]));
		}
		values = excuteCommand("QRI", true).split(" ");
		int nVol = (int) Float.parseFloat(values[0].substring(1));
		// The limits are offsets from the QRI nominal voltage. For 230, the low limit ranges over
		// 206–223 and the high limit over 237–254. For 120, they are 108–117 and 123–132.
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
		return voltage;
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new P01());
	}

	@Override
	public void testOperation() throws IOException {
		// Sends the same command as deepBatteryTestCtrl but discards the reply.
		excuteCommand("TL", true);
	}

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
