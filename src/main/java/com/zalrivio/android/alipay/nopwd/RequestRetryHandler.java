/*
 * Retry policy for Apache HttpClient that stops once three executions have happened. A missing
 * response is retried and an SSL handshake failure is not.
 */
package com.zalrivio.android.alipay.nopwd;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RequestRetryHandler implements HttpRequestRetryHandler {

    @Override
    public final boolean retryRequest(IOException exception,
            int executionCount, HttpContext context) {
        if (executionCount >= 3)
            return false;
        if (exception instanceof NoHttpResponseException)
            return true;
        if (exception instanceof SSLHandshakeException)
            return false;
        // Other IO errors are retried only for requests without a body, such as GET, because a
        // POST entity may already have been sent.
        return !((HttpRequest) context.getAttribute("http.request") instanceof HttpEntityEnclosingRequest);
    }
}
