/*
 * Request callback for the plugin list: on success it hands the response text to the loader's sync
 * task and also stores it, while errors are only logged.
 */
package com.zalrivio.lib.utils;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;

/**
 * 动态加载请求回调
 * 
 */
class DynamicLoadCallback implements RequestCallback2
{
    /** 父对象 */
    final DynamicLoader loader;

    /**
     * 构造器
     * @param loader
     */
     DynamicLoadCallback(DynamicLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object data)
    {
        DebugLog.info("DynamicUtils", " " + data.toString());

        // startSyncTask runs before storePluginList; a null data would already have thrown at the
        // logging call above.
        loader.startSyncTask(data.toString());
        loader.storePluginList(data.toString());
    }

    @Override
    public void onError(ServerError error)
    {
        DebugLog.info("DynamicUtils", "error " + error.toString());
    }
}
