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

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.StartMain;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.SSHInfo;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.SSHInfoDao;
import cn.com.sellato.work.ShutdownInterface;
import cn.com.sellato.work.SystemShutdown;

/**
 * Shutdown on battery capacity (Shutdownconfigure.batCapacityShutdown/batCapacity,
 * RemoteShutdown.batCapRemoteShutdown): checked after every poll of a UPS.
 */
class BatteryCapacityShutdownTest {
	static SimulatedUps sim;
	static DatagramSocket tray;
	static DatagramSocket peerMonitor;
	static final List<Long> shutdowns = new CopyOnWriteArrayList<Long>();

	@BeforeAll
	static void start() throws Exception {
		sim = new SimulatedUps();
		sim.write("cap1");
		tray = new DatagramSocket(Constants.CONSOLE_SERVER_PORT);
		peerMonitor = new DatagramSocket(Constants.MONITOR_SOCKET_PORT, InetAddress.getByName("127.0.0.1"));
		assertTrue(StartMain.initializeSystem());
		SystemShutdown.setShutdownObj(new ShutdownInterface() {
			public void shutdownOS() {
				shutdowns.add(System.currentTimeMillis());
			}

			public void suspendOS() {
			}

			public void beep(int times) {
			}
		});
		SSHInfoDao hosts = new SSHInfoDao();
		hosts.removeRemoteIP("127.0.0.1");
		SSHInfo host = new SSHInfo();
		host.setIp("127.0.0.1");
		hosts.addInfo(host);
		setting("RemoteShutdown.batCapRemoteShutdown", "true");
		PropertiesUtils.shutdown.setBatModeShutdown(false);
		PropertiesUtils.shutdown.setBatCapacityShutdown(true);
		PropertiesUtils.shutdown.setBatCapacity(30);
		PropertiesUtils.shutdown.setExcuteProgram("");
		waitFor(() -> processor("USBcap1") != null, 30);
	}

	@AfterAll
	static void stop() {
		new SSHInfoDao().removeRemoteIP("127.0.0.1");
		peerMonitor.close();
		tray.close();
	}

	@Test
	void aBatteryAtOrBelowTheCapacityShutsDownOnceAndTellsTheRemoteHosts() throws Exception {
		WorkInfo info = processor("USBcap1").getWorkInfo();
		// On battery above the capacity: nothing yet.
		sim.write("cap1", "QMOD=(B", "QBV=(027.0 02 01 031 045");
		// the capacity shown is the mean of the last ten readings: it comes down to 31 in steps
		waitFor(() -> "Battery mode".equals(info.getWorkMode()) && info.getBatteryCapacity() == 31, 45);
		peerMonitor.setSoTimeout(3000);
		assertNull(receive(peerMonitor, "shutdown#"));
		sim.write("cap1", "QMOD=(B", "QBV=(027.0 02 01 030 045");
		peerMonitor.setSoTimeout(15000);
		assertNotNull(receive(peerMonitor, "shutdown#"));
		waitFor(() -> !shutdowns.isEmpty(), 15);
		assertEquals(1, shutdowns.size());
	}
}
