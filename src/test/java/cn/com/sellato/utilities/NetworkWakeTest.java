package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class NetworkWakeTest {

	@Test
	void wakeSendsTheMagicPacketOfEachMacToTheBroadcastAddress() throws Exception {
		NetworkWake.broadcastAddress = "127.0.0.1";
		try (DatagramSocket peer = new DatagramSocket(64669, InetAddress.getByName("127.0.0.1"))) {
			peer.setSoTimeout(5000);
			// as the wake-on-LAN screen passes them: null for a row not ticked
			new NetworkWake().wakeLanPC(new String[] { null, "00-00-5E-00-53-01", null, "00-00-5E-00-53-02" });
			for (int last = 1; last <= 2; last++) {
				DatagramPacket packet = new DatagramPacket(new byte[200], 200);
				peer.receive(packet);
				assertEquals(102, packet.getLength());
				byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
				byte[] expected = new byte[102];
				Arrays.fill(expected, 0, 6, (byte) 0xFF);
				byte[] mac = { 0x00, 0x00, 0x5E, 0x00, 0x53, (byte) last };
				for (int i = 6; i < 102; i += 6) {
					System.arraycopy(mac, 0, expected, i, 6);
				}
				assertArrayEquals(expected, data);
			}
		}
	}
}
