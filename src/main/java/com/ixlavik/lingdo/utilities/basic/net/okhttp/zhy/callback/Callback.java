package com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a RequestCall, delivered on the main thread: the body turned into T by
 * parseNetworkResponse (on the network thread), or the failure.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Older failure hook that also names the request's method; not called by RequestCall. */
    public void onErrorOld(Call call, Exception e, int id, int method) {
    }
}
