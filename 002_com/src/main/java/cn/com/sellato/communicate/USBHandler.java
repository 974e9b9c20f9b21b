/*
 * Sends text commands to a USB device through an IUSBComm and returns the device's reply as a
 * string, with optional SEC framing, CRC and checksum handling. The two poll-style methods share
 * one path: wrap the command (SEC poll header, then an optional CRC), append a carriage return,
 * send with retries while the reply is empty, log in test mode, then unwrap SEC node data and
 * strip a verified CRC or checksum suffix. The useCRC and useCheckSum flags set through the
 * setters affect only those two methods; excuteSetCommand always uses the SEC set header and
 * ignores both flags. The command methods and close are synchronized on the handler, so calls on
 * one handler never interleave.
 */
package cn.com.sellato.communicate;

import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.utilities.CRCUtil;
import cn.com.sellato.utilities.CheckSumUtil;
import cn.com.sellato.utilities.SECFormat;
import cn.com.sellato.utilities.SaveEvent;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import usb.IUSBComm;
import usb.USBCommEx;

public class USBHandler implements CommunicateHandlerInterface {
	public static final Logger logger = Logger.getLogger(USBHandler.class);

	/**
	 * When true, the poll methods append a CRC to each outgoing command and keep a reply only if
	 * CRCUtil.checkCRC accepts it, dropping its last two characters; a failing reply becomes "".
	 */
	private boolean useCRC = false;
	/**
	 * When set, a reply that passes CheckSumUtil.doValidate loses its last character, and a reply
	 * that fails becomes "".
	 */
	private boolean useCheckSum = false;// 设置命令是否使用Check_sum校验

	/**
	 * Passed to every sendCommand and closeUSBPort call to select this device on the IUSBComm.
	 */
	private String usbId;

	private IUSBComm usbComm;

	public USBHandler(IUSBComm usbComm, String usbId) {
		this.usbComm = usbComm;
		this.usbId = usbId;
	}

	/**
	 * 执行命令行并返回结果
	 */
	@Override
	public synchronized String excuteSimpleCommand(String command) throws IOException {
		// Starts empty so the retry loop below always sends at least once.
		String returnValue = "";
		// 提供sec_协议封装
		if (command.contains("SEC_")) {
			// substring(4) drops the first four characters, which are the prefix when the command
			// begins with "SEC_"; for example "SEC_QS" is sent as addPollHeader("QS").
			command = SECFormat.addPollHeader(command.substring(4));
		}
		// SEC协议结束

		if (useCRC) {
			// The CRC is computed after SEC wrapping, so it covers the header as well as the
			// payload.
			String crc = CRCUtil.getCRC(command);
			command += crc;
		}

		// 无回复时最多发送3次
		int time = 0;
		// At most three sends in all; the loop stops at the first non-empty reply.
		while (returnValue.length() == 0 && time < 3) {
			returnValue = usbComm.sendCommand(usbId, command + "\r");
			time++;
		}
		// A timeout is only logged here, never thrown, so the caller receives "".
		if (returnValue.length() == 0 && SystemEnv.IS_TEST_MODE) {
			if (SystemEnv.IS_TEST_MODE) {
				SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
			}
		}
		// QMOD协议修改
		if (command.startsWith("QMD")) {
			try {
				// The handler's lock is held through this pause, so the next call on this handler
				// starts at least 100 ms after a QMD command's reply.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag that sleep cleared, so callers can still see the
				// interrupt.
				Thread.currentThread().interrupt();
			}
		}

		if (SystemEnv.IS_TEST_MODE) {
			SaveEvent.saveData("Command:" + command + "-----Return value:" + returnValue);
		}

		// 提供sec_协议解封装
		if (command.contains("^P") || command.contains("^S")) {
			returnValue = SECFormat.getNodeData(returnValue);
		}
		// SEC协议结束

		if (useCRC) {
			// The CRC check runs before the checksum check, so when both are enabled the checksum
			// is validated on the reply with its CRC already removed.
			if (CRCUtil.checkCRC(returnValue)) {
				returnValue = returnValue.substring(0, returnValue.length() - 2);
			} else {
				returnValue = "";
			}
		}
		if (useCheckSum) {
			if (CheckSumUtil.doValidate(returnValue)) {
				returnValue = returnValue.substring(0, returnValue.length() - 1);
			} else {
				returnValue = "";
			}
		}
		if (returnValue == null) {
			returnValue = "";
		}
		return returnValue;
	}

	/**
	 * 执行命令询问并获取回复
	 */
	@Override
	public synchronized String excuteCommand(String command, boolean isResponse) throws IOException {
		String returnValue = "";
		// 提供sec_协议封装
		if (command.contains("SEC_")) {
			command = SECFormat.addPollHeader(command.substring(4));
		}
		// SEC协议结束

		if (useCRC) {
			String crc = CRCUtil.getCRC(command);
			command += crc;
		}

		// The first send happens whatever isResponse is; with isResponse, two retries follow,
		// giving at most three sends. Without it, an empty reply passes on as "".
		returnValue = usbComm.sendCommand(usbId, command + "\r");
		if (isResponse) {
			// 无回复则最多重发两次，仍无则报错
			int time = 0;
			while (returnValue.length() == 0 && time < 2) {
				returnValue = usbComm.sendCommand(usbId, command + "\r");
				time++;
			}
			if (returnValue.length() == 0) {
				if (SystemEnv.IS_TEST_MODE) {
					SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
				}
				// Thrown only when a response was required and all three sends came back empty.
				throw new IOException("通讯异常");
			}
		}
		// QMOD协议修改
		if (command.startsWith("QMD")) {
			try {
				// 50 ms here, against 100 ms in excuteSimpleCommand.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}

		if (SystemEnv.IS_TEST_MODE) {
			SaveEvent.saveData("Command:" + command + "-----Return value:" + returnValue);
		}

		// 提供sec_协议解封装
		if (command.contains("^P") || command.contains("^S")) {
			returnValue = SECFormat.getNodeData(returnValue);
		}
		// SEC协议结束

		if (useCRC) {
			if (CRCUtil.checkCRC(returnValue)) {
				returnValue = returnValue.substring(0, returnValue.length() - 2);
			} else {
				returnValue = "";
			}
		}
		if (useCheckSum) {
			if (CheckSumUtil.doValidate(returnValue)) {
				returnValue = returnValue.substring(0, returnValue.length() - 1);
			} else {
				returnValue = "";
			}
		}
		return returnValue;
	}

	/**
	 * 关闭连接
	 * 
	 */
	@Override
	public synchronized void close() {
		if (usbComm != null) {
			try {
				// Any exception from closing the port is discarded, so close never throws.
				usbComm.closeUSBPort(usbId);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 返回设备名称
	 * 
	 */
	@Override
	public String getDeviceName() {
		// For example, usbId "3" gives "USB3".
		return "USB" + usbId;
	}

	/**
	 * Manual test: takes the first '#'-separated id from findUSBDevices and sends "QS" once a
	 * second until stopped.
	 */
	public static void main(String[] args) {
		USBCommEx usb = new USBCommEx();
		String dd = usb.findUSBDevices();
		System.out.println("dd:" + dd);
		String[] usbs = dd.split("#");
		System.out.println("usbs[0]:" + usbs[0]);
		USBHandler handler = new USBHandler(usb, usbs[0]);
		String qs = "QS";
		while (true) {
			try {
				String re = handler.excuteCommand(qs, true);
				System.out.println(re);
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void setCrcCheck(boolean crcCheck) {
		this.useCRC = crcCheck;
	}

	@Override
	public void setCheckSum(boolean checkSum) {
		useCheckSum = checkSum;
	}

	/**
	 * 用于设置命令的处理方式 无回复或NAK返回时最多发送2次
	 */
	@Override
	public synchronized String excuteSetCommand(String command, boolean isResponse) throws IOException {
		String returnValue = "";
		if (isResponse) {
			// 发送第一次无回复则发送第二次，仍无则报错
			int time = 0;
			// Resends while the reply is empty or starts with "(NAK", for at most two sends; each
			// reply is unwrapped with getNodeData before the test.
			while ((StringUtils.isEmpty(returnValue) || returnValue.startsWith("(NAK")) && time < 2) {
				returnValue = SECFormat.getNodeData(usbComm.sendCommand(usbId, SECFormat.addSetHeader(command) + "\r"));
				time++;
			}
			// Only a null or empty reply throws; a reply still starting with "(NAK" after both
			// sends is returned to the caller.
			if (StringUtils.isEmpty(returnValue) || returnValue.length() == 0) {
				if (SystemEnv.IS_TEST_MODE) {
					SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
				}
				throw new IOException("通讯异常");
			}
		} else {
			// Without isResponse the command is sent once and whatever comes back is returned.
			returnValue = SECFormat.getNodeData(usbComm.sendCommand(usbId, SECFormat.addSetHeader(command) + "\r"));
		}

		if (SystemEnv.IS_TEST_MODE) {
			SaveEvent.saveData("Command:" + command + "-----Return value:" + returnValue);
		}
		return returnValue;
	}
}
