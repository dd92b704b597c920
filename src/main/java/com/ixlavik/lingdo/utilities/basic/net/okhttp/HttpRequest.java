package com.ixlavik.lingdo.utilities.basic.net.okhttp;

import java.util.Map;

/**
 * A request for HttpManager: url, tag, params and method.
 */
public class HttpRequest {

    public enum Method {
        GET
    }

    final String url;
    final Object tag;
    Map<String, String> params;
    Method method = Method.GET;

    private HttpRequest(String url, Object tag) {
        this.url = url;
        this.tag = tag;
    }

    public static HttpRequest convert(String url, Object tag) {
        return new HttpRequest(url, tag);
    }

    public HttpRequest params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequest method(Method method) {
        this.method = method;
        return this;
    }
}
