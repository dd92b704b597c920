package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.common.AssistActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's Tencent, not the real library: login hands the authorisation to the
 * installed QQ app (through AssistActivity) and reports the app's answer, the JSON object in the
 * extra "key_response" (openid, access_token, expires_in), to the listener; a cancelled answer
 * gives onCancel. Without the QQ app the listener gets an error at once.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    private static IUiListener pending;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return appId == null ? null : new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent request = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE).putExtra("client_id", appId).putExtra("scope", scope);
        if (activity.getPackageManager().resolveActivity(request, 0) == null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return -1;
        }
        pending = listener;
        activity.startActivity(new Intent(activity, AssistActivity.class).putExtra(AssistActivity.EXTRA_REQUEST, request));
        return 0;
    }

    /** The QQ app's answer, from AssistActivity. */
    public static void deliver(int resultCode, Intent data) {
        IUiListener listener = pending;
        pending = null;
        if (listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad answer from QQ", String.valueOf(e)));
        }
    }
}
