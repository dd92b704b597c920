package com.zalrivio.android.alipay;

/**
 * The Alipay merchant settings of the v2 pay and the gateway calls, one entry per company account.
 * The merchant's ids and keys are not part of this build: the entries are empty, so an order can't
 * be signed for Alipay (the Alipay app refuses it).
 */
public final class UnsignDialogCallback {
    public static String[] partners = {""};
    public static String[] sellerIds = {""};
    public static String[] privateKeys = {""};
    public static String signType = "MD5";
    public static String md5Key = "";
    public static String inputCharset = "utf-8";

    private UnsignDialogCallback() {
    }
}
