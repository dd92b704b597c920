package com.ixlavik.lingdo.unifylogin.action.callbackinterface;

/**
 * Answer of a request to the account server. msg is the response text, or on a network failure
 * the text "网络连接失败" or the BasicException.
 */
public interface RequestCallback {
    void onSuccess(int code, Object msg);

    void onFail(int code, Object msg);
}
