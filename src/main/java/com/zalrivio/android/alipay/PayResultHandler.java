/*
 * Turns the Alipay SDK result string into a plugin result on the handler's thread. PayResult
 * splits the string into a status and a result text, and the status is stored in the plugin's
 * payParams. An event code is then reported by outcome and by fromEwallet, and payCallback
 * receives OK, CANCEL or ERROR. Only messages with what set to 1, as PayTaskRunnable sends them,
 * are acted on.
 */
package com.zalrivio.android.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

final class PayResultHandler extends Handler {
    final AlipayV2Plugin plugin;

    PayResultHandler(AlipayV2Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void handleMessage(Message msg) {
        String result = (String) msg.obj;

        String resultStatus = null;
        String resultInfo = null;
        // An empty result leaves both values null; that falls through to the error branch, where
        // notifyResult skips the callback.
        if (!TextUtils.isEmpty(result)) {
            PayResult payResult = new PayResult(
                    result);

            resultStatus = payResult.resultStatus;

            resultInfo = payResult.result;
        }

        DebugLog.debug("AlipayV2Plugin",
                "===>handler result=" + resultInfo);

        // This is the same map object the host passed to queryOrder, so anyone holding that map
        // sees the SDK status.
        if (plugin.payParams != null) {
            plugin.payParams.put("third_status_code", resultStatus);
        }

        if (msg.what == 1) {
            if ("9000".equals(resultStatus)) {
                if (plugin.fromEwallet) {
                    ActionReporter.reportEventWithProduct(plugin.orderId,
                            ActionReporter.codeJH01000807, plugin.methodId);
                } else {
                    ActionReporter.reportEventWithProduct(plugin.orderId,
                            ActionReporter.codeJH01000403, plugin.methodId);
                }

                // On success the payload is an empty object unless a total fee can be extracted;
                // parse failures are swallowed so the OK result is still sent.
                JsonObject obj = new JsonObject();
                try {
                    if (!TextUtils.isEmpty(resultInfo)) {
                        // Extracts the first quoted total_fee: for ...&total_fee="6.0"&... the
                        // text after the marker is 6.0"&..., which is cut at the next quote to
                        // 6.0, giving custom_params {total_fee: 6.0}. A match at index 0 is
                        // ignored by the i > 0 test.
                        String sub = "total_fee=\"";
                        int i = resultInfo.indexOf(sub);
                        if (i > 0) {
                            String temp = resultInfo.substring(i + sub.length());
                            int k = temp.indexOf("\"");
                            float ff = Float
                                    .parseFloat(temp.substring(0, k));

                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("total_fee", ff);
                            obj.add("custom_params", new com.google.gson.Gson().toJsonTree(params));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (plugin.payCallback != null) {
                    DebugLog.debug("AlipayV2Plugin",
                            "alipay success onHandlePluginResult");
                    PluginResult result2 = new PluginResult(
                            PluginResult.Status.OK, obj);
                    plugin.payCallback.onResult(result2);
                }
                DebugLog.debug("AlipayV2Plugin",
                        "===>pay ResultStatus = 9000 &&  isSignOk");
            } else if ("6001".equals(resultStatus)) {
                if (plugin.fromEwallet) {
                    ActionReporter.reportEventWithProduct(plugin.orderId,
                            ActionReporter.codeJH01000809, plugin.methodId);
                } else {
                    ActionReporter.reportEventWithProduct(plugin.orderId,
                            ActionReporter.codeJH01000405, plugin.methodId);
                }
                plugin.notifyResult(PluginResult.Status.CANCEL, resultStatus);
                DebugLog.debug("AlipayV2Plugin", "===>pay ResultStatus = 6001");
            } else {
                if (plugin.fromEwallet) {
                    ActionReporter.reportEventWithProduct(plugin.orderId,
                            ActionReporter.codeJH01000808, plugin.methodId);
                } else {
                    ActionReporter.reportEventWithProduct(plugin.orderId,
                            ActionReporter.codeJH01000404, plugin.methodId);
                }
                plugin.notifyResult(PluginResult.Status.ERROR, resultStatus);
                DebugLog.debug("AlipayV2Plugin",
                        "===>pay ResultStatus other = " + resultStatus);
            }
        }
    }
}
