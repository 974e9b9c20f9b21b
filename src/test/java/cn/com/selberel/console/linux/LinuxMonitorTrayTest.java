package cn.com.selberel.console.linux;

import static cn.com.sellato.view.WindowSteps.findButton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cn.com.selberel.Cmd;
import cn.com.selberel.console.UpsTray;
import cn.com.sellato.configure.Config;

/**
 * The web-edition console's start, clicked on its floating tray: the database service (the
 * system's MariaDB), the monitor in this process and Tomcat (the stand-in run by
 * app/tomcat/bin/start.sh).
 */
class LinuxMonitorTrayTest {

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(250);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void service(String action) throws Exception {
		new ProcessBuilder("sh", "-c", "service mariadb " + action).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	@BeforeEach
	void databaseStopped() throws Exception {
		service("stop");
		System.setProperty("usb.simulationFolder", Files.createTempDirectory("usbsim").toString());
	}

	@AfterEach
	void stopAll() throws Exception {
		Cmd.stopTomcatServerLinux();
		waitFor(() -> Cmd.serverstatusinapprun() == Cmd.STOPPED, 20);
		service("stop");
	}

	@Test
	void startRunsTheDatabaseTheMonitorAndTomcatAndTheTrayReportsThemRunning() throws Exception {
		assertEquals(Cmd.STOPPED, Cmd.linuxQueryMySqlStatus());
		UpsTray tray = LinuxConsoleTray.getUpsTray();
		AbstractButton start = findButton(tray, "Start Monitor");
		assertTrue(start.isShowing() && start.isEnabled());
		// the upgrade buttons have their rows inside the tray
		for (String upgrade : new String[] { "Online Upgrade", "Manually Upgrade" }) {
			AbstractButton button = findButton(tray, upgrade);
			assertTrue(button.getHeight() > 0 && button.getY() + button.getHeight() <= button.getParent().getHeight(), upgrade);
		}

		SwingUtilities.invokeAndWait(start::doClick);
		assertEquals(Cmd.RUNNING, Cmd.linuxQueryMySqlStatus());
		waitFor(() -> Cmd.rmiportstatus() == Cmd.RUNNING && Cmd.serverstatusinapprun() == Cmd.RUNNING, 30);

		// What UpsTrayThread does on each turn.
		tray.refreshTrayImg();
		assertTrue(findButton(tray, "Stop Monitor").isEnabled());
		assertFalse(start.isEnabled());
		assertTrue(findButton(tray, "Open Monitor").isEnabled());
		assertTrue(findButton(tray, "Exit").isEnabled());
	}

	@Test
	void withHttpsOnTheCertificateButtonsAreEnabled() throws Exception {
		Path properties = Paths.get("config", "ups.properties");
		String kept = Files.readString(properties);
		try {
			Config.updateProperty("useHttps", "true");
			UpsTray tray = LinuxConsoleTray.getUpsTray();
			assertTrue(findButton(tray, "Generate certificate").isEnabled());
			assertTrue(findButton(tray, "Import certificate").isEnabled());
			tray.dispose();
		} finally {
			Files.writeString(properties, kept);
			Config.refreashProperties();
		}
	}
}
