/*
 * Wraps the server calls of the agreement flow. Each private method builds a parameter map with
 * the configured game_type as auth_game_type, sends a GET request for one named action and hands
 * the reply to a callback wrapper chosen for that action. Verifying depends on the shared static
 * applyId, which must be set before it runs. The class also stores boolean flags in private
 * preferences.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

import java.util.HashMap;
import java.util.Map;

public final class AgreementManager {

	/**
	 * Shared by every call in this class; verifyAgreement sends no request while this is null or
	 * empty.
	 */
	private static String applyId;

	private static void queryAgreement(PluginCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String game_type = ConfigStore.getInstance().getString("game_type");
		params.put("auth_game_type", game_type);
		HttpRequester.request("GET", "alipay_agreement_query", params,
				1048577, null, new PayResultCallback(callback));
	}

	private static void verifyAgreement(String ack_no, PluginCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Fails before any request is made: the caller gets an ERROR result and an action is
		// reported, so the server never receives a verify without an apply id.
		if (TextUtils.isEmpty(applyId)) {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR,
					"please call alipayFastAgreementSign first"));
			ActionReporter.reportAction(ActionReporter.codeS000331);
			return;
		}

		// The apply id and the caller's ack_no go out together with the game type, so one verify
		// request carries all three.
		params.put("apply_id", applyId);
		params.put("ack_no", ack_no);
		String game_type = ConfigStore.getInstance().getString("game_type");
		params.put("auth_game_type", game_type);
		HttpRequester.request("GET", "alipay_agreement_verify", params,
				1048577, null, new SignStatusCallback(callback));
	}

	private static void unsignAgreement(PluginCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String game_type = ConfigStore.getInstance().getString("game_type");
		params.put("auth_game_type", game_type);
		HttpRequester.request("GET", "alipay_agreement_unsign", params,
				1048577, null, new UnbindStatusCallback(callback));
	}

	/**
	 * Sends the same request as unsignAgreement; only the wrapper differs, because this one takes
	 * an AgreementDialog.Callback2 instead of a PluginCallback.
	 */
	private static void unsignAgreementWithCallback(AgreementDialog.Callback2 callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String game_type = ConfigStore.getInstance().getString("game_type");
		params.put("auth_game_type", game_type);
		HttpRequester.request("GET", "alipay_agreement_unsign", params,
				1048577, null, new StatisticsCallback(callback));
	}

	/**
	 * Values go to the private "ixlavik_p" preferences, and commit writes them synchronously.
	 */
	public static void saveBoolean(String key, boolean value) {
		// The preferences are opened through the context held by ConfigStore, so that context must
		// be set before any flag is saved.
		Context context = ConfigStore.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
