/*
 * Sends a POST form request with the params map and an optional file part on
 * HttpRequester.sharedClient. It reads the reply through ResponseWrapper2 as a raw string or a
 * ServerError and posts that as a PostFormResultRunnable.
 */
package com.zalrivio.lib.internal;

import com.zalrivio.lib.request.Response2;

import java.util.HashMap;

final class PostFormRunnable implements Runnable {

    final String url;
    final int apiType;
    final HashMap params;
    final byte[] fileData;
    final String fileName;
    final RequestCallback2 listener;

    PostFormRunnable(String url, int apiType, HashMap params, byte[] fileData, String fileName, RequestCallback2 listener) {
        this.url = url;
        this.apiType = apiType;
        this.params = params;
        this.fileData = fileData;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Builds the requester
        HttpRequester.RequestBuilder builder = new HttpRequester.RequestBuilder();
        builder.setMethod("POST");
        builder.setUrl(HttpRequester.RequestBuilder.buildUrl(this.url, this.apiType));
        builder.setApiType(this.apiType);
        

        builder.setParams(this.params);
        
        // A null or empty fileData adds no file part, and fileName then goes unused.
        if (this.fileData != null && this.fileData.length > 0)
            builder.setData(this.fileName, this.fileData);

        Response2 response = builder.build().executeWith(HttpRequester.sharedClient);
        // With a null class, asObject returns the raw body on status 200 and a ServerError on
        // timeout, failure or any other status.
        Object object = new ResponseWrapper2(response).asObject((Class) null);
        // The reply is read even when there is no listener and only the posting is skipped, which
        // lets PostFormResultRunnable call the listener unguarded.
        if (this.listener != null) {
            HttpRequester.mainHandler.post(new PostFormResultRunnable(this, object));
        }
    }

}
