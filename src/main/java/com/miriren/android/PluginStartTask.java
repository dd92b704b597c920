/*
 * Runnable that forwards an activity's onCreate to a payment bridge. A bridge that is not a
 * PaymentPlugin always receives it. A PaymentPlugin receives it only when isAsync returns true;
 * otherwise a warning naming the plugin class is logged.
 */
package com.miriren.android;

import android.app.Activity;
import android.util.Log;

import com.zalrivio.lib.plugin.payment.ActivityListener;
import com.zalrivio.lib.plugin.payment.PaymentBridge;
import com.zalrivio.lib.plugin.payment.PaymentPlugin;

final class PluginStartTask
    implements Runnable
{

    PluginStartTask(PaymentBridge paymentBridge, Activity activity)
    {
        super();
        plugin = paymentBridge;
        this.activity = activity;
    }

    public final void run()
    {
        // The bridge must implement ActivityListener, or the cast throws ClassCastException.
        if(!(plugin instanceof PaymentPlugin))
        {
            ((ActivityListener)plugin).onCreate(activity);
            return;
        }
        PaymentPlugin paymentplugin = (PaymentPlugin)plugin;
        if(paymentplugin.isAsync())
        {
            ((ActivityListener)plugin).onCreate(activity);
            return;
        }
        Log.w("MiriRen", (new StringBuilder()).append(paymentplugin.getClass().getSimpleName()).append(" is not enabled").toString());
    }

    final Activity activity;
    final PaymentBridge plugin;
}
