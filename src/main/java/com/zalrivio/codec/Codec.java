package com.zalrivio.codec;

/** Base type of the SDK's codecs. */
public interface Codec {
}
