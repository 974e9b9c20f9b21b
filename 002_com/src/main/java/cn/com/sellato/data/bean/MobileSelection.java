package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * One configured SMS number and whether an event sends to it. Not selected by default.
 */
public class MobileSelection implements Serializable {
	private static final long serialVersionUID = -2707958062617402311L;
	private String mobile;
	private boolean selected;

	public MobileSelection() {
	}

	public MobileSelection(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
