package cn.com.sellato;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.monitor.MonitorProcessor;

/**
 * For the tests that start the monitor the way StartMain does (see MonitorServiceTest): a folder of
 * simulated USB UPSs for the USB driver stand-in, in-memory settings and polling with a deadline.
 */
public class SimulatedUps {
	/** A P00 UPS on line power; battery mode is QMOD=(B, the capacity the 4th field of QBV. */
	public static final String P00_UPS = String.join("\n", "QPI=(PI00",
			"QGS=(230.0 50.0 229.8 50.0 002.1 035 ---.- 027.2 ---.- ---.- 030.0 101000000000",
			"QMD=(###########OLHV ####1000 80 1/1 230 230 02 12.0", "QRI=(230.0 004 024.0 50.0",
			"QID=(1234567890ABCD", "QBV=(027.0 02 01 100 045", "QVFW=(VERFW:00322.02", "QMOD=(L",
			"QWS=(0000000000000000000000000000000000000000000000000000000000000000", "QFLAG=(EpaDbo",
			"");

	public final Path folder;

	/** Makes the folder and points the USB driver stand-in at it: call before the monitor starts. */
	public SimulatedUps() throws Exception {
		folder = Files.createTempDirectory("usbsim");
		System.setProperty("usb.simulationFolder", folder.toString());
	}

	/** Adds or changes device id (found as port "USB"+id): P00_UPS with each "CMD=(reply" given. */
	public void write(String id, String... replies) throws Exception {
		String text = P00_UPS;
		for (String reply : replies) {
			String command = reply.substring(0, reply.indexOf('=') + 1);
			text = text.replaceAll("(?m)^" + command + ".*$", reply);
		}
		Files.writeString(folder.resolve(id), text);
	}

	/**
	 * Sets a key of config/ups.properties in the monitor's memory only (the file is not written):
	 * what PropertiesUtils.wrapProperties reads next, e.g. for EmailInfo, SmsInfo, RemoteShutdown.
	 */
	public static void setting(String key, String value) throws Exception {
		Field field = PropertiesUtils.class.getDeclaredField("properties");
		field.setAccessible(true);
		((Properties) field.get(null)).setProperty(key, value);
	}

	public static MonitorProcessor processor(String port) {
		return CommConnector.getInstance().getCommProcesser(port);
	}

	public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
			Thread.sleep(200);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The next datagram on socket that starts with prefix (others are skipped), or null on timeout. */
	public static String receive(DatagramSocket socket, String prefix) throws Exception {
		while (true) {
			DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
			try {
				socket.receive(packet);
			} catch (java.net.SocketTimeoutException e) {
				return null;
			}
			String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			if (text.startsWith(prefix)) {
				return text;
			}
		}
	}
}
