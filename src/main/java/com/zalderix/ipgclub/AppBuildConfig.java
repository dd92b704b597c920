/*
 * Holds compile-time constants for this release build; WePlayGameApplication reads the channel,
 * version code and version name from here for its startup log line.
 */
package com.zalderix.ipgclub;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalderix.ipgclub";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "LD0S0N00011";
    public static final int VERSION_CODE = 10002;
    public static final String VERSION_NAME = "1.0.2";
    public static final String BUGTAGS_APP_KEY = "YOUR_BUGTAGS_APP_KEY";
}
