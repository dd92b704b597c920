package com.zennenex.plugin.download;

import android.content.Context;

import com.zennenex.plugin.util.PluginUtils;

final class PermissionUtil {

    private PermissionUtil() {
    }

    static boolean hasPermission(Context context, String permission) {
        return PluginUtils.hasPermission(context, permission);
    }

    /** A percentage kept within 0..100. */
    static long normalizePercent(long percent) {
        return Math.max(0, Math.min(100, percent));
    }
}
