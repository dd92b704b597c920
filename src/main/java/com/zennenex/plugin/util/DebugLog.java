package com.zennenex.plugin.util;

import android.util.Log;

import java.io.File;

/**
 * Logcat wrapper that is switched on by the presence of a file. Every method drops the message
 * when logging is off or the message is null.
 */
public final class DebugLog {

    static File debugFile;

    static boolean cachedEnabled;

    /**
     * The file's existence is checked only once. A non-null debugFile marks the result as cached,
     * so creating or deleting the file later has no effect until the process restarts. If
     * CacheDirs.getBackDir throws, the method returns false and leaves debugFile null, so the next
     * call tries again.
     */
    public static boolean isEnabled() {
        try {
            if (debugFile == null) {
                debugFile = new File(CacheDirs.getBackDir());
                cachedEnabled = debugFile.exists();
            }
            return cachedEnabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isEnabled, this is not cached and checks the file on every call, so it sees the file
     * appear or disappear immediately.
     */
    public static boolean hasOverrideFile() {
        try {
            return new File(CacheDirs.getBackPushDir()).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static void info(String tag, CharSequence message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.i(tag, message.toString());
        }
    }

    /**
     * The private overloads can only be called from inside this class; the public ones are the
     * CharSequence and int variants of error, plus the Throwable variant.
     */
    private static void info(String tag, Character message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.i(tag, message.toString());
        }
    }

    private static void info(String tag, boolean message) {
        if (isEnabled()) {
            // Primitive values are turned into text through StringBuilder, so true is logged as
            // "true" and 42 as "42".
            Log.i(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void info(String tag, char message) {
        if (isEnabled()) {
            Log.i(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void info(String tag, byte[] message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            // The bytes are decoded with the platform default charset.
            Log.i(tag, new String(message));
        }
    }

    private static void info(String tag, int message) {
        if (isEnabled()) {
            Log.i(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void debug(String tag, CharSequence message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.d(tag, message.toString());
        }
    }

    private static void debug(String tag, Character message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.d(tag, message.toString());
        }
    }

    private static void debug(String tag, boolean message) {
        if (isEnabled()) {
            Log.d(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void debug(String tag, char message) {
        if (isEnabled()) {
            Log.d(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void debug(String tag, byte[] message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.d(tag, new String(message));
        }
    }

    private static void debug(String tag, int message) {
        if (isEnabled()) {
            Log.d(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void warn(String tag, CharSequence message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.w(tag, message.toString());
        }
    }

    private static void warn(String tag, Character message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.w(tag, message.toString());
        }
    }

    private static void warn(String tag, boolean message) {
        if (isEnabled()) {
            Log.w(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void warn(String tag, char message) {
        if (isEnabled()) {
            Log.w(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void warn(String tag, byte[] message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.w(tag, new String(message));
        }
    }

    private static void warn(String tag, int message) {
        if (isEnabled()) {
            Log.w(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void error(String tag, Character message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.e(tag, message.toString());
        }
    }

    public static void error(String tag, CharSequence message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.e(tag, message.toString());
        }
    }

    private static void error(String tag, boolean message) {
        if (isEnabled()) {
            Log.e(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void error(String tag, char message) {
        if (isEnabled()) {
            Log.e(tag, new StringBuilder().append(message).toString());
        }
    }

    private static void error(String tag, byte[] message) {
        if (isEnabled()) {
            if (message == null) {
                return;
            }
            Log.e(tag, new String(message));
        }
    }

    public static void error(String tag, int message) {
        if (isEnabled()) {
            Log.e(tag, new StringBuilder().append(message).toString());
        }
    }

    /**
     * Only the message is checked for null; the throwable is passed on as given.
     */
    public static void error(String tag, String string, Throwable throwable) {
        if (isEnabled()) {
            if (string == null) {
                return;
            }
            Log.e(tag, string, throwable);
        }
    }
}
