package com.zennenex.plugin.app.loader;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The resources of a loaded plugin APK, which a plugin hands to its host activity
 * (MainActivity.setOverrideResources) so that the host reads them instead of its own.
 */
public final class LoadedPluginCache {
	private final AssetManager assets;
	private final Resources resources;

	public LoadedPluginCache(AssetManager assets, Resources resources) {
		this.assets = assets;
		this.resources = resources;
	}

	public AssetManager getAssets() {
		return assets;
	}

	public Resources getResources() {
		return resources;
	}
}
