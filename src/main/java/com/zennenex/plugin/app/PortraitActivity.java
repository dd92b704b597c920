package com.zennenex.plugin.app;

/**
 * The host of a portrait plugin (AppInfo2.getSize() == 0, PluginRouter); the manifest fixes its
 * orientation.
 */
public class PortraitActivity extends MainActivity {
}
