package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * EMD warning thresholds (the row of EMDWARNDATA). A value of 0 turns that check off.
 */
public class EMDWarnData implements Serializable {
	private static final long serialVersionUID = -6619312305862143037L;
	private int maxTemp;
	private int minTemp;
	private int maxHumidity;
	private int minHumidity;
	private int maxSmog;

	public int getMaxTemp() {
		return maxTemp;
	}

	public void setMaxTemp(int maxTemp) {
		this.maxTemp = maxTemp;
	}

	public int getMinTemp() {
		return minTemp;
	}

	public void setMinTemp(int minTemp) {
		this.minTemp = minTemp;
	}

	public int getMaxHumidity() {
		return maxHumidity;
	}

	public void setMaxHumidity(int maxHumidity) {
		this.maxHumidity = maxHumidity;
	}

	public int getMinHumidity() {
		return minHumidity;
	}

	public void setMinHumidity(int minHumidity) {
		this.minHumidity = minHumidity;
	}

	public int getMaxSmog() {
		return maxSmog;
	}

	public void setMaxSmog(int maxSmog) {
		this.maxSmog = maxSmog;
	}
}
