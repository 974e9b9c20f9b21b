/*
 * Controls and polls one UPS through short text commands sent with excuteCommand. Control methods
 * build a command string and return the device reply. Query methods split each space-separated
 * reply and copy fields by position into beans inherited from the base class: workInfo, identity,
 * ratingInfo, capability, bypass, voltage and batteryNumber. queryWorkInfo is the polling entry
 * point: it reads the QGS status flags, raises or clears events, and counts faults and warnings in
 * eventMap so each is passed on from the third poll that reports it. It then refreshes capability,
 * bypass and ECO limits. The workInfo first flag makes the first poll put initial events and later
 * polls handle changes; state kept between polls lives in eventMap, lastReportedFaultKind,
 * lastSelfTestProgress and isBatMod.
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
import cn.com.sellato.monitor.protocol.P03;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

public class P03Processor extends AbstractMonitorProcessor {

	/**
	 * Fault kind from the latest QFS reply, kept across polls so its eventMap counter can be reset
	 * once the status flags stop showing a fault, even if that kind never reached the count that
	 * stores it in workInfo.
	 */
	private String lastReportedFaultKind;

	public P03Processor(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		return excuteCommand("CS",true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand("SOFF", true);
	}
	
	

	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		// Minutes above 9999 are capped so the "0000" pattern gives four digits; 12000 becomes
		// "9999" and 5 becomes "0005".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = null;
			// For minutes 5 the command is "S.2R0005". The device reply is
			// returned.
			command = "SnRm".replace("n", ".2").replace("m", turnOnDelay);
		return excuteCommand(command, true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException,
			UnsupportException {
		String returnData = excuteCommand("TL",true); //DeepBattery(all battery power)Test
	
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException {

		// No device call; returns the bean as last filled by queryCapability.
		return capability;
	}

	@Override
	public void queryCapability() throws IOException {
		String returnData = excuteCommand("QFLAG", true);
		// Text before the first 'D' holds the enabled letters and text after it the disabled ones;
		// "(EabDcd" gives enables "ab" and disables "cd". split drops trailing empty strings, so
		// "(EabD" yields one element, which is why the length is checked before reading datas[1].
		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);// 去除前两个字符
		String disables = "";
		if (datas.length > 1)
			disables = datas[1];
		// 循环能力标识，对每一能力标识的字母，对应的设置序列中的字段为true，若再循环的禁用字符串中再次有该字母，则设为false
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);
		// Each letter is uppercased into property names, so 'r' sets capableR and enableR through
		// BeanWrapperImpl; a letter with no matching property throws, and the empty catch lets the
		// loop go on to the next letter.
		for (int i = 0; i < enables.length(); i++) {
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try {
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}
		// A disabled letter clears capableX but still sets enableX to true, so enableX ends true
		// for every letter found in either part.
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
		// These text flags follow the capability bits just set; the bean is never reset here, so a
		// letter absent from both parts keeps its value from an earlier reply.
		workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		workInfo.setConverterMode(capability.isCapableV() ? "Enable"
				: "Disable");
		workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		workInfo
				.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
		workInfo
				.setBypassNotAllowed(capability.isCapableF() ? "Enable"
						: "Disable");
	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException,
			UnsupportException {
		// The command is "T" plus two characters: 0.5 gives "0.5".substring(1,3) = ".5", so "T.5";
		// 5 gives "T05"; 12.7 is truncated to "T12".
		String commandStr = "T";
		if (minute < 1) {
			commandStr += String.valueOf(minute).substring(1, 3);
		} else if (minute < 10) {
			commandStr += "0" + (int) minute;
		} else {
			commandStr += String.valueOf((int) minute);
		}
		String returnData = excuteCommand(commandStr, true);//Battery(T)Test
		return returnData;
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZOFF", true);
		return retStr;
	}
	
	// 关UPS
	@Override
	public String offSwitchCtrl() throws IOException {
		// The delay text from getDelayShutdownTime is inserted as is after "S", with no restart
		// part.
		String delayShutdownTime = getDelayShutdownTime();
		String command = "Sn".replace("n", delayShutdownTime);
		return excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int minutes) throws IOException {
		// Same shape as offSwitchCtrlOntime(int), but the part after "S" comes from
		// getDelayShutdownTime instead of ".2"; a delay of "03" with 5 minutes gives "S03R0005".
		String delayShutdownTime = getDelayShutdownTime();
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
		// Replies are read by field position, so a shorter reply throws an index exception that
		// leaves this method and skips the remaining queries.
		String dataStr = excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		// The status flag string is the last space-separated field of the QGS reply.
		status = datas[datas.length - 1];
		identity.setMorphological(queryMorphological(status));

		dataStr = excuteCommand("QMD", true);
		System.out.println(dataStr);
		datas = dataStr.split(" ");
		// Keeps the text after the last '#'; with no '#', lastIndexOf returns -1, so the whole
		// field is kept.
		ratingInfo
				.setRatedCapacity(datas[1]
						.substring(datas[1].lastIndexOf("#") + 1));
		identity.setIoPhase(datas[3]);
		workInfo.setIoPhase(datas[3]);
		// Both identity ratings set here from QMD are overwritten further down with the QRI
		// voltage.
		identity.setInputRatingVoltage(datas[4]);
		identity.setOutputRatingVoltage(datas[5]);
		String sn = "";
		// The serial number is not read from the device: after a 100 ms pause it becomes "----",
		// or stays empty if the sleep is interrupted, and the finally block stores it either way.
		try {
			Thread.sleep(100);
			sn = "----";
		} catch (Exception e) {
		} finally {
			identity.setProductSN(sn);
		}

		datas = excuteCommand("QRI", true).split(" ");
		// substring(1) drops the leading '(' that replies carry, and the float round trip
		// normalises the text, so "(220" is stored as "220.0".
		ratingInfo.setOutputRatingVoltage(String.valueOf(Float
				.parseFloat(datas[0].substring(1))));
		identity.setInputRatingVoltage(String.valueOf(Float
				.parseFloat(datas[0].substring(1))));
		identity.setOutputRatingVoltage(String.valueOf(Float
				.parseFloat(datas[0].substring(1))));
		ratingInfo.setOutputRatingFrequency(String.valueOf(Float
				.parseFloat(datas[3])));
		// The current is parsed as an int, so "010" is stored as "10" and a decimal value throws
		// NumberFormatException.
		ratingInfo.setOutputRatingCurrent(String.valueOf(Integer
				.parseInt(datas[1])));
		ratingInfo.setBatteryVoltage(String.valueOf(Float
				.parseFloat(datas[2])));
		datas = excuteCommand("QBV", true).split(" ");
		batteryNumber.setBatn(Integer.parseInt(datas[1]));
		batteryNumber.setBatgn(Integer.parseInt(datas[2]));
		String value = "";
		try {
			// The firmware text is whatever follows the first ':'; with no ':', indexOf gives -1
			// and the whole reply is kept, and any exception leaves it empty.
			String qvfw = excuteCommand("QVFW", true);
			value = qvfw.substring(qvfw.indexOf(":") + 1);
		} catch (Exception e) {
		} finally {
			identity.setFwVersion(value);
		}

	}

	@Override
	public WorkInfo queryWorkInfo() {

	// The whole poll runs inside one try block: any exception stops at that step, the method still
	// returns workInfo with only the fields updated so far, and the first flag stays set for the
	// next poll.
	try {
			String[] datas=null;
			workInfo.setPtid("P03");
			workInfo.setCurrentTime(new Date());
			
			String returnData;
			returnData = excuteCommand("QGS", true);
			 datas = returnData.split(" ");
			// The status string is indexed up to position 11 below, so it needs at least 12
			// characters.
			String status = datas[datas.length - 1];
			shutdownOnlowBattery(status.charAt(2) != '1',status.charAt(3) == '1');
			if (status.charAt(9) == '1') {//蜂鸣器禁止
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}
			double outputV = StrConvert.toDouble(datas[2]);
			char utility = status.charAt(2);
			// On the first poll, events are only put for the current utility flag; later polls
			// remove the opposite event and handle the current one.
			if (workInfo.isFirst()) {
				if (utility == '1') {
					EventsHandler.putEvent(getDeviceName(), "1001");
				} else if (utility == '0') {
					EventsHandler.putEvent(getDeviceName(), "1002");
				}
			} else {
				if (utility == '1') {
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "P03", "", true);
				} else if (utility == '0' && outputV > 0) {
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "P03", "", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "1001");
				}
			}
			/*****************************************************************
			 * 故障发生去 1. 器件是否存在故障
			 *****************************************************************/
			if (status.charAt(5) == '1') {// 故障
				// The QFS reply "(OK" means nothing to record; otherwise the first field without
				// '(' is the fault kind, for example "(14 ..." gives "14".
				returnData = excuteCommand("QFS",true);
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					// Counts consecutive reports: the first sets 1, the second sets 2, and the
					// third and every later one call doFaultEvent and store the kind in workInfo.
					if (eventMap.get(faultKind) == null
							|| eventMap.get(faultKind) == 0) {
						eventMap.put(faultKind, 1);
					} else if (eventMap.get(faultKind) == 1) {
						eventMap.put(faultKind, 2);
					} else if (eventMap.get(faultKind) == 2) {
						FaultHandler.doFaultEvent(faultKind,getDeviceName(), "P03", "");
						workInfo.setFaultKind(faultKind);
					}
				}
			}
		// 故障去除
		else {
				String faultKind = workInfo.getFaultKind();
				// Only the fault stored in workInfo and the last reported one have their counters
				// reset. Other faults that never reached the third poll keep their counters.
				if (faultKind != null) {
					eventMap.put(faultKind, 0);
				}
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				// Runs on every poll whose fault flag is not '1', so the fault event is removed
				// and workInfo cleared even when nothing was recorded.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

	/*****************************************************************
	 * 自检结束 1. 是否处于自检状态
	 *****************************************************************/
	
	boolean btstatus =  false;
	if (status.charAt(7) == '1') {// 自检
		btstatus =  true;
	} else {
		btstatus =  false;
	}
	boolean status1 = false;
	if (status.charAt(10) == '1') {// 自检
		status1 =  true;
	} else {
		status1 =  false;
	}
	boolean status2 = false;
	if (status.charAt(11) == '1') {// 自检
		status2 =  true;
	} else {
		status2 =  false;
	}
	
	// endEvent fires once, on the poll where the flag at index 7 drops from '1' to '0'; flags
	// 1,1,0 over three polls fire it on the third, using the flags at 10 and 11 from that same
	// poll.
	if (lastSelfTestProgress && !btstatus) {
		BatteryTestEndHandler.endEvent(getDeviceName(), "P03", status1, status2);
	}
	lastSelfTestProgress = btstatus;
	workInfo.setMorphological(queryMorphological(status));
	workInfo.setBypassActive(status.charAt(4) == '1');
	// Unlike the utility events, both bypass branches handle an event on later polls, as the flag
	// has just two cases here.
	if (workInfo.isFirst()) {
		if (workInfo.isBypassActive()) {
			EventsHandler.putEvent(getDeviceName(), "2001");
		} else {
			EventsHandler.putEvent(getDeviceName(), "2002");
		}
	} else {
		if (workInfo.isBypassActive()) {
			EventsHandler.removeEvent(getDeviceName(), "2002");
			EventsHandler.handleEvent(getDeviceName(), "2001", "P03", "", true);
		} else {
			EventsHandler.removeEvent(getDeviceName(), "2001");
			EventsHandler.handleEvent(getDeviceName(), "2002", "P03", "", true);
		}
	}

	// datas still holds the QGS reply from the start of the poll, which needs at least 11 fields
	// since index 10 is read.
	workInfo.setInputVoltage(datas[0].substring(1));
	workInfo.setInputFrequency(datas[1]);
	workInfo.setOutputVoltage(datas[2]);
	workInfo.setOutputFrequency(datas[3]);
	workInfo.setOutputCurrent(datas[4]);
	workInfo.setOutputLoadPercent(String.valueOf(VolUtil
			.parseInt(datas[5])));
	workInfo.setTemperature(datas[10]);
	returnData = excuteCommand("Q3PV", true);
	datas = returnData.split(" ");
	// Field 0 of the Q3PV reply is not used.
	workInfo.setInputVoltageS(datas[1]);
	workInfo.setInputVoltageT(datas[2]);
	workInfo.setInputVoltageL1L2(datas[3]);
	workInfo.setInputVoltageL2L3(datas[4]);
	workInfo.setInputVoltageL1L3(datas[5]);
	returnData = excuteCommand("QMOD", true);
	// Replies are compared as whole strings; an unlisted reply leaves the previous work mode and
	// isBatMod unchanged.
	if (returnData.equals("(P")) {//power on
		workInfo.setWorkMode("Power on mode");
		isBatMod = false;
	} else if (returnData.equals("(S")) {//standby
		workInfo.setWorkMode("Standby mode");
		isBatMod = false;
	} else if (returnData.equals("(Y")) {//bypass
		workInfo.setWorkMode("Bypass mode");
		isBatMod = false;
	} else if (returnData.equals("(L")) {//Line
		workInfo.setWorkMode("Line mode");
		isBatMod = false;
	} else if (returnData.equals("(B")) {//battery
		workInfo.setWorkMode("Battery mode");
		// shutdownOnBatteryMode runs only on entry to battery mode, when isBatMod goes from false
		// to true; every other listed mode resets it so the next entry triggers it again.
		if(!isBatMod) shutdownOnBatteryMode();
		isBatMod = true;
	} else if (returnData.equals("(T")) {//T
		workInfo.setWorkMode("Battery test mode");
		isBatMod = false;
	} else if (returnData.equals("(F")) {//fault
		workInfo.setWorkMode("Fault mode");
		isBatMod = false;
	} else if (returnData.equals("(E")) {//eco mode
		workInfo.setWorkMode("ECO mode");
		isBatMod = false;
	} else if (returnData.equals("(C")) {//converter mode
		workInfo.setWorkMode("Converter mode");
		isBatMod = false;
	}else if (returnData.equals("(D")) {//shutdownmode
		workInfo.setWorkMode("Shutdown mode");
		isBatMod = false;
	} 

	// 电池状态

	String warnStatus = excuteCommand("QWS",true);
	// setWarningStatus reads positions 0 to 55, so the reply after '(' needs 56 characters.
	String warnStr = warnStatus.substring(1);
	setWarningStatus(warnStr);

	// warning check
	if (warnStr.charAt(0) == '1') {
		// When warning bit 0 is set, battery readings are zeroed and QBV is not sent.
		workInfo.setBatteryCapacity(0);
		workInfo.setBatteryVoltage("0");
		workInfo.setBatteryRemainTime(0);
		workInfo.setGroupNum("0");
		workInfo.setBatDisconnect(true);
	} else {
		workInfo.setBatDisconnect(false);
		returnData = excuteCommand("QBV", true);
		datas = returnData.split(" ");
		// QBV fields: 0 is voltage after dropping '(', 2 the group number, 3 the capacity and 4
		// the remaining time.
		int batteryCapacity = Integer.parseInt(datas[3]);
		workInfo.setBatteryCapacity(batteryCapacity);
		workInfo.setBatteryVoltage(String.valueOf(VolUtil.parseDouble(datas[0].substring(1))));
		workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
		workInfo.setGroupNum(datas[2]);
	}
	//////////////////END STATUS CHECK//////////////////////////
	returnData = excuteCommand("QSK1", true);
	// On the first poll only events are put and enableOutlet1 is left as it was; replies other
	// than "(1" or "(0" change nothing.
	if (workInfo.isFirst()) {
		if (returnData.equals("(1")) {
			EventsHandler.putEvent(getDeviceName(), "3001");
		} else if (returnData.equals("(0")) {
			EventsHandler.putEvent(getDeviceName(), "3002");
		}
	} else {
		if (returnData.equals("(1")) {
			EventsHandler.removeEvent(getDeviceName(), "3002");
			EventsHandler.handleEvent(getDeviceName(), "3001", "P03", "", true);
			workInfo.setEnableOutlet1(true);
		} else if (returnData.equals("(0")) {
			EventsHandler.removeEvent(getDeviceName(), "3001");
			EventsHandler.handleEvent(getDeviceName(), "3002", "P03", "", true);
			workInfo.setEnableOutlet1(false);
		}

	}
	// These run on every poll, so QMD and QRI are sent again each time besides the status commands
	// above.
	queryCapability();
	queryBypass();
	queryECO();
	formatMonitorData(workInfo, getCapability());
	// The first flag is cleared only after every earlier step succeeds, so a poll that fails
	// partway is repeated as a first poll.
	workInfo.setFirst(false);
	workInfo.setClear(false);
	workInfo.setInsertInput(true);
	workInfo.setInsertBypass(true);
} catch(Exception e){
	
}
		return workInfo;
	}
	

	@Override
	public void setWarningStatus(String warnStatus) {
		// The warning list is cleared and rebuilt, so it only holds bits whose counter has already
		// reached 2 on this call.
		workInfo.clearWarning();
		this.refreshWarningStatus(warnStatus, 0, "4004");
		this.refreshWarningStatus(warnStatus, 1, "1003");
		this.refreshWarningStatus(warnStatus, 2, "1004");
		this.refreshWarningStatus(warnStatus, 3, "1005");
		this.refreshWarningStatus(warnStatus, 4, "2003");
		this.refreshWarningStatus(warnStatus, 5, "2004");
		this.refreshWarningStatus(warnStatus, 6, "4006");
		this.refreshWarningStatus(warnStatus, 7, "4001");
		this.refreshWarningStatus(warnStatus, 8, "5002");
		this.refreshWarningStatus(warnStatus, 9, "3005");
		this.refreshWarningStatus(warnStatus, 10, "3006");
		this.refreshWarningStatus(warnStatus, 11, "3007");
		this.refreshWarningStatus(warnStatus, 12, "3008");
		this.refreshWarningStatus(warnStatus, 13, "3010");
		this.refreshWarningStatus(warnStatus, 14, "3011");
		this.refreshWarningStatus(warnStatus, 15, "3012");
		this.refreshWarningStatus(warnStatus, 16, "3013");
		this.refreshWarningStatus(warnStatus, 17, "3014");
		this.refreshWarningStatus(warnStatus, 18, "3015");
		this.refreshWarningStatus(warnStatus, 19, "3016");
		this.refreshWarningStatus(warnStatus, 20, "3017");
		this.refreshWarningStatus(warnStatus, 21, "3018");
		this.refreshWarningStatus(warnStatus, 22, "3019");
		this.refreshWarningStatus(warnStatus, 23, "3020");
		this.refreshWarningStatus(warnStatus, 24, "8001");
		this.refreshWarningStatus(warnStatus, 25, "8002");
		this.refreshWarningStatus(warnStatus, 26, "8003");
		this.refreshWarningStatus(warnStatus, 27, "8004");
		this.refreshWarningStatus(warnStatus, 28, "8005");
		this.refreshWarningStatus(warnStatus, 29, "8006");
		this.refreshWarningStatus(warnStatus, 30, "8007");
		this.refreshWarningStatus(warnStatus, 31, "8008");
		this.refreshWarningStatus(warnStatus, 32, "8009");
		this.refreshWarningStatus(warnStatus, 33, "8010");
		this.refreshWarningStatus(warnStatus, 34, "8011");
		this.refreshWarningStatus(warnStatus, 35, "8012");
		this.refreshWarningStatus(warnStatus, 36, "8013");
		this.refreshWarningStatus(warnStatus, 37, "8014");
		this.refreshWarningStatus(warnStatus, 38, "8015");
		this.refreshWarningStatus(warnStatus, 39, "8016");
		this.refreshWarningStatus(warnStatus, 40, "8017");
		this.refreshWarningStatus(warnStatus, 41, "8018");
		this.refreshWarningStatus(warnStatus, 42, "8019");
		this.refreshWarningStatus(warnStatus, 43, "8020");
		this.refreshWarningStatus(warnStatus, 44, "8021");
		this.refreshWarningStatus(warnStatus, 45, "8022");
		this.refreshWarningStatus(warnStatus, 46, "8023");
		this.refreshWarningStatus(warnStatus, 47, "8024");
		this.refreshWarningStatus(warnStatus, 48, "8025");
		this.refreshWarningStatus(warnStatus, 49, "8026");
		this.refreshWarningStatus(warnStatus, 50, "8032");
		this.refreshWarningStatus(warnStatus, 51, "8033");
		this.refreshWarningStatus(warnStatus, 52, "8034");
		this.refreshWarningStatus(warnStatus, 53, "8035");
		this.refreshWarningStatus(warnStatus, 54, "3048");
		this.refreshWarningStatus(warnStatus, 55, "3049");
	}

	@Override
	public void refreshWarningStatus(String warnStatus, int index,
			String eventCode) {
		// A '1' on three polls in a row sets the counter to 1, then 2, then handles the event and
		// adds "a" plus the index, for example "a7", on the third and each later poll; one '0'
		// resets the counter to 0 and removes the event.
		if (warnStatus.charAt(index) == '1') {
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode, 2);
			} else if (eventMap.get(eventCode) == 2) {
				EventsHandler.handleEvent(getDeviceName(), eventCode, "P03", "", true);
				workInfo.addWarning("a" + index);
			}
		} else {
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(getDeviceName(), eventCode);
		}

	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		// Sends a bare "T", unlike munitesBatteryTestCtrl, which always appends two characters.
		return excuteCommand("T", true);
	}
	
	protected void queryBypass(){
		String[] values = excuteCommand("QBYV",true).split(" ");
			// The int cast truncates decimals, so "(264.0" becomes 264.
			bypass.setBypassHighVoltage((int)Double.parseDouble(values[0].substring(1)));
			bypass.setBypassLowVoltage((int)Double.parseDouble(values[1]));
		values = excuteCommand("QBYF", true).split(" ");
		bypass.setBypassHighFrequency(Float.parseFloat(values[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(values[1]));
		String[] datas= excuteCommand("QMD", true).split(" ");
		// QMD field 4, the same field queryUpsInfo stores as input rating voltage, picks the range
		// table; "230" gives low limits 110–209 and high limits 231–276.
		int nVol =(int)Float.parseFloat(datas[4]);
		if(nVol>=200)
		{
			bypass.setMinBypassLowVoltage(110);
			bypass.setMaxBypassLowVoltage(209);
			bypass.setMinBypassHighVoltage(231);
			bypass.setMaxBypassHighVoltage(276);
		}
		else
		{
			bypass.setMinBypassLowVoltage(55);
			bypass.setMaxBypassLowVoltage(104);
			bypass.setMinBypassHighVoltage(115);
			bypass.setMaxBypassHighVoltage(138);
		}
		try{
			Thread.sleep(100);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		values = excuteCommand("QRI", true).split(" "); //设备额定数据
		 // Frequency ranges change only for the exact texts "60.0" or "50.0"; any other text, such
		 // as "60", keeps the previous ranges.
		 if (values[3].equals("60.0")) // 频率范围60±4
		{
			bypass.setMinBypassLowFrequency(56);
			bypass.setMaxBypassLowFrequency(59);
			bypass.setMinBypassHighFrequency(61);
			bypass.setMaxBypassHighFrequency(64);
			
		} else if(values[3].equals("50.0"))
		{
			bypass.setMinBypassLowFrequency(46);
			bypass.setMaxBypassLowFrequency(49);
			bypass.setMinBypassHighFrequency(51);
			bypass.setMaxBypassHighFrequency(54);
		}
	}

	@Override
	public Bypass getBypass() throws IOException {
		return bypass;
	}
	
	protected void queryECO(){
		String returnData = excuteCommand("QHE", true);
		String[] values = returnData.split(" ");
		// A "(NAK" reply skips the current thresholds, but the allowed ranges below are still
		// computed.
		if(!"(NAK".equals(values[0])){
			voltage.setHeh(Integer.parseInt(values[0].substring(1)));
			voltage.setHel(Integer.parseInt(values[1]));
		}
		values = excuteCommand("QRI", true).split(" ");
		// Ranges are offsets from the rated voltage: 230 gives low 206–219 and high 241–254, while
		// 120 gives low 108–115 and high 125–132.
		int nVol =(int)Float.parseFloat(values[0].substring(1));
		if(nVol>=200)
		{
			voltage.setMinHel(nVol-24);
			voltage.setMaxHel(nVol-11);
			voltage.setMinHeh(nVol+11);
			voltage.setMaxHeh(nVol+24);
		}
		else
		{
			voltage.setMinHel(nVol-12);
			voltage.setMaxHel(nVol-5);
			voltage.setMinHeh(nVol+5);
			voltage.setMaxHeh(nVol+12);
		}
	}
	
	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException{
		return voltage;
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new P03());
	}

	@Override
	public void testOperation() throws IOException {
		// Sends the same "TL" command as deepBatteryTestCtrl but discards the reply.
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
