/*
 * Wraps one shared Apache HttpClient for requests to baseUrl plus a relative path, reporting the
 * outcome in an HttpResult instead of throwing. performRequest builds a GET or POST, runs it, and
 * on status 200 reads the body and pulls err_code, err_msg and result from it when it is JSON. Any
 * other status or I/O failure raises the static failCount, and a 200 resets it; HttpRequestTask
 * reads that count and the listener before each async request. Async calls run on a fixed pool of
 * five threads, each as an HttpRequestTask.
 */
package com.zalrivio.lib.statistics;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.utils.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 介绍：支持apache httpclient和httpgetclient ,并封装了HTTP返回结构体
 */
public final class HttpClientHelper2 {
    /**
     * URL前缀
     */
    public static String baseUrl = "";
    /**
     * Used only by performGet, to join each key to its value and the pairs to each other.
     */
    private static String KEY_VALUE_SEPARATOR = "=";
    private static String PARAM_SEPARATOR = "&";
    private static String TAG = "HttpClientHelper";
    /**
     * 传入任务线程
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * http返回后的连接错误监听
     */
    static ResponseListener listener;
    /**
     * 防止多次连接失败后过多的调用
     */
    static ReentrantLock requestLock = new ReentrantLock();
    /**
     * 累计错误次数
     */
    static int failCount = 0;
    /**
     * httpclient管理
     */
    private static HttpClient httpClient;

    static {
        // ThreadSafeClientConnManager lets the pool threads share this one client, with at most 20
        // connections per route and 100 overall.
        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
        ConnManagerParams.setMaxTotalConnections(params, 100);

        // Only plain http on port 80 is registered; a URL with another scheme fails inside execute
        // and ends as OTHER_ERROR in performRequest.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));

        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(
                params, registry);

        httpClient = new DefaultHttpClient(connectionManager, params);

        // Connect and socket read timeouts are both 15000 ms; only a connect timeout maps to
        // TIMEOUT_ERROR, while a read timeout ends as IO_ERROR.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
    }

    private HttpClientHelper2() {
    }

    /**
     * Fire-and-forget: the task has no callback and the Future is dropped.
     */
    private static void postAsync(String url, String method, String params) {

        executor.submit(new HttpRequestTask(url, method, params, null));
    }

    /**
     * Blocks the caller for the whole request; the returned HttpResult is discarded, and
     * exceptions are printed only in debug mode.
     */
    private static void performRequestSilently(String url, String method, String params) {
        try {

            performRequest(url, false, method, params);

        } catch (Exception e) {

            if (AppConfig.debug) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The Future lets the caller wait for completion; the callback runs on the pool thread once
     * the request ends, whatever its outcome.
     */
    private static Future submitAsync(String url, String method, String params,
                                      CompletionCallback callback) {
        return executor.submit(new HttpRequestTask(url, method, params, callback));
    }

    /**
     * 执行请求
     *
     * @param url 地址不需要带域名
     * @param method 调用类型。GET or POST
     * @param post POST时为请求体，GET时为查询参数
     * @return 请求返回的封装
     */
    public static HttpResult performRequest(String url, boolean needError, String method, String post) {

        HttpUriRequest httpRequest = null;
        // The method is compared case-insensitively, so "post" also sends a POST, and any other
        // value becomes a GET. A null method throws before the try block and reaches the caller.
        if ("POST".equals(method.toUpperCase())) {
            DebugLog.info(TAG, "POST URL===> " + (baseUrl + url));
            httpRequest = new HttpPost(baseUrl + url);
            if (post != null) {
                StringEntity stringEntity = null;
                // If building the entity fails, the exception is swallowed and the POST goes out
                // without a body.
                try {
                    stringEntity = new StringEntity(post);
                    ((HttpPost) httpRequest).setEntity(stringEntity);
                } catch (UnsupportedEncodingException e) {
                }

            }
        } else {
            StringBuilder StringBuilder = new StringBuilder();
            StringBuilder.append(baseUrl).append(url);

            // For GET the post string is appended raw after "?", so it must already be encoded;
            // url "user/behavior" with post "a=1&b=2" gives baseUrl + "user/behavior?a=1&b=2".
            if (post != null) {
                StringBuilder.append("?");
                StringBuilder.append(post);
            }
            DebugLog.info(TAG, "GET URL===> " + StringBuilder.toString());
            DebugLog.print("GET URL===> " + StringBuilder.toString());

            httpRequest = new HttpGet(StringBuilder.toString());
        }

        HttpResponse response = null;
        HttpResult result = new HttpResult();
        try {
            response = httpClient.execute(httpRequest);
            int code = response.getStatusLine().getStatusCode();
            // url is set only once a response arrives, so on connection failures the result's url
            // stays null.
            result.url = url;
            if (code == 200) {
                // failCount is changed here only while holding the class monitor; a single 200
                // clears any earlier run of failures.
                synchronized (HttpClientHelper2.class) {
                    failCount = 0;
                }
                result.code = ResultCode.OK;
                String body = EntityUtils.toString(response.getEntity());
                result.body = body;
                result.code = ResultCode.OK;
                //加入code值的返回
                try {
                    // Fields are read in order, so a body that is not JSON or lacks a key keeps
                    // whatever was read before the failure. Example: {"err_code":0} sets errCode
                    // to 0, and errMsg and result stay "".
                    JSONObject obj = new JSONObject(body);
                    int errCode = obj.getInt("err_code");
                    result.errCode = errCode;
                    String errMsg = obj.getString("err_msg");
                    result.errMsg = errMsg;
                    String resultStr = obj.getString("result");
                    result.result = resultStr;
                } catch (Exception e) {
                    //如果不是json数据，可以有异常
                }

                DebugLog.info(TAG, " request success " + body);
            } else {
                DebugLog.error(TAG, "request error !!!" + code);
                // The entity is consumed so the pooled connection can be reused. The status is
                // then thrown as an IOException whose message is the code, so a 404 ends as
                // IO_ERROR and raises failCount by one.
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                throw new IOException(String.valueOf(code));
            }
        } catch (IOException e) {
            synchronized (HttpClientHelper2.class) {
                failCount++;
            }
            // ConnectTimeoutException is the only IOException treated as a timeout.
            if (e instanceof ConnectTimeoutException) {
                result.code = ResultCode.TIMEOUT_ERROR;
            } else {
                result.code = ResultCode.IO_ERROR;
            }
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any other exception gives OTHER_ERROR without touching failCount.
            result.code = ResultCode.OTHER_ERROR;
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        }
        // Every path through the try sets code, so a returned result never has a null code.
        return result;
    }

    /**
     * 目前没有使用，直接GET
     */
    private static HttpResult performGet(String url, Map<String, Object> params) {
        // Keys are appended as they are, and each value goes through String.valueOf and UTF-8 URL
        // encoding, with "&" between pairs. {a=1, b="x y"} gives url + "?a=1&b=x+y", in map order.
        // Unlike performRequest, the url is not prefixed with baseUrl.
        StringBuilder urlStringBuilder = new StringBuilder();
        urlStringBuilder.append(url);
        if (params != null && params.size() > 0) {
            urlStringBuilder.append("?");
            int i = 0;
            int len = params.size();
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                urlStringBuilder.append(key).append(KEY_VALUE_SEPARATOR);
                try {
                    String value = String.valueOf(params.get(key));
                    urlStringBuilder.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
                if (i < len - 1) {
                    urlStringBuilder.append(PARAM_SEPARATOR);
                }
                i++;
            }
        }
        DebugLog.info(TAG, "GET URL===> " + urlStringBuilder.toString());
        DebugLog.print("GET URL===> " + urlStringBuilder.toString());
        HttpGet req = new HttpGet(urlStringBuilder.toString());

        HttpResponse response;
        HttpResult result = new HttpResult();
        try {
            response = httpClient.execute(req);
            int code = response.getStatusLine().getStatusCode();
            result.url = url;
            if (code == HttpStatus.SC_OK) {
                failCount = 0;
                result.code = ResultCode.OK;
                String body = EntityUtils.toString(response.getEntity());
                result.body = body;
                result.code = ResultCode.OK;
                DebugLog.info(TAG, " request success " + body);
            } else {
                // A non-200 status only logs: code stays null and failCount is not changed.
                DebugLog.error(TAG, "request error !!!" + code);
            }
        } catch (IOException e) {
            if (e instanceof ConnectTimeoutException) {
                result.code = ResultCode.TIMEOUT_ERROR;
            } else {
                result.code = ResultCode.IO_ERROR;
            }
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            result.code = ResultCode.OTHER_ERROR;
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sets the listener HttpRequestTask looks at once failCount reaches three.
     */
    private static void setListener(ResponseListener l) {
        listener = l;
    }

    /**
     * http返回的错误code
     */
    public enum ResultCode {
        /**
         * OK for status 200; TIMEOUT_ERROR for connect timeouts; in performRequest, IO_ERROR for
         * other I/O failures and non-200 statuses; OTHER_ERROR for any other exception.
         */
        OK,
        TIMEOUT_ERROR,
        IO_ERROR,
        OTHER_ERROR,
    }

    /**
     * http的返回封装
     */
    public final static class HttpResult {
        /**
         * Holds the relative path passed in, not the full address, and is set only after a
         * response arrives.
         */
        public String url;
        public HttpClientHelper2.ResultCode code;
        public String body;
        /**
         * result, errCode and errMsg keep these defaults unless a 200 body parses as JSON with the
         * matching keys.
         */
        public String result = "";
        public int errCode = -1;
        public String errMsg = "";

    }

    /**
     * Http请求任务监听
     */
    public interface ResponseListener {
        void onComplete();
    }

    /**
     * Http请求完成回调
     */
    public interface CompletionCallback {
        void onFinished();
    }
}
