/*
 * Wakes configured computers, either directly or by asking another host to relay the request. For
 * each computer, run finds the local address and calls wakeup. A target whose address prefix
 * matches the local one is woken through NetworkWake. Any other target is relayed first through a
 * known computer on the target's prefix, on the shutdown wizard port. If none answers OK, each
 * SNMP device is tried on port 51220 until one does. Nothing is sent when the MAC is empty or the
 * computer's wake flag is off.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.ComputerConfig;
import cn.com.sellato.data.dao.ComputerDao;
import cn.com.sellato.data.dao.DeviceDao;
import cn.com.sellato.snmp4j.UdpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class WakeupUtils extends Thread {

	private List<ComputerConfig> _list;

	public WakeupUtils(List<ComputerConfig> list) {
		this._list = list;
	}

	public void run() {
		for (ComputerConfig config : _list) {
			// If the lookup fails this stays "", lastIndexOf gives -1, the prefix becomes "", and
			// every target counts as local and is woken directly.
			String localIP = "";
			try {
				localIP = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			wakeup(localIP, config.getIpAddress(), config.getMacAddress(), config.isWakeupMethod());
		}
	}

	public static void wakeup(String localIP, String ipAddress, String macAddress, boolean isWakeUP) {
		if (!"".equals(macAddress) && isWakeUP) {

			// Compares everything up to and including the last dot, e.g. "192.168.1." for
			// 192.168.1.20. A target with the same prefix is woken directly.
			if (!ipAddress.startsWith(localIP.substring(0, localIP.lastIndexOf(".") + 1))) {
				boolean alreadSend = false;
				ComputerDao dao = new ComputerDao();
				List<ComputerConfig> list = dao.selectAllComputer();

				// The label lets a success inside the try blocks leave the outer loop, not just
				// the if.
				loop: for (ComputerConfig item : list) {
					// A known computer is a relay when its own prefix up to the last dot matches
					// the target; the target's own entry matches too.
					if (ipAddress.startsWith(item.getIpAddress().substring(0, item.getIpAddress().lastIndexOf(".") + 1))) {
						if (!SystemEnv.useTCPShutdown) {
							UdpClient udp = null;
							try {
								udp = new UdpClient(item.getIpAddress(), Constants.PORT_SHUTDOWN_WIZARD);
								udp.send("wakeup#" + macAddress);
								String result = udp.receiveString();
								// Over UDP the reply must be exactly "OK", while the TCP branch
								// accepts any reply that starts with "OK".
								if ("OK".equals(result)) {
									alreadSend = true;
									break loop;
								}

							} catch (Exception ee) {
							} finally {
								if (udp != null) {
									udp.disconnect();
								}
							}
						} else {
							TCPShutdownClient tcp = null;
							try {
								tcp = new TCPShutdownClient(item.getIpAddress(), Constants.PORT_SHUTDOWN_WIZARD);
								String result = tcp.sendAndReceived("wakeup#" + macAddress);
								if (result != null && result.startsWith("OK")) {
									alreadSend = true;
									break loop;
								}
							} catch (Exception ee) {
							}
						}
					}
				}

				// Only when no known computer confirmed do the SNMP devices get the request.
				if (!alreadSend) {
					DeviceDao devicedao = new DeviceDao();
					ArrayList<String> devicelist = devicedao.selectSNMPDevice();
					for (String ipStr : devicelist) {
						UdpClient client = null;
						try {
							client = new UdpClient(ipStr, 51220);
							client.send("wakeup#" + macAddress);

							// 阻塞接收数据, 直到收到回车符(13)
							StringBuffer str = new StringBuffer();
							boolean find13 = false;
							while (!find13) {
								byte[] temp = client.receive();
								for (int i = 0; i < temp.length; i++) {
									// Zero and negative bytes are dropped, and reading goes on
									// across receive calls until a byte 13 appears.
									if (temp[i] > 0 && temp[i] != 13) {
										str.append((char) temp[i]);
									} else if (temp[i] == 13) {
										find13 = true;
										break;
									}
								}
							}

							String result = str.toString().trim();
							if ("OK".equals(result)) {
								// Stops at the first device that answers OK; an IOException moves
								// on to the next device.
								break;
							}
						} catch (IOException ee) {
						} finally {
							if (client != null) {
								client.disconnect();
							}
						}
					}
					return;
				}
			} else {
				// Same prefix as this machine, so no relay is needed.
				NetworkWake wake = new NetworkWake();
				String mac = macAddress;
				wake.wakeLanPC(new String[] { mac });
			}
		}

	}

	public static void main(String args[]) {

	}
}
