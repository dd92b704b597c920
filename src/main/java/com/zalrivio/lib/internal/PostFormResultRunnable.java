/*
 * Delivers a form post's reply, sending a ServerError to onError and anything else to onSuccess.
 * It has no null check because PostFormRunnable posts it only when a listener is set.
 */
package com.zalrivio.lib.internal;

final class PostFormResultRunnable implements Runnable {

    final PostFormRunnable owner;
    final Object result;

    PostFormResultRunnable(PostFormRunnable owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result instanceof ServerError) {
            this.owner.listener.onError((ServerError) this.result);
        } else {
            this.owner.listener.onSuccess(this.result);
        }
    }

}
