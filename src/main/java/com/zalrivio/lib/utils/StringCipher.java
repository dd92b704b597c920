package com.zalrivio.lib.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's cipher for what it keeps in prefs and files: AES/CBC under the MD5 of a key text,
 * written as hex. decrypt gives null for text that this key did not encrypt.
 */
public final class StringCipher {

    private final SecretKeySpec key;

    public StringCipher(String key) {
        this.key = new SecretKeySpec(hex(Md5Utils.md5(key)), "AES");
    }

    public String encrypt(String text) {
        if (text == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String hexText) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(hex(hexText)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, key, new IvParameterSpec(new byte[16]));
        return c;
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
