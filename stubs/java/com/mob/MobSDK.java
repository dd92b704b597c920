// Stand-in for MobTech's MobSDK / ShareSDK, which no registry serves: own code written from the app's
// calls, not the real SDK. It signs in nowhere and shares only by handing the content to the
// platform's installed app.
package com.mob;

import android.content.Context;

/** Keeps the application context for the platforms. */
public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
