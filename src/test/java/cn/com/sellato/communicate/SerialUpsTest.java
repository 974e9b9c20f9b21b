package cn.com.sellato.communicate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.data.bean.LocalComs;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.SystemService;
import stubs.serial.SerialUps;

/**
 * UPSs on serial lines (pseudo-terminals), searched through RXTX and SerialPortHandler.
 */
class SerialUpsTest {
	static final String P00_UPS = String.join("\n", "QPI=(PI00",
			"QGS=(230.0 50.0 229.8 50.0 002.1 035 ---.- 027.2 ---.- ---.- 030.0 101000000000",
			"QMD=(###########OLHV ####1000 80 1/1 230 230 02 12.0", "QRI=(230.0 004 024.0 50.0",
			"QID=(1234567890ABCD", "QBV=(027.0 02 01 100 045", "QVFW=(VERFW:00322.02", "QMOD=(L",
			"QWS=(0000000000000000000000000000000000000000000000000000000000000000", "QFLAG=(EpaDbo", "");

	static PtyPair line;
	static PtyPair limited;
	static SerialUps ups;
	static SerialUps limitedUps;

	@BeforeAll
	static void start() throws Exception {
		Path replies = Files.createTempFile("ups", ".txt");
		replies.toFile().deleteOnExit();
		Files.writeString(replies, P00_UPS);
		line = new PtyPair("A");
		limited = new PtyPair("L");
		ups = new SerialUps(line.device, replies.toFile());
		ups.start();
		limitedUps = new SerialUps(limited.device, replies.toFile());
		limitedUps.start();
		SerialMonitor.start(Map.of("GlobalConfig.limitComs", limited.port.toString()), line, limited);
	}

	@AfterAll
	static void stop() throws Exception {
		SerialMonitor.stop();
		line.close();
		limited.close();
	}

	@Test
	void aSerialUpsIsFoundPolledAndNotProbedAgain() throws Exception {
		// kept under the port's last name part, as SerialPortHandler names it
		String key = line.port.getName();
		SerialMonitor.waitFor(() -> SerialMonitor.processor(key) != null, 60);
		MonitorProcessor processor = SerialMonitor.processor(key);
		assertEquals("P00", processor.getProtocol().getProtocolID());
		assertInstanceOf(SerialPortHandler.class, processor.getHandler());
		SerialMonitor.waitFor(() -> "230.0".equals(processor.getWorkInfo().getInputVoltage()), 20);
		assertEquals("35", processor.getWorkInfo().getOutputLoadPercent());

		// A search pass that took the monitored port for a free one would open and probe it again.
		int probes = count(ups, "QPI");
		int polls = count(ups, "QGS");
		Thread.sleep(11_000); // two search passes (one about every 5 s)
		assertEquals(probes, count(ups, "QPI"));
		assertTrue(count(ups, "QGS") > polls);
	}

	@Test
	void aPortInLimitComsIsNeverOpened() throws Exception {
		// the other port's UPS found, then another pass over both ports
		SerialMonitor.waitFor(() -> SerialMonitor.processor(line.port.getName()) != null, 60);
		Thread.sleep(6_000);
		assertTrue(limitedUps.received().isEmpty());
		assertNull(SerialMonitor.processor(limited.port.getName()));

		// the serial-port screen lists both ports, the monitored one too, and starts from the
		// ports forbidden so far
		List<String> listed = new ArrayList<String>();
		for (LocalComs com : new SystemService().getLocalComs()) {
			listed.add(com.getComName());
		}
		assertTrue(listed.contains(line.port.toString()) && listed.contains(limited.port.toString()), listed.toString());
		assertEquals(limited.port.toString(), SystemService.limitCOMConfig.getLimitcoms());
	}

	static int count(SerialUps device, String command) {
		return (int) device.received().stream().filter(command::equals).count();
	}
}
