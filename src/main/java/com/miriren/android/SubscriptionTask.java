/*
 * Runnable that resumes a flow on the "payment" plugin with the given activity and parameter map,
 * logging first. Results go to SubscriptionHandler, which posts their status and message to the
 * main handler for the SubscribeCallback.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

/*package*/ final class SubscriptionTask implements Runnable {
    /*package*/ final MiriRenImpl.SubscribeCallback callback;
    /*package*/ final Activity activity;
    /*package*/ final HashMap params;


    /*package*/ SubscriptionTask(MiriRenImpl.SubscribeCallback callback,
                            Activity activity, HashMap params) {
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        PluginManager frame = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) frame.getPlugin("payment");
        // The handler keeps this task as parent, so it reads the SubscribeCallback field when a
        // result arrives, not when it is built here.
        PluginCallback handle = new SubscriptionHandler(this);
        DebugLog.info("MiriRen","subscriptionOnline2");
        gateway.resumeWithParams(activity, params, handle);
    }
}
