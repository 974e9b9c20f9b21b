package cn.com.sellato.utilities;

/**
 * Lenient number parsing for UPS and SNMP replies: surrounding blanks are ignored, a decimal text
 * is truncated where an int is asked for (e.g. "050.0" gives 50), and null or text that is not a
 * number gives 0.
 */
public class StrConvert {

	public static int toInteger(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return (int) toDouble(str);
		}
	}

	public static float toFloat(String str) {
		return (float) toDouble(str);
	}

	public static double toDouble(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
