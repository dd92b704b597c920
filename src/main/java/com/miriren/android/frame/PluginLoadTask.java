package com.miriren.android.frame;

import android.content.Context;

/** Loads the payment plugin APKs kept in the app's files, off the main thread. */
final class PluginLoadTask implements Runnable {

    final PaymentPlugin plugin;
    final Context context;

    PluginLoadTask(PaymentPlugin plugin, Context context) {
        this.plugin = plugin;
        this.context = context;
    }

    @Override
    public void run() {
        plugin.loadPlugins(context);
    }
}
