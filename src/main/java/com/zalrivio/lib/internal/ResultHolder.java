package com.zalrivio.lib.internal;

import java.util.Map;

/** One asynchronous request: sent on the executor, its result posted to the callback. */
final class ResultHolder implements Runnable {
    final String method;
    final String path;
    final Map<String, ?> params;
    final int apiType;
    final Class<?> resultClass;
    final RequestCallback2 callback;

    ResultHolder(String method, String path, Map<String, ?> params, int apiType, Class<?> resultClass, RequestCallback2 callback) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.apiType = apiType;
        this.resultClass = resultClass;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object result = HttpRequester.request(method, path, params, apiType, resultClass);
        HttpRequester.mainHandler.post(new CallbackRunnable(this, result));
    }
}
