package com.miriren.android;

import android.app.Activity;
import android.content.Intent;

import com.zalrivio.android.wechat.WechatPayPlugin;

/** The WeChat pay result activity got a new intent: the WeChat plugin reads it. */
final class WxCallbackNewIntentRunnable implements Runnable {

    final Activity activity;
    final Intent intent;

    WxCallbackNewIntentRunnable(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        WechatPayPlugin.getInstance().handleNewIntent(activity, intent);
    }
}
