/*
 * Runnable that lets CountStore run uploadEvent for one event string on its executor thread
 * instead of the caller's.
 */
package com.zalrivio.lib.statistics;

/**
 * 介绍：上传事件
 */
final class UploadTask implements Runnable {
    final CountStore store;
    final String event;

    UploadTask(CountStore store, String event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public final void run() {
        this.store.uploadEvent(this.event);

    }
}
