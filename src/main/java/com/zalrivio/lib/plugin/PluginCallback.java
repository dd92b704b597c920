package com.zalrivio.lib.plugin;

import com.zalrivio.lib.internal.ResultParser;

/**
 * Callback from plugin.
 */
public interface PluginCallback extends ResultParser {

	/**
	 * Plugin Callback function
	 * @param pluginResult the pluginResult to pass
	 */
	public void onResult(PluginResult pluginResult);
}
