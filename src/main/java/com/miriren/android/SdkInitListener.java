package com.miriren.android;

/** The outcome of MiriRenLauncher.initialize. */
public interface SdkInitListener {
    void onSdkInitializeSuccess();

    void onSdkInitializeFailed(int code, String message);
}
