package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Charger settings of an SNMP card: battery test voltage, overcharge voltage (int) and charge
 * current (float), each with its minimum and maximum.
 */
public class ChargePerameterSet implements Serializable {

	private static final long serialVersionUID = -1731716110283662023L;

	private int batTestV;
	private int minBatTestV;
	private int maxBatTestV;
	private int overChargeV;
	private int minOverChargeV;
	private int maxOverChargeV;
	private float chargeCurrent;
	private float minChargeCurrent;
	private float maxChargeCurrent;

	public void setBatTestV(int batTestV) {
		this.batTestV = batTestV;
	}

	public void setMinBatTestV(int minBatTestV) {
		this.minBatTestV = minBatTestV;
	}

	public void setMaxBatTestV(int maxBatTestV) {
		this.maxBatTestV = maxBatTestV;
	}

	public void setOverChargeV(int overChargeV) {
		this.overChargeV = overChargeV;
	}

	public void setMinOverChargeV(int minOverChargeV) {
		this.minOverChargeV = minOverChargeV;
	}

	public void setMaxOverChargeV(int maxOverChargeV) {
		this.maxOverChargeV = maxOverChargeV;
	}

	public void setChargeCurrent(float chargeCurrent) {
		this.chargeCurrent = chargeCurrent;
	}

	public void setMinChargeCurrent(float minChargeCurrent) {
		this.minChargeCurrent = minChargeCurrent;
	}

	public void setMaxChargeCurrent(float maxChargeCurrent) {
		this.maxChargeCurrent = maxChargeCurrent;
	}
}
