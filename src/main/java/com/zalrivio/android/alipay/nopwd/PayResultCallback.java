/*
 * Turns a server reply into one plugin result and one analytics action. The reply's string form
 * must be JSON with a "result" object, and that object's "status" decides the outcome.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultCallback
implements RequestCallback2 {
    final PluginCallback callback;

    PayResultCallback(PluginCallback pluginCallback) {
        this.callback = pluginCallback;
    }

    @Override
    public final void onError(ServerError serverError) {
        // A server error becomes ERROR with the error's text and is reported as a query failure.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, serverError.toString());
        this.callback.onResult(pluginResult);
        ActionReporter.reportAction(ActionReporter.SIGN_QUERY_FAIL);
    }

    @Override
    public final void onSuccess(Object object) {
        String response = object.toString();
        try {
            // getJSONObject throws when "result" is missing or not an object, and that lands in
            // the catch as an ERROR carrying the raw text.
            JSONObject resultJson = new JSONObject(response).getJSONObject("result");
            // Any status other than "NORMAL" is an error, including a missing one, since optString
            // then gives "". Example: {"result":{"status":"STOP"}} sends ERROR with the result
            // object.
            if (!resultJson.optString("status").equals("NORMAL")) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, resultJson);
                this.callback.onResult(pluginResult);
                ActionReporter.reportAction(ActionReporter.SIGN_QUERY_FAIL);
                return;
            }
            // OK carries the original object, not the parsed JSON.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, object);
            this.callback.onResult(pluginResult);
            ActionReporter.reportAction(ActionReporter.SIGN_QUERY_SUCCESS);
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, response);
            this.callback.onResult(pluginResult);
            ActionReporter.reportAction(ActionReporter.SIGN_QUERY_FAIL);
        }
    }
}
