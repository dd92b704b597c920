/*
 * Sends signed GET, POST and multipart upload requests through HttpUtils. Each request first
 * checks connectivity and stops early with the no-network error when offline; then a null
 * parameter map becomes empty, the subclass's applySign adds signing data to the parameters,
 * createSignMap supplies the headers, and the tag is turned into a String before the call is built
 * and executed.
 */
package com.norbenor.talvetro.weplay.net;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.norbenor.talvetro.weplay.net.okhttp.callback.RequestCallback2;
import com.norbenor.talvetro.weplay.net.okhttp.callback.UploadCallback;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.NetworkUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.utils.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class NetRequestHelper {
    private static final String TAG = "a";

    private static final String GET_METHOD = "GET";
    private static final String POST_METHOD = "POST";

    /**
     * Subclasses add signing entries to params in place; it runs before the request is built, so
     * whatever it adds is sent.
     */
    public abstract void applySign(Map<String, String> params, String url);

    /**
     * Supplies the headers for a request with the given method and URL.
     */
    public abstract Map<String, String> createSignMap(String method, String url);

    /**
     * get请求
     *
     * @param url      链接
     * @param params   参数
     * @param callback 接口回调
     */
    public void getRequest(Object tag, String url, @Nullable HashMap<String, String> params, RequestCallback2 callback) {
        if (isNetworkUnavailable(callback)) {
            return;
        }
        // An empty map gives applySign something to write into.
        if (params == null) {
            params = new HashMap<>();
        }
        applySign(params, url);
        Map<String, String> signMap = buildParams(GET_METHOD, url);

        tag = toStringValue(tag);

        HttpUtils.get().url(url).headers(signMap).params(params).tag(tag).build().execute(callback);
    }

    private void addSignature(String url, HashMap<String, String> params) {
        AppConfig appConfig = AppConfig.getInstance();
        String appKey = appConfig.getAppKey();
        params.put("sign", "");
    }

    /**
     * post请求
     *
     * @param url      链接
     * @param params   参数
     * @param callback 接口回调
     */
    public void postRequest(Object tag, String url, @Nullable HashMap<String, String> params, RequestCallback2 callback) {
        if (isNetworkUnavailable(callback)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        applySign(params, url);
        Map<String, String> signMap = buildParams(POST_METHOD, url);

        tag = toStringValue(tag);

        HttpUtils.post().url(url).params(params).headers(signMap).tag(tag).build().execute(callback);
    }

    /**
     * Uploads the file to the app address plus the forum image path under the form key filedata; a
     * null or empty path, a missing file or a zero-length file is only logged, and the callback is
     * never called.
     */
    public void uploadImage(Object tag, String path, UploadCallback callback) {

        HashMap<String, String> paramsMap = new HashMap<>();

        if ((path == null || TextUtils.isEmpty(path))) {
            Logger.log(TAG, " upload image path error !");
            return;
        }
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            AppConfig appConfig = AppConfig.getInstance();
            String appAddress = appConfig.getAppAddress();

            String uploadPath = "/v1/forum/upload-image-attach";
            uploadFile(tag, appAddress + uploadPath, paramsMap, file, "filedata", callback);
        } else {
            Logger.log(TAG, " upload image path error !");
        }
    }

    /**
     * 上传文件
     *
     * @param url        地址
     * @param paramsMap  参数
     * @param callback   接口回调
     * @param uploadFile upload 的文件
     * @param fileKey    fileKey
     */
    public void uploadFile(Object tag, String url, @Nullable HashMap<String, String> paramsMap, File uploadFile, String fileKey, RequestCallback2 callback) {

        if (isNetworkUnavailable(callback)) {
            return;
        }
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        applySign(paramsMap, url);
        Map<String, String> signMap = buildParams(POST_METHOD, url);

        tag = toStringValue(tag);

        // The file is added as a part under fileKey with its own file name, alongside the signed
        // parameters and headers.
        HttpUtils.post().url(url).params(paramsMap).addFile(fileKey, uploadFile.getName(), uploadFile).headers(signMap).tag(tag).build().execute(callback);
    }

    @NonNull
    private HashMap<String, String> nonNullMap(HashMap<String, String> params) {
        if (params == null) {
            return new HashMap<>();
        }
        return params;
    }

    @NonNull
    private Map<String, String> buildParams(String httpMethod, String url) {
        final Map<String, String> signMap = createSignMap(httpMethod, url);
        // A null from createSignMap becomes an empty map, so callers always get a non-null header
        // map.
        if (signMap == null) {
            return new HashMap<>();
        }
        return signMap;
    }

    /**
     * 判断有无网络 ,无网络情况下 直接返回失败
     *
     * @param callback 接口callback
     * @return 无网络时返回true
     */
    public static boolean isNetworkUnavailable(RequestCallback2 callback) {
        // Offline, a toast is shown only on the main thread, the callback gets NO_NETWORK_CODE
        // with its first two arguments null, and true is returned so callers return before
        // building any request.
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            //只在UI线程才显示没有网络提示
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showShortRes(R.string.wpk_no_network);
            }
            if (callback != null) {
                callback.onError(null, null, NetCodes.NO_NETWORK_CODE);
            }
            return true;
        }
        return false;
    }

    /**
     * A String tag is used as is; any other object is replaced by its toString() value, so
     * distinct objects with equal strings share one tag.
     */
    private static String toStringValue(Object tag) {
        String tagString;
        if (tag instanceof String) {
            tagString = (String) tag;
        } else {
            tagString = tag.toString();
        }
        return tagString;
    }

    /**
     * 取消请求
     *
     * @param tag 请求标签
     */
    public static void cancelRequest(Object tag) {
        // The tag object is passed unchanged to cancelTag.
        HttpUtils.getInstance().cancelTag(tag);
    }
}
