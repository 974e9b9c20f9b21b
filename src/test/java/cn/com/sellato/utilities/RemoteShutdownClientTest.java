package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.ConfigSetting;
import stubs.agent.ShutdownAgent;

/**
 * The clients of the remote agent, with a key of the test's own: TCPShutdownClient's two rounds
 * (key request under the shared key, request under the session key) and UDPExecClient's one
 * encrypted datagram reach the agent stand-in, which decrypts the request and answers OK. The
 * agent listens on 127.0.0.2, so a client that ignores the address it is given misses it.
 */
class RemoteShutdownClientTest {
	static ShutdownAgent agent;

	@BeforeAll
	static void start() throws Exception {
		ConfigSetting.randomAesKey();
		agent = new ShutdownAgent(InetAddress.getByName("127.0.0.2"));
	}

	@AfterAll
	static void stop() {
		agent.close();
	}

	@BeforeEach
	void clear() {
		agent.requests().clear();
	}

	@Test
	void aRemoteShutdownOverTcpReachesTheAgentDecrypted() {
		String answer = new TCPShutdownClient("127.0.0.2", 41234).sendAndReceived("shutdown#false#true");
		assertEquals("OK", answer);
		assertEquals(List.of("shutdown#false#true"), agent.requests());
	}

	@Test
	void anExecRequestOverUdpReachesTheAgentDecrypted() {
		UDPExecClient client = new UDPExecClient("127.0.0.2", 43654, "exec###/usr/bin/true");
		try {
			assertEquals("OK", client.sendAndReceive());
		} finally {
			client.close();
		}
		assertEquals(List.of("exec###/usr/bin/true"), agent.requests());
	}

	@Test
	void anExecRequestOverTcpReachesTheAgentAtTheAddressGiven() {
		UDPExecClient client = new UDPExecClient("127.0.0.2", 41234, "exec###/usr/bin/true");
		try {
			assertEquals("OK", client.sendAndReceived());
		} finally {
			client.close();
		}
		assertEquals(List.of("exec###/usr/bin/true"), agent.requests());
	}
}
