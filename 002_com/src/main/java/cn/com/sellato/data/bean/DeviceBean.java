package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * A monitored device of the web edition; portName is the key of its processor.
 */
public class DeviceBean implements Serializable {
	private static final long serialVersionUID = -1744287270357105838L;
	private String portName;

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}
}
