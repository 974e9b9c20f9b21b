/*
 * Sends Wake-on-LAN magic packets. wakeLanPC strips dashes from each MAC string, and strToByte
 * builds a 102-byte packet of six 0xFF bytes followed by sixteen copies of the six MAC bytes. Each
 * packet is then broadcast over one UDP socket to the configured address and port. The arrays are
 * instance fields shared by every call on the same object.
 */
package cn.com.sellato.utilities;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import cn.com.sellato.configure.Config;

public class NetworkWake {
	byte magicA[] = new byte[6];
	byte magicP[] = new byte[102];
	byte bytes[] = new byte[magicP.length];
	private final static int PORT = 64669;
	// The address the magic packet is broadcast to (ups.properties: NetworkWake.broadcastAddress).
	static String broadcastAddress = Config.getString("NetworkWake.broadcastAddress", "255.255.255.255");

	private byte[] strToByte(String s) {
		for (int i = 0; i < 6; i++) { // 包头：6个0xFF
			magicP[i] = (byte) 0xFF;
		}

		for (int j = 0; j < 6; j++) {
			// Needs at least 12 hex digits once dashes are removed, each pair becoming one byte; a
			// shorter or non-hex string throws, and wakeLanPC catches it.
			magicA[j] = (byte) Integer.parseInt(s.substring(2 * j, 2 * (j + 1)), 16);
		}
		// Copies at offsets 6, 12, … 96, which fills the 96 bytes after the header with 16
		// repetitions.
		for (int i = 6; i < magicP.length; i += magicA.length) {
			System.arraycopy(magicA, 0, magicP, i, magicA.length);
		}
		return magicP;
	}

	public static void main(String[] args) {
		NetworkWake networkWake = new NetworkWake();
		try {
			networkWake.wakeLanPC(new String[]{"00-00-5E-00-53-01"});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void wakeLanPC(String[] macStrings) {
		DatagramSocket socket = null;
		try {
			// 创建UDP套接字。
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			// One exception, from a bad MAC or a failed send, ends the whole loop, so later
			// addresses are skipped; the finally still closes the socket.
			for (String macString : macStrings) {
				// the wake-on-LAN screen leaves null for the rows not ticked
				if (macString == null) {
					continue;
				}
				macString = macString.replace("-", "");
				// bytes now refers to magicP itself, which is rewritten in place for each address.
				bytes = strToByte(macString);// 获取字节。
				DatagramPacket packet = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(broadcastAddress), PORT);
				socket.send(packet);// 广播数据包。
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}
}
