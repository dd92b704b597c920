/*
 * Runnable that sets the payment plugin's debug mode to the flag given at construction.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

final class PaymentSwitchTask
    implements Runnable
{

    PaymentSwitchTask(boolean flag)
    {
        super();
        enabled = flag;
    }

    public final void run()
    {
        ((PaymentGateway)PluginManager.getInstance((Context)null).getPlugin("payment")).setDebugMode(enabled);
    }

    /**
     * Captured once, so each run applies the same value.
     */
    final boolean enabled;
}
