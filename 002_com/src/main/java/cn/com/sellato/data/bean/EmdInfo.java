package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * An EMD alarm message (row of EMDINFO). level: 1 fault, 2 warning, 3 info; node 0 means none.
 */
public class EmdInfo implements Serializable {
	private static final long serialVersionUID = -1296428405938126531L;
	private String messageId;
	private int level;
	private int node;
	private String message;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
