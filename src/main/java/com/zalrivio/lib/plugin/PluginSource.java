package com.zalrivio.lib.plugin;

import java.util.ArrayList;

/**
 * Plugin source.
 */
public abstract class PluginSource {

	/**
	 * Retrieve plugin info list.
	 * @return a plugin info list
	 */
	public abstract ArrayList<PluginInfo> getPlugins();
}
