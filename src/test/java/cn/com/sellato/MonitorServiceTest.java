package cn.com.sellato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.TestPlan;
import cn.com.sellato.data.dao.BatteryTestPlanDao;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.rmiclass.ControlService;

/**
 * The monitor service as StartMain starts it, with simulated USB UPSs (the USB driver stand-in).
 */
class MonitorServiceTest {
	static final String P00_UPS = String.join("\n", "QPI=(PI00",
			"QGS=(230.0 50.0 229.8 50.0 002.1 035 ---.- 027.2 ---.- ---.- 030.0 101000000000",
			"QMD=(###########OLHV ####1000 80 1/1 230 230 02 12.0", "QRI=(230.0 004 024.0 50.0",
			"QID=(1234567890ABCD", "QBV=(027.0 02 01 100 045", "QVFW=(VERFW:00322.02", "QMOD=(L",
			"QWS=(0000000000000000000000000000000000000000000000000000000000000000", "QFLAG=(EpaDbo",
			"T=(ACK", "PDA=(ACK", "PEA=(NAK", "S.5=(ACK", "");

	static Path sim;
	static DatagramSocket tray;

	@BeforeAll
	static void start() throws Exception {
		sim = Files.createTempDirectory("usbsim");
		System.setProperty("usb.simulationFolder", sim.toString());
		Files.writeString(sim.resolve("ups1"), P00_UPS);
		// The tray port StartMain holds; here the test reads what the monitor sends to the tray.
		tray = new DatagramSocket(Constants.CONSOLE_SERVER_PORT);
		tray.setSoTimeout(5000);
		assertTrue(StartMain.initializeSystem());
		new SocketService().start();
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
			Thread.sleep(250);
		}
		assertTrue(condition.getAsBoolean());
	}

	static MonitorProcessor processor(String port) {
		return CommConnector.getInstance().getCommProcesser(port);
	}

	static boolean hasEvent(String port, String eventId) {
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_YEAR, -1);
		Calendar to = Calendar.getInstance();
		to.add(Calendar.DAY_OF_YEAR, 1);
		for (EventInfo event : new EventDao().getEvents(from.getTime(), to.getTime(), port, "All")) {
			if (eventId.equals(event.getEventId())) {
				return true;
			}
		}
		return false;
	}

	/** Saves a setting as the screens do: each exchange with a UPS binds GlobalConfig again from them. */
	static void save(String name, String value) throws Exception {
		PropertiesUtils.updateProperty("GlobalConfig." + name, value);
		PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
	}

	static String exchange(DatagramSocket socket, String text) throws Exception {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), Constants.MONITOR_SOCKET_PORT));
		DatagramPacket reply = new DatagramPacket(new byte[512], 512);
		socket.receive(reply);
		return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8).trim();
	}

	@Test
	void aUsbUpsIsFoundIdentifiedPolledAndRecorded() throws Exception {
		waitFor(() -> processor("USBups1") != null, 30);
		MonitorProcessor ups = processor("USBups1");
		assertEquals("P00", ups.getProtocol().getProtocolID());
		waitFor(() -> "230.0".equals(ups.getWorkInfo().getInputVoltage()), 20);
		assertEquals("35", ups.getWorkInfo().getOutputLoadPercent());
		// Fahrenheit chosen: the temperature of each poll (30 °C) is shown converted
		save("temperFormat", "fahrenheit");
		try {
			waitFor(() -> "86.0".equals(ups.getWorkInfo().getTemperatureView()), 10);
		} finally {
			save("temperFormat", "celsiur");
		}
		save("dataRecordInterval", "2");
		Date from = new Date(System.currentTimeMillis() - 3600_000);
		waitFor(() -> !new WorkDataDao().getWorkDatasByPtid(from, new Date(System.currentTimeMillis() + 60_000),
				"USBups1", "P00").isEmpty(), 20);
		assertTrue(new WorkDataDao().getLogSNByPtid("USBups1", "P00").contains("1234567890ABCD"));
		assertTrue(hasEvent("USBups1", "6002"));
	}

	@Test
	void aLostUpsIsClosedAndFoundAgain() throws Exception {
		Files.writeString(sim.resolve("ups2"), P00_UPS);
		waitFor(() -> processor("USBups2") != null, 30);
		Files.writeString(sim.resolve("ups2"), "QPI=(PI00\n");
		waitFor(() -> processor("USBups2") == null, 60);
		assertTrue(hasEvent("USBups2", "6001"));
		Files.writeString(sim.resolve("ups2"), P00_UPS);
		waitFor(() -> processor("USBups2") != null, 30);
	}

	@Test
	void theCommandPortAnswersAndSurvivesABadDatagram() throws Exception {
		waitFor(() -> processor("USBups1") != null, 30);
		try (DatagramSocket client = new DatagramSocket()) {
			client.setSoTimeout(5000);
			assertEquals("monitorOK", exchange(client, "VP_LINK"));
			byte[] bad = "updateUPS".getBytes(StandardCharsets.UTF_8);
			client.send(new DatagramPacket(bad, bad.length, InetAddress.getByName("127.0.0.1"), Constants.MONITOR_SOCKET_PORT));
			assertEquals("monitorOK", exchange(client, "VP_LINK"));

			byte[] ask = "getProcessorNumber".getBytes(StandardCharsets.UTF_8);
			client.send(new DatagramPacket(ask, ask.length, InetAddress.getByName("127.0.0.1"), Constants.MONITOR_SOCKET_PORT));
			DatagramPacket count = new DatagramPacket(new byte[512], 512);
			tray.receive(count);
			assertEquals("UPS_NUMBER###" + CommConnector.getInstance().getProcessers().size(),
					new String(count.getData(), 0, count.getLength(), StandardCharsets.UTF_8));
		}
	}

	@Test
	void aShutdownRequestIsTakenOnlyFromAListedSender() throws Exception {
		Path ran = sim.resolve("ran");
		PropertiesUtils.shutdown.setRemoteShutdown(true);
		PropertiesUtils.shutdown.setRemoteAddrs("127.0.0.1");
		PropertiesUtils.shutdown.setExcuteProgram("touch " + ran);
		// another host, not listed, whose own address begins with the listed one
		try (DatagramSocket client = new DatagramSocket(0, InetAddress.getByName("127.0.0.12"))) {
			client.setSoTimeout(5000);
			byte[] data = "shutdown#127.0.0.12".getBytes(StandardCharsets.UTF_8);
			client.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), Constants.MONITOR_SOCKET_PORT));
			assertEquals("monitorOK", exchange(client, "VP_LINK"));
			Thread.sleep(1000);
			assertFalse(Files.exists(ran));
		} finally {
			PropertiesUtils.shutdown.setRemoteShutdown(false);
			PropertiesUtils.shutdown.setExcuteProgram("");
			PropertiesUtils.shutdown.setRemoteAddrs("");
		}
	}

	@Test
	void aBatteryTestPlanDueNowIsRun() throws Exception {
		Files.writeString(sim.resolve("ups3"), P00_UPS);
		waitFor(() -> processor("USBups3") != null, 30);
		TestPlan plan = new TestPlan();
		plan.setCycle("daily");
		plan.setOperation("seconds");
		plan.setPlanDate(new Date());
		// plans are kept to the minute: this one is due at the start of the next minute
		plan.setPlanTime(new Date(System.currentTimeMillis() + 60_000));
		plan.setPorts("USBups3");
		BatteryTestPlanDao plans = new BatteryTestPlanDao();
		int id = plans.addBatteryTestPlan(plan).getPlanId();
		try {
			waitFor(() -> hasEvent("USBups3", "4009"), 75);
		} finally {
			plans.removeBatteryTestPlan(id);
		}
	}

	@Test
	void controlAndSettingCommandsReachTheUpsAndItsAnswerDecides() throws Exception {
		waitFor(() -> processor("USBups1") != null, 30);
		assertEquals("success", new ControlService().tenSencondsBatteryTestCtrl("USBups1"));
		assertEquals("success,A", new ConfigService().setCapability("USBups1", "A", false));
		assertEquals("failure,A", new ConfigService().setCapability("USBups1", "A", true));
		// a UPS shutdown delay of half a minute is sent as S.5
		PropertiesUtils.shutdown.setShutdownTime(0.5f);
		try {
			assertEquals("(ACK", processor("USBups1").offSwitchCtrl());
		} finally {
			PropertiesUtils.shutdown.setShutdownTime(2);
		}
		assertNotNull(processor("USBups1"));
	}
}
