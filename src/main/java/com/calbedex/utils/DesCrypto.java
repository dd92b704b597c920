/*
 * Encrypts and decrypts strings with DES, keyed either by the text given to the constructor or by
 * a per-call secret, and carries ciphertext as upper-case hex. Each call builds a fresh Cipher
 * through createCipher, so an instance holds nothing but its key text. Any exception inside the
 * four public methods, including one from a null input, turns into a null result.
 */
package com.calbedex.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto
{
	private static final String KEY_ALGORITHM = "DES";
	public static final String ALGORITHM = "DES";
	private String key = "changeme";

	public DesCrypto(String str)
	{
		key = str;
	}

	public String encryptWithKey(String text, String secret)
	{
		byte[] encrypted = null;
		String result = null;
		if (secret == null || secret.length() == 0)
		{
			secret = key;
		}

		try
		{
			Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, secret);
			encrypted = cipher.doFinal(text.getBytes());
			result = toHex(encrypted);
		}
		catch (Exception ignored)
		{
		}

		return result;
	}

	public String encrypt(String str)
	{
		byte[] encrypted = null;
		String result = null;
		try
		{
			Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
			encrypted = cipher.doFinal(str.getBytes());
			result = toHex(encrypted);
		}
		catch (Exception ignored)
		{
		}

		return result;
	}

	public String decryptWithKey(String str, String secret)
	{
		byte[] encrypted = null;
		if (secret == null || secret.length() == 0)
		{
			secret = key;
		}

		try
		{
			encrypted = fromHex(str);
			Cipher cipher = createCipher(Cipher.DECRYPT_MODE, secret);
			return new String(cipher.doFinal(encrypted));
		}
		catch (Exception ignored)
		{
			return null;
		}
	}

	public String decrypt(String str)
	{
		byte[] encrypted = null;
		try
		{
			encrypted = fromHex(str);
			Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(encrypted));
		}
		catch (Exception error)
		{
			return null;
		}
	}

	public static Cipher createCipher(int mode, String secret) throws Exception
	{
		byte[] iv = new byte[8];
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		// DESKeySpec reads the first eight bytes of the secret and throws InvalidKeyException when
		// fewer are present, so a secret shorter than eight bytes makes every caller return null.
		DESKeySpec keySpec = new DESKeySpec(secret.getBytes());
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = factory.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, secretKey, ivSpec);
		return cipher;
	}

	public static String toHex(byte[] bytes)
	{
		StringBuilder builder = new StringBuilder(bytes.length);

		for (int i = 0; i < bytes.length; ++i)
		{
			// Masking with 255 keeps a negative byte to two digits: -1 gives "ff" rather than
			// "ffffffff", while 10 gives "a", which is padded here to "0A".
			String digits = Integer.toHexString(255 & bytes[i]);
			if (digits.length() < 2)
			{
				builder.append(0);
			}

			builder.append(digits.toUpperCase());
		}

		return builder.toString();
	}

	public static byte[] fromHex(String str)
	{
		byte[] result = new byte[str.length() / 2];
		char[] chars = str.toString().toCharArray();

		for (int i = 0; i < result.length; ++i)
		{
			// For "1A", high is 1 << 4 = 16 and low is 10, giving 26; an odd trailing character is
			// dropped because result.length rounds down.
			byte high = (byte) (hexValue(chars[i * 2]) << 4);
			byte low = hexValue(chars[i * 2 + 1]);
			result[i] = (byte) (high | low);
		}

		return result;
	}

	// Only upper-case hex digits are recognised.
	private static byte hexValue(char c)
	{
		// Any other character gives -1, which ORs into the result as 0xFF, so a lower-case or
		// non-hex digit sets bits across the byte without raising an error.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
