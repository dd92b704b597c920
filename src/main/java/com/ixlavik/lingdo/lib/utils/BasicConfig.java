package com.ixlavik.lingdo.lib.utils;

import com.e.a.a.a.PrefsHelper;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;

/**
 * Basic settings kept in the SDK's preferences (the ones PrefsHelper keeps).
 */
public class BasicConfig {

    /** The stored value, or "" when there is none. */
    public static String getString(String key) {
        return PrefsHelper.getString(IdsLingdoCache.get().getContext(), key, "");
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString(IdsLingdoCache.get().getContext(), key, value);
    }
}
