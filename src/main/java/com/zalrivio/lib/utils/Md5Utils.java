package com.zalrivio.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/** MD5 digests (lower-case hex) and stream helpers. */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5(String text) {
        try {
            return md5(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new random id (32 hex digits). */
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The members of a JSON object text, with nested objects as maps; empty for bad JSON. */
    public static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                Object v = o.get(k);
                map.put(k, v instanceof JSONObject ? jsonToMap(v.toString()) : v == JSONObject.NULL ? null : v);
            }
        } catch (JSONException e) {
            // not an object: no members
        }
        return map;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        return out.toByteArray();
    }

    /** The whole stream as text (it is closed), or null when it can't be read. */
    public static String streamToString(InputStream in, String charset) {
        if (in == null) return null;
        try {
            return new String(readBytes(in), charset);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The text of a file, or null. */
    public static String readString(File file) {
        try {
            return streamToString(new FileInputStream(file), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies in to out and closes out. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            if (!(out instanceof ByteArrayOutputStream)) out.close();
        }
    }

    public static void writeBytes(OutputStream out, byte[] data) throws IOException {
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** The TLS settings that TrustAllCertsManager is made for. */
    public static final class SslConfig {
    }
}
