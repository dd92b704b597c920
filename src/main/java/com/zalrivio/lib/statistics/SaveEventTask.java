/*
 * Runnable that merges one event into the stored event string. With preferences it appends,
 * deduplicates and commits synchronously on the executor thread; without them it parks the event
 * in the static pending list for the next addEvent.
 */
package com.zalrivio.lib.statistics;

import com.zalrivio.lib.utils.DebugLog;

/**
 * 介绍：将事件去重后保存到本地
 */
final class SaveEventTask implements Runnable {
    final CountStore store;
    final String event;

    SaveEventTask(CountStore store, String event) {
        this.store = store;
        this.event = event;

    }

    @Override
    public final void run() {
        DebugLog.info("CountStore", "event  == " + event);
        if (store.prefs != null) {
            String appendStoredEvents = CountStore.deduplicateEvents(store.appendStoredEvents(event));
            store.prefs.edit().putString(store.eventKey, appendStoredEvents).commit();
        } else {
            CountStore.pendingEvents.add(event);
        }
    }
}
