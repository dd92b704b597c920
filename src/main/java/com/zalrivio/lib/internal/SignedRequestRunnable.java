/*
 * Runs a request with a caller-chosen method, path, apiType and params, adding an Authorization
 * header built from a signature over the path and a fresh nonce. It parses the reply into
 * resultClass through ResponseWrapper2. It posts a SignedResultRunnable even when there is no
 * listener.
 */
package com.zalrivio.lib.internal;

import com.zalrivio.lib.request.Response2;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * If request parameters without post file and signed.
 */
final class SignedRequestRunnable implements Runnable {

    final String path;
    final String method;
    final int apiType;
    final HashMap params;
    final Class resultClass;
    final RequestCallback2 listener;

    SignedRequestRunnable(String method, String path, int apiType, HashMap params, Class resultClass, RequestCallback2 listener) {
        this.method = method;
        this.path = path;
        this.apiType = apiType;
        this.params = params;
        this.resultClass = resultClass;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Builds the requester
        HttpRequester.RequestBuilder builder = new HttpRequester.RequestBuilder();
        builder.setMethod(this.method);
        builder.setUrl(this.path); //接口地址
        builder.setApiType(this.apiType);
        builder.setParams(this.params);
        
        // signs the path with a nonce for the Authorization header
        int random_nonce= Math.abs(new SecureRandom().nextInt());
        // Only the path and the nonce are signed, not params or method, and the same nonce value
        // goes to both sign and buildAuthorization.
        String opp = HttpRequester.buildAuthorization(random_nonce, HttpRequester.sign(this.path+"|SkyNet_Nonce="+random_nonce, "SIGNING_KEY_PLACEHOLDER"));
        builder.setHeader("Authorization", opp);
        
        // Executes the HTTP request
        Response2 response = builder.build().executeWith(HttpRequester.sharedClient);
        Object object = new ResponseWrapper2(response).asObject(this.resultClass);
        HttpRequester.mainHandler.post(new SignedResultRunnable(this, object));
    }

}
