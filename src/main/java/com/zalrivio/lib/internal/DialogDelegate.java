package com.zalrivio.lib.internal;

/** Marker type of the SDK's parts (it declares no members). */
public interface DialogDelegate {
}
