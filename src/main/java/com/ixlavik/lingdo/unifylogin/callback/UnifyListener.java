package com.ixlavik.lingdo.unifylogin.callback;

/**
 * Result of a unified-login call: code 0 for success, any other code for a failure.
 */
public interface UnifyListener {
    void onResult(int code, Object msg);
}
