/*
 * Reports the result of a sign-status request. A reply whose string form is JSON with a "result"
 * object that has no "error" key counts as signed: isAlipayFastUser is saved as true, OK is sent
 * with the raw reply and success is reported. Every other case sends ERROR and reports a sign
 * failure.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class SignStatusCallback
implements RequestCallback2 {
    final PluginCallback callback;

    SignStatusCallback(PluginCallback pluginCallback) {
        this.callback = pluginCallback;
    }

    @Override
    public final void onError(ServerError serverError) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, serverError.toString());
        this.callback.onResult(pluginResult);
        ActionReporter.reportAction(ActionReporter.AGREEMENT_SIGN_FAIL);
    }

    @Override
    public final void onSuccess(Object object) {
        String response = object.toString();
        try {
            JSONObject responseJson = new JSONObject(response);
            // optJSONObject returns null instead of throwing when "result" is missing, so that
            // case reaches the ERROR branch with a null payload.
            JSONObject resultJson = responseJson.optJSONObject("result");
            if (resultJson == null || resultJson.has("error")) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, resultJson);
                this.callback.onResult(pluginResult);
                ActionReporter.reportAction(ActionReporter.AGREEMENT_SIGN_FAIL);
                return;
            }
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, response);
            // Saved before the callback runs, so code that reacts to OK already sees the flag set.
            AgreementManager.saveBoolean("isAlipayFastUser", true);
            this.callback.onResult(pluginResult);
            ActionReporter.reportAction(ActionReporter.AGREEMENT_SIGN_SUCCESS);
            return;
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, response);
            this.callback.onResult(pluginResult);
            ActionReporter.reportAction(ActionReporter.AGREEMENT_SIGN_FAIL);
            return;
        }
    }
}
