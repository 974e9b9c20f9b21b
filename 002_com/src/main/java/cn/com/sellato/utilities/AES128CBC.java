package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the remote shutdown and exec requests: AES/CBC/PKCS5Padding with a fresh random IV
 * that travels in front of the ciphertext (16 bytes IV, then the ciphertext).
 * <p>
 * The shared ("public") key is the setting AES128CBC.key in config/ups.properties: its text as
 * UTF-8 bytes, 16 characters for AES-128. Both ends must hold the same text. The key that the peer
 * sends back in the first round (the "private" key) is used as raw bytes.
 */
public class AES128CBC {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	/** The shared key from the setting AES128CBC.key; empty when it is not set. */
	public static byte[] getPublicKey() {
		return Config.getString("AES128CBC.key", "").getBytes(StandardCharsets.UTF_8);
	}

	/** Encrypts the text (UTF-8) under the key with a new IV; returns the IV and the ciphertext. */
	public static byte[] encryptAndGenerateIV(byte[] key, String text) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] data = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, data, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
		return data;
	}

	/** Decrypts IV plus ciphertext as made by encryptAndGenerateIV; null when it fails. */
	public static byte[] descryptWithIV(byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
					new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
			return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * One-round form (UDP): the text encrypted under the shared key, IV in front, as Base64 text,
	 * which holds no zero byte.
	 */
	public static String encryptWithoutPrivateKey(String text) throws Exception {
		return Base64.getEncoder().encodeToString(encryptAndGenerateIV(getPublicKey(), text));
	}

	/** The inverse of encryptWithoutPrivateKey; null when it fails. */
	public static String decryptWithoutPrivateKey(String text) {
		try {
			byte[] plain = descryptWithIV(getPublicKey(), Base64.getDecoder().decode(text));
			return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
