package com.norbenor.talvetro.weplay.net.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an {@link com.norbenor.talvetro.weplay.net.okhttp.HttpUtils} request.
 * parseNetworkResponse runs on OkHttp's thread; onResponse and onError run on the main thread.
 * When a request is not sent for want of a network, onError gets (null, null, NetCodes.NO_NETWORK_CODE).
 */
public abstract class RequestCallback2<T> {

    /** The HTTP status check; a response that fails it goes to onError. */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
