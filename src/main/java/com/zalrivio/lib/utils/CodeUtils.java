// Refuses by design: the plugin list asset (miriren/ixlavik_plugins.xml) is encrypted and not part
// of this build, and its cipher is not rebuilt. Not the real decoder.
package com.zalrivio.lib.utils;

/** Decoder of the encrypted plugin list; not rebuilt, so every chunk is refused. */
public final class CodeUtils {

    private CodeUtils() {
    }

    public static String decode(String key, String chunk) {
        throw new UnsupportedOperationException("the plugin list's cipher is not part of this build");
    }
}
