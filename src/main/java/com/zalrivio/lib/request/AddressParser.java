package com.zalrivio.lib.request;

/** Whether requests are logged in full (the SDK's debug switch). */
public final class AddressParser {
    public static boolean verbose;

    private AddressParser() {
    }

    public static void setVerbose(boolean verbose) {
        AddressParser.verbose = verbose;
    }
}
