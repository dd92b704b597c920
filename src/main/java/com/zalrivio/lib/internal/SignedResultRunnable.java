/*
 * Delivers a signed request's parsed result, sending a ServerError to onError and anything else,
 * null included, to onSuccess. The null checks are needed because SignedRequestRunnable posts this
 * even without a listener.
 */
package com.zalrivio.lib.internal;

final class SignedResultRunnable implements Runnable {

    final SignedRequestRunnable owner;
    final Object result;

    SignedResultRunnable(SignedRequestRunnable owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result instanceof ServerError) {
            if (this.owner.listener != null) {
                this.owner.listener.onError((ServerError) this.result);
            }
        } else {
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess(this.result);
            }
        }
    }

}
