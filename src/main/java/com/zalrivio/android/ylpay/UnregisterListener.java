/*
 * Unregisters the plugin's receiver from its activity once a payment result arrives, then nulls
 * the plugin's reference so later releases skip it.
 */
package com.zalrivio.android.ylpay;

import com.zalrivio.lib.utils.DebugLog;

final class UnregisterListener implements YlpayPlugin.CompletionListener
{

	final YlpayPlugin plugin;

	UnregisterListener(YlpayPlugin paramYlpayPaymentPlugin)
	{
		this.plugin = paramYlpayPaymentPlugin;
	}

	@Override
	public final void onPayFinished()
	{

		DebugLog.info("YlpayChargePlugin", "unregisterReceiver BrinetecBroadcastReceiver OK");

		if (this.plugin.activity != null && this.plugin.receiver != null)
		{
			this.plugin.activity.unregisterReceiver(this.plugin.receiver);
			this.plugin.receiver = null;
		}
	}
}
