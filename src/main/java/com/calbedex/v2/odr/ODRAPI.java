/*
 * Gives the app a static entry point that starts ODRService and hands it HTTP report requests.
 * initialize keeps the application context in a shared static field and starts the service with no
 * extras. submitReportTask packs the method, url, optional headers and optional body into one JSON
 * string and starts the same service again with an action_report bundle, so each submission
 * arrives as a separate onStartCommand call. initialize must run before submitReportTask and
 * stopDataReportService, because both depend on the stored context.
 */
package com.calbedex.v2.odr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class ODRAPI {
    private static final String TAG = "ODR_ReportService";
    private static final String VERSION = "v1.5.2";
    /**
     * Application context saved by initialize. While it is null, submitReportTask logs an error
     * and returns without doing anything.
     */
    private static Context mContext = null;

    /**
     * 初始化并启动上报服务
     *
     * @param context Context对象
     */
    public static void initialize(Context context) {
        Log.d("Dsv2Trackstat", "report service version info: "+ODRAPI.VERSION);
        // The application context is stored instead of the caller's, so the static field can
        // outlive any activity that was passed in.
        mContext = context.getApplicationContext();
        // This first start carries no extras, and ODRService treats an intent without extras as a
        // restart.
        startDataReportService(context, null);
    }

    /**
     * 开启服务
     *
     * @param context 上下文
     * @param extras  传给服务的数据,可以为空
     */
    private static void startDataReportService(Context context, Bundle extras) {
        String service = ODRService.class.getName();
        Intent intent = new Intent();
        // An explicit component in the caller's own package sends the intent straight to
        // ODRService.
        intent.setComponent(new ComponentName(context.getPackageName(), service));
        if (extras != null) {
            intent.putExtras(extras);
        }
        // If the service is already running, startService does not create it again; it only
        // delivers another onStartCommand.
        context.startService(intent);
    }

    /**
     * 提交需要上报的数据
     *
     * @param http_request_head   http头部分数据
     * @param method              GET或POST
     * @param url                 url或整个url串
     * @param http_request_params post请求的内容
     * @param isExit              当进程退出时候传入true,其他时候传入false
     */
    public static void submitReportTask(Map<String, String> http_request_head, String method, String url,
                                        String http_request_params, boolean isExit) {
        if (mContext == null) {
            Log.e(TAG, "ReportService didn't initialize");
            return;
        }
        // method and url are both required, and an empty string is rejected the same way as null.
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) {
            Log.e(TAG, "submitReportTask method or url is null");
            return;
        }

        try {
            JSONObject dataObj = new JSONObject();
            // Headers become a nested JSON object only when present; a null or empty map leaves
            // the key out entirely.
            if (http_request_head != null && !http_request_head.isEmpty()) {
                JSONObject http_head = new JSONObject(http_request_head);

                dataObj.put("http_request_head", http_head);
            }
            if (!TextUtils.isEmpty(http_request_params)) {
                dataObj.put("http_request_params", http_request_params);
            }
            dataObj.put("method", method);
            dataObj.put("url", url);

            Bundle b = new Bundle();
            // The keys action, isexit and data must match the names ODRService reads from the
            // intent.
            b.putString("action", "action_report");
            b.putBoolean("isexit", isExit);
            // Example: a GET with only a url produces data {"method":"GET","url":...}, with no
            // header or body keys.
            b.putString("data", dataObj.toString());
            startDataReportService(mContext, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止服务
     */
    public static void stopDataReportService() {
        String service = ODRService.class.getName();
        Intent intent = new Intent();
        // Uses the stored context, so initialize must have run first.
        intent.setComponent(new ComponentName(mContext.getPackageName(), service));
        mContext.stopService(intent);
    }

}
