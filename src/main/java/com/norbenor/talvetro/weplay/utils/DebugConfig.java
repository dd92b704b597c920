package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the named SharedPreferences file.
 */
public class DebugConfig {

    private static SharedPreferences prefs(String prefName) {
        return ContextHolder.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void putString(String prefName, String key, String value) {
        prefs(prefName).edit().putString(key, value).apply();
    }

    public static void putInt(String prefName, String key, int value) {
        prefs(prefName).edit().putInt(key, value).apply();
    }

    public static String getString(String prefName, String key, String defValue) {
        return prefs(prefName).getString(key, defValue);
    }

    public static int getInt(String prefName, String key, int defValue) {
        return prefs(prefName).getInt(key, defValue);
    }
}
