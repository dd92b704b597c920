package com.ixlavik.lingdo.unifylogin.callback;

/**
 * Outcome of a settings screen such as the real-name dialog.
 */
public interface SettingCallback {
    void onSuccess(Object result);

    void onFail(Object result);

    void onCancel(Object result);
}
