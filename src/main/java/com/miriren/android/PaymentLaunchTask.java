/*
 * Runnable that starts a payment for a caller-supplied payload and method id. The result flows
 * through PaymentLaunchCallback and PaymentResultTask to owner.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

final class PaymentLaunchTask
    implements Runnable
{

    PaymentLaunchTask(MiriRenImpl.SubscribeCallback subscribeCallback, String s, Activity activity, int i)
    {
        super();
        owner = subscribeCallback;
        payload = s;
        this.activity = activity;
        methodId = i;
    }

    public final void run()
    {
        PaymentGateway paymentgateway = (PaymentGateway)PluginManager.getInstance((Context)null).getPlugin("payment");
        PaymentLaunchCallback paymentlaunchcallback = new PaymentLaunchCallback(this);
        // Passes price -1 and a null extra, product id and name. As OrderCreateTask's call shows,
        // the payload takes the currency position of startPaymentWithAmount.
        paymentgateway.startPaymentWithAmount(activity, payload, -1F, null, null, null, methodId, paymentlaunchcallback);
    }

    final Activity activity;
    final int methodId;
    final MiriRenImpl.SubscribeCallback owner;
    final String payload;
}
