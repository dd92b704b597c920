package com.zalrivio.lib.bean;

/** The pay server's signed reply: Base64 JSON data and sign = UPPER(MD5(data + appKey)). */
public class MiriRenPayment {
    public String sign;
    public String data;
}
