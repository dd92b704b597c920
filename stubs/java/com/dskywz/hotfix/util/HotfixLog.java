// Stand-in for the hotfix loader library's log (com.dskywz.hotfix), which no registry serves:
// only what the code calls, not the real library.
package com.dskywz.hotfix.util;

import android.util.Log;

public final class HotfixLog {

    private HotfixLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /** Debug output (stack traces of failed plug-in calls) is off, as in a release build. */
    public static boolean isDebug() {
        return false;
    }
}
