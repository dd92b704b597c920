/*
 * Sends one byte array as a POST under a single parameter name through execute(), turns the reply
 * into a raw string or a ServerError, and posts it as a PostResultRunnable when a listener is set.
 */
package com.zalrivio.lib.internal;

import com.zalrivio.lib.request.Response2;

final class PostRequestRunnable implements Runnable {

    final String url;
    final int apiType;
    final String paramName;
    final byte[] body;
    final RequestCallback2 listener;

    PostRequestRunnable(String url, int apiType, String paramName, byte[] body, RequestCallback2 listener) {
        this.url = url;
        this.apiType = apiType;
        this.paramName = paramName;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Builds the requester
        HttpRequester.RequestBuilder builder = new HttpRequester.RequestBuilder();
        builder.setMethod("POST");
        builder.setUrl(HttpRequester.RequestBuilder.buildUrl(this.url, this.apiType));
        builder.setApiType(this.apiType);
        // Unlike PostFormRunnable, this passes body on even when it is null or empty.
        builder.setData(this.paramName, this.body);
        // builds the response
        Response2 response = builder.build().execute();
        Object object = new ResponseWrapper2(response).asObject((Class) null);
        // This check lets PostResultRunnable call the listener without a null test of its own.
        if (this.listener != null) {
            HttpRequester.mainHandler.post(new PostResultRunnable(this, object));
        }
    }

}
