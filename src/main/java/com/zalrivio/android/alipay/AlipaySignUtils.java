/*
 * Builds signed Alipay gateway parameters. signParams drops empty values and any existing sign
 * fields, then joins the rest in key order as key=value pairs separated by &. That string is
 * signed through Md5Signer when the configured sign type is MD5, and sign and sign_type are added
 * to the map. sortParams then gives a key-ordered copy for sending.
 */
package com.zalrivio.android.alipay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AlipaySignUtils {
    /**
     * Returns a new map and leaves the caller's map unchanged; sign and sign_type are added after
     * signing, so they never enter the signed string.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> filteredParams = filterParams(params);
        String payOrderSign = md5Sign(filteredParams);
        filteredParams.put("sign", payOrderSign);
        filteredParams.put("sign_type", UnsignDialogCallback.signType);
        return filteredParams;
    }

    /**
     * Example: {b=2, a=1} becomes "a=1&b=2" before signing, with no trailing &. Any sign type
     * other than MD5 yields an empty signature.
     */
    private static String md5Sign(Map<String, String> params) {
        String payOrderSign = "";
        List<String> payOrderParams = new ArrayList<String>(params.keySet());
        Collections.sort(payOrderParams);
        for (int i = 0; i < payOrderParams.size(); i++) {
            String key = payOrderParams.get(i);
            String value = params.get(key);
            if (i == payOrderParams.size() - 1) {
                payOrderSign += key + "=" + value;
            } else {
                payOrderSign += key + "=" + value + "&";
            }
        }
        if (UnsignDialogCallback.signType.equals("MD5")) {
            payOrderSign = com.zalrivio.android.alipay.nopwd.Md5Signer.sign(
                    payOrderSign, UnsignDialogCallback.md5Key, UnsignDialogCallback.inputCharset);
        } else {
            payOrderSign = "";
        }
        return payOrderSign;
    }

    /**
     * Null or empty input gives an empty map; sign keys are matched case-insensitively, so Sign or
     * SIGN_TYPE are dropped too.
     */
    private static Map<String, String> filterParams(Map<String, String> params) {
        Map<String, String> filteredParams = new HashMap<String, String>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null || value.equals("")) {
                    continue;
                }
                if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("sign_type")) {
                    continue;
                }

                filteredParams.put(key, value);
            }
        }
        return filteredParams;
    }

    /**
     * The LinkedHashMap keeps insertion order, so iteration yields keys in natural String order,
     * with uppercase before lowercase.
     */
    public static LinkedHashMap<String, String> sortParams(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        LinkedHashMap<String, String> sortedParams = new LinkedHashMap<String, String>();
        for (int i = 0; i < keys.size(); i++) {
            String payKey = keys.get(i);
            String payValue = params.get(payKey);
            sortedParams.put(payKey, payValue);
        }
        return sortedParams;
    }

    /**
     * Produces the same key-ordered key=value&... string as md5Sign, but without signing it.
     */
    private static String joinParams(Map<String, String> params) {
        String paramsStr = "";
        List<String> payOrderParams = new ArrayList<String>(params.keySet());
        Collections.sort(payOrderParams);
        for (int i = 0; i < payOrderParams.size(); i++) {
            String key = payOrderParams.get(i);
            String value = params.get(key);
            if (i == payOrderParams.size() - 1) {
                paramsStr += key + "=" + value;
            } else {
                paramsStr += key + "=" + value + "&";
            }
        }
        return paramsStr;
    }
}
