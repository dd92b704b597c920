/*
 * Handles a reply carrying a Payment. With an id present, it reports CREATED_ORDER for type 3
 * products or showType 2, then passes the payment's map to onOrderCreated. A null reply or one
 * without an id fails with NETWORK_ERROR. Error code 2 becomes an OK already_paid result, and
 * other errors pass their text to onOrderFailed.
 */
package com.miriren.android.frame.ui;

import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.miriren.android.frame.bean.Payment;

import java.util.Map;

class PaymentCallback implements RequestCallback2 {
	
	final MiriRenFragment owner;
	final MiriRenFragment.OrderListener callback;

	PaymentCallback(MiriRenFragment owner,MiriRenFragment.OrderListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		owner.closeLoadingDialog();
		// The reply must be a Payment or null; null reaches the NETWORK_ERROR branch.
		Payment payment = (Payment) response;
		if (payment != null && payment.id != null) {
			// The created-order result goes to the host before the listener sees the order map.
			if (owner.item.product.type == 3 || owner.showType == 2) {
				JsonObject resultJson = new JsonObject();
				resultJson.addProperty("extral_info", owner.extraInfo);
				resultJson.addProperty("server_id", owner.serverId);
				resultJson.addProperty("order_id", payment.id);
				PluginResult pluginResult = new PluginResult(PluginResult.Status.CREATED_ORDER, resultJson);
				owner.notifyTransaction(pluginResult);
			}
			Map<String, Object> paramsMap = payment.toMap();
			callback.onOrderCreated(paramsMap);
		} else {
			owner.closeLoadingDialog();
			callback.onOrderFailed(owner.resourceProvider.getString("NETWORK_ERROR"));
		}
	}

	@Override
	public void onError(ServerError error) {
		owner.closeLoadingDialog();
		if (error.err_code == 2) {
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "already_paid");
			owner.notifyTransaction(pluginResult);
		} else {
			callback.onOrderFailed(error.toString());
		}
	}
}
