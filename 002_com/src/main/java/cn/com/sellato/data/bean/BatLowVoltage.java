/*
 * Holds a battery-low threshold with its lower and upper bounds as doubles, all starting at 0.0.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;

public class BatLowVoltage implements Serializable{

	private static final long serialVersionUID = -9171803114272768937L;
	
	private double batlow = 0.0;
	private double minBatlow = 0.0;
	private double maxBatlow = 0.0;
	
	public double getBatlow() {
		return batlow;
	}
	/**
	 * The value is stored as given; nothing here checks that batlow lies between minBatlow and
	 * maxBatlow.
	 */
	public void setBatlow(double batlow) {
		this.batlow = batlow;
	}
	public double getMinBatlow() {
		return minBatlow;
	}
	public void setMinBatlow(double minBatlow) {
		this.minBatlow = minBatlow;
	}
	public double getMaxBatlow() {
		return maxBatlow;
	}
	public void setMaxBatlow(double maxBatlow) {
		this.maxBatlow = maxBatlow;
	}
	
}
