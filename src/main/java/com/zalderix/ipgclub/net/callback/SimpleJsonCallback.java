package com.zalderix.ipgclub.net.callback;

import com.norbenor.talvetro.weplay.net.NetCodes;
import com.norbenor.talvetro.weplay.net.okhttp.callback.UploadCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Callback of a request to the app's server. Every answer is an envelope
 * {"code":0,"msg":"...","data":...}: code 0 hands data (an object or array as JSON text, a plain
 * value as its text) to {@link #onSuccess}; any other code, an HTTP or network failure, and an
 * answer that is not an envelope go to {@link #onError(int, String)}, which by default hands on to
 * {@link #onFailure}. With no network the code is {@link NetCodes#NO_NETWORK_CODE}.
 */
public abstract class SimpleJsonCallback extends UploadCallback {

    /** Code given to failures that carry no code of the server's (HTTP errors, broken answers). */
    public static final int ERROR_CODE = -1;

    public abstract void onSuccess(String json);

    public void onFailure(int code, String msg) {
    }

    /** The server's business error (or a failure, see the class comment). */
    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject envelope;
        try {
            envelope = new JSONObject(response);
        } catch (Exception e) {
            onError(ERROR_CODE, "bad response");
            return;
        }
        int code = envelope.optInt("code", ERROR_CODE);
        if (code != 0) {
            onError(code, envelope.optString("msg"));
            return;
        }
        Object data = envelope.opt("data");
        onSuccess(data == null || data == JSONObject.NULL ? "" : data.toString());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (id == NetCodes.NO_NETWORK_CODE) {
            onError(id, "network unavailable");
        } else {
            onError(ERROR_CODE, e == null ? "request failed" : String.valueOf(e.getMessage()));
        }
    }
}
