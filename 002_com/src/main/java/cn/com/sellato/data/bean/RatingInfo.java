package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Rated values of a UPS as display texts. The nominal and margin values come from Taurus.
 */
public class RatingInfo implements Serializable {

	private static final long serialVersionUID = 1683846752371492190L;

	private String ratedCapacity;
	private String outputRatingVoltage;
	private String outputRatingFrequency;
	private String outputRatingCurrent;
	private String batteryVoltage;
	private String nominalInputV;
	private String minInputV;
	private String maxInputV;
	private String nominalBypassV;
	private String minBypassV;
	private String maxBypassV;
	private String nominalDCBusV;
	private String dcCurrent;
	private String nominalBatCC;
	private String nominalInvC;
	private String nominalOutputV;
	private String nominalOutputC;
	private String rectifierNominalF;
	private String inverterNominalF;

	public String getRatedCapacity() {
		return ratedCapacity;
	}

	public void setRatedCapacity(String ratedCapacity) {
		this.ratedCapacity = ratedCapacity;
	}

	public String getOutputRatingVoltage() {
		return outputRatingVoltage;
	}

	public void setOutputRatingVoltage(String outputRatingVoltage) {
		this.outputRatingVoltage = outputRatingVoltage;
	}

	public String getOutputRatingFrequency() {
		return outputRatingFrequency;
	}

	public void setOutputRatingFrequency(String outputRatingFrequency) {
		this.outputRatingFrequency = outputRatingFrequency;
	}

	public String getOutputRatingCurrent() {
		return outputRatingCurrent;
	}

	public void setOutputRatingCurrent(String outputRatingCurrent) {
		this.outputRatingCurrent = outputRatingCurrent;
	}

	public String getBatteryVoltage() {
		return batteryVoltage;
	}

	public void setBatteryVoltage(String batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public String getNominalInputV() {
		return nominalInputV;
	}

	public void setNominalInputV(String nominalInputV) {
		this.nominalInputV = nominalInputV;
	}

	public String getMinInputV() {
		return minInputV;
	}

	public void setMinInputV(String minInputV) {
		this.minInputV = minInputV;
	}

	public String getMaxInputV() {
		return maxInputV;
	}

	public void setMaxInputV(String maxInputV) {
		this.maxInputV = maxInputV;
	}

	public String getNominalBypassV() {
		return nominalBypassV;
	}

	public void setNominalBypassV(String nominalBypassV) {
		this.nominalBypassV = nominalBypassV;
	}

	public String getMinBypassV() {
		return minBypassV;
	}

	public void setMinBypassV(String minBypassV) {
		this.minBypassV = minBypassV;
	}

	public String getMaxBypassV() {
		return maxBypassV;
	}

	public void setMaxBypassV(String maxBypassV) {
		this.maxBypassV = maxBypassV;
	}

	public String getNominalDCBusV() {
		return nominalDCBusV;
	}

	public void setNominalDCBusV(String nominalDCBusV) {
		this.nominalDCBusV = nominalDCBusV;
	}

	public String getDcCurrent() {
		return dcCurrent;
	}

	public void setDcCurrent(String dcCurrent) {
		this.dcCurrent = dcCurrent;
	}

	public String getNominalBatCC() {
		return nominalBatCC;
	}

	public void setNominalBatCC(String nominalBatCC) {
		this.nominalBatCC = nominalBatCC;
	}

	public void setNominalInvC(String nominalInvC) {
		this.nominalInvC = nominalInvC;
	}

	public String getNominalOutputV() {
		return nominalOutputV;
	}

	public void setNominalOutputV(String nominalOutputV) {
		this.nominalOutputV = nominalOutputV;
	}

	public String getNominalOutputC() {
		return nominalOutputC;
	}

	public void setNominalOutputC(String nominalOutputC) {
		this.nominalOutputC = nominalOutputC;
	}

	public String getRectifierNominalF() {
		return rectifierNominalF;
	}

	public void setRectifierNominalF(String rectifierNominalF) {
		this.rectifierNominalF = rectifierNominalF;
	}

	public String getInverterNominalF() {
		return inverterNominalF;
	}

	public void setInverterNominalF(String inverterNominalF) {
		this.inverterNominalF = inverterNominalF;
	}
}
