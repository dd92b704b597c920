// Stand-in for the Bugtags SDK (com.bugtags.library), a crash and bug reporting service that no
// registry serves and that this build does not rebuild: own code, not the real SDK. Nothing is
// reported anywhere; start only logs the options.
package com.bugtags.library;

import android.app.Application;
import android.util.Log;

public final class Bugtags {

    private static final String TAG = "Bugtags";

    private Bugtags() {
    }

    /**
     * @param invocationEvent how testers open the reporter (the app gives 2 in debug builds, 0 otherwise)
     */
    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        Log.i(TAG, "stand-in started (no reporting service in this build): mode " + invocationEvent + ", " + options);
    }
}
