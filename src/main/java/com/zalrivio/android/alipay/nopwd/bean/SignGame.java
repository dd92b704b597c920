package com.zalrivio.android.alipay.nopwd.bean;

/** Data of the pay server's signed reply (Gson). */
public class SignGame {
    public String alipay_user_id;
    public String apply_id;
}
