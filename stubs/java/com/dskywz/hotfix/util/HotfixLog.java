// Stand-in for the dskywz hot-fix host (com.dskywz.hotfix), which no registry serves: own code written
// from the app's calls, not the real library. This build ships no patches, so nothing is loaded.
package com.dskywz.hotfix.util;

import android.util.Log;

/** Log of the hot-fix host; debug mode is on when the "hotfix" log tag is loggable at DEBUG. */
public final class HotfixLog {

    private HotfixLog() {
    }

    public static boolean isDebug() {
        return Log.isLoggable("hotfix", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
