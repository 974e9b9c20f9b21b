package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SshPeer;
import cn.com.sellato.configure.ConfigSetting;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.ComputerConfig;
import cn.com.sellato.data.bean.EletricEvent;
import stubs.agent.ShutdownAgent;

/**
 * The event shutdown of listed computers: ShutdownUtil waits out the event's delay, then each
 * computer gets its shutdown, one over SSH (an SSH host on 127.0.0.2 that records the command and
 * runs nothing), one through the agent stand-in on 127.0.0.1; a cancel within the delay sends none.
 */
class ShutdownUtilTest {
	static ShutdownAgent agent;
	static SshServer sshd;
	static final List<String> sshCommands = new CopyOnWriteArrayList<String>();

	@BeforeAll
	static void start() throws Exception {
		ConfigSetting.randomAesKey();
		agent = new ShutdownAgent(InetAddress.getByName("127.0.0.1"));
		sshd = SshPeer.start("admin", "pw-2", sshCommands);
		System.setProperty("sshPort", String.valueOf(sshd.getPort()));
	}

	@AfterAll
	static void stop() throws Exception {
		agent.close();
		sshd.stop(true);
	}

	@BeforeEach
	void clear() {
		agent.requests().clear();
		sshCommands.clear();
	}

	@AfterEach
	void udp() {
		SystemEnv.useTCPShutdown = false;
	}

	static ComputerConfig sshHost() {
		ComputerConfig host = new ComputerConfig();
		host.setIpAddress("127.0.0.2");
		host.setSshMode(true);
		host.setUser("admin");
		host.setPassword("pw-2");
		return host;
	}

	static ComputerConfig agentHost() {
		ComputerConfig host = new ComputerConfig();
		host.setIpAddress("127.0.0.1");
		host.setShutdownExecute(true);
		host.setShutdownType(false);
		return host;
	}

	static EletricEvent event(int delayMinutes) {
		EletricEvent event = new EletricEvent("1001");
		event.setDelayTime(delayMinutes);
		return event;
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void afterTheDelayEachComputerGetsItsShutdown() throws Exception {
		new ShutdownUtil(List.of(sshHost(), agentHost()), event(0)).start();
		waitFor(() -> !sshCommands.isEmpty() && !agent.requests().isEmpty(), 20);
		assertEquals(List.of("sudo -S -p '' shutdown -h now <pw-2"), sshCommands);
		assertEquals(List.of("shutdown#true#false"), agent.requests());
	}

	@Test
	void aCancelWithinTheDelaySendsNone() throws Exception {
		ShutdownUtil util = new ShutdownUtil(List.of(sshHost(), agentHost()), event(1));
		util.start();
		Thread.sleep(1500);
		util.setCancelShutdown(true);
		util.join(5000);
		assertFalse(util.isAlive());
		Thread.sleep(1000);
		assertTrue(sshCommands.isEmpty());
		assertTrue(agent.requests().isEmpty());
	}

	@Test
	void overTcpTheShutdownIsSentOnceWhenTheAgentAnswersOk() throws Exception {
		SystemEnv.useTCPShutdown = true;
		new ShutdownUtil(List.of(agentHost()), event(0)).start();
		waitFor(() -> !agent.requests().isEmpty(), 20);
		Thread.sleep(1500);
		assertEquals(List.of("shutdown#true#false"), agent.requests());
	}
}
