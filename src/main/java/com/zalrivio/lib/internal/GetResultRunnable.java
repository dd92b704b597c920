/*
 * Gives a GetRequestRunnable's listener the download outcome. A null path becomes onError with the
 * shared IO_ERROR, so every failure reads as an I/O error; a path goes to onSuccess, and a null
 * listener drops it.
 */
package com.zalrivio.lib.internal;

final class GetResultRunnable implements Runnable {

    final GetRequestRunnable owner;
    final Object result;

    GetResultRunnable(GetRequestRunnable owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result == null) {
            if (this.owner.listener != null) {
                this.owner.listener.onError(ResponseWrapper2.IO_ERROR);
            }
        } else {
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess(this.result);
            }
        }
    }

}
