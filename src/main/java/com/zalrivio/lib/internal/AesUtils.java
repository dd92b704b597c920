/*
 * Encrypts and decrypts strings with AES in CBC mode using a 128-bit key derived from a seed
 * string, and writes the ciphertext as uppercase hex. encrypt and decrypt both call deriveKey,
 * then aesEncrypt or aesDecrypt, with hexToBytes and bytesToHex converting between bytes and text.
 * Every string-to-byte step uses the platform default charset, so both sides must share it.
 */
package com.zalrivio.lib.internal;

import android.os.Build;

import com.zalrivio.lib.utils.DebugLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {
    
    public static final String TAG = "AESUtils";

    /**
     * Any failure is printed and leaves result null, which bytesToHex turns into an empty string
     * rather than null.
     */
    private static String encrypt(String seed, String cleartext) {
        byte[] rawKey = null;
        byte[] result = null;
        try {
            rawKey = deriveKey(seed.getBytes());
            result = aesEncrypt(rawKey, cleartext.getBytes());
            String re = new String(result);
            DebugLog.debug(TAG, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytesToHex(result);
    }

    /**
     * Reverses encrypt and returns null on any failure, such as a bad hex pair or a key mismatch
     * that makes the padding check fail.
     */
    private static String decrypt(String seed, String encrypted) {
        try {
            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] enc = hexToBytes(encrypted);
            byte[] result = aesDecrypt(rawKey, enc);
            String re = new String(result);
            return re;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 由种子生成AES密钥
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = null;
        // From API 17 the SHA1PRNG is requested from the provider registered as Crypto; older
        // releases take the default provider.
        if (Build.VERSION.SDK_INT >= 17) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        // The seed is set before the generator yields any bytes, and decrypt can only recover text
        // when this produces the same 128-bit key as at encryption.
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // aesDecrypt builds its IV the same way from the block size (16 bytes for AES), so the two
        // must stay matched. With PKCS5 padding, output is input rounded up to the next 16 bytes:
        // 5 bytes give 16, and 16 bytes give 32.
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] aesDecrypt(byte[] key, byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * Only hex-encodes the default-charset bytes and applies no cipher, so "abc" becomes "616263";
     * hexToString undoes it.
     */
    private static String encryptToHex(String strToEncrypt) {
        byte[] clearBytes = strToEncrypt.getBytes();
        return bytesToHex(clearBytes);
    }

    private static String hexToString(String hexStr) {
        byte[] raw = hexToBytes(hexStr);
        return (new String(raw));
    }

    private static byte[] hexToBytes(String hexStr) {
        // Two hex digits make one byte, and an odd trailing digit is ignored. "FF" parses to 255,
        // which byteValue turns into -1. A non-hex pair throws NumberFormatException.
        byte[] raw = new byte[hexStr.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            String ch = hexStr.substring(2 * i, 2 * i + 2);
            raw[i] = Integer.valueOf(ch, 16).byteValue();
        }
        return raw;
    }

    private static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(sb, b[i]);
        }
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        String table = "0123456789ABCDEF";
        // The shift sign-extends a negative byte, so the mask keeps only the high nibble. For 0xA3
        // (-93), -93 >> 4 is -6, which masks to 10 and gives 'A'; the low nibble then gives '3'.
        sb.append(table.charAt((b >> 4) & 0x0F));
        sb.append(table.charAt(b & 0x0F));
    }
}
