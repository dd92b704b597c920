package com.norbenor.talvetro.weplay.net.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norbenor.talvetro.weplay.net.okhttp.callback.RequestCallback2;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client: a builder API over OkHttp ({@code HttpUtils.get().url(..).params(..)
 * .headers(..).tag(..).build().execute(callback)}); results are handed to the main thread.
 */
public class HttpUtils {

    private static final long TIMEOUT_SECONDS = 15;
    private static HttpUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static void init(Context context) {
        instance = new HttpUtils(new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build());
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every queued or running request with this tag. */
    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** What every request builder has. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        protected String url;
        protected Object tag;
        protected final Map<String, String> headers = new LinkedHashMap<>();
        protected final Map<String, String> params = new LinkedHashMap<>();
        protected int id;

        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        public B tag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        public B headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (B) this;
        }

        public B params(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return (B) this;
        }

        public B id(int id) {
            this.id = id;
            return (B) this;
        }

        protected Request.Builder request() {
            Headers.Builder hb = new Headers.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                hb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return new Request.Builder().headers(hb.build()).tag(tag);
        }

        public abstract RequestCall build();
    }

    /** GET: the params go in the query. */
    public static class GetBuilder extends Builder<GetBuilder> {
        @Override
        public RequestCall build() {
            HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            return new RequestCall(request().url(ub.build()).get().build(), id);
        }
    }

    /** POST: the params as a form, or as parts beside the files that addFile adds. */
    public static class PostFormBuilder extends Builder<PostFormBuilder> {
        private final List<Object[]> files = new ArrayList<>();

        public PostFormBuilder addFile(String name, String filename, File file) {
            files.add(new Object[]{name, filename, file});
            return this;
        }

        @Override
        public RequestCall build() {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    fb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                body = fb.build();
            } else {
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    mb.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                for (Object[] f : files) {
                    String filename = (String) f[1];
                    String type = URLConnection.guessContentTypeFromName(filename);
                    mb.addFormDataPart((String) f[0], filename, RequestBody.create(
                            MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]));
                }
                body = mb.build();
            }
            return new RequestCall(request().url(url).post(body).build(), id);
        }
    }

    /** A built request; execute sends it. */
    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public Request getRequest() {
            return request;
        }

        @SuppressWarnings("unchecked")
        public void execute(final RequestCallback2 callback) {
            final HttpUtils utils = getInstance();
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.deliverError(call, e, callback, id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (call.isCanceled()) {
                            utils.deliverError(call, new IOException("Canceled!"), callback, id);
                        } else if (callback == null) {
                            return;
                        } else if (!callback.validateResponse(response, id)) {
                            utils.deliverError(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        } else {
                            final Object result = callback.parseNetworkResponse(response, id);
                            utils.mainHandler.post(() -> callback.onResponse(result, id));
                        }
                    } catch (Exception e) {
                        utils.deliverError(call, e, callback, id);
                    } finally {
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        }
    }

    private void deliverError(final Call call, final Exception e, final RequestCallback2 callback, final int id) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(call, e, id));
        }
    }
}
