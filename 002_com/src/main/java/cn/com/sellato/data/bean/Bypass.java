package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bypass limits: value, minimum and maximum of each, as the processor reads or derives them
 * from the rating. Voltages are int and frequencies float, so that a spinner gets value, minimum
 * and maximum of one Number type. The lists hold the choices that P33 offers.
 */
public class Bypass implements Serializable {

	private static final long serialVersionUID = -2958741535979781890L;

	private int bypassHighVoltage;
	private int minBypassHighVoltage;
	private int maxBypassHighVoltage;
	private int bypassLowVoltage;
	private int minBypassLowVoltage;
	private int maxBypassLowVoltage;
	private float bypassHighFrequency;
	private float minBypassHighFrequency;
	private float maxBypassHighFrequency;
	private float bypassLowFrequency;
	private float minBypassLowFrequency;
	private float maxBypassLowFrequency;
	private List<Integer> bypassVHighList = new ArrayList<Integer>();
	private List<Integer> bypassVLowList = new ArrayList<Integer>();
	private List<Float> bypassFHighList = new ArrayList<Float>();
	private List<Float> bypassFLowList = new ArrayList<Float>();

	public int getBypassHighVoltage() {
		return bypassHighVoltage;
	}

	public void setBypassHighVoltage(int bypassHighVoltage) {
		this.bypassHighVoltage = bypassHighVoltage;
	}

	public int getMinBypassHighVoltage() {
		return minBypassHighVoltage;
	}

	public void setMinBypassHighVoltage(int minBypassHighVoltage) {
		this.minBypassHighVoltage = minBypassHighVoltage;
	}

	public int getMaxBypassHighVoltage() {
		return maxBypassHighVoltage;
	}

	public void setMaxBypassHighVoltage(int maxBypassHighVoltage) {
		this.maxBypassHighVoltage = maxBypassHighVoltage;
	}

	public int getBypassLowVoltage() {
		return bypassLowVoltage;
	}

	public void setBypassLowVoltage(int bypassLowVoltage) {
		this.bypassLowVoltage = bypassLowVoltage;
	}

	public int getMinBypassLowVoltage() {
		return minBypassLowVoltage;
	}

	public void setMinBypassLowVoltage(int minBypassLowVoltage) {
		this.minBypassLowVoltage = minBypassLowVoltage;
	}

	public int getMaxBypassLowVoltage() {
		return maxBypassLowVoltage;
	}

	public void setMaxBypassLowVoltage(int maxBypassLowVoltage) {
		this.maxBypassLowVoltage = maxBypassLowVoltage;
	}

	public float getBypassHighFrequency() {
		return bypassHighFrequency;
	}

	public void setBypassHighFrequency(float bypassHighFrequency) {
		this.bypassHighFrequency = bypassHighFrequency;
	}

	public float getMinBypassHighFrequency() {
		return minBypassHighFrequency;
	}

	public void setMinBypassHighFrequency(float minBypassHighFrequency) {
		this.minBypassHighFrequency = minBypassHighFrequency;
	}

	public float getMaxBypassHighFrequency() {
		return maxBypassHighFrequency;
	}

	public void setMaxBypassHighFrequency(float maxBypassHighFrequency) {
		this.maxBypassHighFrequency = maxBypassHighFrequency;
	}

	public float getBypassLowFrequency() {
		return bypassLowFrequency;
	}

	public void setBypassLowFrequency(float bypassLowFrequency) {
		this.bypassLowFrequency = bypassLowFrequency;
	}

	public float getMinBypassLowFrequency() {
		return minBypassLowFrequency;
	}

	public void setMinBypassLowFrequency(float minBypassLowFrequency) {
		this.minBypassLowFrequency = minBypassLowFrequency;
	}

	public float getMaxBypassLowFrequency() {
		return maxBypassLowFrequency;
	}

	public void setMaxBypassLowFrequency(float maxBypassLowFrequency) {
		this.maxBypassLowFrequency = maxBypassLowFrequency;
	}

	public List<Integer> getBypassVHighList() {
		return bypassVHighList;
	}

	public List<Integer> getBypassVLowList() {
		return bypassVLowList;
	}

	public List<Float> getBypassFHighList() {
		return bypassFHighList;
	}

	public List<Float> getBypassFLowList() {
		return bypassFLowList;
	}
}
