/*
 * Runnable that starts a pay flow for the given activity on the plugin registered as "standard".
 * The outcome returns through StandardPayCallback and StandardPayResultTask to this task's
 * ExitCallback.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentSession;

final class StandardPayTask
    implements Runnable
{

    StandardPayTask(MiriRenImpl.ExitCallback exitCallback, Activity activity)
    {
        super();
        callback = exitCallback;
        this.activity = activity;
    }

    public final void run()
    {
        // The callback is given this task, so it can reach callback when the result arrives.
        StandardPayCallback standardpaycallback = new StandardPayCallback(this);
        ((PaymentSession)PluginManager.getInstance((Context)null).getPlugin("standard")).startPay(activity, standardpaycallback);
    }

    final MiriRenImpl.ExitCallback callback;
    final Activity activity;
}
