package com.brinetec.android.plugin.util;

import android.util.Base64;

/**
 * Base64 without line breaks; null stays null.
 */
public final class Base64Util {

	private Base64Util() {
	}

	public static byte[] decode(String text) {
		return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
	}

	public static String encode(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
