package com.zalrivio.lib.request;

/** A request's timeout rule, handed from the builder to the request. */
public interface TimeoutPolicy {
}
