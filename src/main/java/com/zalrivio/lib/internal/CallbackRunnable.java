/*
 * Passes a result to a ResultHolder's callback, which is read at run time rather than at
 * construction. A ServerError goes to onError and any other value, null included, goes to
 * onSuccess; a null callback drops it.
 */
package com.zalrivio.lib.internal;

final class CallbackRunnable implements Runnable {

    final ResultHolder owner;
    final Object result;

    CallbackRunnable(ResultHolder owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result instanceof ServerError) {
            if (this.owner.callback != null) {
                this.owner.callback.onError((ServerError) this.result);
            }
        } else {
            if (this.owner.callback != null) {
                this.owner.callback.onSuccess(this.result);
            }
        }
    }

}
