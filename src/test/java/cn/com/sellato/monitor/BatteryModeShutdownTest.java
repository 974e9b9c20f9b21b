package cn.com.sellato.monitor;

import static cn.com.sellato.SimulatedUps.processor;
import static cn.com.sellato.SimulatedUps.receive;
import static cn.com.sellato.SimulatedUps.setting;
import static cn.com.sellato.SimulatedUps.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.SshPeer;
import cn.com.sellato.StartMain;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.SSHInfo;
import cn.com.sellato.data.dao.SSHInfoDao;
import cn.com.sellato.work.ShutdownInterface;
import cn.com.sellato.work.SystemShutdown;

/**
 * Battery mode on a simulated UPS with battery-mode shutdown set: this computer (a recording
 * ShutdownInterface in place of the USB driver stand-in) and the remote hosts are shut down after
 * their delays, unless the line comes back first. The cancel runs first: a shutdown blocks the
 * next one for 60 s.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BatteryModeShutdownTest {
	/** Records the calls instead of shutting anything down. */
	static class Recorder implements ShutdownInterface {
		final List<Long> shutdowns = new CopyOnWriteArrayList<Long>();

		public void shutdownOS() {
			shutdowns.add(System.currentTimeMillis());
		}

		public void suspendOS() {
		}

		public void beep(int times) {
		}
	}

	static SimulatedUps sim;
	static DatagramSocket tray;
	static DatagramSocket peerMonitor;
	static SshServer sshd;
	static final List<String> sshCommands = new CopyOnWriteArrayList<String>();
	static final Recorder recorder = new Recorder();

	@BeforeAll
	static void start() throws Exception {
		sim = new SimulatedUps();
		sim.write("sd1");
		tray = new DatagramSocket(Constants.CONSOLE_SERVER_PORT);
		// A peer monitor's command port on the remote host 127.0.0.1.
		peerMonitor = new DatagramSocket(Constants.MONITOR_SOCKET_PORT, InetAddress.getByName("127.0.0.1"));
		sshd = SshPeer.start("ups", "secret", sshCommands);
		assertTrue(StartMain.initializeSystem());
		SystemShutdown.setShutdownObj(recorder);

		SSHInfoDao hosts = new SSHInfoDao();
		hosts.removeRemoteIP("127.0.0.1");
		hosts.removeRemoteIP("127.0.0.2");
		hosts.addInfo(host("127.0.0.1", "", "", false));
		hosts.addInfo(host("127.0.0.2", "ups", "secret", true));
		System.setProperty("sshPort", String.valueOf(sshd.getPort()));
		setting("RemoteShutdown.batteryMode", "true");
		setting("RemoteShutdown.batteryModeTime", "0");
		Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		shutdown.setBatModeShutdown(true);
		shutdown.setBatModeShutdownTime(0);
		shutdown.setBatModeShutdownUps(false);
		shutdown.setExcuteProgram("");
		shutdown.setBeforeAlertTime(2);
		shutdown.setAlertIntervalTime(1);
		waitFor(() -> processor("USBsd1") != null, 30);
	}

	static SSHInfo host(String ip, String user, String password, boolean sshMode) {
		SSHInfo info = new SSHInfo();
		info.setIp(ip);
		info.setUser(user);
		info.setPassword(password);
		info.setSshMode(sshMode);
		return info;
	}

	@AfterAll
	static void stop() throws Exception {
		SSHInfoDao hosts = new SSHInfoDao();
		hosts.removeRemoteIP("127.0.0.1");
		hosts.removeRemoteIP("127.0.0.2");
		sshd.stop(true);
		peerMonitor.close();
		tray.close();
	}

	static boolean mode(String workMode) {
		return workMode.equals(processor("USBsd1").getWorkInfo().getWorkMode());
	}

	@Test
	@Order(1)
	void theLineComingBackBeforeTheDelayCancelsIt() throws Exception {
		PropertiesUtils.shutdown.setBatModeShutdownSeconds(8);
		setting("RemoteShutdown.batteryModeSeconds", "8");
		AbstractMonitorProcessor ups = (AbstractMonitorProcessor) processor("USBsd1");
		sim.write("sd1", "QMOD=(B");
		waitFor(() -> mode("Battery mode") && ups.shutdownTimer != null && ups.remoteShutdownTimer != null, 10);
		sim.write("sd1");
		// Both countdowns end on their own when they see the line again.
		waitFor(() -> ups.shutdownTimer == null && ups.remoteShutdownTimer == null, 10);
		assertTrue(recorder.shutdowns.isEmpty());
		peerMonitor.setSoTimeout(500);
		assertNull(receive(peerMonitor, "shutdown#"));
		assertTrue(sshCommands.isEmpty());
	}

	@Test
	@Order(2)
	void batteryModeShutsThisComputerAndTheRemoteHostsDownAfterTheDelay() throws Exception {
		PropertiesUtils.shutdown.setBatModeShutdownSeconds(4);
		setting("RemoteShutdown.batteryModeSeconds", "2");
		waitFor(() -> mode("Line mode"), 10);
		long start = System.currentTimeMillis();
		sim.write("sd1", "QMOD=(B");
		peerMonitor.setSoTimeout(20000);
		String message = receive(peerMonitor, "shutdown#");
		assertNotNull(message);
		assertTrue(message.contains("127.0.0.1"), message);
		waitFor(() -> !sshCommands.isEmpty(), 15);
		assertEquals("sudo -S -p '' shutdown -h now <secret", sshCommands.get(0));
		waitFor(() -> !recorder.shutdowns.isEmpty(), 30);
		assertTrue(recorder.shutdowns.get(0) - start >= 4000);
		assertEquals(1, recorder.shutdowns.size());
	}
}
