package com.zalderix.ipgclub.net.callback;

import android.text.TextUtils;

import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.NetRequestHelper;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.zalderix.ipgclub.config.UserTokenStore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * The app's requests, signed. Every request gets a "time" parameter (seconds) and a "sign"
 * parameter: the lower-case hex MD5 of all other parameters as "key=value" sorted by key and
 * joined with "&amp;", followed directly by the app key (AppConfig.getAppKey()). The signed login
 * token (UserTokenStore) travels in the "token" header when there is one.
 */
public class HttpRequestHelper extends NetRequestHelper {

    public static final String PARAM_SIGN = "sign";
    public static final String PARAM_TIME = "time";
    public static final String HEADER_TOKEN = "token";

    private static final HttpRequestHelper INSTANCE = new HttpRequestHelper();

    public static HttpRequestHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void applySign(Map<String, String> params, String url) {
        params.remove(PARAM_SIGN);
        params.put(PARAM_TIME, String.valueOf(System.currentTimeMillis() / 1000));
        params.put(PARAM_SIGN, sign(params, AppConfig.getInstance().getAppKey()));
    }

    @Override
    public Map<String, String> createSignMap(String method, String url) {
        Map<String, String> headers = new HashMap<>();
        String token = UserTokenStore.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put(HEADER_TOKEN, token);
        }
        return headers;
    }

    /** A GET request whose JSON answer goes to callback. */
    public void request(String tag, String url, HashMap<String, String> params, SimpleJsonCallback callback) {
        getRequest(tag, url, params, callback);
    }

    /** True when no request with this tag is waiting or running, so it may be sent again. */
    public static boolean isRetryable(String tag) {
        okhttp3.Dispatcher dispatcher = HttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                return false;
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                return false;
            }
        }
        return true;
    }

    /** The signature of params (the "sign" entry itself left out) with key. */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (PARAM_SIGN.equals(e.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        text.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
