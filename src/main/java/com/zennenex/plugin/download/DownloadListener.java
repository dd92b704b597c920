package com.zennenex.plugin.download;

/** What a download's owner hears of it (TaskSequence). */
public interface DownloadListener {
    void onDownloadStart(DownloadInfo download);

    void onDownloadPause(DownloadInfo download);

    void onDownloadFailed(DownloadInfo download);

    void onDownloadComplete(DownloadInfo download);

    void onDownloadProgress(DownloadInfo download, int percent);
}
