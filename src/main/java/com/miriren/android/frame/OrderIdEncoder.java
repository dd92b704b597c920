package com.miriren.android.frame;

import com.zalrivio.lib.utils.Md5Utils;

/** Turns the readable order id (user_game_channel_product_time) into an opaque one of fixed length. */
public final class OrderIdEncoder {

    private OrderIdEncoder() {
    }

    public static String encode(String orderId) {
        return Md5Utils.md5(orderId);
    }
}
