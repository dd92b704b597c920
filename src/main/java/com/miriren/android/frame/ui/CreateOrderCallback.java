/*
 * Turns the server's create-order reply into either a created order or a failure reported to the
 * OrderListener. The reply carries Base64 data and a sign. The data is decoded and parsed with
 * Gson into MiriRenData, and the Base64 text is checked against the sign before any field is used.
 * For product type 3 or showType 2 it also fills payParams, keeps the bean as payBean and reports
 * CREATED_ORDER. When a listener is set, the parsed map then goes to onOrderCreated. Server error
 * code 2 becomes an OK result of already_paid.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.MiriRenBean;
import com.miriren.android.MiriRenImpl;

import java.util.Map;

class CreateOrderCallback implements RequestCallback2 {
	
	final MiriRenFragment owner;
	final MiriRenFragment.OrderListener callback;
	final MiriRenBean dskyBean;

	CreateOrderCallback(MiriRenFragment owner,MiriRenFragment.OrderListener callback,MiriRenBean dskyBean) {
		this.owner = owner;
		this.callback = callback;
		this.dskyBean = dskyBean;
	}

	@Override
	public void onSuccess(Object response) {
		owner.closeLoadingDialog();
		// Logs the raw response text held in ConfigStore under response_string.
		DebugLog.debug("IxlavikActivity", "createOrder onSuccess response string:" +(String) ConfigStore.getInstance().get("response_string"));
		if (response != null) {
			if (response instanceof MiriRenPayment) {
				MiriRenPayment dataBean = (MiriRenPayment) response;
				String sign = dataBean.sign;
				String dataBase64 = dataBean.data;
				// Decoding is skipped for a null data field, so the check below rejects it as
				// empty rather than decoding null.
				String dataJsonStr = dataBase64 == null ? null : new String(Base64Utils.decode(dataBase64));
				// A missing sign, missing data or empty decoded JSON each fail the order with the
				// server_error text.
				if (sign == null || TextUtils.isEmpty(sign) || dataBase64 == null || TextUtils.isEmpty(dataBase64) || dataJsonStr == null || TextUtils.isEmpty(dataJsonStr)) {
					owner.closeLoadingDialog();
					callback.onOrderFailed(MiriRenImpl.getString("server_error"));
					return;
				}
				DebugLog.debug("IxlavikActivity", "createOrder response dataBase64:" + dataBase64 + "\n dataJson:" + dataJsonStr + "\n sign:" + sign);
				MiriRenData data = null;
				try {
					Gson gson = new Gson();
					data = gson.fromJson(dataJsonStr, MiriRenData.class);
				} catch (Exception e) {
					e.printStackTrace();
					owner.closeLoadingDialog();
					callback.onOrderFailed(MiriRenImpl.getString("server_error"));
					return;
				}
				if (data == null) {
					owner.closeLoadingDialog();
					callback.onOrderFailed(MiriRenImpl.getString("server_error"));
				} else {
					// The sign is checked against the raw Base64 text, not the decoded JSON; a
					// mismatch reports sign_failed.
					if (MiriRenFragment.verifyOrderData(dataBase64, sign)) {
						DebugLog.debug("IxlavikActivity", "createDskyOrderBeforePaid create on success sign:" + sign);
						if (data != null && data.orderNo != null) {
							// The map built from the decoded JSON is both stored in payParams
							// below and passed to the listener, and totalPrice is read from it as
							// the order price.
							Map<String, Object> map = owner.parseCallbackParams(dataJsonStr);
							// Type 3 products and showType 2 report the order to the host before
							// payment, with the extra info, server id and order number.
							if (owner.item.product.type == 3 || owner.showType == 2) {
								DebugLog.debug("IxlavikActivity", "createOrder onSuccess showType:" + owner.showType);
								JsonObject resultJson = new JsonObject();
								resultJson.addProperty("extral_info", owner.extraInfo);
								resultJson.addProperty("server_id", owner.serverId);
								resultJson.addProperty("order_id", data.orderNo);
								// These keys match the ones OrderCallback writes, so both paths
								// leave payParams in the same shape.
								owner.payParams.put("order.id", data.orderNo);
								owner.payParams.put("result.payment", map);
								owner.payParams.put("order.price", map.get("totalPrice"));
								owner.payBean = dskyBean;
								PluginResult pluginResult = new PluginResult(PluginResult.Status.CREATED_ORDER, resultJson);
								owner.notifyTransaction(pluginResult);
							}
							if (callback != null) {
								callback.onOrderCreated(map);
							}
						} else {
							owner.closeLoadingDialog();
							callback.onOrderFailed(MiriRenImpl.getString("server_error"));
						}
					} else {
						if (callback != null) {
							callback.onOrderFailed(MiriRenImpl.getString("sign_failed"));
						}
					}
				}
			} else {
				// A reply of any type other than MiriRenPayment counts as server_busy, and so does
				// a null reply below.
				if (callback != null) {
					callback.onOrderFailed(MiriRenImpl.getString("server_busy"));
				}
			}
		} else {
			if (callback != null) {
				callback.onOrderFailed(MiriRenImpl.getString("server_busy"));
			}
		}
	}

	@Override
	public void onError(ServerError error) {
		owner.closeLoadingDialog();
		// Error code 2 is reported as a successful already_paid result instead of a failure; every
		// other code passes its text to the listener.
		if (error.err_code == 2) {
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "already_paid");
			owner.notifyTransaction(pluginResult);
		} else {
			if (callback != null) {
				callback.onOrderFailed(error.toString());
			}
		}
	}
}
