package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * One configured mail receiver and whether an event sends to it. Not selected by default.
 */
public class EmailSelection implements Serializable {
	private static final long serialVersionUID = 1986262950404937161L;
	private String email;
	private boolean selected;

	public EmailSelection() {
	}

	public EmailSelection(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
