/*
 * Holds one snapshot of a device's readings and status: voltages, currents, frequencies,
 * temperatures, battery data, flags, warning and fault texts, and a list of module records, nearly
 * all kept as strings. Most members are plain accessors, but a few setters and getters reshape
 * data. Voltage getters blank out values of 50 or less, setTemperature and setOutputCurrent
 * normalize their input, setBatteryCapacity keeps a ten-reading moving average, and setFaultKind
 * formats the fault text using ptid, so ptid has to be set first. clear() resets the readings for
 * reuse, clone() makes a shallow field copy, and cloneAll() rebuilds a new instance through the
 * setters, so those transformations run again on the copied values.
 */
package cn.com.sellato.data.bean;

import cn.com.sellato.utilities.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so every field type stored here, including UPSModuleInfo in modulesInfo, must
 * itself be serializable for the object to be written out; Cloneable is what lets clone() call
 * super.clone() without an exception.
 */
public class WorkInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 3717950391532382544L;

	/**
	 * Raw warning codes with no formatting, unlike warnings; addEMDWarning keeps entries unique,
	 * while setEmdWarning replaces the list reference without checking it.
	 */
	private List<String> emdWarning = new ArrayList<String>();

	public List<String> getEmdWarning() {
		return emdWarning;
	}

	public void setEmdWarning(List<String> emdWarning) {
		this.emdWarning = emdWarning;
	}

	/**
	 * Mirrors addWarning's encoding so the same code finds the same entry: "----" is matched as
	 * is, and any other code is rebuilt as code + ":[warning." + code + "]" before the lookup.
	 * List.remove(Object) drops only the first match, so a code added twice through addWarning
	 * needs two calls to disappear.
	 */
	public void removeWarning(String code) {

		// "----" is compared through the literal, so a null code goes to the else branch and is
		// looked up as "null:[warning.null]".
		if ("----".equals(code)) {
			if (warnings.contains(code)) {
				warnings.remove(code);
			}
		} else {
			if (warnings.contains(code + ":[warning." + code + "]")) {
				warnings.remove(code + ":[warning." + code + "]");
			}
		}

	}

	/**
	 * The contains check keeps the list free of duplicates, so repeated polls that report the same
	 * code add it only once.
	 */
	public void addEMDWarning(String code) {
		if (!this.emdWarning.contains(code)) {
			emdWarning.add(code);
		}
	}

	/**
	 * code is a String, so this resolves to List.remove(Object) rather than the index overload,
	 * and only the first equal entry is removed.
	 */
	public void removeEMDWarning(String code) {

		if (this.emdWarning.contains(code)) {
			emdWarning.remove(code);
		}
	}

	private boolean outlet1Status;

	public boolean isOutlet1Status() {
		return outlet1Status;
	}

	public void setOutlet1Status(boolean outlet1Status) {
		this.outlet1Status = outlet1Status;
	}

	private int workId = 0;
	private String ptid = "";
	private String morphological = "";
	private String workMode = "";

	private String ioPhase = "";

	private String inputVoltage = "0";
	private String inputVoltageS = "0";
	private String inputVoltageT = "0";
	private String inputVoltageL1L2 = "0";
	private String inputVoltageL2L3 = "0";
	private String inputVoltageL1L3 = "0";
	private String intputAngle = "";
	private String inputFrequency = "0";
	private String inputCurrentR = "0";
	private String inputCurrentS = "0";
	private String inputCurrentT = "0";

	private String outputVoltage = "0";
	private String outputVoltageS = "0";
	private String outputVoltageT = "0";
	private String outputVoltageL1L2 = "0";
	private String outputVoltageL2L3 = "0";
	private String outputVoltageL1L3 = "0";
	private String outputAngle = "";
	private String outputFrequency = "0";
	private String outputCurrent = "0";
	private String outputCurrentS = "0";
	private String outputCurrentT = "0";
	private String outputLoadPercent = "0";
	private String loadLevel = "0";
	private String loadLevelS = "0";
	private String loadLevelT = "0";
	//逆变电压
	private String inverterVoltage="0";
	private String inverterVoltageS="0";
	private String inverterVoltageT="0";

	private String bypassVoltage = "0";
	private String bypassVoltageS = "0";
	private String bypassVoltageT = "0";
	private String bypassVoltageL1L2 = "0";
	private String bypassVoltageL2L3 = "0";
	private String bypassVoltageL1L3 = "0";
	private String bypassFrequency = "0";
	private String bypassCurrent = "0";
	private String bypassCurrentS = "0";
	private String bypassCurrentT = "0";

	private String batteryVoltage = "0";

	private String positiveBatteryVoltage = "0";
	private String positiveBatteryCurrent;

	private String negativeBatteryVoltage = "0";
	private String negativeBatteryCurrent;
	private int batteryCapacity = 0;
	/**
	 * Ten-slot history used by setBatteryCapacity: index 0 holds the oldest reading and index 9
	 * the newest. cloneAll hands this same array to the copy rather than a new one.
	 */
	private int[] batteryCapacitys = new int[10];
	
	private String temperature = "0";
	private String temperatureView = "0";
	
	
	private String rectifierHt = "0";
	private String rectifierHtView = "0";
	
	
	private String inverterHT = "0";
	private String inverterHTView = "0";

	private boolean canBatteryTest = false;
	private int batteryRemainTime = 0;
	private Date currentTime = new Date();

	private boolean shutdownActive = false;

	private String faultKind = "";
	// 额定电压
	private float outputRatingVoltage = 0f;

	private boolean buzzerCtrl = false;
	//一路插座
	private boolean enableOutlet1 = false;
	//二路插座
	private boolean enableOutlet2;
	
	// 组号
	private String groupNum = "";
	// 旁路
	private boolean bypassActive = false;

	/**
	 * Chooses between the two paths in setBatteryCapacity. Starts true, and nothing in this class
	 * sets it to false except setFirst, so callers must clear it after the first reading, or every
	 * call keeps reseeding the history.
	 */
	private boolean isFirst = true;
	
	/**
	 * Set to true by clear(); nothing else in this class reads it, so callers use isClear() to
	 * tell that the readings were wiped.
	 */
	private boolean isClear = false;
	
	private boolean insertInput = false;
	private boolean insertOutput = false;
	private boolean insertBypass = false;
	private boolean showLabel = false;

	// 告警提示
	private List<String> warnings = new ArrayList<String>();
	private String autoReboot = "";
	private String converterMode = "";
	private String ecomode = "";
	private String bypassOff = "";
	private String bypassNotAllowed = "";
	private String faultType = "";
	private String p1outlet = "";

	/**
	 * Searched by getModuleInfo; clear() and clearModules() empty this list in place, which also
	 * affects any other WorkInfo that received the same list through setModulesInfo or cloneAll.
	 */
	private ArrayList<UPSModuleInfo> modulesInfo = new ArrayList<UPSModuleInfo>();

	private String deviceId = "";
	private String upsType = "";
	private boolean parallelRack;
	private boolean independentBat; // whether if there is independent battery
									// data
	private String batChargingCurrentP = "";
	private String batDisChargingCurrentP = "";
	private String batChargingCurrentN = "";
	private String batDisChargingCurrentN = "";

	private String inputWireType = "";
	private String inputScaleFactor = "";
	private String outputWireType = "";
	private String outputScaleFactor = "";

	private String outputPowerFactorL1 = "";
	private String outputPowerFactorL2 = "";
	private String outputPowerFactorL3 = "";

	private String heatsinkTemp1 = "";
	private String heatsinkTemp2 = "";
	private String cabinetTemp = "";
	private String batteryTemp = "";

	private String lastfaultID = "";
	private String moduleLineNum = "";// ups模块数量
	// 电池故障
	private boolean batDisconnect = false ;

	/**
	 * Wipes the per-poll readings so the object can be refilled. Strings become "" rather than the
	 * "0" the fields start with, and the doValue-based getters turn "" back into "0". Identity and
	 * configuration fields are left untouched: workId, ptid, deviceId, groupNum, emdWarning,
	 * isFirst, the capacity history, inverter voltages, input and bypass currents, and others.
	 * batteryCapacity is zeroed, but batteryCapacitys is not, so the next averaged
	 * setBatteryCapacity call still uses the old history.
	 */
	public void clear() {
		morphological = "";// 机型
		workMode = "";// 输出模式
		inputVoltage = "";
		inputVoltageS = "";
		inputVoltageT = "";
		inputFrequency = "";
		inputVoltageL1L2 = "";
		inputVoltageL1L3 = "";
		inputVoltageL2L3 = "";
		intputAngle = "";

		outputVoltage = "";
		outputVoltageS = "";
		outputVoltageT = "";
		outputVoltageL1L2 = "";
		outputVoltageL1L3 = "";
		outputVoltageL2L3 = "";
		outputFrequency = "";
		outputCurrent = "";
		outputCurrentS = "";
		outputCurrentT = "";
		outputAngle = "";
		outputLoadPercent = "";

		batteryVoltage = "";
		batteryCapacity = 0;
		temperature = "";

		bypassVoltage = "";
		bypassVoltageS = "";
		bypassVoltageT = "";
		bypassVoltageL1L2 = "";
		bypassVoltageL2L3 = "";
		bypassVoltageL1L3 = "";
		bypassFrequency = "";

		bypassActive = false;

		shutdownActive = false;

		currentTime = new Date();
		// Set to null rather than "", so getFaultKind returns null after clear(). faultType is
		// reset separately below without going through setFaultType.
		faultKind = null;

		// Lets callers detect a wiped snapshot; no method in this class resets it except setClear.
		isClear = true;
		// Clears the list in place rather than replacing it, so a list shared through setWarnings
		// or cloneAll is emptied for every holder.
		warnings.clear();
		autoReboot = "";
		converterMode = "";
		ecomode = "";
		bypassOff = "";
		bypassNotAllowed = "";
		faultType = "";
		p1outlet = "";
		batteryRemainTime = 0;

		// Also in place, like warnings above.
		modulesInfo.clear();
	}

	public boolean isInsertInput() {
		return insertInput;
	}

	public void setInsertInput(boolean insertInput) {
		this.insertInput = insertInput;
	}

	public boolean isInsertOutput() {
		return insertOutput;
	}

	public void setInsertOutput(boolean insertOutput) {
		this.insertOutput = insertOutput;
	}

	public boolean isInsertBypass() {
		return insertBypass;
	}

	public void setInsertBypass(boolean insertBypass) {
		this.insertBypass = insertBypass;
	}

	public String getInverterVoltage() {
		return inverterVoltage;
	}

	public void setInverterVoltage(String inverterVoltage) {
		this.inverterVoltage = inverterVoltage;
	}

	public String getInverterVoltageS() {
		return inverterVoltageS;
	}

	public void setInverterVoltageS(String inverterVoltageS) {
		this.inverterVoltageS = inverterVoltageS;
	}

	public String getInverterVoltageT() {
		return inverterVoltageT;
	}

	public void setInverterVoltageT(String inverterVoltageT) {
		this.inverterVoltageT = inverterVoltageT;
	}

	public String getTemperatureView() {
		return temperatureView;
	}

	public void setTemperatureView(String temperatureView) {
		this.temperatureView = temperatureView;
	}

	public List<String> getWarnings() {
		return warnings;
	}

	public void setWarnings(List<String> warnings) {
		this.warnings = warnings;
	}

	/**
	 * Stores a display-ready entry. For example "A12" is stored as "A12:[warning.A12]", while
	 * "----" is kept verbatim. No duplicate check is made, unlike addEMDWarning, so the same code
	 * can appear more than once.
	 */
	public void addWarning(String code) {

		if ("----".equals(code)) {
			warnings.add(code);
		} else {
			warnings.add(code + ":[warning." + code + "]");
		}

	}

	/**
	 * Passes this object's own warnings list, not a copy, to the SNMPWarnning object, so anything
	 * getWarnString adds to or removes from that list is reflected here directly.
	 */
	public void addWarningSNMP(SNMPWarnning warnning) {
		warnning.getWarnString(warnings);
	}

	public ArrayList<UPSModuleInfo> getModulesInfo() {
		return modulesInfo;
	}

	public void clearModules() {
		modulesInfo.clear();
	}

	public void addModules(UPSModuleInfo addupsrtuInfo) {
		modulesInfo.add(addupsrtuInfo);

	}

	/**
	 * Linear scan that returns the first module whose serial matches ignoring case, or null when
	 * none does. A null moduleSN never matches, because equalsIgnoreCase(null) is false, so the
	 * result is null.
	 */
	public UPSModuleInfo getModuleInfo(String moduleSN) {
		for (UPSModuleInfo temp : modulesInfo) {
			if (temp.getModuleSN().equalsIgnoreCase(moduleSN)) {
				return temp;
			}
		}
		return null;
	}

	public void clearWarning() {
		warnings.clear();
	}

	public boolean isBypassActive() {
		return bypassActive;
	}

	public String getPtid() {
		return ptid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public void setBypassActive(boolean bypassActive) {
		this.bypassActive = bypassActive;
	}

	public String getBatteryVoltage() {

		return batteryVoltage;
	}

	public void setBatteryVoltage(String batteryVoltage) {
		this.batteryVoltage = batteryVoltage;

	}

	public String getFaultKind() {
		return faultKind;
	}

	/**
	 * Also derives faultType, which is only formatted when ptid is already non-empty. Set ptid
	 * before calling this, or faultType keeps its previous value.
	 */
	public void setFaultKind(String faultKind) {
		this.faultKind = faultKind;
		setFaultType(faultKind);
	}

	public boolean isEnableOutlet1() {
		return enableOutlet1;
	}

	public void setEnableOutlet1(boolean enableOutlet1) {
		this.enableOutlet1 = enableOutlet1;
	}

	public boolean isEnableOutlet2() {
		return enableOutlet2;
	}

	public void setEnableOutlet2(boolean enableOutlet2) {
		this.enableOutlet2 = enableOutlet2;
	}
	
	public String getWorkMode() {
		return workMode;
	}

	public void setWorkMode(String workMode) {
		this.workMode = workMode;
	}

	public String getOutputLoadPercent() {
		return outputLoadPercent;
	}

	public void setOutputLoadPercent(String outputLoadPercent) {
		this.outputLoadPercent = outputLoadPercent;
	}

	public int getBatteryCapacity() {
		return batteryCapacity;
	}

	// 非首次时取最近 10 次读数的平均值
	public void setBatteryCapacity(int batteryCapacity) {
		// First reading: seeds all ten slots with the same value so the later averages start from
		// it rather than from zeros, and reports the value unchanged.
		if (isFirst) {
			for (int i = 0; i < 10; i++) {
				batteryCapacitys[i] = batteryCapacity;
			}
			this.batteryCapacity = batteryCapacity;
		} else {
			// Sums the ten stored readings before the shift, so the new reading is not part of
			// this call's average. It only counts from the next call onward.
			int capacityTmp = 0;
			for (int i = 0; i < 10; i++) {
				capacityTmp += batteryCapacitys[i];
				if (i != 9) {
					batteryCapacitys[i] = batteryCapacitys[i + 1];
				} else {
					batteryCapacitys[i] = batteryCapacity;
				}
			}
			// Integer division truncates. Example: history all 80, then 60 arrives: the sum is
			// 800, so capacity is 80 and the history becomes nine 80s and a 60. Next call with 60:
			// the sum is 780, so capacity is 78.
			this.batteryCapacity = capacityTmp / 10;
		}
	}

	/**
	 * Raw value passes through doValue, so readings of 50 or less, empty or unparseable values are
	 * reported as "0". The S/T phase and output voltage getters do the same; the line-to-line
	 * getters do not.
	 */
	public String getInputVoltage() {
		return doValue(inputVoltage);
	}

	public void setInputVoltage(String inputVoltage) {
		this.inputVoltage = inputVoltage;
	}

	public String getInputFrequency() {
		return inputFrequency;
	}

	public void setInputFrequency(String inputFrequency) {
		this.inputFrequency = inputFrequency;
	}

	public String getOutputVoltage() {
		return doValue(outputVoltage);
	}

	public void setOutputVoltage(String outputVoltage) {
		this.outputVoltage = outputVoltage;
	}

	public String getOutputFrequency() {
		return outputFrequency;
	}
	
	public boolean isShowLabel() {
		return showLabel;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public void setOutputFrequency(String outputFrequency) {
		this.outputFrequency = outputFrequency;

	}

	public String getOutputCurrent() {
		return outputCurrent;
	}

	/**
	 * Parses the text and stores the MathUtils.round(value, 1) result as a double's string form,
	 * for example "12" becomes "12.0". Unparseable or null input throws inside the try and is
	 * swallowed, so the previous value stays.
	 */
	public void setOutputCurrent(String outputCurrent) {
		try {
			double outputC = Double.parseDouble(outputCurrent);
			outputC = MathUtils.round(outputC, 1);
			this.outputCurrent = outputC + "";
		} catch (Exception e) {
		}

	}

	// 温度
	public String getTemperature() {
		return temperature;
	}

	/**
	 * A parse failure, including null input, leaves temperatures at 0, which the check below maps
	 * to "0". Because the first condition short-circuits, temperature.equals is never reached with
	 * a null argument.
	 */
	public void setTemperature(String temperature) {

		float temperatures = 0;
		try {
			temperatures = Float.parseFloat(temperature);
		} catch (Exception e) {

		}
		// Zero, values of 999 or above (including Infinity), and the literal "NaN" are all stored
		// as "0". Float.parseFloat("NaN") yields NaN, which passes the first two tests, so the
		// string check is what filters it. Accepted values are re-rendered as floats, so "25"
		// becomes "25.0".
		if (temperatures != 0 && !(temperatures >= 999F)
				&& !(temperature.equals("NaN"))) {
			this.temperature = temperatures + "";
		} else {
			this.temperature = "0";
		}
		// The view copy always follows the normalized value; a later setTemperatureView can change
		// it on its own.
		setTemperatureView(this.temperature);
	}
	

	public Date getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}

	public String getMorphological() {
		return morphological;
	}

	public void setMorphological(String morphological) {
		this.morphological = morphological;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public String getIoPhase() {
		return ioPhase;
	}

	public void setIoPhase(String ioPhase) {
		this.ioPhase = ioPhase;
	}

	public int getBatteryRemainTime() {
		return batteryRemainTime;
	}

	public void setBatteryRemainTime(int batteryRemainTime) {
		this.batteryRemainTime = batteryRemainTime;
	}

	public float getOutputRatingVoltage() {
		return outputRatingVoltage;
	}

	/**
	 * null, "" and any value that parses to zero ("0", "00") are shown as "----". Other digits are
	 * returned as stored, so "03" stays "03". A non-numeric value makes Integer.parseInt throw
	 * NumberFormatException to the caller.
	 */
	public String getGroupNum() {
		if (groupNum == null || "".equals(groupNum)
				|| Integer.parseInt(groupNum) == 0) {
			return "----";
		} else {
			return groupNum;
		}
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public void setOutputRatingVoltage(float outputRatingVoltage) {
		this.outputRatingVoltage = outputRatingVoltage;
	}

	public boolean isBuzzerCtrl() {
		return buzzerCtrl;
	}

	public void setBuzzerCtrl(boolean buzzerCtrl) {
		this.buzzerCtrl = buzzerCtrl;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public boolean isClear() {
		return isClear;
	}

	public void setClear(boolean isClear) {
		this.isClear = isClear;
	}

	public String getInputVoltageS() {
		return doValue(inputVoltageS);
	}

	public void setInputVoltageS(String inputVoltageS) {
		this.inputVoltageS = inputVoltageS;
	}

	public String getInputVoltageT() {
		return doValue(inputVoltageT);
	}

	public void setInputVoltageT(String inputVoltageT) {
		this.inputVoltageT = inputVoltageT;
	}

	public String getInputVoltageL1L2() {
		return inputVoltageL1L2;
	}

	public void setInputVoltageL1L2(String inputVoltageL1L2) {
		this.inputVoltageL1L2 = inputVoltageL1L2;
	}

	public String getInputVoltageL2L3() {
		return inputVoltageL2L3;
	}

	public void setInputVoltageL2L3(String inputVoltageL2L3) {
		this.inputVoltageL2L3 = inputVoltageL2L3;
	}

	public String getInputVoltageL1L3() {
		return inputVoltageL1L3;
	}

	public void setInputVoltageL1L3(String inputVoltageL1L3) {
		this.inputVoltageL1L3 = inputVoltageL1L3;
	}

	public int[] getBatteryCapacitys() {
		return batteryCapacitys;
	}

	public void setBatteryCapacitys(int[] batteryCapacitys) {
		this.batteryCapacitys = batteryCapacitys;
	}

	public String getAutoReboot() {
		return autoReboot;
	}

	public void setAutoReboot(String autoReboot) {
		this.autoReboot = autoReboot;
	}

	public String getConverterMode() {
		return converterMode;
	}

	public void setConverterMode(String converterMode) {
		this.converterMode = converterMode;
	}

	public String getEcomode() {
		return ecomode;
	}

	public void setEcomode(String ecomode) {
		this.ecomode = ecomode;
	}

	public String getBypassOff() {
		return bypassOff;
	}

	public void setBypassOff(String bypassOff) {
		this.bypassOff = bypassOff;
	}

	public String getBypassNotAllowed() {
		return bypassNotAllowed;
	}

	public void setBypassNotAllowed(String bypassNotAllowed) {
		this.bypassNotAllowed = bypassNotAllowed;
	}

	public String getFaultType() {
		return faultType;
	}

	/**
	 * Builds a lookup-style fault text from the code and the device's ptid. For example, code
	 * "E05" with ptid "P31" gives "E05:[fault31.e05]", and with any other non-empty ptid gives
	 * "E05:[fault.e05]".
	 */
	public void setFaultType(String faultType) {
		try {
			// null clears the field, whatever ptid is.
			if (faultType == null) {
				this.faultType = "";
			} else if ((this.getPtid() != null) && !"".equals(this.getPtid())) {
				if ("P31".equals(this.getPtid())) {
					this.faultType = faultType + ":[fault31."
							+ faultType.toLowerCase() + "]";
				} else {
					this.faultType = faultType + ":[fault."
							+ faultType.toLowerCase() + "]";
				}
			}
		} catch (Exception ex) {
			// Any runtime failure while formatting resets the field to "" instead of leaving
			// partial text.
			this.faultType = "";
		}
	}

	public String getP1outlet() {
		return p1outlet;
	}

	public void setP1outlet(String p1outlet) {
		this.p1outlet = p1outlet;
	}

	public String getIntputAngle() {
		return intputAngle;
	}

	public void setIntputAngle(String intputAngle) {
		this.intputAngle = intputAngle;
	}

	public String getOutputVoltageS() {
		return doValue(outputVoltageS);
	}

	public void setOutputVoltageS(String outputVoltageS) {
		this.outputVoltageS = outputVoltageS;
	}

	public String getOutputVoltageT() {
		return doValue(outputVoltageT);
	}

	public void setOutputVoltageT(String outputVoltageT) {
		this.outputVoltageT = outputVoltageT;
	}

	public String getOutputVoltageL1L2() {
		return outputVoltageL1L2;
	}

	public void setOutputVoltageL1L2(String outputVoltageL1L2) {
		this.outputVoltageL1L2 = outputVoltageL1L2;
	}

	public String getOutputVoltageL2L3() {
		return outputVoltageL2L3;
	}

	public void setOutputVoltageL2L3(String outputVoltageL2L3) {
		this.outputVoltageL2L3 = outputVoltageL2L3;
	}

	public String getOutputVoltageL1L3() {
		return outputVoltageL1L3;
	}

	public void setOutputVoltageL1L3(String outputVoltageL1L3) {
		this.outputVoltageL1L3 = outputVoltageL1L3;
	}

	public String getOutputAngle() {
		return outputAngle;
	}

	public void setOutputAngle(String outputAngle) {
		this.outputAngle = outputAngle;
	}

	public String getOutputCurrentS() {
		return outputCurrentS;
	}

	public void setOutputCurrentS(String outputCurrentS) {
		this.outputCurrentS = outputCurrentS;
	}

	public String getOutputCurrentT() {
		return outputCurrentT;
	}

	public void setOutputCurrentT(String outputCurrentT) {
		this.outputCurrentT = outputCurrentT;
	}

	public String getBypassVoltage() {
		return bypassVoltage;
	}

	public void setBypassVoltage(String bypassVoltage) {
		this.bypassVoltage = bypassVoltage;
	}

	public String getBypassVoltageS() {
		return bypassVoltageS;
	}

	public void setBypassVoltageS(String bypassVoltageS) {
		this.bypassVoltageS = bypassVoltageS;
	}

	public String getBypassVoltageT() {
		return bypassVoltageT;
	}

	public void setBypassVoltageT(String bypassVoltageT) {
		this.bypassVoltageT = bypassVoltageT;
	}

	public String getBypassVoltageL1L2() {
		return bypassVoltageL1L2;
	}

	public void setBypassVoltageL1L2(String bypassVoltageL1L2) {
		this.bypassVoltageL1L2 = bypassVoltageL1L2;
	}

	public String getBypassVoltageL2L3() {
		return bypassVoltageL2L3;
	}

	public void setBypassVoltageL2L3(String bypassVoltageL2L3) {
		this.bypassVoltageL2L3 = bypassVoltageL2L3;
	}

	public String getBypassVoltageL1L3() {
		return bypassVoltageL1L3;
	}

	public void setBypassVoltageL1L3(String bypassVoltageL1L3) {
		this.bypassVoltageL1L3 = bypassVoltageL1L3;
	}

	public String getBypassFrequency() {
		return bypassFrequency;
	}

	public void setBypassFrequency(String bypassFrequency) {
		this.bypassFrequency = bypassFrequency;
	}

	public String getInputCurrentR() {
		return inputCurrentR;
	}

	public void setInputCurrentR(String inputCurrentR) {
		this.inputCurrentR = inputCurrentR;
	}

	public String getInputCurrentS() {
		return inputCurrentS;
	}

	public void setInputCurrentS(String inputCurrentS) {
		this.inputCurrentS = inputCurrentS;
	}

	public String getInputCurrentT() {
		return inputCurrentT;
	}

	public void setInputCurrentT(String inputCurrentT) {
		this.inputCurrentT = inputCurrentT;
	}

	public String getLoadLevel() {
		return loadLevel;
	}

	public void setLoadLevel(String loadLevel) {
		this.loadLevel = loadLevel;
	}

	public String getLoadLevelS() {
		return loadLevelS;
	}

	public void setLoadLevelS(String loadLevelS) {
		this.loadLevelS = loadLevelS;
	}

	public String getLoadLevelT() {
		return loadLevelT;
	}

	public void setLoadLevelT(String loadLevelT) {
		this.loadLevelT = loadLevelT;
	}

	public String getBypassCurrent() {
		return bypassCurrent;
	}

	public void setBypassCurrent(String bypassCurrent) {
		this.bypassCurrent = bypassCurrent;
	}

	public String getBypassCurrentS() {
		return bypassCurrentS;
	}

	public void setBypassCurrentS(String bypassCurrentS) {
		this.bypassCurrentS = bypassCurrentS;
	}

	public String getBypassCurrentT() {
		return bypassCurrentT;
	}

	public void setBypassCurrentT(String bypassCurrentT) {
		this.bypassCurrentT = bypassCurrentT;
	}

	public String getPositiveBatteryVoltage() {
		return this.positiveBatteryVoltage;
	}

	public void setPositiveBatteryVoltage(String positiveBatteryVoltage) {

		this.positiveBatteryVoltage = positiveBatteryVoltage;
	}
	public String getNegativeBatteryVoltage() {
		return this.negativeBatteryVoltage;
	}

	public void setNegativeBatteryVoltage(String negativeBatteryVoltage) {

		this.negativeBatteryVoltage = negativeBatteryVoltage;
	}
	
	public String getRectifierHt() {
		return rectifierHt;
	}

	/**
	 * The view is overwritten with the raw value each time; set a different view after this call,
	 * not before, or it is lost. setInverterHT below follows the same rule.
	 */
	public void setRectifierHt(String rectifierHt) {
		this.rectifierHt = rectifierHt;
		setRectifierHtView(this.rectifierHt);
	}

	public String getRectifierHtView() {
		return rectifierHtView;
	}

	public void setRectifierHtView(String rectifierHtView) {
		this.rectifierHtView = rectifierHtView;
	}

	public String getInverterHT() {
		return inverterHT;
	}

	public void setInverterHT(String inverterHT) {
		this.inverterHT = inverterHT;
		setInverterHTView(this.inverterHT);
	}

	public String getInverterHTView() {
		return inverterHTView;
	}

	public void setInverterHTView(String inverterHTView) {
		this.inverterHTView = inverterHTView;
	}

	public boolean isCanBatteryTest() {
		return canBatteryTest;
	}

	public void setCanBatteryTest(boolean canBatteryTest) {
		this.canBatteryTest = canBatteryTest;
	}

	public boolean isShutdownActive() {
		return shutdownActive;
	}

	public void setShutdownActive(boolean shutdownActive) {
		this.shutdownActive = shutdownActive;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Shallow copy via Object.clone: the warnings, emdWarning, modulesInfo and
			// batteryCapacitys objects and currentTime are shared with the copy, not duplicated.
			// Since the class implements Cloneable, the catch branch is not reached and o is not
			// null.
			o = (WorkInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Returns "0" for null, "", unparseable text, or any value of 50 or below; otherwise returns
	 * the input string unchanged, not reformatted. Examples: "48.5" gives "0" and "230.1" gives
	 * "230.1". "NaN" parses to NaN, which fails the <= 50 test, so it is returned as "NaN".
	 */
	public String doValue(String value) {
		String result = "0";
		if (value == null || "".equals(value)) {
			return "0";
		}
		try {
			double temp = Double.parseDouble(value);
			// Values of 50 or below, including negatives, are treated as absent and reported as
			// "0".
			if (temp <= 50) {
				return "0";
			} else {
				result = value;
			}
		} catch (Exception e) {
			return "0";
		}

		return result;
	}

	public String getPositiveBatteryCurrent() {
		return positiveBatteryCurrent;
	}

	public void setPositiveBatteryCurrent(String positiveBatteryCurrent) {
		this.positiveBatteryCurrent = positiveBatteryCurrent;
	}

	public String getNegativeBatteryCurrent() {
		return negativeBatteryCurrent;
	}

	public void setNegativeBatteryCurrent(String nagetiveBatteryCurrent) {
		this.negativeBatteryCurrent = nagetiveBatteryCurrent;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Builds a new instance by calling the setters with this object's getter results, so setter
	 * and getter logic runs again. Voltages that doValue blanks out arrive as "0", temperature is
	 * normalized again, and the battery history is not averaged (see below). Fields without a call
	 * here keep the new object's defaults, for example emdWarning, outlet1Status, upsType,
	 * parallelRack, independentBat, the charging currents, wire types, scale factors, power
	 * factors, extra temperatures, lastfaultID, moduleLineNum and batDisconnect.
	 */
	public WorkInfo cloneAll() {
		WorkInfo clonePo = new WorkInfo();
		clonePo.setAutoReboot(this.getAutoReboot());
		// The new object's isFirst is still true at this point, so the capacity is stored
		// unchanged instead of being averaged, and its own history is seeded with it before being
		// replaced on the next line.
		clonePo.setBatteryCapacity(this.getBatteryCapacity());
		// Passes the same array reference, so later setBatteryCapacity calls on either object
		// shift the shared history.
		clonePo.setBatteryCapacitys(this.getBatteryCapacitys());
		clonePo.setBatteryRemainTime(this.getBatteryRemainTime());
		clonePo.setBatteryVoltage(this.getBatteryVoltage());
		clonePo.setBuzzerCtrl(this.isBuzzerCtrl());
		clonePo.setBypassActive(this.isBypassActive());
		clonePo.setBypassCurrent(this.getBypassCurrent());
		clonePo.setBypassCurrentS(this.getBypassCurrentS());
		clonePo.setBypassCurrentT(this.getBypassCurrentT());
		clonePo.setBypassFrequency(this.getBypassFrequency());
		clonePo.setBypassNotAllowed(this.getBypassNotAllowed());
		clonePo.setBypassOff(this.getBypassOff());
		clonePo.setBypassVoltage(this.getBypassVoltage());
		clonePo.setBypassVoltageL1L2(this.getBypassVoltageL1L2());
		clonePo.setBypassVoltageL1L3(this.getBypassVoltageL1L3());
		clonePo.setBypassVoltageL2L3(this.getBypassVoltageL2L3());
		clonePo.setBypassVoltageS(this.getBypassVoltageS());
		clonePo.setBypassVoltageT(this.getBypassVoltageT());
		clonePo.setCanBatteryTest(this.isCanBatteryTest());
		clonePo.setClear(this.isClear());
		clonePo.setConverterMode(this.getConverterMode());
		clonePo.setCurrentTime(this.getCurrentTime());
		clonePo.setDeviceId(this.getDeviceId());
		clonePo.setEcomode(this.getEcomode());
		clonePo.setEnableOutlet1(this.isEnableOutlet1());
		clonePo.setEnableOutlet2(this.isEnableOutlet2());
		// Sets faultKind, but faultType is not formatted here because the copy's ptid is still
		// empty; the next line supplies it.
		clonePo.setFaultKind(this.getFaultKind());
		// Copied as is: the setter would format the formatted text again, or drop it while the
		// copy's ptid is still empty.
		clonePo.faultType = this.faultType;
		clonePo.setFirst(this.isFirst());
		// Uses the field rather than getGroupNum so that "----" is not stored in place of an empty
		// or zero group number, and a non-numeric value does not throw.
		clonePo.setGroupNum(this.groupNum);
		clonePo.setInputCurrentR(this.getInputCurrentR());
		clonePo.setInputCurrentS(this.getInputCurrentS());
		clonePo.setInputCurrentT(this.getInputCurrentT());
		clonePo.setInputFrequency(this.getInputFrequency());
		// Copies doValue's output, so a stored "" or a value of 50 or below becomes "0" in the
		// copy, and a later getter returns "0" either way.
		clonePo.setInputVoltage(this.getInputVoltage());
		clonePo.setInputVoltageL1L2(this.getInputVoltageL1L2());
		clonePo.setInputVoltageL1L3(this.getInputVoltageL1L3());
		clonePo.setInputVoltageL2L3(this.getInputVoltageL2L3());
		clonePo.setInputVoltageS(this.getInputVoltageS());
		clonePo.setInputVoltageT(this.getInputVoltageT());
		clonePo.setInsertBypass(this.isInsertBypass());
		clonePo.setInsertInput(this.isInsertInput());
		clonePo.setInsertOutput(this.isInsertOutput());
		clonePo.setIntputAngle(this.getIntputAngle());
		// Order matters: setInverterHT overwrites the view with the raw value, then the next line
		// restores this object's view. Rectifier and temperature values follow the same pattern
		// further down.
		clonePo.setInverterHT(this.getInverterHT());
		clonePo.setInverterHTView(this.getInverterHTView());
		clonePo.setInverterVoltage(this.getInverterVoltage());
		clonePo.setInverterVoltageS(this.getInverterVoltageS());
		clonePo.setInverterVoltageT(this.getInverterVoltageT());
		clonePo.setIoPhase(this.getIoPhase());
		clonePo.setLoadLevel(this.getLoadLevel());
		clonePo.setLoadLevelS(this.getLoadLevelS());
		clonePo.setLoadLevelT(this.getLoadLevelT());
		// The module list is shared by reference, not copied; clearing or adding modules on either
		// object changes both.
		clonePo.setModulesInfo(this.getModulesInfo());
		clonePo.setMorphological(this.getMorphological());
		clonePo.setNegativeBatteryCurrent(this.getNegativeBatteryCurrent());
		clonePo.setNegativeBatteryVoltage(this.getNegativeBatteryVoltage());
		clonePo.setOutputAngle(this.getOutputAngle());
		clonePo.setOutputCurrent(this.getOutputCurrent());
		clonePo.setOutputCurrentS(this.getOutputCurrentS());
		clonePo.setOutputCurrentT(this.getOutputCurrentT());
		clonePo.setOutputFrequency(this.getOutputFrequency());
		clonePo.setOutputLoadPercent(this.getOutputLoadPercent());
		clonePo.setOutputRatingVoltage(this.getOutputRatingVoltage());
		clonePo.setOutputVoltage(this.getOutputVoltage());
		clonePo.setOutputVoltageL1L2(this.getOutputVoltageL1L2());
		clonePo.setOutputVoltageL1L3(this.getOutputVoltageL1L3());
		clonePo.setOutputVoltageL2L3(this.getOutputVoltageL2L3());
		clonePo.setOutputVoltageS(this.getOutputVoltageS());
		clonePo.setOutputVoltageT(this.getOutputVoltageT());
		clonePo.setP1outlet(this.getP1outlet());
		clonePo.setPositiveBatteryCurrent(this.getPositiveBatteryCurrent());
		clonePo.setPositiveBatteryVoltage(this.getPositiveBatteryVoltage());
		clonePo.setPtid(this.getPtid());
		clonePo.setRectifierHt(this.getRectifierHt());
		clonePo.setRectifierHtView(this.getRectifierHtView());
		clonePo.setShowLabel(this.isShowLabel());
		clonePo.setShutdownActive(this.isShutdownActive());
		// The stored text passes through setTemperature again; an already normalized value such as
		// "25.0" or "0" comes out the same.
		clonePo.setTemperature(this.getTemperature());
		clonePo.setTemperatureView(this.getTemperatureView());
		// Shares the warnings list by reference, so addWarning, clearWarning or clear() on either
		// object changes both.
		clonePo.setWarnings(this.getWarnings());
		clonePo.setWorkId(this.getWorkId());
		clonePo.setWorkMode(this.getWorkMode());
		return clonePo;
	}

	/**
	 * Stores the given list itself; later changes to it by the caller, or by another WorkInfo
	 * holding it, show through getModulesInfo and getModuleInfo.
	 */
	public void setModulesInfo(ArrayList<UPSModuleInfo> modulesInfo) {
		this.modulesInfo = modulesInfo;
	}

	public String getUpsType() {
		return upsType;
	}

	public void setUpsType(String upsType) {
		this.upsType = upsType;
	}

	public boolean isParallelRack() {
		return parallelRack;
	}

	public void setParallelRack(boolean parallelRack) {
		this.parallelRack = parallelRack;
	}

	public boolean isIndependentBat() {
		return independentBat;
	}

	/**
	 * The parameter name differs from the field, but the value is stored directly as
	 * independentBat.
	 */
	public void setIndependentBat(boolean isStrings) {
		this.independentBat = isStrings;
	}

	public String getBatChargingCurrentP() {
		return batChargingCurrentP;
	}

	public String getBatDisChargingCurrentP() {
		return batDisChargingCurrentP;
	}

	public String getBatChargingCurrentN() {
		return batChargingCurrentN;
	}

	public String getBatDisChargingCurrentN() {
		return batDisChargingCurrentN;
	}

	public void setBatChargingCurrentP(String batChargingCurrentP) {
		this.batChargingCurrentP = batChargingCurrentP;
	}

	public void setBatDisChargingCurrentP(String batDisChargingCurrentP) {
		this.batDisChargingCurrentP = batDisChargingCurrentP;
	}

	public void setBatChargingCurrentN(String batChargingCurrentN) {
		this.batChargingCurrentN = batChargingCurrentN;
	}

	public void setBatDisChargingCurrentN(String batDisChargingCurrentN) {
		this.batDisChargingCurrentN = batDisChargingCurrentN;
	}

	public String getInputWireType() {
		return inputWireType;
	}

	public String getInputScaleFactor() {
		return inputScaleFactor;
	}

	public String getOutputWireType() {
		return outputWireType;
	}

	public String getOutputScaleFactor() {
		return outputScaleFactor;
	}

	public String getOutputPowerFactorL1() {
		return outputPowerFactorL1;
	}

	public String getOutputPowerFactorL2() {
		return outputPowerFactorL2;
	}

	public String getOutputPowerFactorL3() {
		return outputPowerFactorL3;
	}

	public String getHeatsinkTemp1() {
		return heatsinkTemp1;
	}

	public String getHeatsinkTemp2() {
		return heatsinkTemp2;
	}

	public String getCabinetTemp() {
		return cabinetTemp;
	}

	public String getBatteryTemp() {
		return batteryTemp;
	}

	public void setInputWireType(String inputWireType) {
		this.inputWireType = inputWireType;
	}

	public void setInputScaleFactor(String inputScaleFactor) {
		this.inputScaleFactor = inputScaleFactor;
	}

	public void setOutputWireType(String outputWireType) {
		this.outputWireType = outputWireType;
	}

	public void setOutputScaleFactor(String outputScaleFactor) {
		this.outputScaleFactor = outputScaleFactor;
	}

	public void setOutputPowerFactorL1(String outputPowerFactorL1) {
		this.outputPowerFactorL1 = outputPowerFactorL1;
	}

	public void setOutputPowerFactorL2(String outputPowerFactorL2) {
		this.outputPowerFactorL2 = outputPowerFactorL2;
	}

	public void setOutputPowerFactorL3(String outputPowerFactorL3) {
		this.outputPowerFactorL3 = outputPowerFactorL3;
	}

	public void setHeatsinkTemp1(String heatsinkTemp1) {
		this.heatsinkTemp1 = heatsinkTemp1;
	}

	public void setHeatsinkTemp2(String heatsinkTemp2) {
		this.heatsinkTemp2 = heatsinkTemp2;
	}

	public void setCabinetTemp(String cabinetTemp) {
		this.cabinetTemp = cabinetTemp;
	}

	public void setBatteryTemp(String batteryTemp) {
		this.batteryTemp = batteryTemp;
	}

	public String getLastfaultID() {
		return lastfaultID;
	}

	public void setLastfaultID(String lastfaultID) {
		this.lastfaultID = lastfaultID;
	}

	public String getModuleLineNum() {
		return moduleLineNum;
	}

	public void setModuleLineNum(String moduleLineNum) {
		this.moduleLineNum = moduleLineNum;
	}

	public boolean isBatDisconnect() {
		return batDisconnect;
	}

	public void setBatDisconnect(boolean batDisconnect) {
		this.batDisconnect = batDisconnect;
	}
 
}
