package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Line (input) limits of P35: high and low voltage (int) and frequency (float), each with the
 * minimum and maximum that the processor sets.
 */
public class LineVoltage implements Serializable {

	private static final long serialVersionUID = 2514540707928644775L;

	private int lineHighVoltage;
	private int minLineHighVoltage;
	private int maxLineHighVoltage;
	private int lineLowVoltage;
	private int minLineLowVoltage;
	private int maxLineLowVoltage;
	private float lineHighFrequency;
	private float minLineHighFrequency;
	private float maxLineHighFrequency;
	private float lineLowFrequency;
	private float minLineLowFrequency;
	private float maxLineLowFrequency;

	public int getLineHighVoltage() {
		return lineHighVoltage;
	}

	public void setLineHighVoltage(int lineHighVoltage) {
		this.lineHighVoltage = lineHighVoltage;
	}

	public int getMinLineHighVoltage() {
		return minLineHighVoltage;
	}

	public void setMinLineHighVoltage(int minLineHighVoltage) {
		this.minLineHighVoltage = minLineHighVoltage;
	}

	public int getMaxLineHighVoltage() {
		return maxLineHighVoltage;
	}

	public void setMaxLineHighVoltage(int maxLineHighVoltage) {
		this.maxLineHighVoltage = maxLineHighVoltage;
	}

	public int getLineLowVoltage() {
		return lineLowVoltage;
	}

	public void setLineLowVoltage(int lineLowVoltage) {
		this.lineLowVoltage = lineLowVoltage;
	}

	public int getMinLineLowVoltage() {
		return minLineLowVoltage;
	}

	public void setMinLineLowVoltage(int minLineLowVoltage) {
		this.minLineLowVoltage = minLineLowVoltage;
	}

	public int getMaxLineLowVoltage() {
		return maxLineLowVoltage;
	}

	public void setMaxLineLowVoltage(int maxLineLowVoltage) {
		this.maxLineLowVoltage = maxLineLowVoltage;
	}

	public float getLineHighFrequency() {
		return lineHighFrequency;
	}

	public void setLineHighFrequency(float lineHighFrequency) {
		this.lineHighFrequency = lineHighFrequency;
	}

	public float getMinLineHighFrequency() {
		return minLineHighFrequency;
	}

	public void setMinLineHighFrequency(float minLineHighFrequency) {
		this.minLineHighFrequency = minLineHighFrequency;
	}

	public float getMaxLineHighFrequency() {
		return maxLineHighFrequency;
	}

	public void setMaxLineHighFrequency(float maxLineHighFrequency) {
		this.maxLineHighFrequency = maxLineHighFrequency;
	}

	public float getLineLowFrequency() {
		return lineLowFrequency;
	}

	public void setLineLowFrequency(float lineLowFrequency) {
		this.lineLowFrequency = lineLowFrequency;
	}

	public float getMinLineLowFrequency() {
		return minLineLowFrequency;
	}

	public void setMinLineLowFrequency(float minLineLowFrequency) {
		this.minLineLowFrequency = minLineLowFrequency;
	}

	public float getMaxLineLowFrequency() {
		return maxLineLowFrequency;
	}

	public void setMaxLineLowFrequency(float maxLineLowFrequency) {
		this.maxLineLowFrequency = maxLineLowFrequency;
	}
}
