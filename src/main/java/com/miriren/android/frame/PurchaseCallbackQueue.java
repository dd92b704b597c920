package com.miriren.android.frame;

import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;

/** The callbacks of the transactions under way, by transaction id; each is handed out once. */
final class PurchaseCallbackQueue {

    private final HashMap<Integer, PluginCallback> callbacks = new HashMap<Integer, PluginCallback>();

    synchronized void put(int transactionId, String identifier, PluginCallback callback) {
        callbacks.put(transactionId, callback);
    }

    synchronized PluginCallback take(int transactionId) {
        return callbacks.remove(transactionId);
    }
}
