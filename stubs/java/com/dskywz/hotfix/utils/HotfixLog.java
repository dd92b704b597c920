// Stand-in for the dskywz hot-fix host (com.dskywz.hotfix), which no registry serves: own code written
// from the app's calls, not the real library. This build ships no patches, so nothing is loaded.
package com.dskywz.hotfix.utils;

import android.util.Log;

/**
 * Log of the hot-fix host as the payment SDKs call it; debug mode is on when the "hotfix" log tag
 * is loggable at DEBUG.
 */
public final class HotfixLog {

    private HotfixLog() {
    }

    public static boolean isDebug() {
        return com.dskywz.hotfix.util.HotfixLog.isDebug();
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
