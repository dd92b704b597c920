/*
 * Receives the standard plugin's pay result for a StandardPayTask. It posts a
 * StandardPayResultTask to MiriRenImpl.mainHandler only when the task has an ExitCallback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class StandardPayCallback
    implements PluginCallback
{

    StandardPayCallback(StandardPayTask standardPayTask)
    {
        super();
        parent = standardPayTask;
    }

    @Override
    public void onResult(PluginResult pluginResult)
    {
        if(parent.callback != null)
            MiriRenImpl.mainHandler.post(new StandardPayResultTask(this, pluginResult));
    }

    final StandardPayTask parent;
}
