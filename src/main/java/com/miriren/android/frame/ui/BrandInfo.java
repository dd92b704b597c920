package com.miriren.android.frame.ui;

/** Who runs the payments, as the init request names it. */
public final class BrandInfo {
    public static final String COMPANY = "MiriRen";

    private BrandInfo() {
    }
}
