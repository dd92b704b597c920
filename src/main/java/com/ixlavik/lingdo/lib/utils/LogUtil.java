package com.ixlavik.lingdo.lib.utils;

import android.util.Log;

import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;

/**
 * The SDK's log, written while IdsLingdoConfig.DEBUG_VERSION is on.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (IdsLingdoConfig.DEBUG_VERSION) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (IdsLingdoConfig.DEBUG_VERSION) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
