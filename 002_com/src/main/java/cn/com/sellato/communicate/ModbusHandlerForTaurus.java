package cn.com.sellato.communicate;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.ModBusConfig;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.wimpi.modbus.procimg.Register;

/**
 * A Taurus UPS on its own serial port, spoken to as one Modbus RTU slave. The slave id and line
 * settings are the port's ModBusConfig (GlobalConfig.modBusComConfig, written by the Modbus
 * screen in its SPECIAL mode).
 */
public class ModbusHandlerForTaurus implements CommunicateHandlerInterface {
	private CommPortIdentifier portId;
	private SerialPort serialPort;
	private InputStream input;
	private OutputStream output;
	private int baudRate;
	private int unitId;

	public ModbusHandlerForTaurus(CommPortIdentifier portId) {
		this.portId = portId;
	}

	/**
	 * @throws PortInUseException when the port is in use
	 */
	public void open() throws PortInUseException, IOException {
		ModBusConfig config = PropertiesUtils.getModBusConfigbyComPort(portId.getName());
		unitId = config.getMachineId();
		baudRate = config.getBaudRate();
		serialPort = ModbusHandlerMaster.openPort(portId, baudRate, config.getDataBit(),
				config.getStopBit(), config.getEfficacy());
		input = serialPort.getInputStream();
		output = serialPort.getOutputStream();
	}

	public synchronized Register[] readMultipleRegisters(int ref, int count) throws IOException {
		return ModbusHandlerMaster.readMultipleRegisters(input, output, baudRate, unitId, null, ref,
				count);
	}

	public synchronized void writeMultipleRegisters(int ref, Register[] registers)
			throws IOException {
		ModbusHandlerMaster.writeMultipleRegisters(input, output, baudRate, unitId, null, ref,
				registers);
	}

	/**
	 * A Modbus slave takes no text commands: nothing is sent and the answer is empty.
	 */
	@Override
	public String excuteSimpleCommand(String command) throws IOException {
		return "";
	}

	@Override
	public String excuteCommand(String command, boolean isResponse) throws IOException {
		return "";
	}

	@Override
	public String excuteSetCommand(String command, boolean isResponse) throws IOException {
		return "";
	}

	@Override
	public synchronized void close() {
		if (serialPort != null) {
			ModbusHandlerMaster.closePort(serialPort, input, output);
			serialPort = null;
			input = null;
			output = null;
		}
	}

	/**
	 * The full port name, the key CommConnector checks before probing a port again.
	 */
	@Override
	public String getDeviceName() {
		return portId.getName();
	}

	/** RTU frames always carry their CRC, so the text checks do not apply. */
	@Override
	public void setCrcCheck(boolean crcCheck) {
	}

	@Override
	public void setCheckSum(boolean checkSum) {
	}
}
