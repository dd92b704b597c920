/*
 * Handles the reply to the token-based id request sent by UdidConfigUtil.getUdid, and passes a
 * non-empty result.player_id to the wrapped callback. An empty player_id, an unparseable or null
 * body, or a request error all fall back to UdidConfigUtil.resolveUdid with the same file path and
 * callback.
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;
import android.util.Log;

import com.e.a.a.UuidCallback;
import com.e.a.a.a.TextUtil;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.callback.StringCallBack;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.exception.BasicException;

import org.json.JSONObject;

final class TokenUdidCallback extends StringCallBack {
    private UuidCallback callback;
    private Context context;
    private String filePath;

    TokenUdidCallback(UuidCallback callback, Context context, String filePath) {
        this.callback = callback;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public final void onResponse(Object response, int id) {
        String responseStr = (String) response;
        try {
            Log.d("BasicCallback", " getUdidForToken onSuccess:" + responseStr);
            // For a body {"result":{"player_id":"abc"}} the uuid is "abc"; a missing player_id
            // gives an empty string through optString, while a missing result object throws into
            // the catch.
            String uuid = new JSONObject(responseStr.toString()).getJSONObject("result").optString("player_id");
            if (!TextUtil.isEmpty(uuid)) {
                this.callback.onSuccess(uuid);
            } else {
                UdidConfigUtil.resolveUdid(this.context, this.filePath, this.callback);
            }
        } catch (Exception e) {
            Log.d("BasicCallback", " getUdidForToken onFail:");
            UdidConfigUtil.resolveUdid(this.context, this.filePath, this.callback);
        }
    }

    @Override
    public final void onError(BasicException e, int id) {
        Log.d("BasicCallback", " getUdidForToken onFail:" + e.getData() + "msg:" + e.getDesc());
        UdidConfigUtil.resolveUdid(this.context, this.filePath, this.callback);
    }
}
