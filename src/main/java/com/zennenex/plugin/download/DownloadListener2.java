package com.zennenex.plugin.download;

/** What a TaskSequence hears of each of its chunk tasks. */
public interface DownloadListener2 {
    void onTaskStart(DownloadTask task);

    void onTaskPause(DownloadTask task);

    void onTaskComplete(DownloadTask task);

    void onTaskCancel(DownloadTask task);

    void onTaskException(DownloadTask task);

    void onProgress();

    void onRetrieveContentLenError();
}
