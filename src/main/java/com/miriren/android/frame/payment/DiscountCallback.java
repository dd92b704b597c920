package com.miriren.android.frame.payment;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

import org.json.JSONObject;

/**
 * Passes the "discounts" field of the reply to ThirdPartManager.parseProductRates.
 */
final class DiscountCallback implements RequestCallback2 {

	@Override
	public final void onSuccess(final Object content) {
		// A null reply is ignored.
		if (content != null) {
			DebugLog.info(ThirdPartManager.TAG, "server dicount =" + content.toString());
			try {
				final JSONObject jo = new JSONObject(content.toString());
				// If "discounts" is missing, parseProductRates is still called with optString's
				// default.
				ThirdPartManager.parseProductRates(jo.optString("discounts"));
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public final void onError(final ServerError error) {
		DebugLog.info(ThirdPartManager.TAG, "server dicount error =" + error.toString());
	}
}
