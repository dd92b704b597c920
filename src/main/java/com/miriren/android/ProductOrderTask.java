/*
 * Runnable that asks the payment plugin to create an order for a quantity of one product. It
 * passes currency, price, extra, product id, product name, extra data and quantity, with the
 * activity held in ConfigStore. ProductOrderCallback reports the outcome to this task's
 * AccountCallback using productId and productName.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

final class ProductOrderTask
    implements Runnable
{

    ProductOrderTask(MiriRenImpl.AccountCallback accountCallback, String s, String s1, String s2, float f, String s3, 
            String s4, int i)
    {
        super();
        callback = accountCallback;
        productId = s;
        productName = s1;
        currency = s2;
        price = f;
        extra = s3;
        extraData = s4;
        quantity = i;
    }

    public final void run()
    {
        // Unlike OrderCreateTask, no pay method id is passed. Instead, extraData and quantity go
        // to startPaymentWithAmountAndCount.
        ProductOrderCallback productordercallback = new ProductOrderCallback(this);
        ((PaymentGateway)PluginManager.getInstance((Context)null).getPlugin("payment")).startPaymentWithAmountAndCount(ConfigStore.getInstance().getActivity(), currency, price, extra, productId, productName, extraData, quantity, productordercallback);
    }

    final MiriRenImpl.AccountCallback callback;
    final String currency;
    final String extra;
    final String extraData;
    final String productId;
    final String productName;
    final float price;
    final int quantity;
}
