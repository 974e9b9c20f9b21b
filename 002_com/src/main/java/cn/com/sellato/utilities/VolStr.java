package cn.com.sellato.utilities;

import java.util.regex.Pattern;

public class VolStr {

	private static final Pattern IP = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

	/**
	 * Two hex digits per byte, first digits first: "0A1f" gives {0x0A, 0x1F}. A last odd digit is
	 * dropped.
	 */
	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** A dotted IPv4 address, each part 0 to 255, e.g. "192.168.0.1". */
	public static boolean isIP(String str) {
		return str != null && IP.matcher(str).matches();
	}
}
