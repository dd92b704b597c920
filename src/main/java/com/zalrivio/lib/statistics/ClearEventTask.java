/*
 * Runnable queued by CountStore that blanks the stored event string, committing an empty value
 * synchronously; it does nothing when the store has no preferences.
 */
package com.zalrivio.lib.statistics;

import com.zalrivio.lib.utils.DebugLog;

/**
 * 介绍：清除事件
 */
final class ClearEventTask implements Runnable {
    final CountStore store;

    ClearEventTask(CountStore store) {
        this.store = store;
    }

    @Override
    public final void run() {
        DebugLog.info("CountStore", "clear event");
        if (store.prefs != null) {
            store.prefs.edit().putString(store.eventKey, "").commit();
        }
    }
}
