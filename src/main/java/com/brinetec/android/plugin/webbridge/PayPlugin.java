package com.brinetec.android.plugin.webbridge;

import android.content.Context;

import com.brinetec.android.plugin.location.JsonStore;
import com.brinetec.android.plugin.location.ServerConfig;
import com.brinetec.android.plugin.request.TaskRequest;
import com.brinetec.android.plugin.task.TaskCallback;
import com.brinetec.android.plugin.task.TaskSource;
import com.brinetec.android.plugin.task.async.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The natives of the payment page (BrinetecPluginLoadingActivity). The handle* methods are the
 * asynchronous forms of JsPlugin's methods: JsBridge.callHandler runs them, and they answer through
 * the page's callback (JsBridge.callJsFunction). Requests {"path":..., "data":{...}} go to the
 * payment server; its last answer that carries a respCode is the payment's result, which starts as
 * cancelled (W101).
 */
public class PayPlugin extends JsPlugin {

	private final JsBridge bridge;

	private volatile String result = "{\"respCode\":\"W101\",\"respDesc\":\"cancelled\"}";

	public PayPlugin(Context context, JsBridge bridge) {
		super(context);
		this.bridge = bridge;
	}

	/** The payment's result as the payment server gave it (JSON with respCode, respDesc). */
	public String getResult() {
		return result;
	}

	@Override
	public String getPluginState() throws JSONException {
		JSONObject state = buildResult(0, "");
		state.put("payResult", new JSONObject(result));
		return state.toString();
	}

	@Override
	public String getPluginInfo() throws JSONException {
		JSONObject info = new JSONObject(getVersionInfo());
		info.put("Environment", JsonStore.getSettings().optString("Environment"));
		return info.toString();
	}

	@Override
	public String handleRequest(String params) throws JSONException {
		try {
			return keep(request(new JSONObject(params)).execute());
		} catch (Exception e) {
			return buildResult(1, String.valueOf(e.getMessage())).toString();
		}
	}

	@Override
	public void handleAction(JSONObject params, final String callBackId) throws JSONException {
		final TaskRequest request = request(params);
		new RequestTask().start(new TaskSource() {
			@Override
			public TaskRequest getRequest() {
				return request;
			}
		}, new TaskCallback() {
			@Override
			public void onSuccess(String answer) {
				bridge.callJsFunction(callBackId, keep(answer));
			}

			@Override
			public void onError(Exception error) {
				fail(callBackId, error);
			}
		});
	}

	@Override
	public void handleCrypto(JSONObject params, String callBackId) throws JSONException {
		try {
			bridge.callJsFunction(callBackId, cryptData(params.toString()));
		} catch (Exception e) {
			fail(callBackId, e);
		}
	}

	@Override
	public void handleSetting(JSONObject params, String callBackId) throws JSONException {
		try {
			bridge.callJsFunction(callBackId, saveSetting(params.toString()));
		} catch (Exception e) {
			fail(callBackId, e);
		}
	}

	@Override
	public void handleLocalSetting(JSONObject params, String callBackId) throws JSONException {
		try {
			bridge.callJsFunction(callBackId, saveLocalSetting(params.toString()));
		} catch (Exception e) {
			fail(callBackId, e);
		}
	}

	@Override
	public void handleDialog(JSONObject params, String callBackId) {
		try {
			bridge.callJsFunction(callBackId, showDialog(params.toString()));
		} catch (Exception e) {
			fail(callBackId, e);
		}
	}

	@Override
	public void handleToast(JSONObject params, String callBackId) throws JSONException {
		showToast(params.optString("text"));
		bridge.callJsFunction(callBackId, buildResult(0, "").toString());
	}

	@Override
	public void handleClear(JSONObject params, String callBackId) throws JSONException {
		bridge.callJsFunction(callBackId, clearData());
	}

	private static TaskRequest request(JSONObject params) throws JSONException {
		return new TaskRequest(ServerConfig.url(params.getString("path")), params.getJSONObject("data").toString());
	}

	private String keep(String answer) {
		try {
			if (new JSONObject(answer).has("respCode")) {
				result = answer;
			}
		} catch (JSONException e) {
			// not a payment answer
		}
		return answer;
	}

	private void fail(String callBackId, Exception error) {
		try {
			bridge.callJsFunction(callBackId, buildResult(1, String.valueOf(error.getMessage())).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
