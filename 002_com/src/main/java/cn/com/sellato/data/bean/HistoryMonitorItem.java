package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * One chart of the trend view: name (i18n key), value expression such as
 * "{workInfo.inputVoltage}", the top of the value axis and the unit.
 */
public class HistoryMonitorItem implements Serializable {

	private static final long serialVersionUID = -1374969538131050914L;

	private String name;
	private String value;
	private double maximum;
	private String unit;

	/**
	 * show is true in every caller and no code reads it, so it is not kept.
	 */
	public HistoryMonitorItem(String name, String value, double maximum, String unit, boolean show) {
		this.name = name;
		this.value = value;
		this.maximum = maximum;
		this.unit = unit;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public double getMaximum() {
		return maximum;
	}

	public String getUnit() {
		return unit;
	}
}
