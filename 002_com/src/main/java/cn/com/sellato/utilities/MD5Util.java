package cn.com.sellato.utilities;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of passwords, as 32 upper-case hex digits.
 */
public class MD5Util {

	public static String encodeByMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when password's digest equals the stored digest (hex case ignored). */
	public static boolean validatePassword(String md5, String password) {
		return md5 != null && password != null && md5.equalsIgnoreCase(encodeByMD5(password));
	}
}
