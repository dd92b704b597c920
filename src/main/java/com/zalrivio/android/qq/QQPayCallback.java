/*
 * Receives QQ's payment-result intent in an activity and forwards the response to the shared
 * QQPayPlugin. onCreate must run first, since it builds the openApi that onNewIntent reuses.
 * onOpenResponse passes the response on and finishes the activity that was stored most recently.
 */
package com.zalrivio.android.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.internal.ConfigStore;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public final class QQPayCallback implements IOpenApiListener {

	IOpenApi openApi;
	String appId;
    Activity activity=null;

	public void onCreate(Activity paramActivity, Intent data){
		this.activity=paramActivity;
		Log.i("dskylogin:QQPayCallback", "收到QQ支付回调");

		//初始化QQ的openApi
		appId=(String) ConfigStore.getInstance((Context) paramActivity).get("qqAppId");
		// When qqAppId is missing or empty, a fixed literal id is used instead.
		if(TextUtils.isEmpty(appId)){
			appId = "YOUR_QQ_APP_ID";
		}

		openApi = OpenApiFactory.getInstance(paramActivity, appId);
		openApi.handleIntent(data, this);
	}

	/**
	 * Depends on onCreate having already set openApi; if it has not, openApi is null and this call
	 * throws.
	 */
	public void onNewIntent(Activity activity, Intent data) {
		this.activity = activity;
		//接收到QQ的回调响应
		openApi.handleIntent(data, this);
	}

	@Override
	public final void onOpenResponse(BaseResponse paramBaseResponse){
        QQPayPlugin.getInstance().handleResponse(paramBaseResponse);
        // The activity is replaced on each new intent, so the one finished here is the most
        // recent.
        activity.finish();
	}

}
