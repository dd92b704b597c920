/*
 * Sends a POST request for the activities list and logs each parameter first. The response reaches
 * the callback as a MiriRenPayment. getInstance lazily builds a single instance, but getActivities
 * is static and does not need it.
 */
package com.miriren.android.frame;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

/**
 * 请求活动列表的接口
 */
public final class ActivitiesRequester {
    private static ActivitiesRequester instance;

    public static ActivitiesRequester getInstance() {
        if (instance == null) {
            instance = new ActivitiesRequester();
        }
        return instance;
    }

    private ActivitiesRequester() {

    }

    private static final String URL = "user/getActivities";
    public static final String TAG = "ActivitiesReuqest";

    /**
     * params must not be null, because its keys are iterated for logging before the request is
     * made.
     */
    public static void getActivities(HashMap<String, Object> params, RequestCallback2 callback) {
        DebugLog.debug(TAG, "getActivities request");
        for (String k : params.keySet()) {
            DebugLog.debug(TAG, "params key:" + k + ",value:" + params.get(k) + "\n");
        }
        HttpRequester.request("POST", URL, params, 1118464, MiriRenPayment.class,
                callback);
    }
}
