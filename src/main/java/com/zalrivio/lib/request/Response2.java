/*
 * Result of one BaseRequest attempt as filled in by executeWith. stream is the open response body,
 * left for the caller to read and close.
 */
package com.zalrivio.lib.request;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public final class Response2 {
    public InputStream stream;
    public int statusCode;
    public long contentLength;
    public Exception exception;
    public String contentType;
    public boolean failed;
    public boolean timedOut;
    /**
     * Package-private; BaseRequest sets it from getRequestUrl(), and getUrl exposes it.
     */
    String url;
    public Header[] headers;
    
    public final String getUrl() {
        return url;
    }
    
    private void closeStream() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
