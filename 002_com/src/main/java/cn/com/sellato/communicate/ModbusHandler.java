package cn.com.sellato.communicate;

import java.io.IOException;

import net.wimpi.modbus.procimg.Register;

/**
 * One Modbus RTU slave on the line of a ModbusHandlerMaster, which owns the port. Created by
 * ModbusHandlerMaster.generateHandlers(), one per configured slave id.
 */
public class ModbusHandler implements CommunicateHandlerInterface {
	private ModbusHandlerMaster master;
	private int unitId;
	/** True while a processor monitors this slave. */
	private volatile boolean active = false;
	/** True when the slave id is no longer configured for the port. */
	private volatile boolean mustClose = false;
	/** True when the last exchange got no valid reply; set by the master. */
	volatile boolean noReply = false;

	ModbusHandler(ModbusHandlerMaster master, int unitId) {
		this.master = master;
		this.unitId = unitId;
	}

	public Register[] readMultipleRegisters(int ref, int count) throws IOException {
		return master.readMultipleRegisters(this, ref, count);
	}

	public void writeMultipleRegisters(int ref, Register[] registers) throws IOException {
		master.writeMultipleRegisters(this, ref, registers);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isMustClose() {
		return mustClose;
	}

	void setMustClose(boolean mustClose) {
		this.mustClose = mustClose;
	}

	public ModbusHandlerMaster getMaster() {
		return master;
	}

	int getUnitId() {
		return unitId;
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

	/**
	 * The slave is no longer monitored; the master releases the port once no slave is.
	 */
	@Override
	public void close() {
		active = false;
		master.handlerClosed();
	}

	/**
	 * The full port name, as CommConnector matches handlers by its prefix, plus the slave id:
	 * "COM3-5", "/dev/ttyS0-5".
	 */
	@Override
	public String getDeviceName() {
		return master.getPortName() + "-" + unitId;
	}

	/** RTU frames always carry their CRC, so the text checks do not apply. */
	@Override
	public void setCrcCheck(boolean crcCheck) {
	}

	@Override
	public void setCheckSum(boolean checkSum) {
	}
}
