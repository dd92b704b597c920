package com.miriren.android.frame.bean;

import java.io.Serializable;

/** A method of the charge center, as the server lists it, with its amounts and its bit in the methods mask. */
public class ChargeMethod implements Serializable {
    public int identifier;
    public String name;
    public String discount;
    public int sequence;
    public String recommend;
    public float default_value;
    public float[] list_values;
    public long flag;

    public long getFlag() {
        return flag;
    }
}
