/*
 * Receives the payment plugin's result for a PaymentAmountLaunchTask. When the task has an owner,
 * it posts a PaymentAmountResultTask to MiriRenImpl.mainHandler, so the owner is called on that
 * handler's thread.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class PaymentAmountCallback
    implements PluginCallback
{

    PaymentAmountCallback(PaymentAmountLaunchTask paymentAmountLaunchTask)
    {
        super();
        parent = paymentAmountLaunchTask;
    }

    @Override
    public void onResult(PluginResult pluginResult)
    {
        if(parent.owner != null)
            MiriRenImpl.mainHandler.post(new PaymentAmountResultTask(this, pluginResult));
    }

    final PaymentAmountLaunchTask parent;
}
