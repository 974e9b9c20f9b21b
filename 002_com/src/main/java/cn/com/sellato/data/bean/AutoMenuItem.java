package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * A menu entry: label (i18n key or language name) and the action code that MainFrame passes to
 * menuItemAction.
 */
public class AutoMenuItem implements Serializable {

	private static final long serialVersionUID = 336485378704647953L;

	private String label;
	private int data;

	/**
	 * The third argument is "" in every caller and nothing reads it, so it is not kept.
	 */
	public AutoMenuItem(String label, int data, String value) {
		this.label = label;
		this.data = data;
	}

	public String getLabel() {
		return label;
	}

	public int getData() {
		return data;
	}
}
