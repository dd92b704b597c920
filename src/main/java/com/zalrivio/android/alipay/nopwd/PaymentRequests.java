/*
 * Builds the form parameters for creating a payment and posts them to the payments/create endpoint
 * through HttpRequester. The response is mapped to a Payment and handed to the caller's callback.
 * Channel, game type and SDK version are read from the shared ConfigStore on each call.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.android.alipay.nopwd.bean.Payment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;

import java.util.HashMap;

public final class PaymentRequests {
    public static final int TYPE_CARD = 8;
    public static final int TYPE_BALANCE = 2;

    private static PaymentRequests instance;

    /**
     * The single instance is created lazily on the first call.
     */
    public static PaymentRequests getInstance() {
        if (instance == null) {
            instance = new PaymentRequests();
        }
        return instance;
    }

    public static void createPayment(int paymethod, int type,
            float recharge, HashMap<String, Object> extra, RequestCallback2 callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", String.valueOf(type));
        // The float is sent as Java prints it, e.g. 6f becomes "6.0".
        params.put("recharge", String.valueOf(recharge));
        params.put("quantity", 1);
        params.put("channel_id", ConfigStore.getInstance().getChannelId());
        params.put("paymethod", String.valueOf(paymethod));
        // Price mirrors recharge because quantity is fixed at 1.
        params.put("price", String.valueOf(recharge));
        params.put("auth_game_type", ConfigStore.getInstance().get("game_type"));
        params.put("cli_ver", ConfigStore.getInstance().get("sdk_version"));
        if (extra != null)
            params.putAll(extra);

        HttpRequester.request("POST", "payments/create", params, 1052929, Payment.class, callback);
    }

    private PaymentRequests() {
    }
}
