package com.zennenex.plugin.app;

/**
 * The host of a landscape plugin (PluginRouter); the manifest fixes its orientation.
 */
public class LandActivity extends MainActivity {
}
