package com.zalrivio.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The device id that the pay SDK sends: MD5 of ANDROID_ID, else a random id kept in prefs. */
public final class UdidUtils {

    private UdidUtils() {
    }

    /** "" without a context. */
    public static String getUdid(Context context) {
        if (context == null) return "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) return Md5Utils.md5(androidId);
        SharedPreferences prefs = context.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = Md5Utils.md5(UUID.randomUUID().toString());
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
