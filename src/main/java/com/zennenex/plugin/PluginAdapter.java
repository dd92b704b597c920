/*
 * ListView adapter over a list of AppInfo2 records that shows either one row per plugin or a
 * single message row. Two flags choose the mode: loadFailed, set when setPlugins receives null,
 * and empty, which getCount sets from the list size. getView reads both flags, so it depends on
 * getCount having run first. Each row keeps a ViewHolder in its view tag, and tapping a row hands
 * its plugin to ItemClickListener.
 */
package com.zennenex.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.zennenex.plugin.model.AppInfo2;

import java.util.List;

public final class PluginAdapter extends BaseAdapter {

	private List<AppInfo2> plugins;
	Activity activity;

	/**
	 * True after a null list arrives; getCount then reports one row for the failure message.
	 */
	private boolean loadFailed;

	/**
	 * Written only by getCount, so it reflects the list as of the last count.
	 */
	private boolean empty;

	private PluginAdapter(Activity activity,
			List<AppInfo2> plugins) {
		this.plugins = plugins;
		this.activity = activity;
	}

	public PluginAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Failure gives 1, no list yet gives 0, and an empty list gives 1 message row; otherwise the
	 * list size is returned, so a 3-item list gives 3 and clears empty.
	 */
	@Override
	public final int getCount() {
		if (loadFailed) {
			return 1;
		}
		if (plugins == null) {
			return 0;
		} else if (plugins != null && plugins.size() == 0) {
			empty = true;
			return 1;
		} else {
			empty = false;

			return plugins.size();
		}
	}

	/**
	 * An out-of-range index or a null list yields null instead of throwing.
	 */
	public final AppInfo2 getPlugin(int i) {
		try {
			return plugins.get(i);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final Object getItem(int position) {
		return getPlugin(position);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// A recycled view carries its holder in the tag set by the ViewHolder constructor.
		if (view == null) {
			holder = new ViewHolder();
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (holder.adapter.loadFailed
				|| holder.adapter.empty) {
			holder.messageView.setVisibility(View.VISIBLE);
			if (holder.adapter.loadFailed) {
				holder.messageView.setText("数据加载失败,请重试!");
			} else{
				holder.messageView.setText("还没有数据");
			}
			holder.itemLayout.setVisibility(View.GONE);
			return holder.rootView;
		}
		holder.itemLayout.setVisibility(View.VISIBLE);
		holder.messageView.setVisibility(View.GONE);
		holder.plugin = holder.adapter.getPlugin(i);
		holder.titleView.setText(holder.plugin.getName());
		holder.versionView.setText("Version:" + holder.plugin.getVersionCode());
		// The listener is replaced on every bind, so a recycled row loads the plugin it now shows.
		holder.itemLayout.setOnClickListener(new ItemClickListener(holder));

		return holder.rootView;
	}

	private void applyList(List<AppInfo2> list) {
		loadFailed = list == null;
		this.plugins = list;
		notifyDataSetChanged();
	}

	private void setLoadFailed(boolean failed) {
		loadFailed = failed;
		notifyDataSetChanged();
	}

	public final void setPlugins(List<AppInfo2> plugins) {

		// A null list replaces the current one only when none is loaded yet. For example, while
		// plugins are shown, a failed refresh passes null and is ignored, which keeps the old list
		// and loadFailed unchanged.
		if (plugins != null || this.plugins == null) {
			this.loadFailed = plugins == null;
			this.plugins = plugins;
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds a row's inflated view and its child views; constructing one inflates the item layout
	 * and stores the holder as the root's tag. bind repeats getView's per-row logic against this
	 * holder.
	 */
	final class ViewHolder {
		final PluginAdapter adapter = PluginAdapter.this;

		View rootView = adapter.activity.getLayoutInflater().inflate(
				R.layout.zennenex_item, null);

		LinearLayout itemLayout;
		TextView titleView;
		TextView versionView;
		TextView messageView;
		AppInfo2 plugin;

		ViewHolder() {
			rootView.setTag(this);
			itemLayout = (LinearLayout) rootView
					.findViewById(com.norbenor.utils.R.id.zennenex_item_row);
			titleView = (TextView) rootView
					.findViewById(com.norbenor.utils.R.id.zennenex_item_title);
			versionView = (TextView) rootView
					.findViewById(com.norbenor.utils.R.id.zennenex_item_version);
			messageView = (TextView) rootView
					.findViewById(com.norbenor.utils.R.id.zennenex_item_message);
		}

		final void bind(int position) {
			if (!adapter.loadFailed && !adapter.empty) {
				itemLayout.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.GONE);
				plugin = adapter.getPlugin(position);
				titleView.setText(plugin.getName());
				versionView.setText("Version:" + plugin.getVersionCode());
				itemLayout.setOnClickListener(new ItemClickListener(this));
				return;
			}
			messageView.setVisibility(View.VISIBLE);
			if (adapter.loadFailed) {
				messageView.setText("数据加载失败,请重试!");
			} else {
				messageView.setText("还没有数据");
			}
			itemLayout.setVisibility(View.GONE);
		}
	}

}
