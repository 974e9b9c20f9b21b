package cn.com.sellato.data.bean;

import cn.com.sellato.view.component.AATextField;

/**
 * A value field of a status panel and the expression (e.g. "{workInfo.inputVoltage}") that
 * fills it on every refresh.
 */
public class RefreshBaseInfo {

	private AATextField textField;
	private String value;

	public RefreshBaseInfo(AATextField textField, String value) {
		this.textField = textField;
		this.value = value;
	}

	public AATextField getTextField() {
		return textField;
	}

	public String getValue() {
		return value;
	}
}
