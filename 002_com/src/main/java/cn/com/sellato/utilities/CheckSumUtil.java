package cn.com.sellato.utilities;

/**
 * Checks replies that end with a 1-character checksum: the low 8 bits of the sum of the
 * preceding characters' codes.
 */
public class CheckSumUtil {

	public static boolean doValidate(String data) {
		if (data == null || data.length() < 1) {
			return false;
		}
		int n = data.length() - 1;
		int sum = 0;
		for (int i = 0; i < n; i++) {
			sum += data.charAt(i) & 0xFF;
		}
		return (sum & 0xFF) == (data.charAt(n) & 0xFF);
	}
}
