/*
 * Row click handler that loads the plugin held by its ViewHolder, using the adapter's activity as
 * the context; the plugin is read at click time.
 */
package com.zennenex.plugin;

import android.view.View;

import com.zennenex.plugin.util.PluginInstaller;

final class ItemClickListener implements View.OnClickListener {
	final PluginAdapter.ViewHolder holder;

	ItemClickListener(PluginAdapter.ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		PluginInstaller.loadPlugin(holder.adapter.activity, holder.plugin);
	}
}
