package com.zalrivio.android.ewallet.bean;

/** The user's wallet as the pay server sends it. */
public class UserInfo {
    public String balance;
}
