/*
 * Holds one compile-time boolean constant, set to true.
 */
package com.zennenex.plugin;

public final class FeatureFlags {

    public static final boolean ENABLED = true;
}
