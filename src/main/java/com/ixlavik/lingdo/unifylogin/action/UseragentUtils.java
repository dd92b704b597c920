package com.ixlavik.lingdo.unifylogin.action;

import android.app.Activity;
import android.os.Build;

import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;

/**
 * The user-agent of the account server's requests: SDK version, Android version, device and app.
 */
public class UseragentUtils {

    public static String getUseragent(Activity activity) {
        return "UnifyLogin/" + UnifyLoginCache.get().getSdkVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + (activity == null ? "" : activity.getPackageName()) + ")";
    }
}
