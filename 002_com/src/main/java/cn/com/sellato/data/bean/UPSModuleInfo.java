package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Readings of one module of a modular (P33) UPS, keyed by its serial number.
 */
public class UPSModuleInfo implements Serializable {

	private static final long serialVersionUID = -1422625021313604756L;

	private String moduleSN;
	private String workMode;
	private String inputVoltage;
	private String inputVoltageS;
	private String inputVoltageT;
	private String inputFrequency;
	private String bypassVoltage;
	private String bypassVoltageS;
	private String bypassVoltageT;
	private String bypassFrequency;
	private String outputVoltage;
	private String outputVoltageS;
	private String outputVoltageT;
	private String outputFrequency;
	private String outputCurrent;
	private String outputCurrentS;
	private String outputCurrentT;
	private String loadLevel;
	private String loadLevelS;
	private String loadLevelT;
	private String outputLoadPercent;
	private String positiveBatteryVoltage;
	private String negativeBatteryVoltage;
	private String temperatureView;

	public String getModuleSN() {
		return moduleSN;
	}

	public void setModuleSN(String moduleSN) {
		this.moduleSN = moduleSN;
	}

	public String getWorkMode() {
		return workMode;
	}

	public void setWorkMode(String workMode) {
		this.workMode = workMode;
	}

	public void setInputVoltage(String inputVoltage) {
		this.inputVoltage = inputVoltage;
	}

	public void setInputVoltageS(String inputVoltageS) {
		this.inputVoltageS = inputVoltageS;
	}

	public void setInputVoltageT(String inputVoltageT) {
		this.inputVoltageT = inputVoltageT;
	}

	public void setInputFrequency(String inputFrequency) {
		this.inputFrequency = inputFrequency;
	}

	public void setBypassVoltage(String bypassVoltage) {
		this.bypassVoltage = bypassVoltage;
	}

	public void setBypassVoltageS(String bypassVoltageS) {
		this.bypassVoltageS = bypassVoltageS;
	}

	public void setBypassVoltageT(String bypassVoltageT) {
		this.bypassVoltageT = bypassVoltageT;
	}

	public void setBypassFrequency(String bypassFrequency) {
		this.bypassFrequency = bypassFrequency;
	}

	public void setOutputVoltage(String outputVoltage) {
		this.outputVoltage = outputVoltage;
	}

	public void setOutputVoltageS(String outputVoltageS) {
		this.outputVoltageS = outputVoltageS;
	}

	public void setOutputVoltageT(String outputVoltageT) {
		this.outputVoltageT = outputVoltageT;
	}

	public void setOutputFrequency(String outputFrequency) {
		this.outputFrequency = outputFrequency;
	}

	public void setOutputCurrent(String outputCurrent) {
		this.outputCurrent = outputCurrent;
	}

	public void setOutputCurrentS(String outputCurrentS) {
		this.outputCurrentS = outputCurrentS;
	}

	public void setOutputCurrentT(String outputCurrentT) {
		this.outputCurrentT = outputCurrentT;
	}

	public void setLoadLevel(String loadLevel) {
		this.loadLevel = loadLevel;
	}

	public void setLoadLevelS(String loadLevelS) {
		this.loadLevelS = loadLevelS;
	}

	public void setLoadLevelT(String loadLevelT) {
		this.loadLevelT = loadLevelT;
	}

	public void setOutputLoadPercent(String outputLoadPercent) {
		this.outputLoadPercent = outputLoadPercent;
	}

	public void setPositiveBatteryVoltage(String positiveBatteryVoltage) {
		this.positiveBatteryVoltage = positiveBatteryVoltage;
	}

	public void setNegativeBatteryVoltage(String negativeBatteryVoltage) {
		this.negativeBatteryVoltage = negativeBatteryVoltage;
	}

	public void setTemperatureView(String temperatureView) {
		this.temperatureView = temperatureView;
	}
}
