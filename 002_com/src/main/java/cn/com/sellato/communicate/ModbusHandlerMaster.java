package cn.com.sellato.communicate;

import cn.com.sellato.data.bean.ModbusSet;
import cn.com.sellato.data.dao.SystemDao;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;
import net.wimpi.modbus.util.ModbusUtil;

import org.apache.log4j.Logger;

/**
 * Owns one serial port carrying a Modbus RTU line and the ModbusHandler of each slave configured
 * for it. The slave ids and line settings come from the port's row in the modbusset table (the
 * Modbus screen writes it through SystemService.addModbusSet). Exchanges of all slaves are
 * serialized on this object.
 */
public class ModbusHandlerMaster {
	private static final Logger logger = Logger.getLogger(ModbusHandlerMaster.class);

	private static final int READ_HOLDING_REGISTERS = 0x03;
	private static final int WRITE_MULTIPLE_REGISTERS = 0x10;

	private CommPortIdentifier portId;
	private SerialPort serialPort;
	private InputStream input;
	private OutputStream output;
	private int baudRate;
	private boolean noConfig;
	private List<ModbusHandler> handlers = new CopyOnWriteArrayList<ModbusHandler>();

	/**
	 * Opens the port with the configured settings. A port without a configured slave id is not
	 * opened (isNoConfig() is then true).
	 * 
	 * @throws PortInUseException when the port is in use
	 */
	public ModbusHandlerMaster(CommPortIdentifier portId) throws PortInUseException, IOException {
		this.portId = portId;
		ModbusSet set = new SystemDao().queryModbusSetByPort(portId.getName());
		noConfig = parseDeviceIds(set).isEmpty();
		if (noConfig) {
			return;
		}
		baudRate = set.getBaudrate() > 0 ? set.getBaudrate() : 2400;
		serialPort = openPort(portId, baudRate, set.getDataBit(), set.getStopBit(), set.getParity());
		input = serialPort.getInputStream();
		output = serialPort.getOutputStream();
	}

	public boolean isNoConfig() {
		return noConfig;
	}

	/**
	 * Reads the configured slave ids again: adds a handler for each new id, and flags the
	 * handlers whose id is no longer configured as must-close.
	 */
	public void generateHandlers() {
		List<Integer> ids = parseDeviceIds(new SystemDao().queryModbusSetByPort(portId.getName()));
		for (ModbusHandler handler : handlers) {
			handler.setMustClose(!ids.contains(handler.getUnitId()));
		}
		for (Integer id : ids) {
			boolean exists = false;
			for (ModbusHandler handler : handlers) {
				if (handler.getUnitId() == id) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				handlers.add(new ModbusHandler(this, id));
			}
		}
	}

	public List<ModbusHandler> getHandlers() {
		return handlers;
	}

	public int getActiveHandlesSize() {
		int size = 0;
		for (ModbusHandler handler : handlers) {
			if (handler.isActive()) {
				size++;
			}
		}
		return size;
	}

	/**
	 * True when an active slave did not answer its last exchange, so the line may be lost.
	 */
	public boolean maybeLost() {
		for (ModbusHandler handler : handlers) {
			if (handler.isActive() && handler.noReply) {
				return true;
			}
		}
		return false;
	}

	String getPortName() {
		return portId.getName();
	}

	synchronized Register[] readMultipleRegisters(ModbusHandler handler, int ref, int count)
			throws IOException {
		return readMultipleRegisters(input, output, baudRate, handler.getUnitId(), handler, ref, count);
	}

	synchronized void writeMultipleRegisters(ModbusHandler handler, int ref, Register[] registers)
			throws IOException {
		writeMultipleRegisters(input, output, baudRate, handler.getUnitId(), handler, ref, registers);
	}

	/**
	 * Called when a slave's handler is closed: the port is released once no slave is active.
	 */
	synchronized void handlerClosed() {
		if (getActiveHandlesSize() == 0 && serialPort != null) {
			closePort(serialPort, input, output);
			serialPort = null;
			input = null;
			output = null;
		}
	}

	/** The comma list of slave ids of a modbusset row; empty for none. */
	private static List<Integer> parseDeviceIds(ModbusSet set) {
		List<Integer> ids = new ArrayList<Integer>();
		if (set == null || set.getDeviceIds() == null) {
			return ids;
		}
		for (String id : set.getDeviceIds().split(",")) {
			if (id.trim().length() > 0) {
				ids.add(Integer.valueOf(id.trim()));
			}
		}
		return ids;
	}

	/**
	 * Opens a serial port for Modbus RTU; unset values (0) fall back to 2400 8N1.
	 */
	static SerialPort openPort(CommPortIdentifier portId, int baudRate, int dataBit, int stopBit,
			int parity) throws PortInUseException, IOException {
		SerialPort port = (SerialPort) portId.open("Arista", 2000);
		try {
			port.setSerialPortParams(baudRate > 0 ? baudRate : 2400,
					dataBit > 0 ? dataBit : SerialPort.DATABITS_8,
					stopBit > 0 ? stopBit : SerialPort.STOPBITS_1, parity);
		} catch (UnsupportedCommOperationException e) {
			port.close();
			throw new IOException(portId.getName() + ": " + e.getMessage());
		}
		try {
			port.enableReceiveTimeout(100);
		} catch (UnsupportedCommOperationException e) {
			e.printStackTrace();
		}
		return port;
	}

	static void closePort(SerialPort port, InputStream in, OutputStream out) {
		try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
		}
		try {
			port.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Function 0x03: reads count holding registers from ref of slave unitId. handler (null for
	 * Taurus) records whether the slave answered.
	 */
	static Register[] readMultipleRegisters(InputStream in, OutputStream out, int baudRate,
			int unitId, ModbusHandler handler, int ref, int count) throws IOException {
		byte[] request = new byte[] { 0, READ_HOLDING_REGISTERS, ModbusUtil.hiByte(ref),
				ModbusUtil.lowByte(ref), ModbusUtil.hiByte(count), ModbusUtil.lowByte(count) };
		byte[] reply = exchange(in, out, baudRate, unitId, handler, request, 5 + 2 * count);
		if ((reply[2] & 0xff) != 2 * count) {
			throw new IOException("Modbus: wrong byte count " + (reply[2] & 0xff));
		}
		Register[] registers = new Register[count];
		for (int i = 0; i < count; i++) {
			registers[i] = new SimpleRegister(reply[3 + 2 * i], reply[4 + 2 * i]);
		}
		return registers;
	}

	/**
	 * Function 0x10: writes the registers from ref.
	 */
	static void writeMultipleRegisters(InputStream in, OutputStream out, int baudRate,
			int unitId, ModbusHandler handler, int ref, Register[] registers) throws IOException {
		byte[] request = new byte[7 + 2 * registers.length];
		request[1] = WRITE_MULTIPLE_REGISTERS;
		request[2] = ModbusUtil.hiByte(ref);
		request[3] = ModbusUtil.lowByte(ref);
		request[4] = ModbusUtil.hiByte(registers.length);
		request[5] = ModbusUtil.lowByte(registers.length);
		request[6] = (byte) (2 * registers.length);
		for (int i = 0; i < registers.length; i++) {
			byte[] bytes = registers[i].toBytes();
			request[7 + 2 * i] = bytes[0];
			request[8 + 2 * i] = bytes[1];
		}
		exchange(in, out, baudRate, unitId, handler, request, 8);
	}

	/**
	 * Sends one RTU frame (request[0] is replaced by the slave id, the CRC is added) and returns
	 * the checked reply, or throws IOException on no reply, a bad frame or an exception reply.
	 */
	private static byte[] exchange(InputStream in, OutputStream out, int baudRate, int unitId,
			ModbusHandler handler, byte[] request, int replyLength) throws IOException {
		if (in == null || out == null) {
			throw new IOException("Modbus: port closed");
		}
		request[0] = (byte) unitId;
		int[] crc = ModbusUtil.calculateCRC(request, 0, request.length);
		byte[] frame = new byte[request.length + 2];
		System.arraycopy(request, 0, frame, 0, request.length);
		frame[request.length] = (byte) crc[0];
		frame[request.length + 1] = (byte) crc[1];

		// The line stays silent 4 characters between frames; a late reply to an earlier request is
		// dropped.
		try {
			Thread.sleep(Math.max(2, 44000 / (baudRate > 0 ? baudRate : 2400)));
		} catch (InterruptedException e) {
		}
		while (in.available() > 0) {
			in.read();
		}
		out.write(frame);
		out.flush();

		// 11 bits a character, plus 500 ms for the slave to answer.
		long end = System.currentTimeMillis() + 500
				+ (frame.length + replyLength) * 11000L / (baudRate > 0 ? baudRate : 2400);
		byte[] reply = new byte[replyLength];
		int length = 0;
		while (length < replyLength && System.currentTimeMillis() < end) {
			int ch = in.read();
			if (ch < 0) {
				continue;
			}
			reply[length++] = (byte) ch;
			// An exception reply is 5 bytes long.
			if (length == 2 && (ch & 0x80) != 0) {
				replyLength = 5;
			}
		}
		if (handler != null) {
			handler.noReply = true;
		}
		if (length < replyLength) {
			logger.debug("Modbus slave " + unitId + ": no reply");
			throw new IOException("Modbus slave " + unitId + ": no reply");
		}
		crc = ModbusUtil.calculateCRC(reply, 0, replyLength - 2);
		if ((reply[0] & 0xff) != unitId || (byte) crc[0] != reply[replyLength - 2]
				|| (byte) crc[1] != reply[replyLength - 1]) {
			throw new IOException("Modbus slave " + unitId + ": bad reply");
		}
		if (handler != null) {
			handler.noReply = false;
		}
		if ((reply[1] & 0xff) != request[1]) {
			throw new IOException("Modbus slave " + unitId + ": exception " + (reply[2] & 0xff));
		}
		return reply;
	}
}
