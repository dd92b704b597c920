package com.zennenex.plugin.download;

/**
 * The download sources of a file: one chunk is fetched per entry (each from the download's own URL,
 * TaskSequence.repeatUrl), so its length is the number of chunks.
 */
public final class DownloadConfig {
    public static String[] urls = new String[3];

    private DownloadConfig() {
    }
}
