/*
 * Runnable that SdkInitCallback posts to the UI thread. It calls onSdkInitializeSuccess on that
 * callback's listener, which must not be null.
 */
package com.miriren.android;

class SdkInitSuccessTask
    implements Runnable
{

    SdkInitSuccessTask(SdkInitCallback sdkInitCallback)
    {
        super();
        parent = sdkInitCallback;
    }

    public void run()
    {
        parent.callback.onSdkInitializeSuccess();
    }

    final SdkInitCallback parent;
}
