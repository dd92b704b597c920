/*
 * Produces MD5 signatures by appending the secret key to the text, encoding that string in the
 * given charset and hashing the bytes with Md5Utils. Verification recomputes the digest the same
 * way and compares it with the supplied signature.
 */
package com.zalrivio.android.alipay.nopwd;

import java.io.UnsupportedEncodingException;

import com.zalrivio.lib.utils.Md5Utils;

public final class Md5Signer {

    public static String sign(String text, String key, String input_charset) {
        text = text + key;
        return Md5Utils.md5(toBytes(text, input_charset));
    }

    private static boolean verify(String text, String sign, String key, String charset) {
        text = text + key;
        String mysign = Md5Utils.md5(toBytes(text, charset));
        if(mysign.equals(sign)) {
            return true;
        }
        else {
            return false;
        }
        
    }

    private static byte[] toBytes(String text, String input_charset) {
        // A null or empty charset falls back to the platform default encoding, so both sides must
        // share that default for signatures to match.
        if(input_charset == null || "".equals(input_charset)) {
            return text.getBytes();
        }
        try {
            return text.getBytes(input_charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name becomes an unchecked exception whose message carries the
            // rejected name.
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + input_charset);
        }
        
    }
}
