package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Modbus settings of one serial port (row of modbusset). deviceIds is a comma list of slave ids;
 * parity: 0 none, 1 odd, 2 even.
 */
public class ModbusSet implements Serializable {
	private static final long serialVersionUID = 6113806426400335817L;
	private String portName;
	private String deviceIds;
	private int baudrate;
	private int dataBit;
	private int stopBit;
	private int parity;

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getDeviceIds() {
		return deviceIds;
	}

	public void setDeviceIds(String deviceIds) {
		this.deviceIds = deviceIds;
	}

	public int getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(int baudrate) {
		this.baudrate = baudrate;
	}

	public int getDataBit() {
		return dataBit;
	}

	public void setDataBit(int dataBit) {
		this.dataBit = dataBit;
	}

	public int getStopBit() {
		return stopBit;
	}

	public void setStopBit(int stopBit) {
		this.stopBit = stopBit;
	}

	public int getParity() {
		return parity;
	}

	public void setParity(int parity) {
		this.parity = parity;
	}
}
