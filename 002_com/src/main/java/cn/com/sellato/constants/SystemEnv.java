package cn.com.sellato.constants;

import cn.com.sellato.configure.Config;

import java.io.File;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Run-time state shared by the monitor threads, the trays and the services.
 */
public class SystemEnv {

	/** Set to make every worker loop end. */
	public static volatile boolean stopping = false;

	/** Each worker loop adds 1 when it ends; the launcher waits on the count. */
	public static volatile int stoped = 0;

	/** Set once the main window exists; the monitor service has none to refresh. */
	public static volatile boolean hasMainFrame = false;

	/** When true, the traffic with the devices is written to log/testlog. */
	public static volatile boolean IS_TEST_MODE = false;

	/** Time stamp of the last change of the local device tree. */
	public static String refreshTree;

	/** True while a remote UPS search runs. */
	public static boolean refreshSearchingUPS = false;

	/** Time stamp of the last remote UPS search. */
	public static String refreshSearchUPSTree;

	/** Remote shutdown over encrypted TCP instead of UDP. */
	public static boolean useTCPShutdown = false;

	private static int fileNumber = nextFileNumber();

	public static void setTestMode(boolean testMode) {
		IS_TEST_MODE = testMode;
	}

	/**
	 * The first IPv4 address of an active interface that is not a loopback one, or 127.0.0.1.
	 */
	public static String getLocalHostAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp()) {
					continue;
				}
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	/**
	 * The local address through which clientIP is reached. Connecting a UDP socket only picks
	 * the route; nothing is sent.
	 */
	public static String getLocalHostAddress(String clientIP) {
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.connect(InetAddress.getByName(clientIP), 9);
			InetAddress local = socket.getLocalAddress();
			if (local != null && !local.isAnyLocalAddress()) {
				return local.getHostAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getLocalHostAddress();
	}

	/**
	 * The web page of this computer over http, e.g. "http://localhost:15178/ViewPower".
	 */
	public static String getLocalURL(String port) {
		return "http://localhost:" + port + "/" + Config.getString("viewpowername", DefaultValue.viewpowername);
	}

	/**
	 * The number of the current test log file of the day: log/testlog/yyyy-MM-dd_N.log.
	 */
	public static int getFileNumber() {
		return fileNumber;
	}

	/**
	 * Moves on to a new file: called when the date changes.
	 */
	public static void setFileNumber() {
		fileNumber = nextFileNumber();
	}

	/**
	 * One more than the highest number among today's files in log/testlog, so that each day and
	 * each start of the program begin a file of their own.
	 */
	private static int nextFileNumber() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		File[] files = new File(System.getProperty("user.dir") + File.separator + "log" + File.separator + "testlog").listFiles();
		int max = 0;
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				if (name.startsWith(today + "_") && name.endsWith(".log")) {
					try {
						max = Math.max(max, Integer.parseInt(name.substring(today.length() + 1, name.length() - 4)));
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		return max + 1;
	}
}
