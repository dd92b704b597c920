/*
 * Sends HTTP calls through the okhttp-based RequestCall and turns each outcome into a
 * RequestCallback call. Success passes flag 0 with the response text unparsed, and failure passes
 * flag -1 through callbackOnFail. The two POST overloads send JSON with the same user-agent and
 * language headers. They differ in body and Authorization: one takes a ready body and the cached
 * access token, the other builds the body from a map and asks HeaderUtils for the header. The GET
 * overloads add no headers of their own. The string callbacks use cb without a null check, so it
 * must not be null.
 */
package com.ixlavik.lingdo.unifylogin.tools;

import android.util.Log;

import com.ixlavik.lingdo.unifylogin.action.HeaderUtils;
import com.ixlavik.lingdo.unifylogin.action.UseragentUtils;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.callback.StringCallBack;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.exception.BasicException;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.request.GetRequest;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.request.PostStringRequest;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.request.RequestCall;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
    public static final String tag = "RequestHelper";

    /**
     * The body goes out unchanged as application/json. The token is read from UnifyLoginCache on
     * each call, so a token set later by initToken affects only later requests.
     */
    public static void stringRequest(String url, String body, final RequestCallback cb) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("user-agent", UseragentUtils.getUseragent(UnifyLoginCache.get().getmActivity()));
        headers.put("Accept-Language","zh_CN");
        headers.put("Authorization", UnifyLoginCache.get().getAccessToken());

        RequestCall requestCall = new RequestCall(new PostStringRequest(url,
                null, null, headers, body, MediaType.parse("application/json") ,0));

        requestCall.execute(new StringCallBack() {
            @Override
            public void onError( BasicException e, int id) {

                // The caller is told of the failure before anything is logged.
                callbackOnFail(cb, -1, e);
                Log.i(tag, "getUserInfo onError:" + e.getDesc());
                Log.i(tag, "getUserInfo account_id:" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response the library delivers here counts as success; checking the text for
                // error content is left to the caller.
                cb.onSuccess(0, response);
                Log.i(tag, "getUserInfo account_id:" + id);
                Log.i(tag, "getUserInfo response:" + response);
            }
        });

    }

    /**
     * params become a flat JSON object of strings, e.g. {a=1, b=2} is sent as {"a":"1","b":"2"} in
     * map iteration order; null params give an empty body.
     */
    public static void stringRequest(String url, Map<String, String> params,
                                     final RequestCallback cb) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("user-agent", UseragentUtils.getUseragent(UnifyLoginCache.get().getmActivity()));
        headers.put("Accept-Language","zh_CN");
        // The header value depends on both the URL and the method, passed here as POST to match
        // the request.
        headers.put("Authorization",HeaderUtils.addHeaderTokenOnly(url,"POST"));
        String body = paramsToJsonStr(params);
        RequestCall requestCall = new RequestCall(new PostStringRequest(url,
                null, null, headers,body, MediaType.parse("application/json") ,0));


        requestCall.execute(new StringCallBack() {
            @Override
            public void onError( BasicException e, int id) {

                callbackOnFail(cb, -1, e);
                Log.i(tag, "getUserInfo getCode:" + e.getCode());
                Log.i(tag, "getUserInfo onError:" + e.getDesc());
                Log.i(tag, "getUserInfo account_id:" + id);
            }
            @Override
            public void onResponse(String response, int id) {
                cb.onSuccess(0, response);
                Log.i(tag, "getUserInfo account_id:" + id);
                Log.i(tag, "getUserInfo response:" + response);
            }
        });

    }

    public static void imageRequest(String url, final RequestCallback callback){
        RequestCall requestCall = new RequestCall(new GetRequest(url,null,null,
                null,0));

        requestCall.execute(new Callback() {
            @Override
            public void onErrorOld(Call call, Exception e, int id, int method) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * params go to GetRequest with no headers, so unlike the POST helpers no user-agent, language
     * or Authorization header is added.
     */
    public static void getRequest(String url, HashMap<String, String> params,
                                  final RequestCallback cb) {

        RequestCall requestCall = new RequestCall(new GetRequest(url,null,params,
                null,0));

        requestCall.execute(new StringCallBack() {
            @Override
            public void onError( BasicException e, int id) {

                callbackOnFail(cb, -1, e);
                Log.i(tag, "strRequest onError:" + e.getDesc());
                Log.i(tag, "strRequest account_id:" + id);
            }
            @Override
            public void onResponse(String response, int id) {
                cb.onSuccess(0, response);
                Log.i(tag, "strRequest account_id:" + id);
                Log.i(tag, "strRequest response:" + response);
            }
        });
    }

    /**
     * Same as the overload above, but the caller's headers are sent as given and nothing is added
     * to them.
     */
    public static void getRequest(String url, HashMap<String, String> params,
                                  HashMap<String, String> headers, final RequestCallback cb) {

        RequestCall requestCall = new RequestCall(new GetRequest(url,null,params,
                headers,0));

        requestCall.execute(new StringCallBack() {
            @Override
            public void onError( BasicException e, int id) {

                callbackOnFail(cb, -1, e);
                Log.i(tag, "strRequest onError:" + e.getDesc());
                Log.i(tag, "strRequest account_id:" + id);
            }
            @Override
            public void onResponse(String response, int id) {
                cb.onSuccess(0, response);
                Log.i(tag, "strRequest account_id:" + id);
                Log.i(tag, "strRequest response:" + response);
            }
        });
    }

    /**
     * JSONObject.put with a null value removes the key, so null-valued entries are left out. Any
     * exception ends the loop early, and the JSON built so far is still returned rather than an
     * error.
     */
    private static String paramsToJsonStr(Map<String,String> params){
        if(params == null) return "";
        JSONObject json = new JSONObject();
        try {
            for (String key : params.keySet()) {
                json.put(key,params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        String str = json.toString();
        return str;
    }
    /**
     * A null exception or code -200 becomes the fixed text 网络连接失败 ("network connection failed");
     * any other code passes the BasicException itself, so callers receive either a String or an
     * exception. E.g. code -200 gives onFail(-1, that text), code 500 gives onFail(-1, e).
     */
    private static void callbackOnFail(RequestCallback callback, int flag, BasicException e){
        callback.onFail(flag, (e == null || e.getCode() == -200) ? "网络连接失败" : e);
    }
}
