package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * A serial port of this computer. selected: excluded from UPS search (GlobalConfig.limitComs).
 */
public class LocalComs implements Serializable {
	private static final long serialVersionUID = -8013526620419432658L;
	private String comName;
	private boolean selected;
	private boolean used;

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
