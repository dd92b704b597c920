package com.norbenor.talvetro.weplay.net.okhttp.callback;

import okhttp3.Response;

/**
 * A callback whose result is the response body as text (JSON answers, uploads included).
 */
public abstract class UploadCallback extends RequestCallback2<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
