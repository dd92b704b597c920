/*
 * Small string helpers: an MD5 hex digest and an emptiness test.
 */
package com.e.a.a.a;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextUtil {

    public static String md5Hex(String originString) {
        String md5Str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and a null argument throws
            // NullPointerException here.
            byte[] byteArray = originString.getBytes();
            byte[] md5Byte = digest.digest(byteArray);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < md5Byte.length; i++) {
                String hex = Integer.toHexString(0xFF & md5Byte[i]);
                // Pads single hex digits, for example 0x0a becomes 0a, so the result is always 32
                // lowercase characters.
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                } else {
                    sb.append(hex);
                }
            }
            md5Str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }

        return md5Str;
    }

    public static boolean isEmpty(CharSequence text) {
        // A String holding the four letters null also counts as empty, alongside null and "".
        return (text == null) || (text.length() == 0) || text.equals("null");
    }

}
