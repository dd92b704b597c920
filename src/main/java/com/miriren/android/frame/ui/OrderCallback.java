/*
 * Receives the outcome of order creation for the fragment. A created order's fields are logged,
 * then copied into payParams under order.id, result.payment and order.price, and pay() is started.
 * A failure is shown as a toast while the payment-list or select dialog is showing. Otherwise the
 * failure ends the transaction with ERROR.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;

import java.util.Map;
import java.util.Set;

final class OrderCallback implements MiriRenFragment.OrderListener {
	
	final MiriRenFragment owner;

	OrderCallback(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onOrderCreated(Map<String, Object> params) {
		// A null or empty map is treated as a server error, and payment is not started.
		if (params == null || params.size() <= 0) {
			PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, owner.resourceProvider.getString("server_error"));
			owner.notifyTransaction(pluginResult);
			return;
		}
		Set<String> keySet = params.keySet();
		DebugLog.error("IxlavikActivity", "<---mOrderCallback onOrderCreated params");
		for (String key : keySet) {
			DebugLog.debug("IxlavikActivity", key + ":" + params.get(key) + "\n");
		}
		DebugLog.error("IxlavikActivity", "mOrderCallback onOrderCreated params--->");

		// These keys are put before pay() is called. orderNo and totalPrice are read from the map,
		// and the whole map is kept as result.payment.
		owner.payParams.put("order.id", params.get("orderNo"));
		owner.payParams.put("result.payment", params);
		owner.payParams.put("order.price", params.get("totalPrice"));
		owner.pay();
	}

	@Override
	public final void onOrderFailed(String error) {
		DebugLog.debug("IxlavikActivity", "mOrderCallback onFailed:" + error);
		if ((owner.payListDialog != null && owner.payListDialog.isShowing()) || (owner.selectCenterDialog != null && owner.selectCenterDialog.isShowing())) {
			// A null or empty message falls back to the server_error string.
			if (error == null || TextUtils.isEmpty(error)) {
				Toast.makeText(ConfigStore.getInstance().getContext(), owner.resourceProvider.getString("server_error"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ConfigStore.getInstance().getContext(), error, Toast.LENGTH_SHORT).show();
			}
		} else {
			// With no payment dialog on screen, the message itself is sent as the ERROR result,
			// even when it is empty.
			PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, error);
			owner.notifyTransaction(pluginResult);
		}
	}
}
