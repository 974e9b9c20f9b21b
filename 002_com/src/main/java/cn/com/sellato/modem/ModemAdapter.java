/*
 * Sends SMS text to one or more phone numbers through a GSM modem on a serial port, using RXTX.
 * startSendForPDU opens the named port and checks the modem with AT. For each number, sendSMS then
 * builds a PDU with UCS2 text and writes it after AT+CMGS. startSendForAT instead drives text mode
 * through SerialPortHandler commands. The pw and in fields hold the open port's streams for the
 * PDU path and are shared by sendMsg and clearBuffer, so they work only between the opening and
 * closing of the port inside startSendForPDU.
 */
package cn.com.sellato.modem;

import cn.com.sellato.communicate.SerialPortHandler;
import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.utilities.StrConvert;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import org.apache.log4j.Logger;

public class ModemAdapter {
	private String[] destinations;
	private String message;
	private int baudRate;
	private String portName;
	String mstr2 = null;
	private PrintWriter pw;
	private DataInputStream in;
	static Logger logger = Logger.getLogger(ModemAdapter.class);

	public ModemAdapter(SmsInfo smsInfo, String message) {
		
		// Numbers are comma separated; empty entries survive the split and are skipped when
		// sending.
		destinations = smsInfo.getMobileNums().split(",");		
		this.message = message;
		baudRate = StrConvert.toInteger(smsInfo.getBit());
		portName = smsInfo.getComPort();
	}

	public ModemAdapter(String portName, int baudRate, String[] destinations,
			String message) {
		this.destinations = destinations;
		this.message = message;
		this.baudRate = baudRate;
		this.portName = portName;
	}

	public boolean startSendForPDU() {
		boolean boo = false;
		Enumeration portList;
		int keeptime = 5000;
		portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements()) {
			CommPortIdentifier portID = (CommPortIdentifier) portList
					.nextElement();
			// Matching here is exact and case sensitive; startSendForAT also checks the port type
			// and ignores case.
			if (portID.getName().equals(portName)) {
				SerialPort sPort = null;
				StringBuilder sb = new StringBuilder();
				try {
					sPort = (SerialPort) portID.open("viewpowr", keeptime);
					sPort.setSerialPortParams(baudRate, SerialPort.DATABITS_8,
							SerialPort.STOPBITS_1, 0);// 0 SerialPort.PARITY_NONE
					// With a receive timeout, a read may return -1 when nothing arrives, and the
					// loop below treats that as "keep waiting".
					sPort.enableReceiveTimeout(1200);
					pw = new PrintWriter(sPort.getOutputStream());
					// 由于这种类型的字符流使用默认字符编码，故不能以字节流形式传输二进制代码。
					pw.flush();
					int c;
					in = new DataInputStream(sPort.getInputStream());
					// Discards stale bytes so that the reply parsed below belongs to this AT
					// command.
					clearBuffer();
					sendMsg("AT" + "\r\n");
					// Waits at most 2 seconds for the modem to answer. The result is true only if
					// the accumulated text contains "OK".
					long end = System.currentTimeMillis() + 2000;
					while (true) {
						if (System.currentTimeMillis() >= end) {
							break;
						}
						if ((c = in.read()) == -1) {
							continue;
						}
						sb.append((char) c);

						String temp = sb.toString();

						if (temp.contains("OK")) {
							boo = true;
							break;
						} else if (temp.endsWith("ERROR")) {
							break;
						}
					}
					// Messages are sent even when the AT check failed, so the return value
					// reflects only that check or a later exception. Each number waits 500 ms
					// before sending.
					for (String destination : destinations) {
						Thread.sleep(500);
						if (destination != null && !"".equals(destination)) {
							sendSMS(destination, message);
						}
					}

					logger.info("发送短信成功！");

				} catch (Exception e) {
					// Any exception, including an interrupted sleep, makes the result false; the
					// finally block still closes the streams and the port.
					boo = false;
				} finally {

					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}

					if (pw != null) {
						pw.close();
					}

					if (sPort != null) {
						sPort.close();
					}
				}
			}
		}

		// Stays false when no port has the configured name.
		return boo;
	}

	/**
	 * 发送消息命令
	 * 
	 * @param msg
	 */
	private void sendMsg(String msg) {
		System.out.println("msg: " + msg);
		// println adds the platform line separator after any "\r\n" the caller already included.
		pw.println(msg);
		pw.flush();
		logger.debug("msg has been send from Modemn:" + msg);
	}

	public static void main(String[] args) {
		String[] destinations = new String[] { "13800000000" };
		ModemAdapter adapter = new ModemAdapter("COM9", 9600, destinations,
				"UPS 电压BUS电压电流不稳地，发送至日月元有限公司！共和国和港口刚好经过几个反 ");
		try {
			adapter.startSendForPDU();
		} catch (Exception e) {
			// not in use
		}
	}

	public boolean startSendForAT() {
		boolean boo = false;
		SerialPortHandler handler = null;
		Enumeration en = CommPortIdentifier.getPortIdentifiers();

		while (en.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) en.nextElement();
			if ((portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
					&& portId.getName().equalsIgnoreCase(portName)) {

				logger.info(portId.getName());

				try {
					SerialPort serialPort = (SerialPort) portId.open("Arista",
							5000);
					serialPort.setSerialPortParams(baudRate, SerialPort.DATABITS_8,
							SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
					handler = new SerialPortHandler(portId, serialPort);

					OutputStream output = serialPort.getOutputStream();

					// AT and AT+CMGF=1 (text mode) are repeated for every destination before its
					// AT+CMGS.
					for (String destination : destinations) {

						// 返回AT
						String at = handler.excuteCommand("AT");
						logger.info("AT result: " + at);

						// 设置短信格式
						String cmgf = handler.excuteCommand("AT+CMGF=1");
						logger.info("CMGF result: " + cmgf);

						if (destination != null && !"".equals(destination)) {
							String receiveStr = handler
									.excuteCommand("AT+CMGS=" + destination);

							logger.info("CMGS result: " + receiveStr);

							if (receiveStr.contains("ERROR")
									|| receiveStr.contains("error")) {
								// 必须再发一次,而且必须写在这儿。
								handler.excuteCommand("AT+CMGS=\""
										+ destination + "\"");
							}

							String s = handler.excuteCommand(message);

							// Ctrl-Z (26) goes straight to the port stream after the text, marking
							// the end of the message for the modem.
							output.write(26); // 写入 Ctrl-Z 键

							// Once any destination returns a non-empty reply, the result stays
							// true unless an exception occurs later.
							if (s != null && s.length() > 0) {
								boo = true;
							}
						}
					}
				} catch (Exception e) {
					boo = false;
					logger.error(e.toString());
				} finally {
					if (handler != null) {
						handler.close();
					}
				}
			}

		}

		return boo;
	}

	/**
	 * sContent ends with the decimal octet count appended by smsDecodedsms. The count is rebuilt
	 * here so that exactly its digits can be cut off. Example: phone "13800000000" with text "Hi"
	 * gives 28 number chars plus 10 content chars, 38/2 = 19 octets. The command is AT+CMGS=19,
	 * and the trailing "19" is stripped from the PDU.
	 */
	private void sendSMS(String phone, String message) {
		String sContent = smsDecodedsms("", "", phone, message);
		// smsDecodedsms appends the TPDU octet count in decimal. The count is computed again here
		// so that its number of digits is known.
		String lenth = String.valueOf((smsDecodedNumber(phone).length() + smsPDUEncoded(
				message).length()) / 2);
		String cstemp = "AT";
		cstemp += "\r\n";
		sendMsg(cstemp);
		delayTime();
		// The CMGS length counts the TPDU octets only; the service-centre prefix is excluded.
		cstemp = "AT+CMGS=" + lenth;
		cstemp += "\r\n";
		sendMsg(cstemp);
		long current = System.currentTimeMillis();
		// delayTime sleeps a full second, so this loop runs once and pauses about 1 second for the
		// modem's prompt.
		while (System.currentTimeMillis() - current < 1000) {
			delayTime();
		}
		cstemp = sContent.substring(0, sContent.length() - lenth.length());
		char charTemp = 26;
		cstemp += String.valueOf(charTemp);
		sendMsg(cstemp);
		current = System.currentTimeMillis();
		while (System.currentTimeMillis() - current < 1000) {
			delayTime();
		}
	}

	/*
	 * 打包短信中心号码
	 * 
	 * @param srvCenterNumber 短信中心号码
	 */
	private String smsDecodedCenterNumber(String srvCenterNumber) {
		StringBuffer s = new StringBuffer();
		// Under two characters gives "00", a zero-length service-centre field, which in the PDU
		// format means the modem's stored centre is used.
		if (srvCenterNumber.length() < 2) {
			return "00";
		}
		if (!srvCenterNumber.substring(0, 2).equals("86")) {
			srvCenterNumber = "86" + srvCenterNumber; // 补全86
		}
		int nLength = srvCenterNumber.length();
		// 长度
		if ((Integer.toHexString((nLength + 3) / 2)).toString().length() < 2) {
			s.append("0");
		}
		s.append(Integer.toHexString((nLength + 3) / 2)); // 号码+2半字节+91
		// 国际号码类型
		s.append("91");
		// 号码解码
		for (int i = 1; i < nLength; i += 2) {
			s.append(srvCenterNumber.charAt(i));
			s.append(srvCenterNumber.charAt(i - 1));
		}
		// With an odd digit count the last digit is padded as "F" followed by the digit.
		if (nLength % 2 != 0) {
			s.append('F');
			s.append(srvCenterNumber.charAt(nLength - 1));
		}
		return s.toString();
	}

	/*
	 * @brief 发送短信常数字头，目的号码
	 * 
	 * 
	 * @return 默认必须是 11000D91 +目的号码（补全86）+000800
	 */
	private String smsDecodedNumber(String srvNumber) {
		StringBuffer s = new StringBuffer();
		// In PDU fields: first octet 11 (SMS-SUBMIT with relative validity period), message
		// reference 00, and address length 0D, which is 13 digits, with type 91 (international).
		s.append("11000D91");
		if (!srvNumber.substring(0, 2).equals("86")) {
			// "68" is the swapped form of the "86" prefix added to numbers that lack it.
			s.append("68");
		}
		int nLength = srvNumber.length();
		// 号码译码
		for (int i = 1; i < nLength; i += 2) {
			s.append(srvNumber.charAt(i));
			s.append(srvNumber.charAt(i - 1));
		}
		if (nLength % 2 != 0) {
			s.append('F');
			s.append(srvNumber.charAt(nLength - 1));
		}
		// PID 00, DCS 08 (UCS2 text) and validity period 00.
		s.append("000800");
		return s.toString();
	}

	/*
	 * @brief 打包短信
	 * 
	 * @param strCenterNumber 短信中心号码
	 * 
	 * @param strNumber 目的号码
	 * 
	 * @param strSMScontent 短信内容
	 * 
	 * @return 包好的短信
	 */
	public String smsDecodedsms(String id, String strCenterNumber,
			String strNumber, String strSMScontent) {
		StringBuffer sb = new StringBuffer();
		sb.append(smsDecodedCenterNumber(strCenterNumber));
		sb.append(smsDecodedNumber(strNumber));
		sb.append(smsPDUEncoded(strSMScontent));
		// Appends the TPDU octet count in decimal; sendSMS removes these digits again before
		// sending.
		sb.append((smsDecodedNumber(strNumber).length() + smsPDUEncoded(
				strSMScontent).length()) / 2);
		return sb.toString();
	}

	/*
	 * @brief 编码短信的内容
	 * 
	 * @param srvContent 短信内容
	 * 
	 * @return 编码后的短信内容（长度 + UCS2 十六进制）
	 */
	private String smsPDUEncoded(String srvContent) {
		StringBuffer sb = new StringBuffer();

		int length = srvContent.length();
		int i;
		for (i = 0; i < length; i++) {
			String s = srvContent.substring(i, i + 1);
			// Each character is padded with leading zeros to four hex digits. For example,
			// 'A' becomes "0041", while '中' becomes "4e2d".
			String hex = Integer.toHexString(s.charAt(0));
			// Each character is padded to four hex digits.
			for (int k = hex.length(); k < 4; k++) {
				sb.append("0");
			}

			sb.append(hex);
		}
		String s = sb.toString();
		sb = new StringBuffer();
		// The length octet is the UCS2 byte count, two per character: 3 characters give "06".
		if (Integer.toHexString((srvContent.length()) * 2).length() < 2) {
			sb.append("0");
		}
		sb.append(Integer.toHexString((srvContent.length()) * 2)); // 内容长度
		sb.append(s);

		return sb.toString().toUpperCase();
	}

	private void clearBuffer() {
		int buflen;
		try {
			if (in == null)
				return;
			// Drops only as many bytes as available() reports at this moment; errors are ignored.
			buflen = in.available();
			while (buflen > 0) {
				in.read();
				buflen--;
			}
		} catch (Exception e) {
		}
	}

	private void delayTime() {
		try {
			// Pauses one second; an interruption is printed and ignored.
			Thread.sleep(1000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
