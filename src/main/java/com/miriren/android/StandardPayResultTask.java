/*
 * Runs on the main handler and maps the standard pay result onto the task's ExitCallback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

class StandardPayResultTask
    implements Runnable
{

    StandardPayResultTask(StandardPayCallback standardPayCallback, PluginResult pluginResult)
    {
        super();
        parentCallback = standardPayCallback;
        result = pluginResult;
    }

    public void run()
    {
        // Only OK calls onExit. A failure and a cancel both reach onCancel, and the plugin message
        // is not passed on.
        if(result.getStatus() == PluginResult.Status.OK)
            parentCallback.parent.callback.onExit();
        else
            parentCallback.parent.callback.onCancel();
    }

    final StandardPayCallback parentCallback;
    final PluginResult result;
}
