package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * One line of the power-flow view: caption (i18n key), value expression such as
 * "{workInfo.inputVoltage}" (resolved by PageUtils.getResultByName against the panel) and unit.
 */
public class StatusPowerFlowItem implements Serializable {

	private static final long serialVersionUID = -2521751627437590558L;

	private String caption;
	private String textvalue;
	private String unit;

	public StatusPowerFlowItem(String caption, String textvalue, String unit) {
		this.caption = caption;
		this.textvalue = textvalue;
		this.unit = unit;
	}

	public String getCaption() {
		return caption;
	}

	public String getTextvalue() {
		return textvalue;
	}

	public String getUnit() {
		return unit;
	}
}
