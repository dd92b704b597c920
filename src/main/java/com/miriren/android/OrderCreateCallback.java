/*
 * Turns the payment plugin's order-creation result into AccountCallback calls for the
 * OrderCreateTask that created it. A failed status goes to onLogout. A success goes to onLogin
 * with the task's product id and name and the order id taken from the result data.
 */
package com.miriren.android;

import com.google.gson.JsonObject;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class OrderCreateCallback
    implements PluginCallback
{

    OrderCreateCallback(OrderCreateTask orderCreateTask)
    {
        super();
        parent = orderCreateTask;
    }

    @Override
    public void onResult(PluginResult pluginResult)
    {
        PluginResult.Status status = pluginResult.getStatus();
        // Both CREATED_ORDER and OK count as success.
        if(status != PluginResult.Status.CREATED_ORDER && status != PluginResult.Status.OK)
        {
            if(parent.callback != null)
                parent.callback.onLogout();
            return;
        }
        String s = "";
        try
        {
            // If the data is null, is not a JsonObject or lacks order_id, the order id stays ""
            // and onLogin is still called.
            JsonObject data = (JsonObject)pluginResult.getData();
            if(data.has("order_id"))
                s = data.get("order_id").getAsString();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
        if(parent.callback != null)
            parent.callback.onLogin(parent.productId, parent.productName, s);
    }

    final OrderCreateTask parent;
}
