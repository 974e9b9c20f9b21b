/*
 * Sends an SMS to each listed number through a modem on a named serial port, in either PDU or text
 * mode. Both send methods enumerate the ports, open the first one whose name matches, send to
 * every non-empty destination and close the port in finally. If no port matches, they return false
 * without any error. The PDU path builds each message with PDUUSC2Format and drives the modem
 * through sendSMSPDU, sendAndRead and delayTime. The text path issues its commands through
 * SerialPortHandler instead.
 */
package cn.com.sellato.modem;

import cn.com.sellato.communicate.SerialPortHandler;
import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.utilities.StrConvert;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.log4j.Logger;

public class ModemAdapter {

	private String[] destinations;
	private String message;
	private int baudRate;
	private String portName;

	String mstr2 = null;
	static Logger logger = Logger.getLogger(ModemAdapter.class);

	public ModemAdapter(SmsInfo sinfo, String msg) {
		// Splitting "a,,b" yields an empty middle entry, which both send loops skip.
		this.destinations = sinfo.getMobileNums().split(","); // 目的地数字
		this.message = msg; // 短信内容
		this.baudRate = StrConvert.toInteger(sinfo.getBit()); // 端口波特率
		this.portName = sinfo.getComPort(); // 串口号
	}

	public ModemAdapter(String portName, int baudRate, String[] destinations,
			String message) {
		this.destinations = destinations; // 目的地数字
		this.message = message; // 短信内容
		this.baudRate = baudRate; // 端口波特率
		this.portName = portName; // 串口号
	}

	/**
	 * 发送短信 工作模式：PDU模式
	 * 
	 * @return sucess: true, failure: false
	 */
	public boolean startSendForPDU() {
		boolean sucess = false;

		SerialPort serialPort = null;

		// 遍历串口号
		// 找出端口
		Enumeration<?> en = CommPortIdentifier.getPortIdentifiers();
		while (en.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) en.nextElement();
			logger.info("------1-----");
			if (portId.getName().equals(this.portName)) {
				try {
					logger.info("------2-----");
					// 打开串口，设置参数
					serialPort = (SerialPort) portId.open("Arista", this.baudRate);
					serialPort.setSerialPortParams(this.baudRate, SerialPort.DATABITS_8,
							SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

					logger.info("------3-----");

					for (String destination : this.destinations) {
						logger.info("------4-----");
						// The pause also runs before destinations that are then skipped as empty.
						Thread.sleep(500);
						if (destination == null || "".equals(destination)) {
							continue;
						}

						logger.info("------5-----message:" + message);
						// 发送短信
						sendSMSPDU(serialPort, destination, message);
						// The flag stays true once any destination is sent, unless a later
						// exception resets it.
						sucess = true;// 发送短息成功
					}
				} catch (Exception e) {
					sucess = false;
				} finally {

					if (serialPort != null) {

						try {
							// 关闭串口
							serialPort.close();
						} catch (Exception e) {

						}
					}

				}

			}
		}
		return sucess;
	}

	public static void main(String args[]) {
		String[] destinations = new String[] { "8610000000000" };
		ModemAdapter ma = new ModemAdapter("COM2", 9600, destinations,
				"Send from:COM11--00000000000000000001\n"
						+ "Event:Input frequency unstable in bypass\n"
						+ "DateTime:2017-08-31 17:17:46 ");
		try {
			ma.startSendForPDU();
		} catch (Exception e) {

		}
	}

	/**
	 * 发送短信 工作模式：TXT模式
	 * 
	 * @return sucess: true, failure: false
	 */
	public boolean startSendForAT() {
		boolean result = false;

		SerialPortHandler serialPortHandler = null;

		// 遍历串口号
		// 找出端口
		Enumeration<?> en = CommPortIdentifier.getPortIdentifiers();
		System.out.println("----------modemAdapter------1---");
		while (en.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) en.nextElement();
			// Unlike the PDU path, the match ignores case, so "com2" also finds "COM2".
			if (portId.getName().equalsIgnoreCase(this.portName)) {
				logger.info(portId.getName());
				try {
					// 打开串口，设置参数
					SerialPort serialPort = (SerialPort) portId.open("Arista",this.baudRate);
					serialPort.setSerialPortParams(this.baudRate, SerialPort.DATABITS_8,
							SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
					serialPortHandler = new SerialPortHandler(portId, serialPort);

					OutputStream outputStream = serialPort.getOutputStream();
					// AT and AT+CMGF=1 are re-sent for every destination, even for empty ones that
					// are skipped right after.
					for (String destination : this.destinations) {
						// 执行 AT 指令
						String atResult = serialPortHandler.excuteCommand("AT");
						// 打印 AT 指令执行结果
						logger.info("------1----AT result: " + atResult);

						// 执行 AT 指令
						atResult = serialPortHandler.excuteCommand("AT+CMGF=1");
						// 打印 AT 指令执行结果
						logger.info("------2----CMGF result: " + atResult);

						if (destination == null || "".equals(destination)) {
							continue;
						}
						// 执行 AT 指令
						atResult = serialPortHandler.excuteCommand("AT+CMGS=" + destination);
						// 打印 AT 指令执行结果
						logger.info("------3----CMGS result: " + atResult);

						// If the bare number is rejected, it is retried in quotes, and the retry's
						// response is not checked.
						if (atResult.contains("ERROR") || atResult.contains("error")) {
							// 执行 AT 指令
							serialPortHandler.excuteCommand("AT+CMGS=\"" + destination + "\"");
						}

						System.out.println("------------------长度：" + message.getBytes("utf-8").length);
						// The message text goes through the handler, while the terminator byte
						// after it is written straight to the raw stream.
						String rString = serialPortHandler.excuteCommand(message);
						String fe = "\u001A";
						byte[] feByte = fe.getBytes();
						outputStream.write(feByte[0]);
						// 判断发送短信指令是否正确执行
						if (rString != null && rString.length() > 0) {
							result = true;// 发送短息成功
						}
					}

				} catch (Exception e) {
					result = false;
					logger.error(e.toString());
				} finally {
					if (serialPortHandler != null) {
						serialPortHandler.close();
					}
				}

			}

		}

		return result;
	}

	/**
	 * 直接给串口指令
	 */
	private void sendAndRead(SerialPort serialPort, byte[] sendstr) {
		try {
			OutputStream os = serialPort.getOutputStream();
			InputStream is = serialPort.getInputStream();

			// 発送
			os.write(sendstr);
			os.flush();
			// 受信
			long endTime = System.currentTimeMillis() + 3000;

			StringBuilder returnValueWriter = new StringBuilder();

			int ch = 0;
			// Reading always runs for the full 3000 ms, even after the reply has arrived. Values
			// of 0 and -1 are dropped, and each byte becomes one char, so multibyte replies are
			// not decoded. The reply is only logged and never returned.
			while (System.currentTimeMillis() < endTime) {
				ch = is.read();
				if (ch > 0) {

					char tchar = (char) ch;

					returnValueWriter.append(tchar);

				}

			}

			String returnValue = returnValueWriter.toString();

			logger.info("returnValue:" + returnValue);
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping the error lets it pass out of sendSMSPDU, and startSendForPDU catches it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 发送短信 PDU模式
	 * 
	 * @param serialPort
	 *            串口
	 * @param phone
	 *            电话号码
	 * @param message
	 *            短信内容
	 * @throws Exception
	 */
	private void sendSMSPDU(SerialPort serialPort, String phone, String message) throws Exception {
		PDUUSC2Format pdu = new PDUUSC2Format(phone, message);

		logger.info("------------pdu------0----------1----:" + phone + "," + message);

		String sContent = pdu.getString();
		System.out.println("------------pdu------0----------2----:" + sContent);
		// The first two hex characters (one octet) are excluded and the rest are counted in
		// octets, so a 40-character PDU gives (40-2)/2 = 19.
		int length2 = (sContent.length() - 2) / 2;

		logger.info("------------pdu------0----------3----:" + length2);

		logger.info("------------pdu------1----");

		// The sequence is AT, then AT+CMGF=0 to select PDU mode, then AT+CMGS with the octet
		// count, then the PDU and two terminator bytes. With six 3-second reads and six 1-second
		// delays, each destination takes about 24 seconds.
		String cstemp = "AT";

		cstemp += "\r";

		sendAndRead(serialPort, cstemp.getBytes());

		this.delayTime();

		logger.info("------------pdu------2----");

		delayTime();

		cstemp = "AT+CMGF=0";

		cstemp += "\r";

		sendAndRead(serialPort, cstemp.getBytes());

		logger.info("------------pdu------3----");

		delayTime();

		cstemp = "AT+CMGS=" + length2;

		cstemp += "\r";

		logger.info("------------pdu------4----length:" + length2);

		sendAndRead(serialPort, cstemp.getBytes());

		logger.info("------------pdu------4--1--");

		System.currentTimeMillis();

		delayTime();
		sendAndRead(serialPort, sContent.getBytes());
		delayTime();
		delayTime();

		sendAndRead(serialPort, new byte[] { (byte) 0x1a });
		sendAndRead(serialPort, new byte[] { (byte) 0x1a });
	}

	private void delayTime() {
		try {
			// An interruption only cuts this pause short, and sending carries on.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
