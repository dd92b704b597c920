/*
 * Runnable that carries an init failure code and message and passes both to the listener's
 * onSdkInitializeFailed when run, so the report can be posted as a task.
 */
package com.miriren.android;

/* package */ final class SdkInitFailTask implements Runnable {

    final SdkInitListener listener;

    final int code;

    final String message;

    /* package */ SdkInitFailTask(SdkInitListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onSdkInitializeFailed(code, message);
    }
}
