package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * ECO (high efficiency) mode limits: high and low voltage (int) and, for P35, high and low
 * frequency (float), each with the minimum and maximum that the processor sets.
 */
public class HighEfficiencyVoltage implements Serializable {

	private static final long serialVersionUID = 4179583563434604026L;

	private int heh;
	private int minHeh;
	private int maxHeh;
	private int hel;
	private int minHel;
	private int maxHel;
	private float heFh;
	private float minHeFh;
	private float maxHeFh;
	private float heFl;
	private float minHeFl;
	private float maxHeFl;

	public int getHeh() {
		return heh;
	}

	public void setHeh(int heh) {
		this.heh = heh;
	}

	public int getMinHeh() {
		return minHeh;
	}

	public void setMinHeh(int minHeh) {
		this.minHeh = minHeh;
	}

	public int getMaxHeh() {
		return maxHeh;
	}

	public void setMaxHeh(int maxHeh) {
		this.maxHeh = maxHeh;
	}

	public int getHel() {
		return hel;
	}

	public void setHel(int hel) {
		this.hel = hel;
	}

	public int getMinHel() {
		return minHel;
	}

	public void setMinHel(int minHel) {
		this.minHel = minHel;
	}

	public int getMaxHel() {
		return maxHel;
	}

	public void setMaxHel(int maxHel) {
		this.maxHel = maxHel;
	}

	public float getHeFh() {
		return heFh;
	}

	public void setHeFh(float heFh) {
		this.heFh = heFh;
	}

	public float getMinHeFh() {
		return minHeFh;
	}

	public void setMinHeFh(float minHeFh) {
		this.minHeFh = minHeFh;
	}

	public float getMaxHeFh() {
		return maxHeFh;
	}

	public void setMaxHeFh(float maxHeFh) {
		this.maxHeFh = maxHeFh;
	}

	public float getHeFl() {
		return heFl;
	}

	public void setHeFl(float heFl) {
		this.heFl = heFl;
	}

	public float getMinHeFl() {
		return minHeFl;
	}

	public void setMinHeFl(float minHeFl) {
		this.minHeFl = minHeFl;
	}

	public float getMaxHeFl() {
		return maxHeFl;
	}

	public void setMaxHeFl(float maxHeFl) {
		this.maxHeFl = maxHeFl;
	}
}
