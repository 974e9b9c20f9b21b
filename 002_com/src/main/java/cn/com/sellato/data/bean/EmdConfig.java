package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Which alarm message an EMD node raises (row of EMDCONFIG). message is the joined EMDINFO text
 * and is not stored in EMDCONFIG.
 */
public class EmdConfig implements Serializable {
	private static final long serialVersionUID = 4470929212380571190L;
	private String emdId;
	private int node;
	private String messageId;
	private String message;

	public String getEmdId() {
		return emdId;
	}

	public void setEmdId(String emdId) {
		this.emdId = emdId;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
