/*
 * Builds MD5-signed parameter maps. signParams drops null or empty values and any existing sign or
 * sign_type key, ignoring case. It signs the rest through the sorted key=value string from
 * buildQuery, using the secret and charset in NoPwdSignConfig, then adds sign and sign_type.
 */
package com.zalrivio.android.alipay.nopwd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SignUtils {

	/**
	 * The result is a HashMap, so the order is not kept; null or empty input still yields sign and
	 * sign_type. Example: {b:"2", a:"1", c:"", SIGN:"x"} signs "a=1&b=2".
	 */
	public static Map<String, String> signParams(Map<String, String> unSigned) {
		Map<String, String> signed = new HashMap<String, String>();
		if (unSigned != null && unSigned.size() > 0) {
			Iterator<String> iter = unSigned.keySet().iterator();
			String key;
			String value;
			do {
				if (!iter.hasNext())
					break;
				key = iter.next();
				value = unSigned.get(key);
				if (value != null && !value.equals("")
						&& !key.equalsIgnoreCase("sign")
						&& !key.equalsIgnoreCase("sign_type"))
					signed.put(key, value);
			} while (true);
		}
		String sign = md5Sign(signed);
		signed.put("sign", sign);
		signed.put("sign_type", NoPwdSignConfig.digestAlgorithm);
		return signed;
	}

	private static String md5Sign(Map<String, String> unSigned) {
		String assemble = buildQuery(unSigned);
		String method = NoPwdSignConfig.digestAlgorithm;
		String sign = "";
		// Only the digest name "MD5" produces a signature; any other configured name leaves sign
		// as "".
		if (method.equals("MD5")) {
			sign = Md5Signer.sign(assemble, NoPwdSignConfig.secretKey,
					NoPwdSignConfig.charsetName);
		}
		return sign;
	}

	/**
	 * Applies the same filter as signParams but returns the map without signing it.
	 */
	private static Map<String, String> filterParams(Map<String, String> unSigned) {
		Map<String, String> signed = new HashMap<String, String>();
		if (unSigned == null || unSigned.size() <= 0)
			return signed;
		Iterator<String> iter = unSigned.keySet().iterator();
		String key;
		String value;
		do {
			if (!iter.hasNext())
				break;
			key = iter.next();
			value = unSigned.get(key);
			if (value != null && !value.equals("")
					&& !key.equalsIgnoreCase("sign")
					&& !key.equalsIgnoreCase("sign_type"))
				signed.put(key, value);
		} while (true);
		return signed;
	}

	/**
	 * Keys are sorted in natural String order, so uppercase comes before lowercase. Values are
	 * added raw with no encoding; a null value prints as "null". For example, {b:2, a:1} gives
	 * "a=1&b=2", and an empty map gives "".
	 */
	public static String buildQuery(Map<String, String> signed) {
		List<String> keys = new ArrayList<String>(signed.keySet());
		Collections.sort(keys);
		String assemble = "";
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = signed.get(key);
			if (i == keys.size() - 1)
				assemble = (new StringBuilder(String.valueOf(assemble)))
						.append(key).append("=").append(value).toString();
			else
				assemble = (new StringBuilder(String.valueOf(assemble)))
						.append(key).append("=").append(value).append("&")
						.toString();
		}

		return assemble;
	}

	public static LinkedHashMap<String, String> sortParams(
			Map<String, String> unsigned) {
		List<String> keys = new ArrayList<String>(unsigned.keySet());
		Collections.sort(keys);
		// The LinkedHashMap keeps the sorted key order. Unlike filterParams, empty values and sign
		// keys are kept.
		LinkedHashMap<String, String> sorted = new LinkedHashMap<String, String>();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = unsigned.get(key);
			sorted.put(key, value);
		}

		return sorted;
	}
}
