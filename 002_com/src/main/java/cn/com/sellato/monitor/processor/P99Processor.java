/*
 * Drives one UPS over a text command protocol. Each method sends a short ASCII command through
 * excuteCommand and either returns the raw reply or parses its space-separated fields into the
 * workInfo, identity, ratingInfo, capability, bypass and voltage objects inherited from the base
 * class. queryWorkInfo is the polling entry point: it reads the QGS status bits, then QMOD, QWS
 * and QSK1, then refreshes the capability, bypass and ECO limits before calling formatMonitorData.
 * Fault kinds and warning bits are debounced through the shared eventMap counters, so they raise
 * an event only on the third consecutive poll that reports them. The first poll only seeds events
 * with putEvent; later polls switch between paired event codes with removeEvent and handleEvent.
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
import cn.com.sellato.monitor.protocol.P99;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

public class P99Processor extends AbstractMonitorProcessor {

	/**
	 * Fault kind most recently reported by QFS while the fault bit was set. When QFS reports a
	 * different kind, the old kind's eventMap counter is reset to 0 so its debounce starts over.
	 * It is cleared to null once the fault bit drops.
	 */
	private String pendingFaultKind;

	public P99Processor(CommunicateHandlerInterface commHandler) {
		super(commHandler);
	}

	/**
	 * 
	 * Cancel switch modle P99
	 * 
	 * @throws IOException
	 */
	@Override
	public String cancelSwitchCtrl() throws IOException {
		String command = "CS";
		return excuteCommand(command, true);
	}

	/**
	 * shutdown on time,no automatic restart,SOFF
	 * 
	 * @return "(ACK" "(NAK"
	 * @throws IOException
	 */
	@Override
	public String offSwitchCtrlOntime() throws IOException {
		String command = "SOFF";
		return excuteCommand(command, true);
	}

	/**
	 * shutdown on time, automatic restart, SnRm, n is .2 minutes,
	 * m is 0000, 0001.....9999
	 * 
	 * @return the device reply
	 * @throws IOException
	 */
	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		// Values are capped at 9999 so the field stays four digits. 5 gives "S.2R0005" and 12000
		// gives "S.2R9999". The device reply is returned.
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");

		String turnOnDelay = df3.format(minutes);
		String command = null;
		command = "SnRm";
		command = command.replace("n", ".2");
		command = command.replace("m", turnOnDelay);

		return excuteCommand(command, true);
	}

	/**
	 * TL, checking battery.
	 * 
	 * @return "(ACK" "(NAK"
	 * @throws IOException
	 */
	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String command = "TL";
		// Sends the same TL command as testOperation, but here the reply is handed back to the
		// caller.
		String returnData = excuteCommand(command, true);
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException {
		// Returns the cached bean without sending a command. Its flags are as current as the last
		// queryCapability call, which queryWorkInfo makes on each poll that gets that far.
		return capability;
	}

	@Override
	public void queryCapability() throws IOException {
		String command = "QFLAG";
		String returnData = excuteCommand(command, true);
		// The reply is split on uppercase D: letters before it are enabled features and letters
		// after it are disabled ones. For a reply "(EpbDaj", enables becomes "pb" (the first two
		// characters are dropped) and disables becomes "aj".
		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);
		String disables = "";
		// If the reply has no D, the disabled list stays empty and only the first loop runs.
		if (datas.length > 1) {
			disables = datas[1];
		}

		BeanWrapperImpl impl = new BeanWrapperImpl(capability);

		// Each letter is upper-cased and mapped by name to the bean properties capableX and
		// enableX, so "p" sets capableP and enableP to true.
		for (int i = 0; i < enables.length(); ++i) {
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName ="enable"+ ctrlName;
			// A letter with no matching property makes BeanWrapperImpl throw. The exception is
			// swallowed so one unknown letter does not stop the remaining letters.
			try {
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}

		// A disabled letter sets capableX to false, while enableX is still set to true, as in the
		// first loop.
		for (int i = 0; i < disables.length(); ++i) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName ="enable"+ ctrlName;

			try {
				impl.setPropertyValue(fieldName, false);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 
	 * work time is 0.2 to 99 minites
	 * 
	 */
	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException,
			UnsupportException {
		String commandStr = "T"; // Tn or Tnn
		// Below one minute, the digits come from the float's text. 0.2f prints as "0.2", and
		// substring(1, 3) gives ".2", so the command is "T.2".
		if (minute < 1) {
			commandStr += String.valueOf(minute).substring(1, 3);
		} else if (minute < 10) {
			// From 1 up to 9.99, the integer part is zero-padded to two digits, so 5.7 gives
			// "T05".
			commandStr += "0" + (int) minute;
		} else {
			// From 10 upward, the integer part is used as is, so 15.7 gives "T15".
			commandStr += String.valueOf((int) minute);
		}

		String returnData = excuteCommand(commandStr, true);
		return returnData;
	}

	/**
	 * 
	 * BZOFF
	 * 
	 * @return "(ACK" "(NAK"
	 * 
	 */
	@Override
	public String offBuzzerCtrl() throws IOException {
		String turnOffBuzzer_command = "BZOFF";
		String retStr = this.excuteCommand(turnOffBuzzer_command, true);
		return retStr;
	}

	/**
	 * 
	 * Unit off Sn, n is 00,01,02.....99
	 * This command is issued minutes, then unit off.
	 * 
	 * @return "(ACK" "(NAK"
	 * @throws IOException
	 */
	@Override
	public String offSwitchCtrl() throws IOException {
		// The delay text comes from the base class and replaces n verbatim. The command is
		// therefore S followed by that text, with no restart part.
		String delayShutdownTime = this.getDelayShutdownTime();
		

		String command = "Sn";
		command = command.replace("n", delayShutdownTime);
		/*
		 * (ACK
		 */
		return this.excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int minutes) throws IOException {
		// Uses the same SnRm layout as offSwitchCtrlOntime(int), but n is the configured shutdown
		// delay instead of the fixed .2. minutes is capped at 9999 and zero-padded, so 30 gives
		// R0030.
		String delayShutdownTime = this.getDelayShutdownTime();
		
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");

		String turnOnDelay = df3.format(minutes);
		String command = null;
		command = "SnRm";
		command = command.replace("n", delayShutdownTime);
		command = command.replace("m", turnOnDelay);

		return this.excuteCommand(command, true);
	}
	
	/**
	 * 
	 * BZON
	 * 
	 * @return "(ACK" "(NAK"
	 * 
	 */
	@Override
	public String onBuzzerCtrl() throws IOException {
		String turnOnBuzzer_command = "BZON";

		String retStr = this.excuteCommand(turnOnBuzzer_command, true);
		return retStr;
	}

	/**
	 * inquiry status 1.QGS 2.QMD for rate 3.QRI for rate
	 */
	@Override
	public void queryUpsInfo() throws IOException {

		String[] datas = null;
		String command = null;
		String status = null;
		String dataStr = null;

		// QGS is split on spaces, and its last token is the status bit string. Only the morphology
		// derived from that string is stored here.
		command = "QGS";
		dataStr = excuteCommand(command, true);
		datas = dataStr.split(" ");
		status = datas[datas.length - 1];
		identity.setMorphological(this.queryMorphological(status));

		command = "QMD";

		dataStr = excuteCommand(command, true);
		System.out.println(dataStr);
		datas = dataStr.split(" ");

		// Only the text after the last # in QMD token 1 is kept. With no #, lastIndexOf returns -1
		// and the whole token is kept.
		ratingInfo.setRatedCapacity(datas[1].substring(datas[1].lastIndexOf("#") + 1));

		// The phase token is copied into both identity and workInfo.
		identity.setIoPhase(datas[3]);
		workInfo.setIoPhase(datas[3]);

		identity.setInputRatingVoltage(datas[4]);
		identity.setOutputRatingVoltage(datas[5]);

		String sn = "";
		identity.setProductSN(sn);

		command = "QRI";
		// QRI fields are normalised through Float.parseFloat, so "230" is stored as "230.0"; token
		// 0 loses its leading ( first. A non-numeric field throws NumberFormatException out of
		// this method.
		dataStr = excuteCommand(command, true);
		datas = dataStr.split(" ");
		/*
		 * QRI return( Rating output voltage,rating output current, rating
		 * battery voltage, rating output frequency )
		 */

		ratingInfo.setOutputRatingVoltage(String
				.valueOf(Float.parseFloat(datas[0].substring(1))));
		ratingInfo.setOutputRatingFrequency(String.valueOf(Float
				.parseFloat(datas[3])));
		// The output current goes through Integer.parseInt, so a token such as "4.5" throws
		// instead of being stored.
		ratingInfo.setOutputRatingCurrent(String.valueOf(Integer
				.parseInt(datas[1])));
		ratingInfo.setBatteryVoltage(String.valueOf(Float
				.parseFloat(datas[2])));

		batteryNumber.setBatgn(1);

	}

	@Override
	public WorkInfo queryWorkInfo() {

		// Every step runs inside one try block. A short or unparsable reply skips the remaining
		// steps, the exception is discarded, and workInfo is returned partly updated.
		try {
			workInfo.setPtid("P99");
			workInfo.setCurrentTime(new Date());

			String command = null;
			String returnData = null;
			String status = null;
			String[] datas = null;

			command = "QGS";

			returnData = this.excuteCommand(command, true);

			datas = returnData.split(" ");

			// Character positions up to 11 of this status string are read below. A shorter string
			// throws and ends the poll through the catch.
			status = datas[datas.length - 1];


			// Token 8 of the same QGS reply is stored as the battery voltage.
			workInfo.setBatteryVoltage(datas[8]);

			// The first flag is true unless character 2 is '1'; the second flag is true when
			// character 3 is '1'.
			this.shutdownOnlowBattery(status.charAt(2) != '1', status.charAt(3) == '1');
			// Buzzer control is the inverse of character 9: a '1' stores false.
			if (status.charAt(9) == '1') {
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}

			// This reads this poll's QGS output voltage, the token setOutputVoltage stores further
			// down.
			double outputV = StrConvert.toDouble(datas[2]);

			char utility = status.charAt(2);

			// On the first poll, the current utility state is only seeded with putEvent. Later
			// polls remove the opposite code before handling the current one, so only one code of
			// the pair stays active.
			if (workInfo.isFirst()) {
				if (utility == '1') {          // Utility Fail
					EventsHandler.putEvent(this.getDeviceName(), "1001");
				} else if (utility == '0') {  // Utility OK
					EventsHandler.putEvent(this.getDeviceName(), "1002");
				}
			} else {
				if (utility == '1') {			// Utility Fail
					EventsHandler.removeEvent(this.getDeviceName(), "1002");
					EventsHandler.handleEvent(this.getDeviceName(), "1001",
							"P99", "", true);
					
				} else if (utility == '0' && outputV > 0.0) {// Utility OK !
																// UPS Output!
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
					EventsHandler.handleEvent(this.getDeviceName(), "1002",
							"P99", "", true);
				}else{
					// A utility bit of '0' with zero output voltage, or any character other than
					// '0' or '1', only clears 1001 and does not raise 1002.
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
				}
			}

			if (status.charAt(5) == '1') { // fault

				// QFS is sent only while character 5 is '1'. A reply of exactly "(OK" leaves all
				// fault counters untouched.
				command = "QFS";
				returnData = this.excuteCommand(command, true);
				if (!returnData.equals("(OK")) {

					String[] faultDatas = returnData.split(" ");
					// The fault kind is the first reply token without its leading (.
					String faultKind = faultDatas[0].substring(1);
					if (pendingFaultKind != null && !pendingFaultKind.equals(faultKind)) {
						eventMap.put(pendingFaultKind, 0);
					}
					pendingFaultKind = faultKind;

					// The counter for this kind goes from null or 0 to 1, then to 2. Only on the
					// third consecutive poll reporting the kind do doFaultEvent and setFaultKind
					// run. The counter then stays at 2, so doFaultEvent repeats on every later
					// poll with the same kind.
					if (eventMap.get(faultKind) == null || eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);
					} else if(eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);			
					} else if (eventMap.get(faultKind) == 2) {
						FaultHandler.doFaultEvent(faultKind,
								this.getDeviceName(), "P99", "");
						workInfo.setFaultKind(faultKind);
					}
				}
			} else {
				// The kind that reached doFaultEvent and the kind last being counted are reset to 0 here.
				String faultKind = workInfo.getFaultKind();
				if (faultKind != null){
					eventMap.put(faultKind, 0);	
				}
				if (pendingFaultKind != null) {
					eventMap.put(pendingFaultKind, 0);
					pendingFaultKind = null;
				}
				// removeFaultEvent is given only the device name, not a fault kind.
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

			// The end-of-test event is edge-triggered. endEvent fires once, when character 7 was
			// '1' on the previous poll and is not '1' now, and it receives characters 10 and 11 as
			// booleans. lastSelfTestProgress carries the previous value between polls.
			if (lastSelfTestProgress == true && btstatus == false) {
				BatteryTestEndHandler.endEvent(this.getDeviceName(), "P99",
						status1, status2);
			}

			lastSelfTestProgress = btstatus;

			workInfo.setMorphological(this.queryMorphological(status));

			workInfo.setBypassActive(status.charAt(4) == '1');

			// Bypass events follow the same first-poll seeding as the utility events. On each
			// later poll, exactly one of 2001 or 2002 is handled.
			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive()) {  // bypass active...
					EventsHandler.putEvent(this.getDeviceName(), "2001");
				} else {
					EventsHandler.putEvent(this.getDeviceName(), "2002");
				}
			} else {
				if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(this.getDeviceName(), "2002");
					EventsHandler.handleEvent(this.getDeviceName(), "2001",
							"P99", "", true);
				} else {
					EventsHandler.removeEvent(this.getDeviceName(), "2001");
					EventsHandler.handleEvent(this.getDeviceName(), "2002",
							"P99", "", true);
				}
			}

			// Measurement fields are stored as raw QGS tokens. Token 0 drops its leading (, and
			// the load percent passes through VolUtil.parseInt and back to text.
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setOutputCurrent(datas[4]);
			workInfo.setOutputLoadPercent(String.valueOf(VolUtil
					.parseInt(datas[5])));
			workInfo.setTemperature(datas[10]);

			// These three fields are set to -1 on every poll that reaches this point.
			workInfo.setBatteryCapacity(-1);
			workInfo.setBatteryRemainTime(-1);
			workInfo.setGroupNum("-1");
			/** UPS 当前工作模式 内部*/
			command = "QMOD";
			// Replies are matched exactly. An unrecognised reply leaves the previous work mode and
			// isBatMod unchanged.
			returnData = this.excuteCommand(command, true);
			/*
			 * QMOD return (Power on mode,Standby mode,Bypass mode,Line mode,
			 * Battery mode,Battery tesing mode,Fault mode,ECO mode,Converter
			 * mode,Shutdown mode
			 */
			if (returnData.equals("(P")) {
				workInfo.setWorkMode("Power on mode");
				this.isBatMod = false;
			} else if (returnData.equals("(S")) {
				workInfo.setWorkMode("Standby mode");
				this.isBatMod = false;
			} else if (returnData.equals("(Y")) {
				workInfo.setWorkMode("Bypass mode");
				this.isBatMod = false;
			} else if (returnData.equals("(L")) {
				workInfo.setWorkMode("Line mode");
				this.isBatMod = false;
			} else if (returnData.equals("(B")) {
				workInfo.setWorkMode("Battery mode");
				// shutdownOnBatteryMode runs only on entry into battery mode. A run of consecutive
				// "(B" replies triggers it once, and every other recognised mode resets the flag.
				if (!this.isBatMod) {
					shutdownOnBatteryMode();
				}
				this.isBatMod = true;
			} else if (returnData.equals("(T")) {
				workInfo.setWorkMode("Battery test mode");
				this.isBatMod = false;
			} else if (returnData.equals("(F")) {
				workInfo.setWorkMode("Fault mode");
				this.isBatMod = false;
			} else if (returnData.equals("(E")) {
				workInfo.setWorkMode("ECO mode");
				this.isBatMod = false;
			} else if (returnData.equals("(C")) {
				workInfo.setWorkMode("Converter mode");
				this.isBatMod = false;
			} else if (returnData.equals("(D")) {
				workInfo.setWorkMode("Shutdown mode");
				this.isBatMod = false;
			}

			/*
			 * UPS 告警状态 对外
			 */
			command = "QWS";
			returnData = this.excuteCommand(command, true);
			// The leading ( is stripped, so warning position 0 is reply character 1. The same
			// character decides batDisconnect below.
			setWarningStatus(returnData.substring(1));

			if ("1".equals(returnData.substring(1, 2))) {
				workInfo.setBatDisconnect(true);
			} else {
				workInfo.setBatDisconnect(false);
			}

			command = "QSK1";
			returnData = this.excuteCommand(command, true);
			// Outlet events mirror the utility pattern. enableOutlet1 is updated only on later
			// polls and only for the exact replies "(1" and "(0".
			if (workInfo.isFirst()) {
				if (returnData.equals("(1")) {
					EventsHandler.putEvent(this.getDeviceName(), "3001");
				} else if (returnData.equals("(0")) {
					EventsHandler.putEvent(this.getDeviceName(), "3002");
				}
			} else {
				if (returnData.equals("(1")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3002");
					EventsHandler.handleEvent(this.getDeviceName(), "3001",
							"P99", "", true);
					workInfo.setEnableOutlet1(true);
				} else if (returnData.equals("(0")) {
					EventsHandler.removeEvent(this.getDeviceName(), "3001");
					EventsHandler.handleEvent(this.getDeviceName(), "3002",
							"P99", "", true);
					workInfo.setEnableOutlet1(false);
				}
			}

			// These queries run after the status commands and before formatMonitorData, so the
			// formatting sees this poll's capability flags.
			queryCapability();
			queryBypass();
			queryECO();

			formatMonitorData(workInfo, getCapability());

			// Only a poll that reaches this line switches later polls from putEvent seeding to
			// handleEvent.
			workInfo.setFirst(false);
			workInfo.setClear(false);


		} catch (Exception ex) {
		}

		return workInfo;
	}


	@Override
	public void setWarningStatus(String warnStatus) {

		// The warning list is cleared first and rebuilt from this reply. A warning is therefore
		// listed only while its position still passes the debounce in refreshWarningStatus.
		workInfo.clearWarning();

		// Positions 0 to 49 each map to one event code. warnStatus needs at least 50 characters,
		// or charAt throws before the later positions are refreshed.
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
		

	}
	
	
	@Override
	public void refreshWarningStatus(String warnStatus, int index, String eventCode) {
		// Three consecutive '1' polls are needed. The first sets the counter to 1 and returns, and
		// the second sets it to 2 and returns. The third handles the event and adds the warning
		// "a" plus the index, such as "a7" for position 7, and each further '1' poll repeats both
		// steps. A '0' resets the counter and removes the event at once.
		if (warnStatus.charAt(index) == '1') {
			
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
				return;
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);		
				return;
			} else if (eventMap.get(eventCode) == 2){
				EventsHandler.handleEvent(this.getDeviceName(), eventCode, "P99", "", true);
				workInfo.addWarning("a" + index);
			}
		} else {	
			eventMap.put(eventCode, 0);	
			EventsHandler.removeEvent(this.getDeviceName(), eventCode);
		}
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		String command = "T"; // T
		// Sends a bare T with no minute digits, unlike the Tn form built by
		// munitesBatteryTestCtrl.
		return this.excuteCommand(command, true);
	}

	/**
	 * QBYV for Bypass Voltage QBYF for Bypass Frequency
	 */
	protected void queryBypass() {

		String[] values = null;
		String command = null;
		String dataStr = null;

		command = "QBYV";

		// QBYV and QBYF replies are read as high then low, with the ( stripped from the first
		// token. Voltages are truncated to int, so "264.5" becomes 264.
		dataStr = excuteCommand(command, true);

		values = dataStr.split(" ");

		bypass.setBypassHighVoltage((int) Double.parseDouble(values[0]
				.substring(1)));
		bypass.setBypassLowVoltage((int) Double.parseDouble(values[1]));

		command = "QBYF";
		dataStr = excuteCommand(command, true);
		values = dataStr.split(" ");

		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));

		command = "QMD";
		dataStr = excuteCommand(command,true);
		values = dataStr.split(" ");


		// The limit set depends on QMD token 4. A value of 200 or more picks the higher set: 230
		// gives a low range of 140–209 and a high range of 231–261. Anything below 200 picks the
		// lower set: 120 gives 50–104 and 115–132.
		int nVol = (int)(Float.parseFloat(values[4]));
		if(nVol >= 200)
		{
			bypass.setMinBypassLowVoltage(140);
			bypass.setMaxBypassLowVoltage(209);
			bypass.setMinBypassHighVoltage(231);
			bypass.setMaxBypassHighVoltage(261);
		}
		else
		{
			bypass.setMinBypassLowVoltage(50);
			bypass.setMaxBypassLowVoltage(104);
			bypass.setMinBypassHighVoltage(115);
			bypass.setMaxBypassHighVoltage(132);
		}
		
		command = "QRI"; 
		dataStr = excuteCommand(command,true);
		values = dataStr.split(" ");
		// Token 3 of QRI is compared as exact text. Only "60.0" and "50.0" set the frequency
		// limits, so a reply such as "60" leaves the previous limits in place.
		if(values[3].equals("60.0"))
		{
			bypass.setMinBypassLowFrequency(56);
			bypass.setMaxBypassLowFrequency(59);
			bypass.setMinBypassHighFrequency(61);
			bypass.setMaxBypassHighFrequency(64);
			
		}
		else if(values[3].equals("50.0"))
		{
			
			bypass.setMinBypassLowFrequency(46);
			bypass.setMaxBypassLowFrequency(49);
			bypass.setMinBypassHighFrequency(51);
			bypass.setMaxBypassHighFrequency(54);
		}
		
	}

	@Override
	public Bypass getBypass() throws IOException {
		// Returns the bean as last refreshed by queryBypass, without sending a command.
		return bypass;
	}

	/*
	 * ECO mode H.E.H H.E.L
	 */
	protected void queryECO() {

		String[] values = null;
		String command = null;

		command = "QHE";

		String dataStr = excuteCommand(command, true);

		values = dataStr.split(" ");

		// Both QHE values go through Integer.parseInt, so a decimal token throws
		// NumberFormatException.
		voltage.setHeh(Integer.parseInt(values[0].substring(1)));
		voltage.setHel(Integer.parseInt(values[1]));

		command = "QMD";
		
		dataStr = excuteCommand(command,true);
		values = dataStr.split(" ");

		
		// The ECO limits are offsets from the nominal voltage in QMD token 4. At 230 the low limit
		// ranges over 206–219 and the high over 241–254. At 120 the ranges are 108–115 and
		// 125–132.
		int nVol = (int)(Float.parseFloat(values[4]));
		if(nVol >= 200)
		{
			voltage.setMinHel(nVol - 24);
			voltage.setMaxHel(nVol - 11);
			voltage.setMinHeh(nVol + 11);
			voltage.setMaxHeh(nVol + 24);
		}
		else
		{
			voltage.setMinHel(nVol - 12);
			voltage.setMaxHel(nVol - 5);
			voltage.setMinHeh(nVol + 5);
			voltage.setMaxHeh(nVol + 12);
		}
		
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		// Returns the bean as last refreshed by queryECO, without sending a command.
		return voltage;
	}

	@Override
	public void setSelberelProtocol() {

		// Each call attaches a new P99 protocol instance.
		setSelberelProtocol(new P99());
	}

	@Override
	public void testOperation() throws IOException {
		// Sends TL like deepBatteryTestCtrl, but discards the reply.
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
