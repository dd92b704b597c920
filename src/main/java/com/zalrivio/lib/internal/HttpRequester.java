package com.zalrivio.lib.internal;

import android.os.Handler;
import android.os.Looper;

import com.zalrivio.lib.request.MultipartBody;
import com.zalrivio.lib.request.Response2;
import com.zalrivio.lib.request.TimeoutPolicy;
import com.zalrivio.lib.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The SDK's HTTP requests. A path without a scheme is relative to the pay server
 * (ConfigStore.getBaseUrl()); GET sends the params in the query, POST as a form. Results come back
 * as ResponseWrapper2 reads them: the raw body (no class), the parsed bean, or a ServerError.
 */
public final class HttpRequester {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final HttpClient sharedClient;

    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    static {
        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, 10);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(5));
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        sharedClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }

    private HttpRequester() {
    }

    public static HttpClient getHttpClient() {
        return sharedClient;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /** Sends the request on the executor; the callback gets the result on the main thread. */
    public static void request(String method, String path, Map<String, ?> params, int apiType,
            Class<?> resultClass, RequestCallback2 callback) {
        executor.execute(new ResultHolder(method, path, params, apiType, resultClass, callback));
    }

    /** Sends the request on the calling thread and returns the result. */
    public static Object request(String method, String path, Map<String, ?> params, int apiType, Class<?> resultClass) {
        return new ResponseWrapper2(request(method, path, params, apiType)).asObject(resultClass);
    }

    /** Sends the request on the calling thread and returns the response unread. */
    public static Response2 request(String method, String path, Map<String, ?> params, int apiType) {
        RequestBuilder builder = new RequestBuilder();
        builder.setMethod(method);
        builder.setUrl(RequestBuilder.buildUrl(path, apiType));
        builder.setApiType(apiType);
        if (params != null) builder.setParams(new HashMap<String, Object>(params));
        return builder.build().execute();
    }

    /** Saves the body of url to filePath; the callback gets the path, or IO_ERROR. */
    public static void download(String url, String filePath, RequestCallback2 callback) {
        executor.execute(new GetRequestRunnable(url, filePath, callback));
    }

    /** Hex HMAC-SHA1 of content under key. */
    public static String sign(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String buildAuthorization(int nonce, String signature) {
        return "SkyNet_Nonce=" + nonce + ",SkyNet_Signature=" + signature;
    }

    /** What one request is: method, address, params or an upload, headers and timeout. */
    public static class RequestBuilder {
        String method = "GET";
        String url;
        int apiType;
        HashMap params;
        String dataName;
        byte[] data;
        final Map<String, String> headers = new HashMap<String, String>();
        TimeoutPolicy timeoutPolicy;
        String userAgent = "zalrivio-pay";
        boolean customTimeout;
        long timeout;

        /** path relative to the pay server, or a whole address */
        public static String buildUrl(String url, int apiType) {
            return url.startsWith("http://") || url.startsWith("https://") ? url : ConfigStore.getInstance().getBaseUrl() + url;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setApiType(int apiType) {
            this.apiType = apiType;
        }

        public void setParams(HashMap params) {
            this.params = params;
        }

        public void setData(String name, byte[] data) {
            this.dataName = name;
            this.data = data;
        }

        public void setHeader(String name, String value) {
            headers.put(name, value);
        }

        public BaseRequest build() {
            return new RequestOptions(this);
        }
    }

    /** A request as RequestOptions describes it. */
    public abstract static class BaseRequest extends com.zalrivio.lib.request.BaseRequest {
        private String requestUrl;

        protected abstract TimeoutPolicy getTimeoutPolicy();

        protected abstract int getMethodCode();

        protected abstract boolean isDebugMode();

        protected abstract String getBaseUrl();

        protected abstract String getUserAgent();

        private RequestBuilder builder() {
            return ((RequestOptions) this).builder;
        }

        protected void applyHeaders(HttpClient client, HttpUriRequest request) {
            if (getUserAgent() != null) request.setHeader("User-Agent", getUserAgent());
        }

        @Override
        protected void prepare(HttpClient httpClient, HttpUriRequest request) {
            super.prepare(httpClient, request);
            applyHeaders(httpClient, request);
        }

        @Override
        protected HttpUriRequest createRequest() {
            HashMap<String, ?> params = getParams();
            RequestBuilder b = builder();
            if ("POST".equalsIgnoreCase(getMethod())) {
                requestUrl = getUrl();
                HttpPost post = new HttpPost(requestUrl);
                if (b.data != null) {
                    MultipartBody body = new MultipartBody(b.data, "application/octet-stream", params);
                    EntityTemplate entity = new EntityTemplate(body);
                    entity.setContentType("multipart/form-data; boundary=" + MultipartBody.BOUNDARY);
                    post.setEntity(entity);
                } else {
                    List<NameValuePair> form = new ArrayList<NameValuePair>();
                    for (Map.Entry<String, ?> e : params.entrySet()) {
                        form.add(new BasicNameValuePair(e.getKey(), e.getValue() == null ? "" : e.getValue().toString()));
                    }
                    try {
                        post.setEntity(new UrlEncodedFormEntity(form, getEncoding()));
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return post;
            }
            StringBuilder sb = new StringBuilder(getUrl());
            for (Map.Entry<String, ?> e : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&');
                try {
                    sb.append(URLEncoder.encode(e.getKey(), getEncoding())).append('=')
                            .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue().toString(), getEncoding()));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            requestUrl = sb.toString();
            if (isDebugMode()) DebugLog.debug("HttpRequester", requestUrl);
            return new HttpGet(requestUrl);
        }

        @Override
        protected String getUrl() {
            String url = builder().url;
            return url.startsWith("http://") || url.startsWith("https://") ? url : getBaseUrl() + url;
        }

        @Override
        protected String getMethod() {
            return builder().method;
        }

        @Override
        protected int getMaxRetries() {
            return 0;
        }

        @Override
        public String getRequestUrl() {
            return requestUrl == null ? getUrl() : requestUrl;
        }
    }
}
