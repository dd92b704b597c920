package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener, not the real library.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
