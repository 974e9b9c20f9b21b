/*
 * Stand-in for the remote shutdown and wake-up agent that runs on the other computers of the
 * network, the counterpart of TCPShutdownClient, ShutdownItemThread, WakeupUtils (its relay) and
 * UDPExecClient. It serves, on the address it is given:
 * - TCP 41234 and 31234, the encrypted exchange of TCPShutdownClient on one connection: the client
 *   sends IV + "Please send me the private key,thanks !" under the shared key; the agent answers
 *   IV + a new session key (16 characters) under the shared key; the client sends IV + its request
 *   under the session key; the agent answers IV + "OK" (or "Unknown request") under the session key.
 * - UDP 41234 and 31234, the same requests in plain text, answered "OK" in plain text.
 * - UDP 43654, UDPExecClient's one datagram: Base64 of IV + "exec###<command>" under the shared
 *   key, answered the same way with "OK".
 * The shared key is the setting AES128CBC.key of config/ups.properties in the working folder, read
 * through the program's own AES128CBC, so both ends hold the same text.
 *
 * Requests: "shutdown#<execute>#<type>" (type true: shut down, false: sleep), "wakeup#<MAC>" and
 * "exec###<command>". A shutdown or exec request is only logged: this agent never shuts anything
 * down or runs a command. A wake request is relayed as a Wake-on-LAN magic packet through the
 * program's NetworkWake, to the address of the setting NetworkWake.broadcastAddress (UDP 64669).
 * Each decrypted request is printed and kept in requests().
 *
 * Start: java stubs.agent.ShutdownAgent [address (127.0.0.1)] in the working folder app/; it
 * serves until it is stopped (Ctrl-C).
 */
package stubs.agent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.sellato.utilities.AES128CBC;
import cn.com.sellato.utilities.NetworkWake;
import cn.com.sellato.utilities.TCPShutdownClient;

public class ShutdownAgent implements AutoCloseable {
	public static final int SHUTDOWN_PORT = 41234;
	public static final int WAKEUP_PORT = 31234;
	public static final int EXEC_PORT = 43654;

	private static final String OK = "OK";
	private static final String UNKNOWN = "Unknown request";
	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
	private final List<DatagramSocket> datagrams = new ArrayList<DatagramSocket>();
	private final SecureRandom random = new SecureRandom();

	/** Opens all five ports on the address and serves them on daemon threads. */
	public ShutdownAgent(InetAddress address) throws Exception {
		if (AES128CBC.getPublicKey().length == 0) {
			System.out.println("Agent: the setting AES128CBC.key is empty: encrypted requests will fail");
		}
		try {
			for (int port : new int[] { SHUTDOWN_PORT, WAKEUP_PORT }) {
				ServerSocket server = new ServerSocket();
				server.setReuseAddress(true);
				server.bind(new InetSocketAddress(address, port));
				servers.add(server);
				start("tcp " + port, () -> acceptLoop(server));
				DatagramSocket udp = new DatagramSocket(new InetSocketAddress(address, port));
				datagrams.add(udp);
				start("udp " + port, () -> datagramLoop(udp, false));
			}
			DatagramSocket exec = new DatagramSocket(new InetSocketAddress(address, EXEC_PORT));
			datagrams.add(exec);
			start("udp " + EXEC_PORT, () -> datagramLoop(exec, true));
		} catch (Exception e) {
			close();
			throw e;
		}
		System.out.println("Agent: serving TCP/UDP " + SHUTDOWN_PORT + ", " + WAKEUP_PORT + " and UDP " + EXEC_PORT
				+ " on " + address.getHostAddress());
	}

	/** The decrypted requests received so far, oldest first. */
	public List<String> requests() {
		return requests;
	}

	@Override
	public void close() {
		for (ServerSocket server : servers) {
			try {
				server.close();
			} catch (Exception e) {
			}
		}
		for (DatagramSocket socket : datagrams) {
			socket.close();
		}
	}

	private static void start(String name, Runnable loop) {
		Thread thread = new Thread(loop, "agent " + name);
		thread.setDaemon(true);
		thread.start();
	}

	private void acceptLoop(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				start("tcp connection", () -> exchange(socket));
			} catch (Exception e) {
				if (!server.isClosed()) {
					System.out.println("Agent: TCP " + server.getLocalPort() + ": " + e);
				}
			}
		}
	}

	/** The two rounds of TCPShutdownClient on one connection. */
	private void exchange(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] shared = AES128CBC.getPublicKey();
			byte[] first = AES128CBC.descryptWithIV(shared, readChunk(in));
			if (first == null || !TCPShutdownClient.REQUEST_PRIVATE_KEY.equals(new String(first, StandardCharsets.UTF_8))) {
				System.out.println("Agent: TCP " + s.getLocalPort() + ": no key request under the shared key, closed");
				return;
			}
			StringBuilder key = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
			}
			byte[] session = key.toString().getBytes(StandardCharsets.UTF_8);
			out.write(AES128CBC.encryptAndGenerateIV(shared, key.toString()));
			out.flush();
			byte[] request = AES128CBC.descryptWithIV(session, readChunk(in));
			if (request == null) {
				System.out.println("Agent: TCP " + s.getLocalPort() + ": the request does not decrypt, closed");
				return;
			}
			String answer = handle(new String(request, StandardCharsets.UTF_8), "TCP " + s.getLocalPort(),
					s.getRemoteSocketAddress());
			out.write(AES128CBC.encryptAndGenerateIV(session, answer));
			out.flush();
		} catch (Exception e) {
			System.out.println("Agent: TCP connection: " + e);
		}
	}

	/** One read, as the client writes each message at once; empty at the end of the stream. */
	private static byte[] readChunk(InputStream in) throws Exception {
		byte[] buffer = new byte[1024];
		int len = in.read(buffer);
		return len > 0 ? Arrays.copyOf(buffer, len) : new byte[0];
	}

	private void datagramLoop(DatagramSocket socket, boolean encrypted) {
		byte[] buffer = new byte[2048];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
				String via = "UDP " + socket.getLocalPort();
				String answer;
				if (encrypted) {
					String request = AES128CBC.decryptWithoutPrivateKey(text);
					if (request == null) {
						System.out.println("Agent: " + via + ": a datagram that does not decrypt under the shared key");
						continue;
					}
					answer = AES128CBC.encryptWithoutPrivateKey(handle(request, via, packet.getSocketAddress()));
				} else {
					answer = handle(text, via, packet.getSocketAddress());
				}
				byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
				socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
			} catch (Exception e) {
				if (!socket.isClosed()) {
					System.out.println("Agent: UDP " + socket.getLocalPort() + ": " + e);
				}
			}
		}
	}

	/** Logs the request, relays a wake request, and returns the answer. */
	private String handle(String request, String via, SocketAddress from) {
		requests.add(request);
		String[] parts = request.split("#", -1);
		if (request.startsWith("exec###")) {
			System.out.println("Agent: " + via + " from " + from + ": exec request \"" + request.substring(7).trim()
					+ "\" (logged, not run)");
			return OK;
		}
		if (parts[0].equals("shutdown") && parts.length == 3) {
			String kind = "false".equals(parts[2]) ? "sleep" : "shutdown";
			System.out.println("Agent: " + via + " from " + from + ": " + kind + " request, execute=" + parts[1]
					+ " (logged, nothing is shut down)");
			return OK;
		}
		if (parts[0].equals("wakeup") && parts.length == 2 && parts[1].replace("-", "").replace(":", "").length() == 12) {
			System.out.println("Agent: " + via + " from " + from + ": wake request for " + parts[1]
					+ ", magic packet relayed");
			new NetworkWake().wakeLanPC(new String[] { parts[1].replace(":", "-") });
			return OK;
		}
		System.out.println("Agent: " + via + " from " + from + ": unknown request \"" + request + "\"");
		return UNKNOWN;
	}

	public static void main(String[] args) throws Exception {
		InetAddress address = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");
		new ShutdownAgent(address);
		Thread.currentThread().join();
	}
}
