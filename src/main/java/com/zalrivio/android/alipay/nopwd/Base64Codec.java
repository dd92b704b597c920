/*
 * Encodes bytes to standard Base64 text with "=" padding and decodes it back. A static block fills
 * a 128-entry reverse table and a 64-entry alphabet once. decode strips whitespace in place,
 * converts each full group of four characters to three bytes, and handles the final group apart so
 * that one or two pad characters shorten the output. Malformed input gives null instead of an
 * exception.
 */
package com.zalrivio.android.alipay.nopwd;

public final class Base64Codec
{
	private static final int ASCII_SIZE = 128;
	private static final int ENCODE_TABLE_SIZE = 64;
	private static final int BITS_PER_GROUP = 24;
	private static final int BITS_PER_BYTE = 8;
	private static final int BITS_TWO_BYTES = 16;
	private static final int NIBBLE_BITS = 4;
	private static final int SIGN_BIT = -128;
	private static final char PAD_CHAR = '=';
	private static final boolean URL_SAFE = false;
	/**
	 * Indexed by ASCII code; -1 marks a character outside the alphabet, which includes '='.
	 */
	private static final byte[] DECODE_TABLE = new byte[ASCII_SIZE];
	private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

	static {
		for (int i = 0; i < ASCII_SIZE; ++i) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; --i) {
			DECODE_TABLE[i] = (byte)(i - 'A');
		}

		for (int i = 'z'; i >= 'a'; --i) {
			DECODE_TABLE[i] = (byte)(i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; --i) {
			DECODE_TABLE[i] = (byte)(i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// Fills the alphabet in the order A–Z, a–z, 0–9, '+', '/', the inverse of DECODE_TABLE.
		for (int i = 0; i <= 25; ++i) {
			ENCODE_TABLE[i] = (char)('A' + i);
		}

		int l = 26;
		for (int i = 0; l <= 51; ++i) {
			ENCODE_TABLE[l] = (char)('a' + i);
			++l;
		}

		l = 52;
		for (int i = 0; l <= 61; ++i) {
			ENCODE_TABLE[l] = (char)('0' + i);
			++l;
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	private static boolean isBase64Char(char c) 
	{
		// Characters at or above 128 are rejected before indexing, since the table has only 128
		// entries.
		return (c < ASCII_SIZE) && (DECODE_TABLE[c] != -1);
	}

	/**
	 * Returns null for null input and "" for an empty array; otherwise the output length is four
	 * characters per started group of three bytes.
	 */
	private static String encode(byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}

		int lengthDataBits = binaryData.length * BITS_PER_BYTE;
		if (lengthDataBits == 0) {
			return "";
		}

		// The leftover bit count is 0, 8 or 16, which selects no padding, "==" or "=".
		int fewerThan24bits = lengthDataBits % BITS_PER_GROUP;
		int numberTriplets = lengthDataBits / BITS_PER_GROUP;
		char[] encodedData = new char[fewerThan24bits != 0 ? (numberTriplets + 1) * 4 :
				numberTriplets * 4];

		byte k = 0; byte l = 0; byte b1 = 0; byte b2 = 0; int dataIndex = 0;
		int encodedIndex = 0;

		for (int i = 0; i < numberTriplets; ++i) {
			b1 = binaryData[(dataIndex++)];
			b2 = binaryData[(dataIndex++)];
			k = binaryData[(dataIndex++)];

			// Java sign-extends negative bytes on >>, so the XOR clears the copied sign bits; for
			// 0xFF, b1 >> 2 is -1, and -1 ^ 0xC0 cast to byte gives 63.
			byte val1 = (b1 & SIGN_BIT) == 0 ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xC0);
			byte val2 = (b2 & SIGN_BIT) == 0 ? (byte)(b2 >> 4) : (byte)(b2 >> 4 ^ 0xF0);
			byte val3 = (k & SIGN_BIT) == 0 ? (byte)(k >> 6) : (byte)(k >> 6 ^ 0xFC);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			// Each output index joins the low bits of one byte with the high bits of the next,
			// giving a 6-bit value from 0 to 63.
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(val2 | (b1 & 0x3) << 4)];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(val3 | (b2 & 0xF) << 2)];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(k & 0x3F)];
		}

		// One leftover byte, as with "M" (0x4D): 19 gives 'T', the low bits 01 shifted left by 4
		// give 16, 'Q', so the output is "TQ==".
		if (fewerThan24bits == BITS_PER_BYTE) {
			b1 = binaryData[dataIndex];
			k = (byte)(b1 & 0x3);

			byte val1 = (b1 & SIGN_BIT) == 0 ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xC0);
			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(k << 4)];
			encodedData[(encodedIndex++)] = PAD_CHAR;
			encodedData[(encodedIndex++)] = PAD_CHAR;
		}
		else if (fewerThan24bits == BITS_TWO_BYTES) {
			b1 = binaryData[dataIndex];
			b2 = binaryData[(dataIndex + 1)];
			l = (byte)(b2 & 0xF);
			k = (byte)(b1 & 0x3);

			byte val1 = (b1 & SIGN_BIT) == 0 ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xC0);
			byte val2 = (b2 & SIGN_BIT) == 0 ? (byte)(b2 >> 4) : (byte)(b2 >> 4 ^ 0xF0);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(val2 | (k << 4))];
			// The last four bits of the second byte fill a character whose low two bits are zero,
			// followed by one pad.
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(l << 2)];
			encodedData[(encodedIndex++)] = PAD_CHAR;
		}

		return new String(encodedData);
	}

    /**
     * Returns null for null input, a length not divisible by four after whitespace removal, or any
     * invalid character; an empty or all-whitespace string gives an empty array.
     */
    private static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}

		char[] base64Data = encoded.toCharArray();
		int len = removeWhitespace(base64Data);

		if (len % 4 != 0) {
			return null;
		}

		int numberQuadruple = len / 4;
		if (numberQuadruple == 0) {
			return new byte[0];
		}

		// Sized for full groups; padded endings copy into a shorter array below.
		byte[] decodedData = new byte[numberQuadruple * 3];

		byte b3 = 0; byte b4 = 0; int decodedIndex = 0;
		byte b1 = 0; byte b2 = 0; int i = 0; int dataIndex = 0;
		// Every group but the last is decoded here, because only the last may hold padding.
		for (i = 0; i < numberQuadruple - 1; ++i) {
			if (!isBase64Char(base64Data[(dataIndex++)]) ||
					(!isBase64Char(base64Data[(dataIndex++)])) ||
					(!isBase64Char(base64Data[(dataIndex++)])) ||
					(!isBase64Char(base64Data[(dataIndex++)]))) {
				return null;
			}

			b1 = DECODE_TABLE[base64Data[(dataIndex - 4)]];
			b2 = DECODE_TABLE[base64Data[(dataIndex - 3)]];
			b3 = DECODE_TABLE[base64Data[(dataIndex - 2)]];
			b4 = DECODE_TABLE[base64Data[(dataIndex - 1)]];
			decodedData[(decodedIndex++)] = (byte)(b1 << 2 | b2 >> 4);

			decodedData[(decodedIndex++)] = (byte)((b2 & 0xF) <<
					4 | b3 >> 2 & 0xF);

			decodedData[(decodedIndex++)] = (byte)(b3 << 6 | b4);
		}

		if (!(isBase64Char(base64Data[dataIndex]))
				|| (!isBase64Char(base64Data[(dataIndex + 1)]))) {
			return null;
		}

		b1 = DECODE_TABLE[base64Data[dataIndex]];
		b2 = DECODE_TABLE[base64Data[(dataIndex + 1)]];

		char c3 = base64Data[(dataIndex + 2)];
		char c4 = base64Data[(dataIndex + 3)];

		// The last group decodes in full only if both final characters are in the alphabet;
		// otherwise only "xx==" or "xxx=" are accepted.
		if ((!isBase64Char(c3)) || (!isBase64Char(c4))) {
			if ((isPadChar(c3)) && (isPadChar(c4))) {
				// Rejects bits that padding says must be zero; for "TQ==", b2 is 16, so 16 & 0xF
				// is 0 and the byte is 19 << 2 | 16 >> 4 = 77, i.e. 0x4D.
				if ((b2 & 0xF) != 0) {
					return null;
				}

				// After the loop decodedIndex equals i * 3, so the extra byte lands right after
				// the copied full groups.
				byte[] tmp = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[(decodedIndex)] = (byte)(b1 << 2 | b2 >> 4);
				return tmp;
			}
			if (!(isPadChar(c3)) && (isPadChar(c4))) {
				b3 = DECODE_TABLE[c3];
				if ((b3 & 0x3) != 0) {
					return null;
				}
				byte[] tmp = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[(decodedIndex)] = (byte)(b1 << 2 | b2 >> 4);
				tmp[(decodedIndex + 1)] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
				return tmp;
			}
			return null;
		}

		b3 = DECODE_TABLE[c3];
		b4 = DECODE_TABLE[c4];
		decodedData[(decodedIndex++)] = (byte)(b1 << 2 | b2 >> 4);
		decodedData[(decodedIndex++)] = (byte)((b2 & 0xF) <<
				4 | b3 >> 2 & 0xF);
		decodedData[(decodedIndex++)] = (byte)(b3 << 6 | b4);

		return decodedData;
	}

	/**
	 * Compacts non-whitespace characters to the front of the same array and returns how many
	 * remain; entries past that count are left stale and are not read.
	 */
	private static int removeWhitespace(char[] data) {
		if (data == null) {
			return 0;
		}

		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; ++i) {
			if (!isWhitespace(data[i])) {
				data[(newSize++)] = data[i];
			}
		}
		return newSize;
	}

	private static boolean isWhitespace(char c) {
		return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
	}

	private static boolean isPadChar(char c) {
		return c == '=';
	}
}
