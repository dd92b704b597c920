package com.zalrivio.lib.internal;

/** Result of an asynchronous request, delivered on the main thread. */
public interface RequestCallback2 {

    /** the body, the parsed bean, or the saved file's path */
    void onSuccess(Object result);

    void onError(ServerError error);
}
