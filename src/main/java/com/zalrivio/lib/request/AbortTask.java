/*
 * Timeout action posted by BaseRequest. Under the request's lock, it marks the request as timed
 * out and aborts the in-flight HTTP call, ignoring clients that cannot abort.
 */
package com.zalrivio.lib.request;

final class AbortTask implements Runnable {
    final BaseRequest owner;

    AbortTask(BaseRequest owner) {
        this.owner = owner;
    }

    public final void run() {
        // Takes the same lock as the result block in sendRequest, so a timeout and a recorded
        // response never interleave.
        synchronized (owner) {
            owner.timedOut = true;
            if (owner.innerRequest != null) {
                try {
                    owner.innerRequest.abort();
                } catch (UnsupportedOperationException e) {
                    // ignore
                }
            }
        }
    }
}
