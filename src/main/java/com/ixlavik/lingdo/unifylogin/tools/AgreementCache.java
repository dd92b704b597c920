package com.ixlavik.lingdo.unifylogin.tools;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The account server's current user agreement (fetched once at start) and the version that the
 * user accepted on this device.
 */
public class AgreementCache {
    private static String version;
    private static String title;
    private static String content;

    public static void set(String version, String title, String content) {
        AgreementCache.version = version;
        AgreementCache.title = title;
        AgreementCache.content = content;
    }

    public static boolean isHasAgreement() {
        return !TextUtils.isEmpty(version);
    }

    /** True only when the current agreement's version has been accepted. */
    public static boolean isAgreementAgree() {
        return isHasAgreement() && version.equals(prefs().getString("agreed_version", null));
    }

    public static void agree() {
        prefs().edit().putString("agreed_version", version).apply();
    }

    public static String getTitle() {
        return title;
    }

    public static String getContent() {
        return content;
    }

    private static SharedPreferences prefs() {
        return ApplicationProvider.getContext().getSharedPreferences("unify_agreement", 0);
    }
}
