package cn.com.sellato.utilities;

/**
 * The 2-character CRC that the serial and USB handlers send after a command's text (before the
 * '\r') and find at the end of a reply (the '\r' already removed). It is CRC-16/CCITT
 * (polynomial 0x1021, initial value 0) over the text's characters, high byte first. A CRC byte
 * equal to '(', '\n' or '\r' is raised by one, so that it cannot end or start a reply.
 */
public class CRCUtil {

	/** True when the last 2 characters are the CRC of the characters before them. */
	public static boolean checkCRC(String data) {
		if (data == null || data.length() < 2) {
			return false;
		}
		int n = data.length() - 2;
		return getCRC(data.substring(0, n)).equals(data.substring(n));
	}

	/** The CRC as 2 characters, each holding one byte (0 to 255). */
	public static String getCRC(String data) {
		byte[] crc = getCRCByte(data);
		return new String(new char[] { (char) (crc[0] & 0xFF), (char) (crc[1] & 0xFF) });
	}

	public static byte[] getCRCByte(String data) {
		int crc = 0;
		for (int i = 0; i < data.length(); i++) {
			crc ^= (data.charAt(i) & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return new byte[] { adjust((crc >> 8) & 0xFF), adjust(crc & 0xFF) };
	}

	private static byte adjust(int b) {
		if (b == '(' || b == '\r' || b == '\n') {
			b++;
		}
		return (byte) b;
	}
}
