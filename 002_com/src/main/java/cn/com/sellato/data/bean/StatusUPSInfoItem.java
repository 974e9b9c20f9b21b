package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * One line of the UPS information view: caption (i18n key), value expression such as
 * "{workInfo.inputVoltage}" (resolved by PageUtils.getResultByName against the panel) and unit.
 */
public class StatusUPSInfoItem implements Serializable {

	private static final long serialVersionUID = -59920329757616288L;

	private String caption;
	private String textvalue;
	private String unit;

	public StatusUPSInfoItem(String caption, String textvalue, String unit) {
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
