/*
 * Runs on HttpRequester's executor and first fetches and caches the evaluation, then uploads
 * whatever is cached, in that order.
 */
package com.zalrivio.android.alipay;

import android.content.Context;

final class MaturityFetchTask implements Runnable {
    final AlipayMaturityManager manager;
    final Context context;

    MaturityFetchTask(AlipayMaturityManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        manager.fetchFromServer(context);
        manager.uploadStatistics();
    }
}
