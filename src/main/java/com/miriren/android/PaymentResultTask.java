/*
 * Delivers the result of a payload-based payment to the owner of the PaymentLaunchTask, on the
 * main handler. After the plugin data is turned into a JsonObject, an owner that is a
 * PurchaseCallback receives an OrderInfo describing the result and then onSuccess or onFailure.
 * Other owners get only the success or failure call. The task's payload is passed as the
 * identifier in each of these calls.
 */
package com.miriren.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrivio.lib.plugin.PluginResult;

class PaymentResultTask
    implements Runnable
{

    PaymentResultTask(PaymentLaunchCallback paymentLaunchCallback, PluginResult pluginResult)
    {
        super();
        parentCallback = paymentLaunchCallback;
        result = pluginResult;
    }

    public void run()
    {
        PluginResult.Status status = result.getStatus();
        String s = result.getMessage();
        Object data = result.getData();
        JsonObject json;
        // A JsonObject is used as it is. A String is wrapped under purchase_cb_2_str, so both
        // shapes are read the same way below. Any other data type leaves json empty.
        if(data instanceof JsonObject)
            json = (JsonObject)result.getData();
        else
        if(data instanceof String)
        {
            json = new JsonObject();
            json.addProperty("purchase_cb_2_str", (String)data);
        } else
        {
            json = new JsonObject();
        }
        if(parentCallback.parent.owner instanceof MiriRenImpl.PurchaseCallback)
        {
            MiriRenImpl.PurchaseCallback purchasecallback = (MiriRenImpl.PurchaseCallback)parentCallback.parent.owner;
            JsonElement methodIdElement = json.get("purchase_cb_2_method_id");
            JsonElement thirdPartyElement = json.get("purchase_cb_2_is_third_party");
            JsonElement textElement = json.get("purchase_cb_2_str");
            // The defaults are method id -1, third-party false and text null. When the plugin
            // returned a String, the text holds that raw string.
            int i = methodIdElement != null ? methodIdElement.getAsInt() : -1;
            boolean thirdParty = thirdPartyElement != null ? thirdPartyElement.getAsBoolean() : false;
            String text = textElement != null ? textElement.getAsString() : null;
            // For example, a CANCEL result gives orderType 3 and then onFailure; any status other
            // than OK or CANCEL gives 2.
            int j;
            if(status == PluginResult.Status.OK)
                j = 1;
            else
            if(status == PluginResult.Status.CANCEL)
                j = 3;
            else
                j = 2;
            // count is 1 only when purchase_cb_2_is_third_party is present and true.
            int k = thirdParty ? 1 : 2;
            MiriRenImpl.PurchaseCallback.OrderInfo orderinfo = new MiriRenImpl.PurchaseCallback.OrderInfo();
            orderinfo.orderType = j;
            orderinfo.payType = i;
            orderinfo.extra = text;
            orderinfo.count = k;
            // The payload, not an order id from the plugin, fills orderId.
            orderinfo.orderId = parentCallback.parent.payload;
            // onPurchase always runs before the success or failure call.
            purchasecallback.onPurchase(orderinfo);
            if(status != PluginResult.Status.OK)
            {
                purchasecallback.onFailure(parentCallback.parent.payload, s);
                return;
            }
            purchasecallback.onSuccess(parentCallback.parent.payload);
        } else
        {
            if(status == PluginResult.Status.OK)
            {
                parentCallback.parent.owner.onSuccess(parentCallback.parent.payload);
                return;
            }
            parentCallback.parent.owner.onFailure(parentCallback.parent.payload, s);
        }
    }

    final PaymentLaunchCallback parentCallback;
    final PluginResult result;
}
