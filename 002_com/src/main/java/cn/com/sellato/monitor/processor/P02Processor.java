/*
 * Polls and controls a UPS through text commands sent with excuteCommand, parsing space-separated
 * replies into inherited beans such as workInfo, identity, ratingInfo, bypass, voltage and
 * capability. queryWorkInfo is the polling entry point: it reads the QGS status flags, QMOD mode,
 * QWS warnings, battery and outlet state, then calls queryCapability, queryBypass and queryECO,
 * raising or clearing events through EventsHandler and FaultHandler. Warnings and faults pass
 * through a per-code counter in eventMap, so a condition is reported only once it has been seen on
 * three consecutive polls. On the first poll (workInfo.isFirst) events are only seeded with
 * putEvent. Getters such as getCapability and getBypass return whatever the last queries stored.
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
import cn.com.sellato.monitor.protocol.P02;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

/**
 * UPS-协议处理器
 */
public class P02Processor extends AbstractMonitorProcessor {

	/**
	 * Fault code from the latest QFS reply, kept so its eventMap counter can be reset when the
	 * fault flag clears, even if the fault never reached the reporting count and so was never
	 * stored in workInfo.
	 */
	private String lastReportedFaultKind;

	public P02Processor(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}

	/**
	 * 取消定时控制开UPS
	 */
	public String cancelSwitchCtrl() throws IOException {
		return excuteCommand("CS", true);
	}

	/**
	 * 定时控制关UPS
	 */
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand("SOFF", true);
	}

	/**
	 * @param minutes
	 *            开UPS延时分钟
	 */
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		// Clamping keeps the value within the four-digit pattern, so 12000 becomes "9999" and 5
		// becomes "0005".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String t = df3.format(minutes);
		String str = null;
		// The template letters are filled in order, so minutes = 5 gives the command "S.2R0005".
		str = "SnRm";
		str = str.replace("n", ".2");
		str = str.replace("m", t);
		String rs = excuteCommand(str, true);
		System.out.println(new StringBuilder(String.valueOf(str)).append(":")
				.append(rs).toString());

		// The device's reply is printed and returned to the caller.
		return rs;
	}

	/**
	 * 深度自测试
	 * 
	 * @throws IOException
	 * @throws UnsupportException
	 */
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String returnData = null;

		returnData = excuteCommand("TL", true);

		return returnData;

	}

	/**
	 * 获取UPS可控状态信息
	 */
	public Capability getCapability() throws IOException {

		return this.capability;
	}

	/**
	 * 查询UPS可以控制状态
	 * 
	 * @throws IOException
	 */
	public void queryCapability() throws IOException {
		String returnData = null;
		returnData = excuteCommand("QFLAG", true);
		// The reply is split on "D": the first part, minus its first two characters, lists enabled
		// letters and the second lists disabled ones. For example, "(EbrDz" yields enables "br"
		// and disables "z".
		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);
		String disables = "";
		// A reply without "D" gives a single element, so no letter is treated as disabled.
		if (datas.length > 1)
			disables = datas[1];

		BeanWrapperImpl impl = new BeanWrapperImpl(this.capability);

		for (int i = 0; i < enables.length(); i++) {
			char cc = enables.charAt(i);
			// Each letter maps to a pair of bean properties, so 'r' sets capableR and enableR.
			String ctrlName = ("" + cc).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				// BeanWrapperImpl throws for a letter with no matching property; the empty catch
				// skips that letter and continues with the rest.
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}

		for (int i = 0; i < disables.length(); i++) {
			char cc = disables.charAt(i);
			String ctrlName = ("" + cc).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				impl.setPropertyValue(fieldName, false);
				// Letters in either list end with enableX true; only capableX tells the two lists
				// apart.
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}
		// capability is not reset before parsing, so a letter absent from this reply keeps its
		// previous value in these derived Enable/Disable strings.
		this.workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		this.workInfo
				.setConverterMode(capability.isCapableV() ? "Enable" : "Disable");
		this.workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		this.workInfo
				.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
		this.workInfo
				.setBypassNotAllowed(capability.isCapableF() ? "Enable" : "Disable");

	}

	/**
	 * 电池定时放电测试
	 */
	public String munitesBatteryTestCtrl(float minute)
			throws IOException, UnsupportException {
		String returnData = null;

		String commandStr = "T";
		if (minute < 1) {
			// Fractions keep two characters after the leading digit: 0.5f prints as "0.5" and
			// becomes "T.5". Whole minutes are truncated and padded, so 5.7 gives "T05" and 12
			// gives "T12".
			commandStr += String.valueOf(minute).substring(1, 3);
		} else if (minute < 10) {
			commandStr += ("0" + (int) minute);// 小于10的延时分钟，前边加上0
		} else
			commandStr += String.valueOf((int) minute);

		returnData = excuteCommand(commandStr, true);

		return returnData;
	}

	/**
	 * 停止后备电源主机告警声
	 * 
	 * @throws IOException
	 */
	public String offBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZOFF", true);
		return retStr;
	}

	public String offSwitchCtrl() throws IOException {

		String delayShutdownTime = getDelayShutdownTime();

		// Whatever string getDelayShutdownTime returns replaces the "n" placeholder.
		String command = "Sn".replace("n", delayShutdownTime);

		String returnData = excuteCommand(command, true);
		return returnData;
	}

	/**
	 * 关闭开关
	 */
	public String offSwitchCtrl(int minutes) throws IOException {

		String delayShutdownTime = getDelayShutdownTime();
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String t = df3.format(minutes);
		String str = null;
		str = "SnRm";
		// The delay is substituted before "m", so an "m" inside the delay string would also be
		// replaced by the four-digit minutes.
		str = str.replace("n", delayShutdownTime);
		str = str.replace("m", t);

		String returnData = excuteCommand(str, true);
		return returnData;

	}

	/**
	 * 打开后备电源主机告警声
	 * 
	 * @throws IOException
	 */
	public String onBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZON", true);

		return retStr;
	}

	/**
	 * 查询后备电源主机信息、额定信息及电池数
	 */
	public void queryUpsInfo() throws IOException {

		String dataStr = null;
		String[] datas = null;
		String status = null;

		dataStr = excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		// The last space-separated field of QGS is the status flag string that queryMorphological
		// reads.
		status = datas[datas.length - 1];
		identity.setMorphological(this.queryMorphological(status));

		// 额定信息
		dataStr = excuteCommand("QMD", true);
		datas = dataStr.split(" ");
		// Rated capacity is the text after the last '#' in the second field; with no '#',
		// lastIndexOf returns -1 and the whole field is kept.
		ratingInfo.setRatedCapacity(
				datas[1].substring(datas[1].lastIndexOf("#") + 1));

		String phase = datas[3];
		identity.setIoPhase(phase);
		workInfo.setIoPhase(phase);

		// These QMD rating voltages are overwritten by the QRI values a few lines below, so the
		// QRI reading is what remains.
		identity.setInputRatingVoltage(datas[4]);
		identity.setOutputRatingVoltage(datas[5]);

		String sn = "";
		sn = "----";
		identity.setProductSN(sn);

		dataStr = excuteCommand("QRI", true);
		datas = dataStr.split(" ");
		// The first field loses its one-character prefix and is normalised through Float, so a
		// field of "(220" is stored as "220.0".
		ratingInfo.setOutputRatingVoltage(
				String.valueOf(Float.parseFloat(datas[0].substring(1))));
		identity.setInputRatingVoltage(
				String.valueOf(Float.parseFloat(datas[0].substring(1))));
		identity.setOutputRatingVoltage(
				String.valueOf(Float.parseFloat(datas[0].substring(1))));
		ratingInfo.setOutputRatingFrequency(
				String.valueOf(Float.parseFloat(datas[3])));
		// parseInt rejects a decimal field, and that NumberFormatException propagates to the
		// caller because it is not caught here.
		ratingInfo.setOutputRatingCurrent(
				String.valueOf(Integer.parseInt(datas[1])));
		ratingInfo.setBatteryVoltage(
				String.valueOf(Float.parseFloat(datas[2])));

		dataStr = excuteCommand("QBV", true);
		datas = dataStr.split(" ");
		batteryNumber.setBatn(Integer.parseInt(datas[1]));
		batteryNumber.setBatgn(Integer.parseInt(datas[2]));

		String value = "";
		try {
			dataStr = excuteCommand("QVFW", true);
			// The firmware version is the text after the first ':'; with no ':', indexOf gives -1
			// and the whole reply is kept.
			value = dataStr.substring(dataStr.indexOf(":") + 1);
		} catch (Exception ex) {
			return;
		} finally {
			// finally runs even after the catch returns, so a failed QVFW still sets fwVersion, in
			// that case to "".
			identity.setFwVersion(value);
		}

	}

	/**
	 * UPS 当前信息
	 */
	@Override
	public WorkInfo queryWorkInfo() {
		// Every step is inside one try. Any exception, such as a short reply or a parse error,
		// ends the poll silently and returns workInfo partly updated, and setFirst(false) is then
		// not reached.
		try {
			workInfo.setPtid("P02");
			workInfo.setCurrentTime(new Date());

			String returnData = null;
			String[] datas = null;
			String status = null;

			returnData = excuteCommand("QGS", true);
			datas = returnData.split(" ");
			// Status flags are read by position up to index 11, so a shorter status string throws
			// and ends the poll through the outer catch.
			status = datas[datas.length - 1];

			// =======1.3. 确定是否低电池自动关机=========
			boolean buzzer = true;
			// Flag 2 drives both the buzzer argument here and the online/offline event below.
			if (status.charAt(2) == '1') {
				buzzer = false;
			}
			boolean battPresent = true;
			if (status.charAt(3) == '1') {
				battPresent = true;
			} else {
				battPresent = false;
			}

			shutdownOnlowBattery(buzzer, battPresent);

			// 告警声开关
			if (status.charAt(9) == '1') {
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}

			// =======1.5. 在线 故障信息=========
			// 03 UPS上下线
			double outputV = StrConvert.toDouble(datas[2]);// UPS当前输出电压
			char utility = status.charAt(2);
			// The first poll only seeds events. Later polls remove the opposite event before
			// handling the current one, so at most one of the pair is held.
			if (workInfo.isFirst()) {
				if (utility == '1')
					EventsHandler.putEvent(this.getDeviceName(), "1001");// UPS在线
				else if (utility == '0')
					EventsHandler.putEvent(this.getDeviceName(), "1002");// UPS下线
			} else {
				if (utility == '1') {
					EventsHandler.removeEvent(this.getDeviceName(), "1002");
					EventsHandler.handleEvent(this.getDeviceName(), "1001",
							"P02", "", true);
				} else if (utility == '0' && outputV > 0) {
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
					EventsHandler.handleEvent(this.getDeviceName(), "1002",
							"P02", "", true);
				} else {
					// UPS及未下线 但处于非在线状态，需要删除原事件(但是需要之前告警)
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
				}
			}

			// 07 UPS故障
			if (status.charAt(5) == '1') {
				// QFS is queried only while flag 5 is set, and a reply of "(OK" leaves all
				// counters untouched.
				returnData = excuteCommand("QFS", true);
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					// Counter steps are null or 0 to 1, then to 2, and the fault is reported on
					// the third consecutive poll. The counter stays at 2, so every later poll with
					// the same fault reports it again.
					if (eventMap.get(faultKind) == null
							|| eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);
					} else if (eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);
					} else if (eventMap.get(faultKind) == 2) {
						FaultHandler
								.doFaultEvent(faultKind, this.getDeviceName(),
										"P02", "");
						workInfo.setFaultKind(faultKind);
					}
				}
			} else {
				// 去掉故障
				String faultKind = workInfo.getFaultKind();
				// Both the stored fault kind and the last seen kind are reset, because a fault
				// seen only once or twice never reached workInfo.
				if (faultKind != null)
					eventMap.put(faultKind, 0);
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				FaultHandler.removeFaultEvent(this.getDeviceName());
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
			// The end of a self-test is detected as flag 7 going from 1 to 0 between polls. The
			// comparison must come before lastSelfTestProgress is updated.
			if (lastSelfTestProgress == true && btstatus == false) {
				// 自测试结束事件
				BatteryTestEndHandler.endEvent(this.getDeviceName(), "P02",
						status1, status2);
			}
			lastSelfTestProgress = btstatus;

			// UPS形态
			workInfo.setMorphological(this.queryMorphological(status));

			// 01 UPS 旁路
			workInfo.setBypassActive(status.charAt(4) == '1' ? true : false);
			// This follows the same seed-then-toggle pattern as the online events, using flag 4.
			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive())
					EventsHandler.putEvent(this.getDeviceName(), "2001");// bypass
				else
					EventsHandler.putEvent(this.getDeviceName(), "2002");// inverter
			} else {
				if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(this.getDeviceName(), "2002");
					EventsHandler.handleEvent(this.getDeviceName(), "2001",
							"P02", "", true);// bypass
				} else {
					EventsHandler.removeEvent(this.getDeviceName(), "2001");
					EventsHandler.handleEvent(this.getDeviceName(), "2002",
							"P02", "", true);// inverter

				}
			}

			// datas still holds the QGS fields here, because the QFS reply was split into
			// faultDatas. This reply needs at least 11 fields for datas[10].
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setOutputCurrent(datas[4]);
			workInfo.setOutputLoadPercent(String.valueOf(VolUtil
					.parseInt(datas[5])));
			workInfo.setTemperature(datas[10]);
			// 如果输出电压小于25V
			if (Float.parseFloat(workInfo.getOutputVoltage()) < 25f) {
				workInfo.setBypassActive(false);
			}

			// 工作模式
			returnData = excuteCommand("QMOD", true);
			// isBatMod makes shutdownOnBatteryMode run only on entry into battery mode, not on
			// every poll. An unlisted reply leaves both the work mode and isBatMod unchanged.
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

			// =======4. 警告状态信息=========
			returnData = excuteCommand("QWS", true);
			// The leading character is dropped, so warning index 0 is the first flag after it,
			// which is also the battery-not-connected test below.
			String warnStr = returnData.substring(1);
			setWarningStatus(warnStr);

			// ============5. 电池====================
			if (warnStr.charAt(0) == '1') {// battery not connect
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0); // back up minutes
				workInfo.setGroupNum("0");
				workInfo.setBatDisconnect(true);
			} else {
				workInfo.setBatDisconnect(false);
				returnData = excuteCommand("QBV", true);
				datas = returnData.split(" ");

				// QBV fields are read by position: voltage with its prefix stripped in 0, group
				// number in 2, capacity in 3 and remaining time in 4.
				int batteryCapacity = Integer.parseInt(datas[3]);
				workInfo.setBatteryCapacity(batteryCapacity);

				workInfo.setBatteryVoltage(String.valueOf(VolUtil
						.parseDouble(datas[0].substring(1))));
				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				workInfo.setGroupNum(datas[2]);
			}

			// ============6. 继电器输出控制状态#1数据接口====================
			String os1Status = excuteCommand("QSK1", true);

			// enableOutlet1 is updated only on later polls, and only for the exact replies "(1"
			// and "(0".
			if (workInfo.isFirst()) {
				if (os1Status.equals("(1"))
					EventsHandler.putEvent(this.getDeviceName(), "3001");// on
				else if (os1Status.equals("(0"))
					EventsHandler.putEvent(this.getDeviceName(), "3002");// off
			} else {
				if (os1Status.equals("(1")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3002");
					EventsHandler.handleEvent(this.getDeviceName(), "3001",
							"P02", "", true);
					workInfo.setEnableOutlet1(true);
				} else if (os1Status.equals("(0")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3001");
					EventsHandler.handleEvent(this.getDeviceName(), "3002",
							"P02", "", true);
					workInfo.setEnableOutlet1(false);
				}
			}

			// ============7. 查询可控能力====================
			this.queryCapability();

			// ============8. 查询旁路====================
			this.queryBypass();
			// ============9. 查询ECO====================
			this.queryECO();
			// This runs after queryCapability has refreshed the flags for this poll, so converter
			// capability overrides every earlier bypass decision.
			if (capability.isCapableV()) {// 如果具有converter模式 旁路不能激活
				workInfo.setBypassActive(false);
			}
			// ============ 格式化监控数据====================

			formatMonitorData(this.workInfo, this.getCapability());
			// These flags are reached only when every step above succeeded.
			workInfo.setFirst(false);

			workInfo.setClear(false);
		} catch (Exception e) {
		}

		return workInfo;

	}

	@Override
	public void setWarningStatus(String warnStatus) {
		// Warnings are rebuilt from scratch each call. Indices 16, 17, 20 to 23, 51 and 52 have no
		// event, and warnStatus needs at least 56 characters or charAt throws.
		this.workInfo.clearWarning();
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
	}

	@Override
	public void refreshWarningStatus(String warnStatus, int index,
			String eventCode) {
		// A flag must be '1' on three consecutive calls before the event is handled and "a" plus
		// the index, for example "a7", is added. Any '0' resets the counter and removes the event
		// at once.
		if (warnStatus.charAt(index) == '1') {
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);
			} else if (eventMap.get(eventCode) == 2) {
				EventsHandler.handleEvent(this.getDeviceName(), eventCode,
						"P02", "", true);
				workInfo.addWarning("a" + index);
			}
		} else {
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(this.getDeviceName(), eventCode);
		}
	}

	/**
	 * 功能描述：10秒定时自检
	 */
	public String tenSencondsBatteryTestCtrl() throws IOException {
		String returnData = null;
		// Plain "T" carries no minutes, unlike the commands built by munitesBatteryTestCtrl.
		returnData = excuteCommand("T", true);
		return returnData;

	}

	protected void queryBypass() {
		// 查询旁路
		String str = excuteCommand("QBYV", true);
		String[] values = str.split(" ");
		// The first field of each reply carries a one-character prefix that is stripped before
		// parsing.
		bypass.setBypassHighVoltage(Integer.parseInt(values[0].substring(1)));
		bypass.setBypassLowVoltage(Integer.parseInt(values[1]));
		str = excuteCommand("QBYF", true);
		values = str.split(" ");
		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));

		str = excuteCommand("QMD", true);
		values = str.split(" ");
		int nVol = (int) Float.parseFloat(values[4]);
		// Rated voltage picks the allowed ranges: "230" gives low 110 to 209 and high 231 to 276,
		// while "120" gives low 55 to 104 and high 115 to 138.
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

		str = excuteCommand("QRI", true);
		values = str.split(" ");
		// Only the exact strings "60.0" and "50.0" match, so any other rated frequency keeps the
		// previous frequency ranges.
		if (values[3].equals("60.0")) {
			bypass.setMinBypassLowFrequency(56);
			bypass.setMaxBypassLowFrequency(59);

			bypass.setMinBypassHighFrequency(61);
			bypass.setMaxBypassHighFrequency(64);

		} else if (values[3].equals("50.0")) {
			bypass.setMinBypassLowFrequency(46);
			bypass.setMaxBypassLowFrequency(49);

			bypass.setMinBypassHighFrequency(51);
			bypass.setMaxBypassHighFrequency(54);

		}
	}

	/**
	 * 旁路电压查询
	 */
	public Bypass getBypass() throws IOException {
		return bypass;
	}

	protected void queryECO() {
		// 查询高效模式
		String str = excuteCommand("QHE", true);
		String[] values = str.split(" ");
		// A "(NAK" reply leaves heh and hel as they were, but the ranges below are still computed.
		if (!"(NAK".equals(values[0])) {
			voltage.setHeh(Integer.parseInt(values[0].substring(1)));
			voltage.setHel(Integer.parseInt(values[1]));
		}

		str = excuteCommand("QRI", true);
		values = str.split(" ");
		// The cast truncates, so 229.9 becomes 229. For 230 the ranges are low 206 to 219 and high
		// 241 to 254, and for 120 they are 108 to 115 and 125 to 132.
		int nVol = (int) Float.parseFloat(values[0].substring(1));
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
	 * ECO电压查询
	 */
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return voltage;
	}

	@Override
	public void setSelberelProtocol() {
		// Installs a new P02 protocol object each time this is called.
		this.setSelberelProtocol(new P02());

	}

	@Override
	public void testOperation() throws IOException {
		// Sends the same TL command as deepBatteryTestCtrl but discards the reply.
		excuteCommand("TL", true);

	}

	@Override
	public String queryQBT() throws IOException {
		// Sends no command and always returns null.
		return null;
	}

	@Override
	public String queryQGR() throws IOException {
		return null;
	}

	@Override
	public boolean setPBT(String value) throws IOException {
		// Sends no command and always returns false, ignoring value.
		return false;
	}

	@Override
	public boolean setPGR(String value) throws IOException {
		return false;
	}

}
