package cn.com.sellato.communicate;

import java.io.IOException;

/**
 * One connection to a UPS (serial port, USB, SNMP card, Modbus slave): sends a command and returns
 * the reply.
 */
public interface CommunicateHandlerInterface {
	/** A short probe, used while looking for the protocol a device speaks. */
	public String excuteSimpleCommand(String command) throws IOException;

	public String excuteCommand(String command, boolean isResponse) throws IOException;

	/** A setting command, retried by the handler. */
	public String excuteSetCommand(String command, boolean isResponse) throws IOException;

	public void close();

	public String getDeviceName();

	public void setCrcCheck(boolean crcCheck);

	public void setCheckSum(boolean checkSum);
}
