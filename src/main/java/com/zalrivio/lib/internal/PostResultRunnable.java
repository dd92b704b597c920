/*
 * Delivers a PostRequestRunnable's reply, sending a ServerError to onError and anything else to
 * onSuccess. It relies on the poster having checked that the listener is not null.
 */
package com.zalrivio.lib.internal;

final class PostResultRunnable implements Runnable {

    final PostRequestRunnable owner;
    final Object result;

    PostResultRunnable(PostRequestRunnable owner, Object result) {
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
