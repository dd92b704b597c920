package com.norbenor.talvetro.weplay.callback;

/**
 * Result of an asynchronous request: the data on success, a message on failure.
 */
public interface UserInfoCallback {

    void onSuccess(Object data);

    void onFailure(String msg);
}
