/*
 * Turns the payment activity's result broadcast into a PluginResult for one order. The constructor
 * captures the callback, ids and completion listener. onReceive checks the action and parses the
 * JSON in the upPay.Rsp extra. It maps respCode to cancel, success or error, reports a matching
 * event, then calls the listener.
 */
package com.zalrivio.android.ylpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinetecBroadcastReceiver extends BroadcastReceiver
{
	public static final String ACTION_YLPAY = "com.skynet.charge.android.ylpay";

	private PluginCallback pluginCallback = null;
	private String paymentId = "";
	private String orderId;
	private String methodId = "";
	private String payFrom = "";
	private YlpayPlugin.CompletionListener completionListener = null;

	public BrinetecBroadcastReceiver(PluginCallback pluginCallback, String paymentId, String orderId, String pay_form, String methodid,
									YlpayPlugin.CompletionListener cl)
	{

		this.pluginCallback = pluginCallback;
		this.paymentId = paymentId;
		this.orderId = orderId;
		this.methodId = methodid;
		this.payFrom = pay_form;

		completionListener = cl;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Other actions are only logged, no callback fires, and the receiver stays registered.
		if (!ACTION_YLPAY.equals(action))
		{
			DebugLog.error("YlpayChargePlugin", "接收到广播，但与注册的名称不一致[" + action + "]");
			return;
		}
		Bundle extras = intent.getExtras();
		String upPayRsp = extras.getString("upPay.Rsp");
		DebugLog.info("YlpayChargePlugin", "接收到广播内容：" + upPayRsp);

		try
		{
			JSONObject res = new JSONObject(upPayRsp);
			if (res.has("respCode"))
			{
				// Any code other than W101 or 0000 counts as an error, and a missing respDesc
				// there throws into the catch below; on success the callback's value is orderId.
				String respCode = res.getString("respCode");
				if ("W101".equals(respCode))
				{
					// 取消支付
					pluginCallback.onResult(new PluginResult(PluginResult.Status.CANCEL));
					ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000505, methodId);
				}
				else if ("0000".equals(respCode))
				{
					// 支付成功
					pluginCallback.onResult(new PluginResult(PluginResult.Status.OK, orderId));
					ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000503, methodId);
				}
				else
				{
					String respDesc = res.getString("respDesc");
					DebugLog.info("YlpayChargePlugin", "错误代码：" + respDesc);
					// 支付失败
					pluginCallback.onResult(new PluginResult(PluginResult.Status.ERROR));
					ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000504, methodId);
				}
				
				// Reached only when respCode is present; the listener unregisters this receiver,
				// so JSON without respCode leaves it registered.
				completionListener.onPayFinished();
			}
		}
		catch (JSONException e)
		{
			// Unparseable JSON is reported as an error event, but pluginCallback is not invoked.
			ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000504, methodId);
			e.printStackTrace();
		}
	}
}
