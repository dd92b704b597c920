/*
 * Static wrapper over a single private SharedPreferences file; each write is committed
 * synchronously and each read falls back to a fixed default.
 */
package com.zalrivio.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrivio.lib.internal.DialogDelegate;

public class PayPreferences implements DialogDelegate
{
    /** 支付基本配置 */
    private static final String PREFS_NAME = "dgc_pay_basic_config";

    /** 通用配置存储 */
    private static SharedPreferences prefs;

    /**
     * init must run before any other method, because until then prefs is null and every put, get
     * or remove throws NullPointerException.
     */
    public static void init(Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, 0); // 私有
    }

    public static void putString2(String key, String value)
    {
        // commit writes to disk before returning, and its boolean result is dropped, so a failed
        // write goes unreported.
        prefs.edit().putString(key, value).commit();
    }

    public static void putBoolean2(String key, boolean value)
    {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt2(String key, int value)
    {
        prefs.edit().putInt(key, value).commit();
    }

    public static void putFloat2(String key, float value)
    {
        prefs.edit().putFloat(key, value).commit();
    }

    public static void putLong2(String key, long value)
    {
        prefs.edit().putLong(key, value).commit();
    }

    public static String getString(String key)
    {
        return prefs.getString(key, null);
    }

    public static boolean getBoolean(String key)
    {
        return prefs.getBoolean(key, false);
    }

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from an absent key; getString
     * returns null and getBoolean returns false in the same way.
     */
    public static int getInt(String key)
    {
        return prefs.getInt(key, -1);
    }

    public static float getFloat(String key)
    {
        return prefs.getFloat(key, -1.0f);
    }

    public static long getLong(String key)
    {
        return prefs.getLong(key, -1);
    }

    public static void remove2(String key)
    {
        prefs.edit().remove(key).commit();
    }
}
