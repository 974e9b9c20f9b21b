package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Modbus line settings of one serial port (Taurus mode). Stored in GlobalConfig.modBusComConfig as
 * entries "comPort,machineId,baudRate,dataBit,stopBit,efficacy;" one after another.
 * efficacy is the parity: 0 none, 1 odd, 2 even.
 */
public class ModBusConfig implements Serializable {
	private static final long serialVersionUID = -2439120722381675414L;
	private String comPort = "";
	private int machineId = 1;
	private int baudRate = 9600;
	private int dataBit = 8;
	private int stopBit = 1;
	private int efficacy = 0;

	/**
	 * Reads one entry, without its ";", as written by toString.
	 */
	public void parseString(String str) {
		String[] values = str.split(",");
		comPort = values[0];
		machineId = Integer.parseInt(values[1].trim());
		baudRate = Integer.parseInt(values[2].trim());
		dataBit = Integer.parseInt(values[3].trim());
		stopBit = Integer.parseInt(values[4].trim());
		efficacy = Integer.parseInt(values[5].trim());
	}

	/**
	 * The entry ends with ";", so entries can be appended to each other.
	 */
	@Override
	public String toString() {
		return comPort + "," + machineId + "," + baudRate + "," + dataBit + "," + stopBit + ","
				+ efficacy + ";";
	}

	public String getComPort() {
		return comPort;
	}

	public void setComPort(String comPort) {
		this.comPort = comPort;
	}

	public int getMachineId() {
		return machineId;
	}

	public void setMachineId(int machineId) {
		this.machineId = machineId;
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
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

	public int getEfficacy() {
		return efficacy;
	}

	public void setEfficacy(int efficacy) {
		this.efficacy = efficacy;
	}
}
