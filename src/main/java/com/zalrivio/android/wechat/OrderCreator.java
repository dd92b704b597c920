/*
 * Posts a signed create-order request: postCreateOrder logs each parameter and sends the map as a
 * POST to app/createOrder, asking HttpRequester to map the reply to MiriRenPayment and hand it to
 * the given callback.
 */
package com.zalrivio.android.wechat;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;
import java.util.Iterator;

public final class OrderCreator {

    private static OrderCreator instance;
    public static final int ORDER_FLAG_B = 2;
    public static final int ORDER_FLAG_A = 8;

    public static OrderCreator getInstance() {
        if (instance == null) {
            instance = new OrderCreator();
        }
        return instance;
    }

    private OrderCreator() {
    }

    /**
     * The map is sent as given, so it must already hold data, sign and signType as built by
     * WechatPayPlugin.
     */
    public static void postCreateOrder(HashMap<String, Object> signedParams, RequestCallback2 callback) {
        DebugLog.error("Wechat OrderCreate", "<---orderCreate params");
        for (Iterator localIterator = signedParams.keySet().iterator(); localIterator.hasNext(); ) {
            String str = (String) localIterator.next();
            DebugLog.debug("Wechat OrderCreate", str + ":" + signedParams.get(str) + "\n");

        }
        DebugLog.error("Wechat OrderCreate", "orderCreate params--->");
        HttpRequester.request("POST", "app/createOrder", signedParams, 1118464, MiriRenPayment.class, callback);
    }

}
