/*
 * Queries the Alipay gateway for the current user's evaluation record. A parameter map is built,
 * then signed and key-sorted by AlipaySignUtils, sent as a GET, and the raw response text is
 * handed back to the caller.
 */
package com.zalrivio.android.alipay;

import android.content.Context;

import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public final class AlipayApiUtils {

	private static final String TAG = "ApiUtils";

	public static interface ApiCallback {
		public void onSuccess();

		public void onError();
	}

	public static String getUserEvaluation(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("service", "alipay.databiz.core.user.evaluation.get");
		// Always uses the first partner entry, whereas AlipayV2Plugin picks its partner by
		// companyIndex.
		params.put("partner", UnsignDialogCallback.partners[0]);
		params.put("_input_charset", "utf-8");
		params.put("imei", DensityUtils.getImei(context));

		String resultContent = null;
		try {
			Object resultObj = HttpRequester.request("GET",
					"https://mapi.alipay.com/gateway.do",
					AlipaySignUtils.sortParams(AlipaySignUtils.signParams(params)), -1, null);
			// A null result, a ServerError or any thrown exception all yield null; only a String
			// response is returned.
			if (resultObj == null || resultObj instanceof ServerError) {
				DebugLog.debug(TAG, "getUserAlipayEvaluationResult error");
			} else if (resultObj instanceof String) {
				resultContent = (String) resultObj;
				DebugLog.debug(TAG, "getUserAlipayEvaluationResult:"
						+ resultContent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultContent;
	}
}
