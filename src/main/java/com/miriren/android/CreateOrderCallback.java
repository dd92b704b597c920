/*
 * Request callback for order creation. On success it casts the response to Payment, adds the order
 * id, price, full payment map and the item's payConfig to the caller's params map, and hands that
 * map to the ResultCallback. On error it forwards the error's text to onFailure.
 */
package com.miriren.android;

import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.Payment;

import java.util.HashMap;
import java.util.Map;

/*package*/ final class CreateOrderCallback implements RequestCallback2 {

    /*package*/ final MiriRenImpl.ResultCallback callback;

    /*package*/ final String extraInfo;

    /*package*/ final String serverId;

    /*package*/ final HashMap params;

    /*package*/ final Item item;

    /*package*/ CreateOrderCallback(String extraInfo, String serverId, HashMap params, Item item,
            MiriRenImpl.ResultCallback callback) {
        this.extraInfo = extraInfo;
        this.serverId = serverId;
        this.params = params;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object t) {

        DebugLog.info("MiriRen", "createOrder object = " + t);
        // A response that is not a Payment throws ClassCastException here, before either callback
        // method is reached.
        Payment result = (Payment) t;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("extral_info", extraInfo);
        jsonObject.addProperty("server_id", serverId);
        jsonObject.addProperty("order_id", result.id);
        new PluginResult(PluginResult.Status.CREATED_ORDER, jsonObject);
        Map map = result.toMap();
        // The caller's params map is changed in place and that same instance goes to onSuccess, so
        // any existing values under these four keys are overwritten.
        params.put("order.id", map.get("id"));
        params.put("result.payment", map);
        params.put("order.price", map.get("price"));
        params.put("payConfig", item.payConfig);
        callback.onSuccess(params);
    }

    @Override
    public final void onError(ServerError error) {
        DebugLog.info("MiriRen", "createOrder object = " + error.toString());
        // Only the error's toString text reaches the callback; the error object itself is not
        // passed on.
        callback.onFailure(error.toString());
    }

}
