package com.miriren.android;

import com.zalrivio.android.wechat2.WxSharePayPlugin;

/** The result of a WeChat share-to-pay, handed to its plugin. */
final class WxShareCallbackRunnable implements Runnable {

    final int errCode;
    final String transaction;

    WxShareCallbackRunnable(int errCode, String transaction) {
        this.errCode = errCode;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        WxSharePayPlugin.getInstance().onPayResult(errCode, transaction);
    }
}
