/*
 * Serializable holder for IM login values; three of its fields are ints, while ImLogin reads the
 * same values as strings.
 */
package com.sydanex.weplay.store.im;

import java.io.Serializable;

public class ImSdkBean implements Serializable {
    public int sdkAppId;
    public String userSig;
    public int appidAt3rd;
    public int accountType;
    public String identifier;
}
