package com.zalrivio.lib.request;

/** How often a failed request is sent again. */
public interface RetryPolicy {
    int getRetryCount();

    boolean shouldRetry();
}
