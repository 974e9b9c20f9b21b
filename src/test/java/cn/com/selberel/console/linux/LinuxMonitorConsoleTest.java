package cn.com.selberel.console.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cn.com.selberel.Cmd;
import cn.com.sellato.view.WindowSteps;

/**
 * The web-edition console's stop. The monitor runs in the console's process and ends it on
 * "stopmonitor", so the console runs here in a process of its own: its launcher, with Start and
 * then Stop clicked on its tray (Console below).
 */
class LinuxMonitorConsoleTest {

	Process console;

	/**
	 * Runs the console's launcher, clicks Start, tells "RUNNING" once the tray shows Stop enabled
	 * (its refresh saw the monitor and Tomcat running), and clicks Stop on a line from its input.
	 */
	public static class Console {
		public static void main(String[] args) throws Exception {
			new Thread(() -> {
				try {
					LinuxMonitorConsole.main(args);
				} catch (InterruptedException e) {
				}
			}).start();
			AbstractButton start = waitForButton("Start Monitor");
			SwingUtilities.invokeLater(start::doClick);
			AbstractButton stop = waitForButton("Stop Monitor");
			while (!stop.isEnabled()) {
				Thread.sleep(250);
			}
			System.out.println("RUNNING");
			new BufferedReader(new InputStreamReader(System.in)).readLine();
			SwingUtilities.invokeLater(stop::doClick);
			Thread.sleep(120_000);
			System.exit(3);
		}

		static AbstractButton waitForButton(String text) throws InterruptedException {
			while (true) {
				for (Window window : Window.getWindows()) {
					AbstractButton button = window.isShowing() ? WindowSteps.findButton(window, text) : null;
					if (button != null) {
						return button;
					}
				}
				Thread.sleep(250);
			}
		}
	}

	@AfterEach
	void stopAll() throws Exception {
		if (console != null && console.isAlive()) {
			console.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
		}
		Cmd.stopTomcatServerLinux();
		LinuxMonitorTrayTest.waitFor(() -> Cmd.serverstatusinapprun() == Cmd.STOPPED, 20);
		LinuxMonitorTrayTest.service("stop");
	}

	@Test
	void stopEndsTheDatabaseTomcatAndTheMonitor() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		console = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"-Dgnu.io.rxtx.SerialPorts=/dev/ttyNONE",
				"-Dusb.simulationFolder=" + Files.createTempDirectory("usbsim"), Console.class.getName())
				.redirectErrorStream(true).start();
		StringBuffer output = new StringBuffer();
		CountDownLatch running = new CountDownLatch(1);
		Thread reader = new Thread(() -> {
			try (BufferedReader lines = new BufferedReader(
					new InputStreamReader(console.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = lines.readLine()) != null;) {
					output.append(line).append('\n');
					if (line.equals("RUNNING")) {
						running.countDown();
					}
				}
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		assertTrue(running.await(120, TimeUnit.SECONDS), output::toString);
		assertEquals(Cmd.RUNNING, Cmd.linuxQueryMySqlStatus());
		assertEquals(Cmd.RUNNING, Cmd.rmiportstatus());
		assertEquals(Cmd.RUNNING, Cmd.serverstatusinapprun());

		console.getOutputStream().write("stop\n".getBytes(StandardCharsets.UTF_8));
		console.getOutputStream().flush();
		assertTrue(console.waitFor(90, TimeUnit.SECONDS), output::toString);
		assertEquals(0, console.exitValue(), output::toString);
		assertEquals(Cmd.STOPPED, Cmd.linuxQueryMySqlStatus());
		assertEquals(Cmd.STOPPED, Cmd.serverstatusinapprun());
		assertEquals(Cmd.STOPPED, Cmd.rmiportstatus());
	}
}
