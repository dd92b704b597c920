// Stand-in for the Bugtags SDK (com.bugtags.library), which no registry serves: own code, not the
// real SDK. The options are only kept and shown in the log.
package com.bugtags.library;

public final class BugtagsOptions {

    private final boolean trackingLocation;
    private final boolean trackingCrashLog;
    private final boolean trackingConsoleLog;
    private final boolean trackingUserSteps;
    private final String networkUrlFilter;

    private BugtagsOptions(Builder builder) {
        trackingLocation = builder.trackingLocation;
        trackingCrashLog = builder.trackingCrashLog;
        trackingConsoleLog = builder.trackingConsoleLog;
        trackingUserSteps = builder.trackingUserSteps;
        networkUrlFilter = builder.networkUrlFilter;
    }

    @Override
    public String toString() {
        return "location=" + trackingLocation + " crashLog=" + trackingCrashLog + " consoleLog=" + trackingConsoleLog
                + " userSteps=" + trackingUserSteps + " networkURLFilter=" + networkUrlFilter;
    }

    public static final class Builder {
        private boolean trackingLocation;
        private boolean trackingCrashLog;
        private boolean trackingConsoleLog;
        private boolean trackingUserSteps;
        private String networkUrlFilter;

        public Builder trackingLocation(boolean enabled) {
            trackingLocation = enabled;
            return this;
        }

        public Builder trackingCrashLog(boolean enabled) {
            trackingCrashLog = enabled;
            return this;
        }

        public Builder trackingConsoleLog(boolean enabled) {
            trackingConsoleLog = enabled;
            return this;
        }

        public Builder trackingUserSteps(boolean enabled) {
            trackingUserSteps = enabled;
            return this;
        }

        public Builder trackingNetworkURLFilter(String filter) {
            networkUrlFilter = filter;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}
