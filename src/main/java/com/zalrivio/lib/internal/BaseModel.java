package com.zalrivio.lib.internal;

/** Base of the SDK's models that Gson fills. */
public class BaseModel {
}
