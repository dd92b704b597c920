package com.zennenex.plugin.download;

/**
 * One chunk of a download, a row of the download_tasks table: the byte range rangeStart..rangeEnd of
 * the file, what of it is in and how long that took (ms). state: 2 paused, 3 running, 4 complete,
 * 5 failed, 6 cancelled.
 */
public final class ChunkInfo {
    public long id;
    public long downloadId;
    public long rangeStart;
    public long rangeEnd;
    public long downloaded;
    public long fileSize;
    public long timestamp;
    public long timeConsume;
    public int state;
    public int retryTimes;
    public String url;

    /** Bytes per second so far; 0 before any time was measured. */
    public long getSpeed() {
        return timeConsume <= 0 ? 0 : downloaded * 1000 / timeConsume;
    }
}
