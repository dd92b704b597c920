/*
 * Runnable that asks the payment plugin to create an order for one product. It passes currency,
 * price, extra, product id, product name and pay method id, with the activity held in ConfigStore.
 * OrderCreateCallback reads this task's callback, productId and productName fields when the result
 * comes back.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

final class OrderCreateTask
    implements Runnable
{

    OrderCreateTask(MiriRenImpl.AccountCallback accountCallback, String s, String s1, String s2, float f, String s3, 
            int i)
    {
        super();
        callback = accountCallback;
        productId = s;
        productName = s1;
        currency = s2;
        price = f;
        extra = s3;
        payMethodId = i;
    }

    public final void run()
    {
        // The callback is given this task, so its fields can still be read when the plugin
        // answers.
        OrderCreateCallback ordercreatecallback = new OrderCreateCallback(this);
        ((PaymentGateway)PluginManager.getInstance((Context)null).getPlugin("payment")).startPaymentWithAmount(ConfigStore.getInstance().getActivity(), currency, price, extra, productId, productName, payMethodId, ordercreatecallback);
    }

    final MiriRenImpl.AccountCallback callback;
    final String currency;
    final String extra;
    final String productId;
    final String productName;
    final float price;
    final int payMethodId;
}
