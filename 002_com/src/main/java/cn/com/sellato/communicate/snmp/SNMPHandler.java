/*
 * Adapts an SnmpUtil to the CommunicateHandlerInterface, using SnmpUtilV3 when the SNMPConfig says
 * v3 and SnmpUtilV2 otherwise, and exposes get, getTable and set by OID. Firmware version and MAC
 * address are instead fetched as text over a separate UDP channel at the same IP, one fresh
 * UdpClient per call, disconnected in finally. The interface's text-command methods return null
 * and its CRC and checksum setters do nothing, so callers must use the SNMP-specific methods.
 */
package cn.com.sellato.communicate.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.snmp4j.SnmpUtilV2;
import cn.com.sellato.snmp4j.SnmpUtilV3;
import cn.com.sellato.snmp4j.UdpClient;

import java.io.IOException;
import java.util.List;

public class SNMPHandler implements CommunicateHandlerInterface {
	private SnmpUtil _snmp;

	private String _snmpIP;

	public SNMPHandler(String ip, int port, SNMPConfig snmpConfig) {
		try {
			if (snmpConfig.isV3()) {
				_snmp = new SnmpUtilV3(snmpConfig);
			} else {
				_snmp = new SnmpUtilV2();
			}
			// If initComm throws, the error is only printed and _snmpIP stays null, so
			// getDeviceName then returns null.
			_snmp.initComm(ip, port);
			_snmpIP = ip;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public List<Object> getTable(String oid) {
		return _snmp.getTable(oid);
	}

	public Object get(String oid) {
		Object result = null;
		try {
			result = _snmp.get(oid);
		} catch (Exception e) {
			// Any failure turns into "", so callers get an empty result rather than an exception.
			result = "";
		}
		return result;
	}

	public boolean set(String oid, String value, int dataType) {
		return _snmp.set(oid, value, dataType);
	}

	@Override
	public void close() {
		try {
			_snmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getSNMPFWVersion() {
		String result = "";
		UdpClient client = null;
		try {
			client = new UdpClient(_snmpIP, 51220);
			client.send("get version");
			// Datagrams are read until one holds CR (13); positive bytes are appended as chars,
			// while zero padding and negative bytes (values of 128 and up in Java's signed byte)
			// are skipped. A reply "V1\r" followed by zeros yields "V1".
			StringBuffer buffer = new StringBuffer();
			boolean find13 = false;
			while (!find13) {
				byte[] temp = client.receive();
				for (int i = 0; i < temp.length; i++) {
					if (temp[i] <= 0 || temp[i] == 13) {
						if (temp[i] == 13) {
							find13 = true;
							break;
						}
					} else {
						buffer.append((char) temp[i]);
					}
				}
			}
			result = buffer.toString().trim();
		} catch (Exception e) {
		} finally {
			if (client != null) {
				client.disconnect();
				client = null;
			}
		}
		return result;
	}

	public String getMacAddress() {
		String result = "";
		UdpClient client = null;
		try {
			client = new UdpClient(_snmpIP, 51220);
			// Same read loop as getSNMPFWVersion, except that exceptions are printed here instead
			// of being dropped.
			client.send("get mac");
			StringBuffer buffer = new StringBuffer();
			boolean find13 = false;
			while (!find13) {
				byte[] temp = client.receive();
				for (int i = 0; i < temp.length; i++) {
					if (temp[i] <= 0 || temp[i] == 13) {
						if (temp[i] == 13) {
							find13 = true;
							break;
						}
					} else {
						buffer.append((char) temp[i]);
					}
				}
			}
			result = buffer.toString().trim();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (client != null) {
				client.disconnect();
				client = null;
			}
		}
		return result;
	}

	@Override
	public String excuteCommand(String oid, boolean isGet) {
		return null;
	}

	@Override
	public String excuteSimpleCommand(String command) {
		return null;
	}

	@Override
	public String getDeviceName() {
		return _snmpIP;
	}

	@Override
	public void setCheckSum(boolean isCheckSum) {

	}

	@Override
	public void setCrcCheck(boolean isCrcCheck) {

	}

	@Override
	public String excuteSetCommand(String command, boolean isResponse)
			throws IOException {
		return null;
	}
}
