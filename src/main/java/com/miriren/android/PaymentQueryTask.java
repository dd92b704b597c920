/*
 * Runnable that asks the payment plugin for the channel label of an order id and reports it to a
 * PaymentCallback. A non-empty label goes to onSuccess. A null or empty label goes to onFailure
 * with a fixed JSON error carrying code 404.
 */
package com.miriren.android;

import android.content.Context;
import android.text.TextUtils;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

final class PaymentQueryTask
    implements Runnable
{

    PaymentQueryTask(String s, MiriRenImpl.PaymentCallback paymentCallback)
    {
        super();
        orderId = s;
        callback = paymentCallback;
    }

    public final void run()
    {
        PaymentGateway paymentgateway = (PaymentGateway)PluginManager.getInstance((Context)null).getPlugin("payment");
        String label = paymentgateway.getChannelLabel(orderId);
        // With no callback the lookup still runs, but its result is dropped.
        if(callback != null)
            if(!TextUtils.isEmpty(label))
                callback.onSuccess(label);
            else
                callback.onFailure("{\"error_code\":\"404\",\"error_msg\":\"payment not found\"}");
    }

    final MiriRenImpl.PaymentCallback callback;
    final String orderId;
}
