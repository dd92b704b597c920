package com.miriren.android;

/** Whether an item can be paid by SMS: success "true", else failure "false". */
final class CheckSupportRunnable implements Runnable {

    final String identifier;
    final MiriRenImpl.PaymentCallback callback;

    CheckSupportRunnable(String identifier, MiriRenImpl.PaymentCallback callback) {
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean supported = ResultForwarder.gateway().isDebug(identifier);
        if (callback == null) return;
        if (supported) callback.onSuccess("true");
        else callback.onFailure("false");
    }
}
