package com.zalrivio.lib.loader;

import android.content.Context;

import java.io.File;

import dalvik.system.DexClassLoader;

/** Loads the classes of payment plugin APKs that the app keeps in its files. */
public final class StringDecoder {

    private static StringDecoder instance;

    private StringDecoder() {
    }

    public static synchronized StringDecoder getInstance(Context context) {
        if (instance == null) instance = new StringDecoder();
        return instance;
    }

    public PluginLoader load(String apkPath) {
        PluginLoader loader = new PluginLoader();
        loader.classPath = apkPath;
        return loader;
    }

    /** A class of the APK, or null when it can't be loaded. */
    public static Class loadClass(String apkPath, String className) {
        try {
            return new DexClassLoader(apkPath, new File(apkPath).getParent(), null,
                    StringDecoder.class.getClassLoader()).loadClass(className);
        } catch (Throwable e) {
            return null;
        }
    }
}
