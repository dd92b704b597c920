package com.ixlavik.lingdo.unifylogin.Utils;

import android.util.Log;

/**
 * Log lines of the unified login.
 */
public class ULog {
    private static final String TAG = "UnifyAccount";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
