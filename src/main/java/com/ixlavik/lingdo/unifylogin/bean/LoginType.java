package com.ixlavik.lingdo.unifylogin.bean;

/**
 * How the account last logged in (kept by UserHelper).
 */
public enum LoginType {
    Hdevice(0), Hphone(2), Haccount(3), Hqq(4), Hwx(5);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
