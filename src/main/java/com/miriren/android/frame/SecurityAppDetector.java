package com.miriren.android.frame;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Which of the common security apps are installed, for the order details sent with a payment. */
public final class SecurityAppDetector {

    private static final String[] PACKAGES = { "com.qihoo360.mobilesafe", "com.tencent.qqpimsecure",
            "com.lbe.security", "com.ijinshan.mguard", "com.anguanjia.safe", "com.kingsoft.mobileguard" };

    /** The installed ones' package names, comma-separated; "" for none. */
    public String getInstalledSecurityApps(Activity activity) {
        StringBuilder found = new StringBuilder();
        PackageManager pm = activity.getPackageManager();
        for (String name : PACKAGES) {
            try {
                pm.getPackageInfo(name, 0);
                if (found.length() > 0) found.append(',');
                found.append(name);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return found.toString();
    }
}
