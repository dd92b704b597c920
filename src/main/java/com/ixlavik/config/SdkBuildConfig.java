/*
 * Holds compile-time constants for this SDK build: package name, version code and name, build
 * type, flavor and a debug switch.
 */
package com.ixlavik.config;

/**
 * 全局配置
 */
public final class SdkBuildConfig {
    public static final String packageName = "com.ixlavik.unifylogin";
    public static final int versionCode = 1;
    public static final String versionName = "1.2.36";
    public static final String buildType = "debug";
    public static final String flavor = "";
    public static final boolean debugEnabled = Boolean.parseBoolean("true");
}
