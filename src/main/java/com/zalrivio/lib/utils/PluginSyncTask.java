/*
 * Runs one sync pass for DynamicLoader on a background thread: first the downloads, then the
 * removals. Both passes reparse the same server JSON and rescan the plugin folder.
 */
package com.zalrivio.lib.utils;

final class PluginSyncTask implements Runnable {

    final DynamicLoader owner;
    final String serverJson;

    PluginSyncTask(DynamicLoader outer, String jsonServerPluginList) {
        owner = outer;
        serverJson = jsonServerPluginList;
    }

    @Override
    public final void run() {
        // 下载缺失的插件
        owner.downloadMissingPlugins(serverJson);

        // 删除废弃的插件
        owner.removeObsoletePlugins(serverJson);
    }
}
