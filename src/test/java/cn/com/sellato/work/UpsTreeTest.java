package cn.com.sellato.work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.dom4j.Element;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.UpsInfo;
import cn.com.sellato.utilities.UpsTree;
import stubs.peer.WebEditionPeer;

/**
 * The UPS tree: another computer's web edition (the stand-in stubs.peer.WebEditionPeer on
 * 127.0.0.2, at the port and name of config/ups.properties) is found by a search over an address
 * range, and the computers of the tree get the event broadcast.
 */
class UpsTreeTest {
	static WebEditionPeer peer;

	@BeforeAll
	static void start() throws Exception {
		Path ups = Files.createTempFile("peer", ".txt");
		Files.writeString(ups, "# the UPSs of the other computer\nUSBups1 P00 1234567890ABCD 1000 230 230 50 4 24 2 1\n");
		peer = new WebEditionPeer(ups.toFile(), "127.0.0.2", Constants.SERVER_PORT, Constants.VIEWPOWER_NAME);
		peer.start();
	}

	@AfterAll
	static void stop() {
		peer.stop();
	}

	@Test
	void aSearchOverAnAddressRangeAddsTheComputersThatAnswer() throws Exception {
		SearchUPSThread search = new SearchUPSThread("127.0.0.2", "127.0.0.4");
		search.start();
		search.join(30_000);
		assertFalse(search.isAlive());
		assertEquals(java.util.Set.of("127.0.0.2"), UpsTree.getInstance().getComputerAddrs());

		// what the tree holds of that computer: its UPS, as the web edition reported it
		Element computer = new cn.com.sellato.rmiclass.SearchService().searchRemoteUps("127.0.0.2");
		Element port = computer.element("node");
		assertEquals("USBups1_P00", port.attributeValue("label"));
		UpsInfo info = CommConnector.getInstance().conventElement(port);
		assertEquals("P00", info.getProtocolType());
		assertEquals("1234567890ABCD", info.getIdentity().getProductSN());
	}

	@Test
	void theComputersOfTheTreeGetTheEventBroadcast() throws Exception {
		Element computer = new cn.com.sellato.rmiclass.SearchService().searchRemoteUps("127.0.0.2");
		UpsTree.getInstance().putComputer(computer, "INTERNET");
		try (DatagramSocket tray = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), Constants.CONSOLE_SERVER_PORT))) {
			tray.setSoTimeout(5000);
			BroadcastHandler broadcast = new BroadcastHandler("Warning", "USBups3", "Utility power failure");
			broadcast.start();
			DatagramPacket packet = new DatagramPacket(new byte[512], 512);
			tray.receive(packet);
			String line = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			assertTrue(line.startsWith("(Event:[" + InetAddress.getLocalHost().getHostName() + "_USBups3] ["), line);
			assertTrue(line.endsWith("] [Warning] Utility power failure13\r"), line);
			broadcast.join(5000);
		}
	}
}
