/*
 * Shows a plugin's message as a long toast when run, but only once the plugin is marked ready.
 */
package com.zalrivio.lib.plugin;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	final BasePlugin plugin;
	final CharSequence message;
	
	/**
	 * Constructor 
	 */
	ToastRunnable(BasePlugin plugin, CharSequence message) {
		this.plugin = plugin;
		this.message = message;
	}

	@Override
	public final void run() {
		if (plugin.ready) {
			Toast.makeText(plugin.context, message, Toast.LENGTH_LONG).show();
		}
	}
	
}
