package com.zalrivio.lib.internal;

/** Base of the SDK's beans that Gson fills. */
public class BaseBean {
}
