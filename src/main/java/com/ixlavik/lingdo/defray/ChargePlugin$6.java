package com.ixlavik.lingdo.defray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlavik.lingdo.defray.pay.Payment;
import com.ixlavik.lingdo.lib.common.ConstSet;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.internal.ServerError;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.HttpManager;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.HttpRequest;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.callback.StringCallBack;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.exception.BasicException;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the order on the SDK's payment server (posted by ChargePlugin.create) from the game's
 * pay map (ConstSet keys), and hands the created Payment to an OrderCreateCallback.
 */
final class ChargePlugin$6 implements Runnable {
    final ChargePlugin plugin;
    final ChargePlugin.OrderCallBack handler;
    private final Map<Object, Object> params;

    ChargePlugin$6(ChargePlugin plugin, Map<Object, Object> params, ChargePlugin.OrderCallBack handler) {
        this.plugin = plugin;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        final float price = Float.parseFloat(String.valueOf(params.get(ConstSet.PAY_PRICE)));
        final String productId = String.valueOf(params.get(ConstSet.PAY_PRODUCT_ID));
        final String productName = String.valueOf(params.get(ConstSet.PAY_PRODUCT_NAME));
        final OrderCreateCallback callback = new OrderCreateCallback(this, price, productId, productName);
        Map<String, String> query = new HashMap<String, String>();
        query.put("consumer_key", IdsLingdoCache.get().getConsumerKey());
        query.put("game_id", String.valueOf(IdsLingdoCache.get().getParamsValue("GAME_ID")));
        query.put("access_token", String.valueOf(IdsLingdoCache.get().get("access_token")));
        query.put("order_type", String.valueOf(ChargePlugin.ORDER_TYPE_VIRTUAL_MONEY));
        query.put("price", String.valueOf(price));
        query.put("product_id", productId);
        query.put("product_name", productName);
        query.put("server_id", String.valueOf(params.get(ConstSet.PAY_SERVER_ID)));
        query.put("extral_info", String.valueOf(params.get(ConstSet.PAY_EXTRAL_INFO)));
        HttpManager.loadHttpRequest(HttpRequest.convert(IdsLingdoConfig.IDSLINGDO_PAYMENT_URL + "order/create", plugin)
                .params(query), new StringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JsonObject answer = new JsonParser().parse(response).getAsJsonObject();
                    if (answer.get("code").getAsInt() == 0) {
                        callback.onSuccess(new Gson().fromJson(answer.get("result"), Payment.class));
                    } else {
                        callback.onFail(new ServerError(answer.get("code").getAsInt(), answer.get("desc").getAsString()));
                    }
                } catch (RuntimeException e) {
                    callback.onFail(new ServerError(ServerError.NETWORK_ERROR, String.valueOf(response)));
                }
            }

            @Override
            public void onError(BasicException e, int id) {
                callback.onFail(new ServerError(e.getCode(), e.getDesc()));
            }
        });
    }
}
