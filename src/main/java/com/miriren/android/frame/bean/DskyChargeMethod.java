package com.miriren.android.frame.bean;

/** A charge method of the init answer. */
public class DskyChargeMethod {
    public String payMethod;
    public String name;
    public String discount;
    public String sequence;
    public String recommend;
}
