/*
 * Encrypts strings with DES under a key cut from a key text and returns the ciphertext as
 * lower-case hex, which decrypt turns back into text. The constructor prepares one encrypting and
 * one decrypting Cipher that all later calls reuse, and cipher failures come back as null rather
 * than as exceptions.
 */
package com.calbedex.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher
{
	protected static String defaultKey = "changeme";

	private Cipher encryptor = null;

	private Cipher decryptor = null;

	private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public DesCipher(String keyText)
	{
		if (keyText == null)
		{
			keyText = defaultKey;
		}

		try
		{
			// Bytes come from the platform default charset, so non-ASCII key text can yield
			// different keys on platforms whose defaults differ.
			byte[] keyBytes = keyText.getBytes();
			Key key = this.buildKey(keyBytes);
			this.encryptor = Cipher.getInstance("DES");
			// 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE; if setup throws, the fields
			// stay null and each later doFinal call fails inside its own catch, returning null.
			this.encryptor.init(1, key);
			this.decryptor = Cipher.getInstance("DES");
			this.decryptor.init(2, key);
		}
		catch (Exception e)
		{
		}
	}

	public static String toHex(byte[] bytes)
	{
		if (bytes == null)
		{
			return null;
		}
		else
		{
			int length = bytes.length;
			StringBuilder buffer = new StringBuilder(length << 1);

			for (int i = 0; i < length; ++i)
			{
				// Masking drops sign extension: byte 0xC3 is -61, -61 >> 4 is -4, and -4 & 15 is
				// 12, so the byte prints as "c3".
				buffer.append(hexDigits[bytes[i] >> 4 & 15]);
				buffer.append(hexDigits[bytes[i] & 15]);
			}

			return buffer.toString();
		}
	}

	public static byte[] fromHex(String hex)
	{
		if (hex == null)
		{
			return null;
		}
		else
		{
			int length = hex.length();
			byte[] result = new byte[length >> 1];
			int index = 0;
			// Pairs of hex digits in either case become bytes; an odd length or a non-hex pair
			// throws, and decrypt does not catch it because fromHex runs outside its try.
			for (int i = 0; i < length; i += 2)
			{
				char high = hex.charAt(i);
				char low = hex.charAt(i + 1);
				int value = Integer.parseInt(new String(new char[]{high, low}), 16);
				result[index] = (byte) value;
				++index;
			}

			return result;
		}
	}

	public DesCipher()
	{
		this(defaultKey);
	}

	public byte[] encryptBytes(byte[] plain)
	{
		try
		{
			return this.encryptor.doFinal(plain);
		}
		catch (Exception error)
		{
		}
		return null;
	}

	public String encrypt(String text)
	{
		if (text == null)
		{
			return null;
		}
		else
		{
			byte[] bytes = text.getBytes();
			byte[] bytes2 = this.encryptBytes(bytes);
			return toHex(bytes2);
		}
	}

	public byte[] decryptBytes(byte[] bytes)
	{
		try
		{
			return this.decryptor.doFinal(bytes);
		}
		catch (Exception E)
		{
		}
		return null;
	}

	// Uses the first eight bytes of the given key, zero-padded if shorter.
	private Key buildKey(byte[] source) throws Exception
	{
		byte[] keyBytes = new byte[8];
		for (int i = 0; i < source.length && i < keyBytes.length; ++i)
		{
			keyBytes[i] = source[i];
		}

		return new SecretKeySpec(keyBytes, "DES");
	}

	public String decrypt(String hex)
	{
		byte[] bytes = fromHex(hex);
		if (bytes == null)
		{
			return null;
		}
		else
		{
			byte[] decryptBytes = this.decryptBytes(bytes);
			if (decryptBytes == null)
			{
				return null;
			}
			else
			{
				return new String(decryptBytes);
			}
		}
	}
}
