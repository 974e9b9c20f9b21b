package cn.com.sellato.view.panel;

import static cn.com.sellato.view.panel.SettingAndControlScreensTest.answer;
import static cn.com.sellato.view.panel.SettingAndControlScreensTest.controlPage;
import static cn.com.sellato.view.panel.SettingAndControlScreensTest.press;
import static cn.com.sellato.view.panel.SettingAndControlScreensTest.text;
import static cn.com.sellato.view.panel.SettingAndControlScreensTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.StartMain;
import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.monitor.MonitorProcessor;
import stubs.serial.SerialUps;

/**
 * The control page of a P98 UPS, which the monitor finds only on a serial line: a pseudo-terminal
 * pair (socat) whose one end RXTX opens and whose other end the serial UPS stand-in serves.
 */
class SerialControlScreenTest {
	/** Q1: on line, buzzer off (bit 7), no test running (bit 5). */
	static final String P98_UPS = String.join("\n", "I=#MAKER P98UPS V1.0",
			"Q1=(230.0 230.0 229.8 035 50.0 2.25 030.0 000000000000", "F=#230.0 004 024.0 50.0", "TL=(ACK",
			"");

	static Process socat;
	static File port;
	static SerialUps ups;

	@BeforeAll
	static void start() throws Exception {
		// short names (RXTX's native library overflows on a long one), unique (RXTX locks by name)
		long pid = ProcessHandle.current().pid();
		Path dir = Files.createDirectories(Path.of("/tmp/tty" + pid));
		port = dir.resolve("S" + pid).toFile();
		File device = dir.resolve("S" + pid + "-dev").toFile();
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + device)
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		waitFor(() -> port.exists() && device.exists(), 5);
		Path replies = dir.resolve("p98.txt");
		Files.writeString(replies, P98_UPS);
		ups = new SerialUps(device, replies.toFile());
		ups.start();

		System.setProperty("gnu.io.rxtx.SerialPorts", port.toString());
		System.setProperty("usb.simulationFolder", Files.createTempDirectory("nousb").toString());
		assertTrue(StartMain.initializeSystem());
		ViewPowerTray.isLogin = true;
	}

	@AfterAll
	static void stop() {
		SystemEnv.stopping = true;
		socat.destroy();
	}

	@Test
	void theControlPageOfAP98UpsIsItsOwnAndItsButtonsSendTheirCommands() throws Exception {
		// kept under the port's last name part
		waitFor(() -> CommConnector.getInstance().getCommProcesser(port.getName()) != null, 90);
		MonitorProcessor p98 = CommConnector.getInstance().getCommProcesser(port.getName());
		assertEquals("P98", p98.getProtocol().getProtocolID());
		waitFor(() -> "Line mode".equals(p98.getWorkInfo().getWorkMode()), 20);

		RealControlP00toP04 page = (RealControlP00toP04) controlPage(p98);
		assertEquals(RealControlP98.class, page.getClass());

		// the buzzer is off: on toggles it with Q
		assertTrue(page.btnBuzzerCtrlOn.isEnabled());
		press(page.btnBuzzerCtrlOn);
		assertEquals(text("alert.realtimeCtrlConfirm"), answer(10));
		assertEquals(text("alert.openSuc"), answer(20));
		assertTrue(ups.received().contains("Q"));

		press(page.btnDeepTestStart);
		assertEquals(text("alert.realtimeCtrlConfirm"), answer(10));
		assertEquals(text("alert.deepTestSuc"), answer(20));
		assertTrue(ups.received().contains("TL"));
	}
}
