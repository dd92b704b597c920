/*
 * Feeds a RequestBuilder's settings into the BaseRequest hooks. ConfigStore supplies the debug
 * flag and the base URL, and device ids may be added to the params.
 */
package com.zalrivio.lib.internal;

import com.zalrivio.lib.request.TimeoutPolicy;

import java.util.HashMap;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Http request internal options.
 */
final class RequestOptions extends HttpRequester.BaseRequest {

    final HttpRequester.RequestBuilder builder;

    RequestOptions(HttpRequester.RequestBuilder params) {
        this.builder = params;
    }

    @Override
    protected final TimeoutPolicy getTimeoutPolicy() {
        return this.builder.timeoutPolicy;
    }

    @Override
    protected final int getMethodCode() {
        return this.builder.apiType;
    }

    @Override
    protected final void applyHeaders(HttpClient client, HttpUriRequest request) {
        super.applyHeaders(client, request);
        // Builder headers are applied after the base headers, and setHeader replaces an existing
        // header of the same name, so a builder header overrides a default one.
        if (this.builder.headers.size() > 0) {
            Set<String> s = this.builder.headers.keySet();
            for (String key : s) {
                request.setHeader(key, (String) this.builder.headers.get(key));
            }
        }
    }

    @Override
    protected final HashMap<String, ?> getParams() {
        // A missing map is created and stored back in the builder, so the ids added below and any
        // later calls share it.
        if (this.builder.params == null) {
            this.builder.params = new HashMap<String, String>();
        }
        int methodCode = this.builder.apiType;
        // When bit 0x1000000 of apiType is clear, nudid and udid from ConfigStore are put into the
        // map and overwrite any caller values under those keys. For example, apiType 0x1000001
        // skips them and 0x0000001 adds them.
        if ((methodCode & 0x1000000) == 0) {
            HashMap p = this.builder.params;
            ConfigStore store = ConfigStore.getInstance();
            p.put("nudid", store.getNudid());
            p.put("udid", store.getUdid());
        }
        return this.builder.params;
    }

    @Override
    protected final boolean isDebugMode() {
        return ConfigStore.getInstance().isDebug();
    }

    @Override
    protected final String getBaseUrl() {
        return ConfigStore.getInstance().getBaseUrl();
    }

    @Override
    protected final String getUserAgent() {
        return this.builder.userAgent;
    }

    @Override
    protected final long getTimeout() {
        // The builder's timeout is used only when customTimeout is set; otherwise the base class
        // default applies.
        return this.builder.customTimeout ? this.builder.timeout : super.getTimeout();
    }

}
