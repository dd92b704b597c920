package com.ixlavik.lingdo.defray;

import com.ixlavik.lingdo.base.plugin.PluginResult;
import com.ixlavik.lingdo.base.plugin.PluginResultHandler;

/**
 * Hands one charge result to the game's handler (posted by ChargePlugin.onCallBack).
 */
final class ChargePlugin$1 implements Runnable {
    private final ChargePlugin plugin;
    private final PluginResultHandler handler;
    private final PluginResult.Status status;
    private final Object result;

    ChargePlugin$1(ChargePlugin plugin, PluginResultHandler handler, PluginResult.Status status, Object result) {
        this.plugin = plugin;
        this.handler = handler;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        handler.onHandlePluginResult(new PluginResult(status, result));
    }
}
