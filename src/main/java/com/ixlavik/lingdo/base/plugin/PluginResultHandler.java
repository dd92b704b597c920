package com.ixlavik.lingdo.base.plugin;

/**
 * Receives the result of a plugin call.
 */
public interface PluginResultHandler {
    void onHandlePluginResult(PluginResult result);
}
