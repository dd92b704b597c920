package com.zalrivio.android.alipay.nopwd.bean;

/** Data of the pay server's signed reply (Gson). */
public class SignAckVerify {
    public String sign_status;
}
