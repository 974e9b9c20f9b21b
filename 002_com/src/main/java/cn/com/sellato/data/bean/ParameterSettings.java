/*
 * Carries a set of device parameter values as one serializable bean: integer and floating-point
 * settings, two string fields and two Date fields, each behind its own getter and setter. Setters
 * store values exactly as given, with no range check or conversion, and getters return them
 * unchanged, so any validation has to happen in the code that fills or reads the bean. Numeric
 * fields start at zero and the string and Date fields start null until set. Getters and setters
 * are interleaved rather than grouped, so adding a field means adding both accessors by hand.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统参数信息
 */
public class ParameterSettings implements Serializable {

	/**
	 * Fixed stream version identifier; changing it breaks deserialization of instances written
	 * earlier.
	 */
	private static final long serialVersionUID = 2583336633496876380L;
	/**
	 * Held as an int while maxChargingCurrent below is a double, so the two current values do not
	 * share one numeric type.
	 */
	private int chargingCurrent;
    private double batMinCutOffVol;
    private int periodSelfTest;
    /**
     * Stored as free text, not a Date, as is batDateInquiry, so its format is whatever the caller
     * supplies.
     */
    private String testTime;
    private String batDateInquiry;
    private int batShutdownDelay;
    /**
     * Voltage fields in this class are doubles and keep fractions, while the capacity and time
     * fields beside them are ints.
     */
    private double batLowVoltage;
    private int batLowCapacity;
    private double batTestStopVol;
    private int batTestStopCapacity;
    private int batTestStopTime;
    private int epoFunction;
    private int batShutdownCapacity;
    private int converterModeOutFre;
    /**
     * An int field left unset reads as zero, so zero cannot be told apart from a value that was
     * never set.
     */
    private int baudRate;
    private int chargerTemp;
    private int modbusAddress;
    private int batDischargerTime;
    private double batHighWarnVol;
    private double batNominalVol;
    private int inputNominalVol;
    /**
     * A double, while converterModeOutFre above is an int.
     */
    private double outputFre;
    private int outputVol;
    /**
     * Time and date are kept as two separate Date fields, and each Date carries both a date and a
     * time of day, so which part matters depends on the caller.
     */
    private Date currentTime;
    private Date currentDate;
    private int outputNominalVol;
    private int upsModel;
    private double batShutdownVol;
    private double maxChargingCurrent;
    
	public int getChargingCurrent() {
		return chargingCurrent;
	}
	public double getBatMinCutOffVol() {
		return batMinCutOffVol;
	}
	public int getPeriodSelfTest() {
		return periodSelfTest;
	}
	public String getTestTime() {
		return testTime;
	}
	public String getBatDateInquiry() {
		return batDateInquiry;
	}
	public int getBatShutdownDelay() {
		return batShutdownDelay;
	}
	public double getBatLowVoltage() {
		return batLowVoltage;
	}
	public int getBatLowCapacity() {
		return batLowCapacity;
	}
	public double getBatTestStopVol() {
		return batTestStopVol;
	}
	public int getBatTestStopCapacity() {
		return batTestStopCapacity;
	}
	public int getBatTestStopTime() {
		return batTestStopTime;
	}

	public int getEpoFunction() {
		return epoFunction;
	}
	public void setChargingCurrent(int chargingCurrent) {
		this.chargingCurrent = chargingCurrent;
	}
	public void setBatMinCutOffVol(double batMinCutOffVol) {
		this.batMinCutOffVol = batMinCutOffVol;
	}
	public void setPeriodSelfTest(int periodSelfTest) {
		this.periodSelfTest = periodSelfTest;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public void setBatDateInquiry(String batDateInquiry) {
		this.batDateInquiry = batDateInquiry;
	}
	public void setBatShutdownDelay(int batShutdownDelay) {
		this.batShutdownDelay = batShutdownDelay;
	}

	public void setBatLowVoltage(double batLowVoltage) {
		this.batLowVoltage = batLowVoltage;
	}
	public void setBatLowCapacity(int batLowCapacity) {
		this.batLowCapacity = batLowCapacity;
	}
	public void setBatTestStopVol(double batTestStopVol) {
		this.batTestStopVol = batTestStopVol;
	}
	public void setBatTestStopCapacity(int batTestStopCapacity) {
		this.batTestStopCapacity = batTestStopCapacity;
	}
	public void setBatTestStopTime(int batTestStopTime) {
		this.batTestStopTime = batTestStopTime;
	}
	public void setEpoFunction(int epoFunction) {
		this.epoFunction = epoFunction;
	}
	public int getBatShutdownCapacity() {
		return batShutdownCapacity;
	}
	public void setBatShutdownCapacity(int batShutdownCapacity) {
		this.batShutdownCapacity = batShutdownCapacity;
	}
	public int getConverterModeOutFre() {
		return converterModeOutFre;
	}
	public void setConverterModeOutFre(int converterModeOutFre) {
		this.converterModeOutFre = converterModeOutFre;
	}
	public int getBaudRate() {
		return baudRate;
	}
	public int getChargerTemp() {
		return chargerTemp;
	}
	public int getModbusAddress() {
		return modbusAddress;
	}
	public int getBatDischargerTime() {
		return batDischargerTime;
	}
	public double getBatHighWarnVol() {
		return batHighWarnVol;
	}
	public double getBatNominalVol() {
		return batNominalVol;
	}
	public int getInputNominalVol() {
		return inputNominalVol;
	}
	public double getOutputFre() {
		return outputFre;
	}
	public int getOutputVol() {
		return outputVol;
	}
	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}
	public void setChargerTemp(int chargerTemp) {
		this.chargerTemp = chargerTemp;
	}
	public void setModbusAddress(int modbusAddress) {
		this.modbusAddress = modbusAddress;
	}
	public void setBatDischargerTime(int batDischargerTime) {
		this.batDischargerTime = batDischargerTime;
	}
	public void setBatHighWarnVol(double batHighWarnVol) {
		this.batHighWarnVol = batHighWarnVol;
	}
	public void setBatNominalVol(double batNominalVol) {
		this.batNominalVol = batNominalVol;
	}
	public void setInputNominalVol(int inputNominalVol) {
		this.inputNominalVol = inputNominalVol;
	}
	public void setOutputFre(double outputFre) {
		this.outputFre = outputFre;
	}
	public void setOutputVol(int outputVol) {
		this.outputVol = outputVol;
	}
	/**
	 * Returns the stored Date reference itself, so changing it through Date's setters also changes
	 * this bean's value.
	 */
	public Date getCurrentTime() {
		return currentTime;
	}
	public Date getCurrentDate() {
		return currentDate;
	}
	/**
	 * Keeps the caller's Date reference rather than a copy; currentDate is stored the same way.
	 */
	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}
	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}
	public int getOutputNominalVol() {
		return outputNominalVol;
	}
	public void setOutputNominalVol(int outputNominalVol) {
		this.outputNominalVol = outputNominalVol;
	}
	public int getUpsModel() {
		return upsModel;
	}
	public void setUpsModel(int upsModel) {
		this.upsModel = upsModel;
	}
	public double getBatShutdownVol() {
		return batShutdownVol;
	}
	public void setBatShutdownVol(double batShutdownVol) {
		this.batShutdownVol = batShutdownVol;
	}
	public double getMaxChargingCurrent() {
		return maxChargingCurrent;
	}
	public void setMaxChargingCurrent(double maxChargingCurrent) {
		this.maxChargingCurrent = maxChargingCurrent;
	}
    
	
}
