package com.ixlavik.lingdo.utilities.basic.net.okhttp.callback;

import com.ixlavik.lingdo.utilities.basic.net.okhttp.exception.BasicException;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A callback for a text body: override onResponse(String, int) (or onResponse(Object, int), which
 * receives the same text) and onError(BasicException, int).
 */
public abstract class StringCallBack extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(new BasicException(BasicException.NETWORK_ERROR, String.valueOf(e.getMessage()), e), id);
    }

    public abstract void onError(BasicException e, int id);
}
