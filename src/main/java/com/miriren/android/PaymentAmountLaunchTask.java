/*
 * Runnable that starts a rate-based payment for one product through the payment plugin, using the
 * given activity, pay type and amount. The result passes through PaymentAmountCallback and then
 * PaymentAmountResultTask, which read owner and productId from this task.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

final class PaymentAmountLaunchTask
    implements Runnable
{

    PaymentAmountLaunchTask(MiriRenImpl.SubscribeCallback subscribeCallback, String s, Activity activity, int i, float f)
    {
        super();
        owner = subscribeCallback;
        productId = s;
        this.activity = activity;
        payType = i;
        amount = f;
    }

    public final void run()
    {
        PaymentGateway paymentgateway = (PaymentGateway)PluginManager.getInstance((Context)null).getPlugin("payment");
        PaymentAmountCallback paymentamountcallback = new PaymentAmountCallback(this);
        // The productId given here is also the id that the owner later receives in every result
        // call.
        paymentgateway.startPaymentWithRate(activity, productId, payType, amount, paymentamountcallback);
    }

    final float amount;
    final Activity activity;
    final MiriRenImpl.SubscribeCallback owner;
    final int payType;
    final String productId;
}
