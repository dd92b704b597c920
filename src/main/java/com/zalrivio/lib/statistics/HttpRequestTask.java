/*
 * Runnable the helper's pool runs for one async request: it checks the shared failure state, then
 * calls performRequest with the stored url, method and body, and finally signals the optional
 * callback.
 */
package com.zalrivio.lib.statistics;

import com.zalrivio.lib.config.AppConfig;

/**
 * 执行请求的线程
 */
final class HttpRequestTask implements Runnable {
    final String url;
    final String post;
    final String method;
    final HttpClientHelper2.CompletionCallback callback;

    HttpRequestTask(String url, String method, String post, HttpClientHelper2.CompletionCallback callback) {
        this.url = url;
        this.method = method;
        this.post = post;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception is swallowed and printed only when AppConfig.debug is set. The callback is
        // told once the request has finished, either way.
        try {
            // Entered only after three or more failures since the last 200, with a listener set.
            // tryLock lets at most one task in at a time, others skip without waiting, and finally
            // releases the lock.
            if (HttpClientHelper2.failCount >= 3 && HttpClientHelper2.listener != null
                    && HttpClientHelper2.requestLock.tryLock()) {
                try {
                    HttpClientHelper2.ResponseListener listener = HttpClientHelper2.listener;
                } finally {
                    HttpClientHelper2.requestLock.unlock();
                }
            }
            // The request runs whether or not the check above passed. performRequest catches
            // request failures itself, so the outer catch mainly sees errors raised before its
            // try, such as a null method.
            HttpClientHelper2.ResultCode code = HttpClientHelper2.performRequest(url, false, method, post).code;
        } catch (Exception e) {
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        } finally {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
}
