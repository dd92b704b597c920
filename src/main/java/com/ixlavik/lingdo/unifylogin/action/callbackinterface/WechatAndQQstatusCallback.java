package com.ixlavik.lingdo.unifylogin.action.callbackinterface;

/**
 * Whether a QQ or WeChat authorisation that was handed to their app has come back; called on a
 * thread of its own.
 */
public interface WechatAndQQstatusCallback {
    void onSuccess();

    void onFail();
}
