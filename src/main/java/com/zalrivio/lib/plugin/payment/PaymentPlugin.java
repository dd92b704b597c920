/*
 * Core payment plugin contract on PaymentBridge: integer state codes, Activity-result and order
 * hooks, async and login flags, a channel code per PaymentMethod, and a priority.
 */
package com.zalrivio.lib.plugin.payment;

import android.content.Intent;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;

public abstract interface PaymentPlugin extends PaymentBridge {

	/**
	 * STATE_CODE_2 and STATE_CODE_2B both equal 2, so a switch cannot use both as case labels and
	 * comparisons cannot tell them apart.
	 */
	int STATE_CODE_8 = 8;
	int STATE_CODE_2 = 2;
	int STATE_CODE_1 = 1;
	int STATE_CODE_2B = 2;
	int STATE_CODE_3 = 3;
	int STATE_CODE_4 = 4;
	int STATE_CODE_5 = 5;

	boolean onActivityResult(int reqCode, int resCode, Intent data);

	boolean checkOrder(HashMap<String, Object> params);

	void onPayResult(HashMap<String, Object> params);

	void queryOrder(HashMap<String, Object> params, PluginCallback callback);

	boolean isAsync();

	boolean needsLogin();

	int getChannelCode(PaymentMethod method);

	int getPriority();
}
