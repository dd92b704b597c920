/*
 * Static access to one private SharedPreferences file, opened by name on every call, so all keys
 * share that single store. Reads return the caller's default when a key is absent. Writes use
 * apply, which updates the in-memory values at once and writes to disk in the background. The key
 * constants are stored as the literal strings shown, so changing one orphans any value already
 * saved under the old text.
 */
package com.e.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static final String KEY_FIRST_UDID = "first_udid";
    public static final String KEY_PERMISSION_APPLY = "permission_apply";
    public static final String KEY_APP_FIRST_RUNNING = "app_first_runing";
    public static final String KEY_AGAIN_GET_UUID = "again_get_uuid";
    private static final String PREFS_NAME = "dgc_basic_config";

    public static int getInt(Context context, String key, int defaultVal) {
        return getPrefs(context).getInt(key, defaultVal);
    }

    public static long getLong(Context context, String key, long defaultVal) {
        return getPrefs(context).getLong(key, defaultVal);
    }

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's own user ID.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultVal) {
        return getPrefs(context).getString(key, defaultVal);
    }

    public static void remove(Context context, String key) {
        // Removing a key makes later reads fall back to the default again; for
        // KEY_APP_FIRST_RUNNING that default is true.
        getPrefs(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key,
                           boolean defaultVal) {
        return getPrefs(context).getBoolean(key, defaultVal);
    }

    public static void putInt(Context context, String key, int val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void putLong(Context context, String key, long val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public static void putString(Context context, String key, String val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

}
