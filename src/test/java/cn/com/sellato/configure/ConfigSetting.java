package cn.com.sellato.configure;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.Properties;

/**
 * For the tests of the parts that read their settings through Config (AES128CBC.key, LOGC,
 * NetworkWake.broadcastAddress, dataBackup*): sets a key in Config's memory only, the file is not
 * written.
 */
public class ConfigSetting {
	public static void set(String key, String value) throws Exception {
		Field field = Config.class.getDeclaredField("_properties");
		field.setAccessible(true);
		((Properties) field.get(null)).setProperty(key, value);
	}

	/** Sets AES128CBC.key to a new random key of 16 characters, the test's own. */
	public static void randomAesKey() throws Exception {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			key.append(chars.charAt(random.nextInt(chars.length())));
		}
		set("AES128CBC.key", key.toString());
	}
}
