package cn.com.sellato.communicate.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.StartMain;
import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.EmdWarnDao;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.SNMPPwdDao;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.snmpmrg.bean.SNMPPwd;

/**
 * The monitor as StartMain starts it, with SNMP cards on this computer (the stand-in
 * stubs.snmp.SnmpCard, each in a process of its own on a loopback address, agent on UDP 161,
 * traps to the monitor's trapPort 162): 127.0.0.1 speaks v2c, 127.0.0.2 v3 with a password kept
 * in SNMPPWD, 127.0.0.3 v3 with a password the monitor does not know.
 */
class SnmpCardTest {
	static final String MAC_V3 = "00-1A-2B-3C-4D-02";
	static final String PASSWORD_V3 = "card2-secret";

	static Path dir;
	static Path values1;
	static Process card1;
	static Process card2;
	static Process card3;
	static Date since;
	static String snmpIps;
	static int recordInterval;

	@BeforeAll
	static void start() throws Exception {
		since = new Date(System.currentTimeMillis() - 1000);
		dir = Files.createTempDirectory("snmpcards");
		String sample = Files.readString(Path.of(System.getProperty("basedir"), "stubs/snmpcard/ups-p00.txt"));
		values1 = dir.resolve("card1.txt");
		Files.writeString(values1, sample);
		Path values2 = dir.resolve("card2.txt");
		Files.writeString(values2, sample.replace("card.snmpv3=disable", "card.snmpv3=1 1")
				.replace("card.password=12345678", "card.password=" + PASSWORD_V3)
				.replace("card.mac=00-1A-2B-3C-4D-01", "card.mac=" + MAC_V3).replace("SN0123456789", "SNV3CARD"));
		Path values3 = dir.resolve("card3.txt");
		Files.writeString(values3, sample.replace("card.snmpv3=disable", "card.snmpv3=1 1")
				.replace("card.password=12345678", "card.password=unknown-pw")
				.replace("card.mac=00-1A-2B-3C-4D-01", "card.mac=00-1A-2B-3C-4D-03"));
		card1 = startCard(values1, "127.0.0.1");
		card2 = startCard(values2, "127.0.0.2");
		card3 = startCard(values3, "127.0.0.3");

		// The search threads write the settings back to the file and read them again as they find
		// devices, so the settings of this run go into the file before the monitor starts.
		PropertiesUtils.initProperties();
		snmpIps = PropertiesUtils.globalConfig.getSnmpIps();
		recordInterval = PropertiesUtils.globalConfig.getDataRecordInterval();
		PropertiesUtils.updateProperty("GlobalConfig.snmpIps", "127.0.0.1;127.0.0.2;127.0.0.3");
		PropertiesUtils.updateProperty("GlobalConfig.dataRecordInterval", "2");
		assertTrue(StartMain.initializeSystem());
		SNMPPwd pwd = new SNMPPwd();
		pwd.setMacAddress(MAC_V3);
		pwd.setPassword(PASSWORD_V3);
		SNMPPwdDao pwds = new SNMPPwdDao();
		if (!pwds.updatePwdByMacAddress(pwd)) {
			assertTrue(pwds.addSNMPPwd(pwd));
		}
	}

	@AfterAll
	static void stop() throws Exception {
		PropertiesUtils.globalConfig.setSnmpIps(snmpIps);
		PropertiesUtils.globalConfig.setDataRecordInterval(recordInterval);
		PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
		for (Process card : new Process[] { card1, card2, card3 }) {
			if (card != null) {
				card.getOutputStream().close();
				card.destroy();
				card.waitFor();
			}
		}
	}

	static Process startCard(Path values, String address) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "stubs.snmp.SnmpCard", values.toString(), address, "161",
				"127.0.0.1:162");
		builder.redirectErrorStream(true);
		builder.redirectOutput(dir.resolve(address + ".log").toFile());
		Process card = builder.start();
		// up when its text service answers
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.setSoTimeout(500);
			byte[] ask = "get ip\r".getBytes(StandardCharsets.UTF_8);
			waitFor(() -> {
				try {
					socket.send(new DatagramPacket(ask, ask.length, InetAddress.getByName(address), 51220));
					socket.receive(new DatagramPacket(new byte[64], 64));
					return true;
				} catch (IOException e) {
					return false;
				}
			}, 20);
		}
		return card;
	}

	static void send(Process card, String line) throws IOException {
		OutputStream in = card.getOutputStream();
		in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		in.flush();
	}

	/** Changes one value of the card, as its UPS would (the card reads its file again). */
	static void setValue(Path values, String oid, String value) throws IOException {
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(values)) {
			text.append(line.startsWith(oid + "=") ? oid + "=" + value : line).append('\n');
		}
		Path temp = values.resolveSibling(values.getFileName() + ".edit");
		Files.writeString(temp, text);
		Files.move(temp, values, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
			Thread.sleep(250);
		}
		assertTrue(condition.getAsBoolean());
	}

	static MonitorProcessor processor(String ip) {
		return CommConnector.getInstance().getCommProcesser(ip);
	}

	/** An event of this port recorded since the class started. */
	static boolean hasEvent(String port, String eventId) {
		Calendar to = Calendar.getInstance();
		to.add(Calendar.DAY_OF_YEAR, 1);
		for (EventInfo event : new EventDao().getEvents(since, to.getTime(), port, "All")) {
			if (eventId.equals(event.getEventId()) && !event.getOccurTime().before(since)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void theCardIsFoundIdentifiedPolledAndRecorded() throws Exception {
		waitFor(() -> processor("127.0.0.1") != null, 60);
		MonitorProcessor ups = processor("127.0.0.1");
		assertEquals("SNMPP00", ups.getProtocol().getProtocolID());
		assertEquals("SN0123456789", ups.getIdentity().getProductSN());
		waitFor(() -> "229.8".equals(ups.getWorkInfo().getInputVoltage()), 30);
		assertEquals("35.0", ups.getWorkInfo().getOutputLoadPercent());
		assertEquals("Line mode", ups.getWorkInfo().getWorkMode());
		waitFor(() -> !new WorkDataDao().getWorkDatasByPtid(since, new Date(System.currentTimeMillis() + 60_000),
				"127.0.0.1", "SNMPP00").isEmpty(), 30);
		assertTrue(hasEvent("127.0.0.1", "6002"));
		// on finding the card the monitor set the card's clock
		String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		assertTrue(Files.readString(values1).contains(".1.3.6.1.4.1.21111.1.1.9.1.0=" + today));
	}

	@Test
	void trapsFromTheCardRaiseTheirEvents() throws Exception {
		waitFor(() -> processor("127.0.0.1") != null, 60);
		// the event trap: number 1 is a utility power failure
		send(card1, "trap 1");
		waitFor(() -> hasEvent("127.0.0.1", "1001"), 20);
		// the status trap: "1" and a fault code, here 14 (event 3030)
		send(card1, "refresh 114");
		waitFor(() -> hasEvent("127.0.0.1", "3030"), 20);
		waitFor(() -> "14".equals(processor("127.0.0.1").getWorkInfo().getFaultKind()), 5);
		send(card1, "trap 100");
		send(card1, "refresh 100");
	}

	@Test
	void anEmdTemperatureAboveItsLimitRaisesItsAlarmAndTheReadingsAreStored() throws Exception {
		assertTrue(EmdWarnDao.updateData("maxTemp", "40"));
		waitFor(() -> processor("127.0.0.1") != null, 60);
		// 25.5 degrees: under the limit
		waitFor(() -> "25.5".equals(processor("127.0.0.1").getEmdData().getTemperature()), 30);
		assertFalse(hasEvent("127.0.0.1", "7009"));
		setValue(values1, ".1.3.6.1.4.1.21111.1.1.13.1.0", "455");
		waitFor(() -> hasEvent("127.0.0.1", "7009"), 30);
		waitFor(() -> {
			for (EmdData data : new EmdManagerDao().selectEmdData(since, new Date(), "127.0.0.1")) {
				if ("45.5".equals(data.getTemperature()) && "45.5".equals(data.getHumidity())) {
					return true;
				}
			}
			return false;
		}, 30);
		setValue(values1, ".1.3.6.1.4.1.21111.1.1.13.1.0", "255");
	}

	@Test
	void anSnmpV3CardIsReadWithThePasswordKeptForItsMacAddress() throws Exception {
		waitFor(() -> processor("127.0.0.2") != null, 60);
		MonitorProcessor v3 = processor("127.0.0.2");
		assertEquals("SNMPP00", v3.getProtocol().getProtocolID());
		assertEquals("SNV3CARD", v3.getIdentity().getProductSN());
		waitFor(() -> "229.8".equals(v3.getWorkInfo().getInputVoltage()), 30);
		// The card whose password is not kept (the monitor tries 12345678) answers every request
		// with a report: it is not taken for a UPS, and trying it does not spoil the other v3 card.
		long end = System.currentTimeMillis() + 15_000;
		while (System.currentTimeMillis() < end) {
			assertNull(processor("127.0.0.3"));
			Thread.sleep(500);
		}
		assertSame(v3, processor("127.0.0.2"));
		assertFalse(v3.closed());
		setValue(dir.resolve("card2.txt"), ".1.3.6.1.4.1.21111.1.1.5.7.1.7.1", "42");
		waitFor(() -> "42.0".equals(v3.getWorkInfo().getOutputLoadPercent()), 30);
	}
}
