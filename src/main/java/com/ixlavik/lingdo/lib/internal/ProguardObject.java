package com.ixlavik.lingdo.lib.internal;

/**
 * Base of the SDK's public data classes.
 */
public class ProguardObject {
}
