package com.zennenex.plugin.download;

/**
 * One download, a row of the downloads table. size is the length used to split it into chunks
 * (-1: unknown, one chunk); path ends with ".tmp" until every chunk is in.
 */
public final class DownloadInfo {
    public long id;
    public String url;
    public String path;
    public String md5;
    public long fileSize;
    public long size;
    public String pkg;
    public String name;
    public int downloadType;
    public String adid;
    public String extras;
    public long timestamp;
    public int status;
}
