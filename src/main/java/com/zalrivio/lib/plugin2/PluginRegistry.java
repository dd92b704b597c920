/*
 * Maps payment type codes to Plugin2 handlers in a single, eagerly created registry and runs the
 * handler for a given code.
 */
package com.zalrivio.lib.plugin2;

import android.content.Context;

import com.zalrivio.android.alipay.AlipayMaturityManager;
import com.zalrivio.lib.internal.ConfigStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PluginRegistry {
	/**
	 * Wrapped so each individual get, put and remove is synchronized on the map.
	 */
	private Map<String, Plugin2> plugins = Collections
			.synchronizedMap(new HashMap<String, Plugin2>());

	/**
	 * Created at class load, so the constructor's init call uses whatever context ConfigStore
	 * holds the first time this class is touched.
	 */
	private static PluginRegistry instance = new PluginRegistry();

	private PluginRegistry() {
		// Alipay (method 31): its leader is picked for a user whom the Alipay gateway rates mature
		Plugin2 maturity = new AlipayMaturityManager();
		maturity.init(ConfigStore.getInstance().getContext());
		register("31", maturity);
	}

	/*
	 * 单例模式
	 */
	@SuppressWarnings("unchecked")
	public static PluginRegistry getInstance() {
		return instance;

	}

	/**
	 * An unknown code returns false without side effects. Otherwise the plugin's own result is
	 * returned, and refid is always passed as null.
	 */
	public final boolean dispatch(final Context ctx, String type) {
		Plugin2 plugin = plugins.get(type);
		if (plugin == null) {
			return false;
		}
		return plugin.execute2(ctx, null);
	}

	private void register(String name, Plugin2 plugin) {
		plugins.put(name, plugin);
	}

	private void unregister(String name) {
		plugins.remove(name);
	}

}
