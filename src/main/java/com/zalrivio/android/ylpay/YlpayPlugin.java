/*
 * Hands an order to the Brinetec payment activity and collects the outcome by broadcast.
 * queryOrder stores the order ids, drops any earlier receiver and registers a new one. It then
 * reads the request JSON and passes it to launchBrinetec, which either starts the activity or
 * reports failure through failPayment. The receiver, activity and callback are shared fields that
 * UnregisterListener, releaseReceiver, failPayment and onDestroy clear.
 */
package com.zalrivio.android.ylpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YlpayPlugin extends AbstractPaymentPlugin
{
	private final String LOG_TAG = "YlpayChargePlugin";  //易联支付

	private ResourceProvider resourceLoader;

	/**
	 * Package-visible so UnregisterListener can unregister and clear it; null while nothing is
	 * registered.
	 */
	BrinetecBroadcastReceiver receiver = null;

	/**
	 * Activity from the last queryOrder, used both to register the receiver and to start the
	 * payment activity.
	 */
	Activity activity = null;

	private String paymentId = "";
	private String orderId;
	private String methodId = "";
	private String payFrom = "";
	private PluginCallback payCallback;

	public YlpayPlugin()
	{
		super();
	}

	@Override
	public void queryOrder(HashMap<String, Object> params, final PluginCallback pluginCallback)
	{
		DebugLog.error(LOG_TAG, "<---Ylpay pay() params");
		for (String key : params.keySet())
		{
			DebugLog.debug(LOG_TAG, key + ":" + params.get(key) + "\n");
		}
		DebugLog.error(LOG_TAG, "Ylpay pay() params--->");

		paymentId = (String) params.get("id");
		payFrom = (String) params.get("pay_from");
		methodId = (String) params.get("methodid");

		DebugLog.debug(LOG_TAG, "yelian pay_from = " + payFrom);

		// Runs before activity is replaced, so the old receiver is unregistered from the activity
		// it was registered on.
		releaseReceiver();
		activity = (Activity) params.get("context");
		orderId = (String) params.get("order.id");

		ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000501, methodId);

		// Must be set before any failPayment call below, or those errors would not reach the
		// caller.
		payCallback = pluginCallback;
		// Registered before launching so the result broadcast cannot be missed; the receiver
		// copies the ids set above.
		registerReceiver(pluginCallback);

		String extras = null;
		// For code04 and code05 the request JSON comes directly in the extra param; otherwise it
		// is the bankPay entry of the result.payment map.
		if (payFrom.equals(ActionReporter.code04) || payFrom.equals(ActionReporter.code05))
		{
			DebugLog.debug(LOG_TAG, "pay 111");
			extras = (String) params.get("extra");
		}
		else
		{
			DebugLog.debug(LOG_TAG, "pay 222");
			Map resultMap = (Map) params.get("result.payment");
			DebugLog.debug(LOG_TAG, "ylpay result.payment=" + resultMap.toString());
			extras = (String) resultMap.get("bankPay");
		}
		DebugLog.debug(LOG_TAG, "ylpay extra=" + extras);
		// A missing or empty request fails at once and unregisters the receiver just registered.
		if (extras != null && !TextUtils.isEmpty(extras))
		{
			launchBrinetec(activity, extras);
		}
		else
		{
			failPayment("extras is null.");
		}
	}

	private void registerReceiver(PluginCallback pluginCallback)
	{
		// queryOrder always clears receiver first, so it always builds a fresh one here.
		if (receiver == null)
		{
			receiver = new BrinetecBroadcastReceiver(pluginCallback, paymentId, orderId, payFrom, methodId, new UnregisterListener(this));
			IntentFilter filter = new IntentFilter();
			filter.addAction(BrinetecBroadcastReceiver.ACTION_YLPAY);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			activity.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 调用易联支付插件
	 */
	private void launchBrinetec(Activity context, String upPayReq)
	{
		try
		{

			// RetCode 0000 launches the activity; any other RetCode, or none, fails with RetMsg
			// when present, else with a data-error text plus the JSON.
			JSONObject res = new JSONObject(upPayReq);
			if (res.has("RetCode"))
			{
				String RetCode = res.getString("RetCode");
				if ("0000".equals(RetCode))
				{
					// Stripped so only the payment fields are forwarded as upPay.Req.
					res.remove("RetCode");
					res.remove("RetMsg");
					String upPayReqBase64 = res.toString();
					DebugLog.info(LOG_TAG, "请求易联支付插件，参数：" + upPayReqBase64);
					Intent intent = new Intent(context, BrinetecPluginLoadingActivity.class);
					intent.putExtra("upPay.Req", upPayReqBase64);
					// Names the action the payment activity should broadcast, matching the
					// receiver's filter.
					intent.putExtra("Broadcast", BrinetecBroadcastReceiver.ACTION_YLPAY);
					// 横竖屏模式取自 meta-data brinetec_screenOrientation，缺省为 por
					try
					{
						// If this lookup throws, for example when metaData is null, no orientation
						// extra is set.
						ApplicationInfo appInfo = ConfigStore.getInstance().getApplicationContext().getPackageManager()
								.getApplicationInfo(ConfigStore.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
						String brinetec_screenOrientation = appInfo.metaData.getString("brinetec_screenOrientation");
						if (brinetec_screenOrientation == null || TextUtils.isEmpty(brinetec_screenOrientation))
						{
							intent.putExtra("orientation_mode", "por");
						}
						else
						{
							intent.putExtra("orientation_mode", brinetec_screenOrientation);
						}
					}
					catch (Exception e)
					{
						DebugLog.debug(LOG_TAG, "brinetec_screenOrientation 横竖屏配置为空");
					}
					intent.putExtra("Environment", "01");
					context.startActivity(intent);
				}
				else if (res.has("RetMsg"))
				{
					// 交易请求错误
					String RetMsg = res.getString("RetMsg");
					Toast.makeText(context, RetMsg, Toast.LENGTH_LONG).show();
					DebugLog.error("test", RetMsg);
					failPayment(RetMsg);
					return;
				}
				else
				{
					Toast.makeText(context, getResourceString("yl_pay_return_data_error") + res, Toast.LENGTH_LONG).show();
					DebugLog.error("test", "返回数据有误:" + res);
					failPayment(getResourceString("yl_pay_return_data_error") + res);
					return;
				}
			}
			else if (res.has("RetMsg"))
			{
				String RetMsg = res.getString("RetMsg");
				Toast.makeText(context, RetMsg, Toast.LENGTH_LONG).show();
				DebugLog.error("test", RetMsg);
				failPayment(RetMsg);
				return;
			}
			else
			{
				Toast.makeText(context, getResourceString("yl_pay_return_data_error") + res, Toast.LENGTH_LONG).show();
				DebugLog.error("test", "返回数据有误:" + res);
				failPayment(getResourceString("yl_pay_return_data_error") + res);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			failPayment("extras is invalid.");
		}
	}

	@Override
	protected void onInitialize2(Context context)
	{
		// Loads the strings getResourceString reads; must run before launchBrinetec's data-error
		// paths.
		resourceLoader = new ResourceProvider(context);
		resourceLoader.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		resourceLoader.load();
	}

	private String getResourceString(String key)
	{
		return resourceLoader.getString(key);
	}

	private void releaseReceiver()
	{
		if (activity != null && receiver != null)
		{
			activity.unregisterReceiver(receiver);
		}
		// Cleared even with no activity, so registerReceiver never reuses a stale receiver.
		receiver = null;
	}

	private void failPayment(String msg)
	{
		releaseReceiver();
		if (payCallback != null)
		{
			payCallback.onResult(new PluginResult(PluginResult.Status.ERROR, msg));
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onDestroy(Activity activity)
	{
		DebugLog.info(LOG_TAG, "onDestroy");
		super.onDestroy(activity);
		// Unlike releaseReceiver, activity is cleared only when a receiver was still registered.
		if (this.activity != null && receiver != null)
		{
			this.activity.unregisterReceiver(receiver);
			receiver = null;
			this.activity = null;
		}
	}

	@Override
	public boolean checkOrder(HashMap<String, Object> params)
	{
		// True exactly when DensityUtils reports no network available.
		return !DensityUtils.isNetworkAvailable(ConfigStore.getInstance().getContext());
	}

	@Override
	public boolean isAsync()
	{
		boolean rst = false;
		try
		{
			// Loads without initializing, so this only tests that the payment activity class is
			// present; any failure gives false.
			Class.forName("com.brinetec.android.plugin.BrinetecPluginLoadingActivity", false, getClass().getClassLoader());
			rst = true;
		}
		catch (Throwable ignore)
		{
			ignore.printStackTrace();
		}
		return rst;
	}

	@Override
	public void onPayResult(HashMap<String, Object> params)
	{
		super.onPayResult(params);
		params.put("brinetec_version", "2.0.0");
	}

	/**
	 * Called by BrinetecBroadcastReceiver after it maps a respCode to a result.
	 */
	public static interface CompletionListener
	{
		public void onPayFinished();
	}
}
