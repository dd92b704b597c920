// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

/** Files of the picker. */
public final class c {

    private c() {
    }

    /** The picker's cache directory (crops, photos) on external storage, or null without one. */
    public static String a(Context context) {
        File external = context.getExternalCacheDir();
        if (external == null) {
            return null;
        }
        File dir = new File(external, "boxing");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
