package com.zalrivio.lib.utils;

import com.zalrivio.lib.internal.ConfigStore;

/** Resources of the host app looked up by name (0 when there is none). */
public final class ResUtils {

    private ResUtils() {
    }

    public static int getResId(String packageName, String type, String name) {
        return ConfigStore.getInstance().getContext().getResources().getIdentifier(name, type, packageName);
    }
}
