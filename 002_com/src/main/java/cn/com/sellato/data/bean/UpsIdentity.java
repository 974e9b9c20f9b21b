package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Identity of a UPS as read by its processor (model, phases, serial, firmware).
 */
public class UpsIdentity implements Serializable {

	private static final long serialVersionUID = -1827725621296679577L;

	private String morphological;
	private String ioPhase;
	private String inputRatingVoltage;
	private String outputRatingVoltage;
	private String productSN;
	private String fwVersion;
	private String manufacturer;
	private String upsModelName;
	private String productDate;
	private String parallelUps;

	public String getMorphological() {
		return morphological;
	}

	public void setMorphological(String morphological) {
		this.morphological = morphological;
	}

	public String getIoPhase() {
		return ioPhase;
	}

	public void setIoPhase(String ioPhase) {
		this.ioPhase = ioPhase;
	}

	public String getInputRatingVoltage() {
		return inputRatingVoltage;
	}

	public void setInputRatingVoltage(String inputRatingVoltage) {
		this.inputRatingVoltage = inputRatingVoltage;
	}

	public String getOutputRatingVoltage() {
		return outputRatingVoltage;
	}

	public void setOutputRatingVoltage(String outputRatingVoltage) {
		this.outputRatingVoltage = outputRatingVoltage;
	}

	public String getProductSN() {
		return productSN;
	}

	public void setProductSN(String productSN) {
		this.productSN = productSN;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getUpsModelName() {
		return upsModelName;
	}

	public void setUpsModelName(String upsModelName) {
		this.upsModelName = upsModelName;
	}

	public void setProductDate(String productDate) {
		this.productDate = productDate;
	}

	public String getParallelUps() {
		return parallelUps;
	}

	public void setParallelUps(String parallelUps) {
		this.parallelUps = parallelUps;
	}
}
