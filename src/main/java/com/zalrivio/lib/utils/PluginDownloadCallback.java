/*
 * Download callback for one plugin: on success it logs the time elapsed since startTime and asks
 * DynamicLoader to verify the file at path against the plugin info, and on failure it only logs.
 */
package com.zalrivio.lib.utils;

import com.zalrivio.lib.bean.PluginInfo;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;

class PluginDownloadCallback implements RequestCallback2
{
    /** 父对象 */
    final DynamicLoader loader;

    /** 计时器 */
    final long startTime;

    /** 插件 */
    final PluginInfo plugin;

    /** 路径 */
    final String path;

    /**
     *  插件下载回调
     * @param createPayDialog
     * @param currentTimeMillis
     * @param plugin
     * @param path2
     */
    PluginDownloadCallback(DynamicLoader createPayDialog, long currentTimeMillis, PluginInfo plugin, String path2)
    {
        loader = createPayDialog;
        // The caller passes the time at which the download starts, so the logged value is the
        // download duration in milliseconds.
        startTime = currentTimeMillis;
        this.plugin = plugin;
        path = path2;
    }

    @Override
    public void onSuccess(Object data)
    {
        DebugLog.info("DynamicUtils", "支付插件下载成功 time = " + (System.currentTimeMillis() - startTime));
        // verifyPluginFile is static and receives only plugin and path, not the loader instance.
        DynamicLoader.verifyPluginFile(plugin, path);
    }

    @Override
    public void onError(ServerError error)
    {
        DebugLog.info("DynamicUtils", "支付插件下载失败");
    }
}
