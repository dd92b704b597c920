/*
 * Fetches url with a plain GET, writes the body to filePath through ResponseWrapper2.saveToFile,
 * and posts a GetResultRunnable to HttpRequester.mainHandler. It posts the saved path, or null
 * after a timeout, I/O failure, non-200 status or write error.
 */
package com.zalrivio.lib.internal;

import com.zalrivio.lib.request.Response2;

final class GetRequestRunnable implements Runnable {

    final String url;
    final String filePath;
    final RequestCallback2 listener;

    GetRequestRunnable(String url, String filepath, RequestCallback2 listener) {
        this.url = url;
        this.filePath = filepath;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpRequester.RequestBuilder builder = new HttpRequester.RequestBuilder();
        builder.setMethod("GET");
        builder.setUrl(this.url);
        Response2 response = builder.build().execute();
        String filePath = new ResponseWrapper2(response).saveToFile(this.filePath);
        HttpRequester.mainHandler.post(new GetResultRunnable(this, filePath));
    }
}
