package com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.request;

import android.os.Handler;
import android.os.Looper;

import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends a request on the shared client and hands the outcome to a Callback on the main thread. A
 * response outside 2xx is a failure.
 */
public class RequestCall {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpRequest request;

    public RequestCall(OkHttpRequest request) {
        this.request = request;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final Callback callback) {
        final int id = request.getId();
        final Call call;
        try {
            call = CLIENT.newCall(request.build());
        } catch (RuntimeException e) {
            fail(callback, null, e, id);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, c, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, c, new IOException("response code " + response.code()), id);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, c, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    private static void fail(final Callback callback, final Call call, final Exception e, final int id) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
