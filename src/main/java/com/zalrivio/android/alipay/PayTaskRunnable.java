/*
 * Calls the blocking PayTask.pay on a worker thread and forwards the result string to the plugin's
 * resultHandler, which handles it on its own thread.
 */
package com.zalrivio.android.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zalrivio.lib.utils.DebugLog;

final class PayTaskRunnable implements Runnable {
    final AlipayV2Plugin plugin;
    final Activity activity;
    final String payInfo;

    PayTaskRunnable(AlipayV2Plugin plugin, Activity activity, String payInfo) {
        this.plugin = plugin;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(
                activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        DebugLog.debug("AlipayV2Plugin", "===>payTask result =" + result);

        // what must stay 1, because PayResultHandler ignores any other value; obj carries the raw
        // SDK result, which may be null.
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        plugin.resultHandler.sendMessage(msg);
    }
}
