/*
 * Plugin callback for the payment request started by ChargeStartTask. On a CREATED_ORDER result it
 * reads extral_info, an optional order_id and server_id from the JSON data and reports them
 * through the parent's AccountCallback.onLogin. Any other status calls onLogout instead.
 */
package com.miriren.android;

import com.google.gson.JsonObject;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class ChargeOrderHandler implements PluginCallback {

    final ChargeStartTask parent;

    /*package*/ ChargeOrderHandler(ChargeStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult result) {
        if (result.getStatus() == PluginResult.Status.CREATED_ORDER) {
            try {
                JsonObject jsonObject = (JsonObject) result.getData();
                String extraInfo = jsonObject.get("extral_info").getAsString();
                // order_id is optional, so an empty string is passed to onLogin when the key is
                // absent.
                String orderId = "";
                if (jsonObject.has("order_id")) {
                    orderId = jsonObject.get("order_id").getAsString();
                }

                String serverId = jsonObject.get("server_id").getAsString();
                if (parent.callback != null) {
                    parent.callback.onLogin(extraInfo, serverId, orderId);
                }
            } catch (Exception e) {
                // Non-JsonObject data or a missing extral_info or server_id key throws and ends
                // here, so neither onLogin nor onLogout is called for that result.
                e.printStackTrace();
            }
        } else {
            if (parent.callback != null) {
                parent.callback.onLogout();
            }
        }
    }
}
