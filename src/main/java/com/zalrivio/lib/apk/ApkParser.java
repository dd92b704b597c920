package com.zalrivio.lib.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Reads the package info of an APK file that is not installed. */
public final class ApkParser {

    private ApkParser() {
    }

    /** null when the file is no readable APK */
    public static PackageInfo parse(Context context, String apkPath) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
    }
}
