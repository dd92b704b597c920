package com.zalrivio.crypto.core.util;

import android.util.Base64;

/** Packs a value for a URL path segment of the pay server: URL-safe Base64 without padding. */
public final class Encryptor {

    private Encryptor() {
    }

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
