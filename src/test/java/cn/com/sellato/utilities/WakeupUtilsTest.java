package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.ConfigSetting;
import cn.com.sellato.data.bean.ComputerConfig;
import cn.com.sellato.data.dao.DBManager;
import cn.com.sellato.data.tools.DBCreate;
import stubs.agent.ShutdownAgent;

/**
 * Wake-on-LAN through a relay: the computer to wake (127.0.5.20) is not on this computer's
 * network (127.0.0.x), so WakeupUtils asks a known computer on its network (127.0.5.1, the agent
 * stand-in, in the COMPUTER table) on UDP 31234, and the agent sends the magic packet to the
 * broadcast address setting (127.0.0.1 here), port 64669.
 */
class WakeupUtilsTest {

	@Test
	void aComputerOnAnotherNetworkIsWokenThroughTheAgentsRelay() throws Exception {
		ConfigSetting.set("NetworkWake.broadcastAddress", "127.0.0.1");
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		Connection conn = DBManager.getConnection();
		removeRelays(conn);
		try (PreparedStatement ps = conn.prepareStatement(
				"INSERT INTO COMPUTER(IPADDRESS,MACADDRESS,WAKEUP_METHOD,WAITTIME,SSHMODE,SSHUSER,SSHPASSWORD,SHUTDOWN_EXECUTE,SHUTDOWN_TYPE) VALUES(?,?,?,?,?,?,?,?,?)")) {
			Object[] values = { "127.0.5.1", "00-00-5E-00-53-01", false, 0, false, "", "", false, true };
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
		ComputerConfig target = new ComputerConfig();
		target.setIpAddress("127.0.5.20");
		target.setMacAddress("00-00-5E-00-53-20");
		target.setWakeupMethod(true);

		try (ShutdownAgent agent = new ShutdownAgent(InetAddress.getByName("127.0.5.1"));
				DatagramSocket lan = new DatagramSocket(64669, InetAddress.getByName("127.0.0.1"))) {
			lan.setSoTimeout(10000);
			WakeupUtils wakeup = new WakeupUtils(List.of(target));
			wakeup.start();
			DatagramPacket packet = new DatagramPacket(new byte[200], 200);
			lan.receive(packet);
			wakeup.join(5000);
			assertEquals(List.of("wakeup#00-00-5E-00-53-20"), agent.requests());
			byte[] expected = new byte[102];
			Arrays.fill(expected, 0, 6, (byte) 0xFF);
			for (int i = 6; i < 102; i += 6) {
				System.arraycopy(new byte[] { 0x00, 0x00, 0x5E, 0x00, 0x53, 0x20 }, 0, expected, i, 6);
			}
			assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
		} finally {
			removeRelays(conn);
		}
	}

	static void removeRelays(Connection conn) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("DELETE FROM COMPUTER WHERE IPADDRESS LIKE ?")) {
			ps.setString(1, "127.0.5.%");
			ps.executeUpdate();
		}
	}
}
