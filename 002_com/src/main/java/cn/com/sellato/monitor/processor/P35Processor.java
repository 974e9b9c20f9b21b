package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.CommandSEC;
import cn.com.sellato.monitor.protocol.P35;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Processor for the P35 UPS over SEC framing (serial or USB). Queries are the "SEC_" commands of
 * CommandSEC, sent with excuteCommand (the handler adds the "^P" header and returns the data of
 * the "^D" reply). Settings and controls go through excuteSetCommand ("^S" header), whose reply is
 * "(ACK" or "(NAK".
 * <p>
 * The replies hold comma-separated fields. Numbers are sent and read as integers in the same units
 * as the P35 Modbus registers (ModbusProcessorP35): voltages, currents and frequencies in tenths.
 * <ul>
 * <li>SEC_QMD: rated VA, input phases, output phases, rated output V, rated F, battery cells,
 * battery V, battery Ah.</li>
 * <li>SEC_QRI: rated V, rated current, rated F.</li>
 * <li>SEC_QID: serial number. SEC_QVFW: firmware version.</li>
 * <li>SEC_Q3GS: mode letter (P, S, Y, L, B, T, F, E, C, D as for QMOD), input V R/S/T, input F,
 * output V R/S/T, output F, output current R/S/T, load R/S/T, output load, temperature (whole
 * degrees), 16 status flags as "0"/"1" (ModbusProcessorP35 bit order: 0-1 type, 2 utility on, 4
 * bypass active, 5 fault, 13 buzzer silenced, 14 test result, 15 test running), bypass V R/S/T,
 * bypass current R/S/T, bypass F.</li>
 * <li>SEC_QWS: 72 warning flags as "0"/"1" (index order of setWarningStatus).</li>
 * <li>SEC_QFS: active fault code in hex, "0" or "00" when none.</li>
 * <li>SEC_QBV: battery V+, battery V-, charge current +/-, discharge current +/-, capacity %,
 * remaining minutes.</li>
 * <li>SEC_QFLG: flags as for QFLAG: "E" + enabled letters + "D" + disabled letters.</li>
 * <li>SEC_QTPR: line high/low V, high/low F; bypass high/low V, high/low F; ECO high/low V, high/low
 * F.</li>
 * <li>SEC_QSDT: battery shutdown V, battery low V, battery Ah, max charging current, (unused),
 * battery cells, discharge time, high warning V, test stop V.</li>
 * <li>SEC_QTIME: yyyyMMddHHmmss.</li>
 * </ul>
 */
public class P35Processor extends AbstractMonitorProcessor {

	/** The last mode that raised a mode event; "---" matches none. */
	private String cuWorkMode = "---";

	public P35Processor(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new P35());
	}

	/** The reply of a SEC query split into its fields. */
	protected String[] query(String command) {
		return excuteCommand(command, true).split(",");
	}

	/** Sends a setting with the SEC set header; "success" on "(ACK". */
	protected String set(String command) {
		String returnData = excuteSetCommand(command, true);
		if (ACK.equalsIgnoreCase(returnData)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	/** Value in tenths, four digits: 264 V gives "2640", 5.5 gives "0055". */
	protected static String tenths(double value) {
		return String.format("%04d", Math.round(value * 10));
	}

	protected static double fromTenths(String value) {
		return StrConvert.toInteger(value.trim()) / 10.0;
	}

	@Override
	public void queryUpsInfo() throws IOException {
		try {
			String[] md = query(CommandSEC.QMD);
			ratingInfo.setRatedCapacity(md[0].trim());
			String phase = md[1].trim() + "/" + md[2].trim();
			identity.setIoPhase(phase);
			workInfo.setIoPhase(phase);
			ratingInfo.setOutputRatingVoltage(String.valueOf(fromTenths(md[3])));
			identity.setInputRatingVoltage(ratingInfo.getOutputRatingVoltage());
			identity.setOutputRatingVoltage(ratingInfo.getOutputRatingVoltage());
			ratingInfo.setOutputRatingFrequency(String.valueOf(fromTenths(md[4])));
			ratingInfo.setOutputRatingCurrent("----");
			batteryNumber.setBatn(StrConvert.toInteger(md[5].trim()));
			ratingInfo.setBatteryVoltage(String.valueOf(fromTenths(md[6])));
			batteryNumber.setBatTotalAHValue(StrConvert.toInteger(md[7].trim()));

			String[] status = query(CommandSEC.Q3GS);
			identity.setMorphological(queryMorphological(status[17].trim()));
		} catch (Exception e) {
			logger.error(e);
		}
		String sn = excuteCommand(CommandSEC.QID, true);
		identity.setProductSN(sn == null || "".equals(sn.trim()) || NAK.equals(sn) ? "----" : sn.trim());
		String fw = excuteCommand(CommandSEC.QVFW, true);
		identity.setFwVersion(fw == null || NAK.equals(fw) ? "----" : fw.trim());
	}

	@Override
	public WorkInfo queryWorkInfo() {
		try {
			String ptid = getProtocol().getProtocolID();
			workInfo.setCurrentTime(new Date());
			String[] data = query(CommandSEC.Q3GS);
			String status = data[17].trim();

			workInfo.setBuzzerCtrl(status.charAt(13) != '1');
			// On the first poll the utility event is only stored.
			boolean utility = status.charAt(2) == '1';
			if (workInfo.isFirst()) {
				EventsHandler.putEvent(getDeviceName(), utility ? "1001" : "1002");
			} else if (utility) {
				EventsHandler.removeEvent(getDeviceName(), "1002");
				EventsHandler.handleEvent(getDeviceName(), "1001", ptid, getDeviceId(), true);
			} else {
				EventsHandler.removeEvent(getDeviceName(), "1001");
				EventsHandler.handleEvent(getDeviceName(), "1002", ptid, getDeviceId(), true);
			}

			if (status.charAt(5) == '1') {
				String fault = excuteCommand(CommandSEC.QFS, true).trim();
				if (!"".equals(fault) && !fault.matches("0+")) {
					FaultHandler.doFaultEventP35(fault, getDeviceName(), ptid, getDeviceId());
					workInfo.setFaultKind(fault);
				} else {
					workInfo.setFaultKind(null);
				}
			} else {
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// The test end is the falling edge of the "test running" flag.
			boolean testRunning = status.charAt(15) == '1';
			if (lastSelfTestProgress && !testRunning) {
				BatteryTestEndHandler.endEvent(getDeviceName(), ptid, testRunning, status.charAt(14) == '1');
			}
			lastSelfTestProgress = testRunning;

			workInfo.setMorphological(queryMorphological(status));
			workInfo.setBypassActive(status.charAt(4) == '1');
			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive())
					EventsHandler.putEvent(getDeviceName(), "2001");
			} else if (workInfo.isBypassActive()) {
				EventsHandler.handleEvent(getDeviceName(), "2001", ptid, getDeviceId(), true);
			} else {
				EventsHandler.removeEvent(getDeviceName(), "2001");
			}

			workInfo.setInputVoltage(String.valueOf(fromTenths(data[1])));
			workInfo.setInputVoltageS(String.valueOf(fromTenths(data[2])));
			workInfo.setInputVoltageT(String.valueOf(fromTenths(data[3])));
			workInfo.setInputFrequency(String.valueOf(fromTenths(data[4])));
			workInfo.setOutputVoltage(String.valueOf(fromTenths(data[5])));
			workInfo.setOutputVoltageS(String.valueOf(fromTenths(data[6])));
			workInfo.setOutputVoltageT(String.valueOf(fromTenths(data[7])));
			workInfo.setOutputFrequency(String.valueOf(fromTenths(data[8])));
			workInfo.setOutputCurrent(String.valueOf(fromTenths(data[9])));
			workInfo.setOutputCurrentS(String.valueOf(fromTenths(data[10])));
			workInfo.setOutputCurrentT(String.valueOf(fromTenths(data[11])));
			workInfo.setLoadLevel(String.valueOf(fromTenths(data[12])));
			workInfo.setLoadLevelS(String.valueOf(fromTenths(data[13])));
			workInfo.setLoadLevelT(String.valueOf(fromTenths(data[14])));
			workInfo.setOutputLoadPercent(String.valueOf(fromTenths(data[15])));
			workInfo.setTemperature(data[16].trim());
			workInfo.setBypassVoltage(String.valueOf(fromTenths(data[18])));
			workInfo.setBypassVoltageS(String.valueOf(fromTenths(data[19])));
			workInfo.setBypassVoltageT(String.valueOf(fromTenths(data[20])));
			workInfo.setBypassCurrent(String.valueOf(fromTenths(data[21])));
			workInfo.setBypassCurrentS(String.valueOf(fromTenths(data[22])));
			workInfo.setBypassCurrentT(String.valueOf(fromTenths(data[23])));
			workInfo.setBypassFrequency(String.valueOf(fromTenths(data[24])));

			setWorkMode(data[0].trim(), ptid);

			String warnStatus = excuteCommand(CommandSEC.QWS, true).trim();
			setWarningStatus(warnStatus);
			boolean batDisconnected = warnStatus.charAt(4) == '1';
			workInfo.setBatDisconnect(batDisconnected);
			shutdownOnlowBattery(utility, warnStatus.charAt(7) == '1');

			if (!batDisconnected) {
				String[] bat = query(CommandSEC.QBV);
				workInfo.setBatteryVoltage(String.valueOf(fromTenths(bat[0])));
				workInfo.setPositiveBatteryVoltage(String.valueOf(fromTenths(bat[0])));
				workInfo.setNegativeBatteryVoltage(String.valueOf(fromTenths(bat[1])));
				workInfo.setBatChargingCurrentP(String.valueOf(fromTenths(bat[2])));
				workInfo.setBatChargingCurrentN(String.valueOf(fromTenths(bat[3])));
				workInfo.setBatDisChargingCurrentP(String.valueOf(fromTenths(bat[4])));
				workInfo.setBatDisChargingCurrentN(String.valueOf(fromTenths(bat[5])));
				workInfo.setBatteryCapacity(StrConvert.toInteger(bat[6].trim()));
				workInfo.setBatteryRemainTime(StrConvert.toInteger(bat[7].trim()));
			} else {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatChargingCurrentP("0");
				workInfo.setBatDisChargingCurrentP("0");
				workInfo.setBatChargingCurrentN("0");
				workInfo.setBatDisChargingCurrentN("0");
			}

			queryCapability();
			queryLimits();
			queryParameterSettings();
			formatMonitorData(workInfo, capability);

			workInfo.setPtid(ptid);
			workInfo.setFirst(false);
			workInfo.setClear(false);
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
		} catch (Exception e) {
			logger.error(e);
		}
		return workInfo;
	}

	/** Mode letter as for QMOD. Entering battery mode starts the battery-mode shutdown. */
	private void setWorkMode(String mode, String ptid) {
		String workMode = null;
		String event = null;
		if ("P".equals(mode)) {
			workMode = "Power on mode";
		} else if ("S".equals(mode)) {
			workMode = "Standby mode";
			event = "9003";
		} else if ("Y".equals(mode)) {
			workMode = "Bypass mode";
			event = "9004";
		} else if ("L".equals(mode)) {
			workMode = "Line mode";
			event = "9006";
		} else if ("B".equals(mode)) {
			workMode = "Battery mode";
			event = "9007";
		} else if ("T".equals(mode)) {
			workMode = "Battery test mode";
			event = "9008";
		} else if ("F".equals(mode)) {
			workMode = "Fault mode";
			event = "9009";
		} else if ("E".equals(mode)) {
			workMode = "ECO mode";
			event = "9010";
		} else if ("C".equals(mode)) {
			workMode = "Converter mode";
			event = "9011";
		} else if ("D".equals(mode)) {
			workMode = "Shutdown mode";
		}
		if (workMode == null) {
			return;
		}
		workInfo.setWorkMode(workMode);
		if (event != null && !workMode.equals(cuWorkMode)) {
			EventsHandler.handleEvent(getDeviceName(), event, ptid, getDeviceId(), false);
			cuWorkMode = workMode;
		}
		if ("Battery mode".equals(workMode)) {
			if (!isBatMod) {
				shutdownOnBatteryMode();
			}
			isBatMod = true;
		} else {
			isBatMod = false;
		}
	}

	@Override
	public void setWarningStatus(String warnStatus) {
		super.setWarningStatus(warnStatus);
		// Flags 58 to 71 differ from the common list; the same codes as ModbusProcessorP35.
		refreshWarningStatus(warnStatus, 58, "3567");
		refreshWarningStatus(warnStatus, 59, "3568");
		refreshWarningStatus(warnStatus, 60, "3569");
		refreshWarningStatus(warnStatus, 61, "4061");
		refreshWarningStatus(warnStatus, 62, "3570");
		refreshWarningStatus(warnStatus, 63, "3067");
		refreshWarningStatus(warnStatus, 64, "9003");
		refreshWarningStatus(warnStatus, 65, "9004");
		refreshWarningStatus(warnStatus, 66, "3516");
		refreshWarningStatus(warnStatus, 67, "4020");
		refreshWarningStatus(warnStatus, 68, "3509");
		refreshWarningStatus(warnStatus, 69, "3517");
		refreshWarningStatus(warnStatus, 70, "3565");
		refreshWarningStatus(warnStatus, 71, "3566");
	}

	@Override
	public void queryCapability() throws Exception {
		// Letters are case-sensitive (capableF and capablef are different flags). Every listed
		// letter is supported (enableX); the ones before "D" are switched on (capableX).
		String flags = excuteCommand(CommandSEC.QFLG, true).trim();
		if (!flags.startsWith("E")) {
			return;
		}
		String[] datas = flags.substring(1).split("D");
		String enables = datas.length > 0 ? datas[0] : "";
		String disables = datas.length > 1 ? datas[1] : "";
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);
		setFlags(impl, enables, true);
		setFlags(impl, disables, false);
	}

	private void setFlags(BeanWrapperImpl impl, String letters, boolean on) {
		for (int i = 0; i < letters.length(); i++) {
			String x = letters.substring(i, i + 1);
			try {
				impl.setPropertyValue("capable" + x, on);
				impl.setPropertyValue("enable" + x, true);
			} catch (Exception e) {
				// no such flag
			}
		}
	}

	/** Line, bypass and ECO limits, with ranges around the rated voltage and frequency. */
	protected void queryLimits() {
		try {
			String[] v = query(CommandSEC.QTPR);
			line.setLineHighVoltage((int) fromTenths(v[0]));
			line.setLineLowVoltage((int) fromTenths(v[1]));
			line.setLineHighFrequency((float) fromTenths(v[2]));
			line.setLineLowFrequency((float) fromTenths(v[3]));
			bypass.setBypassHighVoltage((int) fromTenths(v[4]));
			bypass.setBypassLowVoltage((int) fromTenths(v[5]));
			bypass.setBypassHighFrequency((float) fromTenths(v[6]));
			bypass.setBypassLowFrequency((float) fromTenths(v[7]));
			voltage.setHeh((int) fromTenths(v[8]));
			voltage.setHel((int) fromTenths(v[9]));
			voltage.setHeFh((float) fromTenths(v[10]));
			voltage.setHeFl((float) fromTenths(v[11]));

			String[] ri = query(CommandSEC.QRI);
			int ratvol = (int) fromTenths(ri[0]);
			float ratfre = (float) fromTenths(ri[2]);
			line.setMinLineLowVoltage(ratvol - 44);
			line.setMaxLineLowVoltage(ratvol - 15);
			line.setMinLineHighVoltage(ratvol + 15);
			line.setMaxLineHighVoltage(ratvol + 45);
			line.setMinLineLowFrequency(ratfre - 5);
			line.setMaxLineLowFrequency(ratfre - 1);
			line.setMinLineHighFrequency(ratfre + 1);
			line.setMaxLineHighFrequency(ratfre + 5);
			bypass.setMinBypassLowVoltage(ratvol - 44);
			bypass.setMaxBypassLowVoltage(ratvol - 15);
			bypass.setMinBypassHighVoltage(ratvol + 15);
			bypass.setMaxBypassHighVoltage(ratvol + 45);
			bypass.setMinBypassLowFrequency(ratfre - 5);
			bypass.setMaxBypassLowFrequency(ratfre - 1);
			bypass.setMinBypassHighFrequency(ratfre + 1);
			bypass.setMaxBypassHighFrequency(ratfre + 5);
			voltage.setMinHel(ratvol - 44);
			voltage.setMaxHel(ratvol - 10);
			voltage.setMinHeh(ratvol + 10);
			voltage.setMaxHeh(ratvol + 45);
			voltage.setMinHeFl(ratfre - 5);
			voltage.setMaxHeFl(ratfre - 1);
			voltage.setMinHeFh(ratfre + 1);
			voltage.setMaxHeFh(ratfre + 5);
		} catch (Exception e) {
		}
	}

	/** Battery settings, the fields the setters below write. */
	public void queryParameterSettings() {
		try {
			String[] v = query(CommandSEC.QSDT);
			param.setBatShutdownVol(fromTenths(v[0]));
			param.setBatLowVoltage(fromTenths(v[1]));
			batteryNumber.setBatTotalAHValue(StrConvert.toInteger(v[2].trim()));
			param.setMaxChargingCurrent(fromTenths(v[3]));
			batteryNumber.setBatn(StrConvert.toInteger(v[5].trim()));
			param.setBatDischargerTime(StrConvert.toInteger(v[6].trim()));
			param.setBatHighWarnVol(fromTenths(v[7]));
			param.setBatTestStopVol(fromTenths(v[8]));
		} catch (Exception e) {
		}
	}

	@Override
	public Capability getCapability() throws IOException {
		return capability;
	}

	@Override
	public Bypass getBypass() throws IOException {
		return bypass;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return voltage;
	}

	@Override
	public LineVoltage getLine() throws IOException {
		return line;
	}

	@Override
	public ParameterSettings getParameterSettings() {
		return param;
	}

	@Override
	public BatteryNumber getBatteryNumber() {
		return batteryNumber;
	}

	@Override
	public Date queryTIME() throws IOException {
		String time = excuteCommand(CommandSEC.QTIME, true);
		if (time == null || time.trim().length() < 14) {
			return null;
		}
		return DateUtils.parseDate(time.trim().substring(0, 14), "yyyyMMddHHmmss");
	}

	// ---- controls: the raw reply is returned, callers compare it with "(ACK" ----

	@Override
	public String onSwitchCtrlOntime() throws IOException {
		return excuteSetCommand(CommandSEC.SON, true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteSetCommand(CommandSEC.SOFF, true);
	}

	@Override
	public String offSwitchCtrl() throws IOException {
		return excuteSetCommand(CommandSEC.SOFF + getDelayShutdownTime(), true);
	}

	/** Off after the configured shutdown delay, on again the given minutes later. */
	@Override
	public String offSwitchCtrl(int minutes) throws IOException {
		String returnData = excuteSetCommand(CommandSEC.SOFF + getDelayShutdownTime(), true);
		if (ACK.equalsIgnoreCase(returnData)) {
			returnData = excuteSetCommand(CommandSEC.SON + onDelay(minutes), true);
		}
		return returnData;
	}

	/** Off at once, on again the given minutes later. */
	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		String returnData = excuteSetCommand(CommandSEC.SOFF, true);
		if (ACK.equalsIgnoreCase(returnData)) {
			returnData = excuteSetCommand(CommandSEC.SON + onDelay(minutes), true);
		}
		return returnData;
	}

	/** Minutes capped at 9999, four digits. */
	private static String onDelay(int minutes) {
		return new DecimalFormat("0000").format(minutes > 9999 ? 9999 : minutes);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		return excuteSetCommand(CommandSEC.CS, true);
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		return excuteSetCommand(CommandSEC.BON, true);
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		return excuteSetCommand(CommandSEC.BOFF, true);
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return excuteSetCommand(CommandSEC.T10, true);
	}

	/** "TN" and the minutes written as P01Processor does: 0.5 gives ".5", 5 gives "05". */
	@Override
	public String munitesBatteryTestCtrl(float minutes) throws IOException, UnsupportException {
		String commandStr = CommandSEC.TN;
		if (minutes < 1) {
			commandStr += String.valueOf(minutes).substring(1, 3);
		} else if (minutes < 10) {
			commandStr += "0" + (int) minutes;
		} else {
			commandStr += (int) minutes;
		}
		return excuteSetCommand(commandStr, true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		return excuteSetCommand(CommandSEC.TL, true);
	}

	@Override
	public void testOperation() throws IOException {
		excuteSetCommand(CommandSEC.TL, true);
	}

	@Override
	public String cancelBatteryTest() throws IOException {
		return excuteSetCommand(CommandSEC.CT, true);
	}

	@Override
	public String turnToBypass() throws IOException {
		return set(CommandSEC.TBYP);
	}

	// ---- settings: "success" or "failure" ----

	@Override
	public String setCapability(String x, boolean isEnable) throws IOException {
		String result = set((isEnable ? "PE" : "PD") + x);
		return result + "," + x;
	}

	@Override
	public String setPLVH(int value) throws IOException {
		return set(CommandSEC.PLVH + tenths(value));
	}

	@Override
	public String setPLVL(int value) throws IOException {
		return set(CommandSEC.PLVL + tenths(value));
	}

	@Override
	public String setPLFH(float value) throws IOException {
		return set(CommandSEC.PLFH + tenths(value));
	}

	@Override
	public String setPLFL(float value) throws IOException {
		return set(CommandSEC.PLFL + tenths(value));
	}

	@Override
	public String setBypassHighVoltage(int value) throws IOException {
		return set(CommandSEC.PSVH + tenths(value));
	}

	@Override
	public String setBypassLowVoltage(int value) throws IOException {
		return set(CommandSEC.PSVL + tenths(value));
	}

	@Override
	public String setBypassHighFrequency(float value) throws IOException {
		return set(CommandSEC.PSFH + tenths(value));
	}

	@Override
	public String setBypassLowFrequency(float value) throws IOException {
		return set(CommandSEC.PSFL + tenths(value));
	}

	@Override
	public String setHeh(int value) throws IOException {
		return set(CommandSEC.PHVH + tenths(value));
	}

	@Override
	public String setHel(int value) throws IOException {
		return set(CommandSEC.PHVL + tenths(value));
	}

	@Override
	public String setFreh(float value) throws IOException {
		return set(CommandSEC.PHFH + tenths(value));
	}

	@Override
	public String setFrel(float value) throws IOException {
		return set(CommandSEC.PHFL + tenths(value));
	}

	@Override
	public String setSBSV(float value) throws IOException {
		return set(CommandSEC.SBSV + tenths(value));
	}

	@Override
	public String setBatLowVoltage(double value) throws IOException {
		return set(CommandSEC.SBLV + tenths(value));
	}

	@Override
	public String setTotalCapacity(int value) throws IOException {
		return set(CommandSEC.BATAH + String.format("%04d", value));
	}

	@Override
	public String setBATAH(int value) throws IOException {
		return setTotalCapacity(value);
	}

	@Override
	public String setCHMC(float value) throws IOException {
		return set(CommandSEC.CHMC + tenths(value));
	}

	@Override
	public String setBatn(int value) throws IOException {
		return set(CommandSEC.BATN + String.format("%03d", value));
	}

	@Override
	public String setSBDT(int value) throws IOException {
		return set(CommandSEC.SBDT + String.format("%04d", value));
	}

	@Override
	public String setSBHV(float value) throws IOException {
		return set(CommandSEC.SBHV + tenths(value));
	}

	@Override
	public String setSBTV(float value) throws IOException {
		return set(CommandSEC.SBTV + tenths(value));
	}

	@Override
	public String setBID(String id, Date date) throws IOException {
		return set(CommandSEC.SBID + DateUtils.getFormatDate(date, "yyyyMMdd"));
	}

	@Override
	public String setBMD(String id, Date date) throws IOException {
		return set(CommandSEC.SBMD + DateUtils.getFormatDate(date, "yyyyMMdd"));
	}

	@Override
	public String setSID(String id, Date date) throws IOException {
		return set(CommandSEC.SSID + DateUtils.getFormatDate(date, "yyyyMMdd"));
	}

	@Override
	public String setSMD(String id, Date date) throws IOException {
		return set(CommandSEC.SSMD + DateUtils.getFormatDate(date, "yyyyMMdd"));
	}

	@Override
	public String setSDATE(String tp, Date date) throws IOException {
		return set(CommandSEC.SDATE + " " + DateUtils.getFormatDate(date, "yyyyMMdd"));
	}

	/** "STIME yyyyMMdd HHmmss": the time of day given, on today's date. */
	@Override
	public String setSTIME(Date time) throws IOException {
		return set(CommandSEC.STIME + " " + DateUtils.getFormatDate(new Date(), "yyyyMMdd") + " "
				+ DateUtils.getFormatDate(time, "HHmmss"));
	}

	// ---- not offered by this UPS ----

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
