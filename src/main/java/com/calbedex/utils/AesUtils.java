/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding, and carries the
 * ciphertext as uppercase hex text. Both directions rebuild the key from a seed string through
 * deriveKey, so decrypt needs the same seed that encrypt was given. The hex helpers are public and
 * also serve plain string conversion.
 */
package com.calbedex.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	public static final String TAG = "AESUtils";
	
	/**
	 * Returns the empty string, not null, if any step throws. String bytes use the platform
	 * default charset here and in decrypt.
	 */
	public static String encrypt(final String seed, final String cleartext) {
		String result = "";
		byte[] rawKey = null;
		try {
			rawKey = deriveKey(seed.getBytes());
			byte[] content = encryptAes(rawKey, cleartext.getBytes());
			result = bytesToHex(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reverses encrypt and returns null on any failure, for example when the padding check fails.
	 */
	public static String decrypt(final String seed, final String encrypted) {
		try {
			byte[] rawKey = deriveKey(seed.getBytes());
			byte[] enc = hexToBytes(encrypted);
			byte[] result = decryptAes(rawKey, enc);
			return new String(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The seed bytes seed a SHA1PRNG instance, which then drives a 128-bit AES key generator. The
	 * key is recomputed on every call and never cached.
	 */
	private static byte[] deriveKey(byte[] inputs) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(inputs);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	private static byte[] encryptAes(byte[] rawKey, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is a new block-sized array that is never filled. decryptAes builds the same one,
		// so no IV travels with the ciphertext.
		byte[] ivBytes = new byte[cipher.getBlockSize()];
		IvParameterSpec ivParams = new IvParameterSpec(ivBytes);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decryptAes(byte[] rawKey, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] ivBytes = new byte[cipher.getBlockSize()];
		IvParameterSpec ivParams = new IvParameterSpec(ivBytes);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(String txt) {
		return bytesToHex(txt.getBytes());
	}

	public static String hexToString(String txt) {
		return new String(hexToBytes(txt));
	}

	/**
	 * Reads two characters per byte, so an odd-length string loses its last character. For
	 * example, "0AFF" gives {10, -1}, since 0xFF narrows to -1.
	 */
	public static byte[] hexToBytes(String str) {
		int len = str.length() / 2;
		byte[] buffer = new byte[len];
		for (int i = 0; i < len; i++) {
			buffer[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return buffer;
	}

	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return "";
		}
		int len = data.length;
		String str = "";
		StringBuffer strBuilder = new StringBuffer(len * 2);
		for (int i = 0; i < len; i++) {
			appendHex(strBuilder, data[i]);
		}

		str = strBuilder.toString();
		return str;
	}

	final static String digits = "0123456789ABCDEF";

	/**
	 * Masking after the shift removes sign extension. For b = -1, b >> 4 is -1, and & 0x0f turns
	 * it into 15, so the byte prints as "FF".
	 */
	private static void appendHex(StringBuffer sb, byte b) {
		sb.append(digits.charAt((b >> 4) & 0x0f)).append(digits.charAt(b & 0x0f));
	}

}
