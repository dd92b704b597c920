package com.ixlavik.lingdo.lib.internal;

/**
 * The answer to one SDK server request: the parsed result, or the error.
 */
public interface RequestCallback {
    void onSuccess(Object object);

    void onFail(ServerError serverError);
}
