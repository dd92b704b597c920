package com.norbenor.talvetro.weplay.utils;

import android.util.Base64;

/**
 * Bytes as URL-safe Base64 text.
 */
public class Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
