package com.miriren.android;

import android.app.Activity;
import android.content.Intent;

import com.zalrivio.android.wechat.WechatPayPlugin;

/** The WeChat pay result activity was created: the WeChat plugin reads its intent. */
final class WxCallbackCreateRunnable implements Runnable {

    final Activity activity;
    final Intent intent;

    WxCallbackCreateRunnable(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        WechatPayPlugin.getInstance().handleResponseIntent(activity, intent);
    }
}
