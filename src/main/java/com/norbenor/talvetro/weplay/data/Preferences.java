package com.norbenor.talvetro.weplay.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norbenor.talvetro.weplay.utils.ContextHolder;

/**
 * The app's default SharedPreferences.
 */
public class Preferences {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
