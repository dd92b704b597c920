package com.zalrivio.android.alipay.nopwd;

/**
 * The Alipay merchant settings of the no-password agreement calls. The merchant's app ids and key
 * are not part of this build: the entries are empty, so the gateway refuses these calls.
 */
final class NoPwdSignConfig {
    static String[] appIds = {""};
    static String charsetName = "utf-8";
    static String digestAlgorithm = "MD5";
    static String secretKey = "";

    private NoPwdSignConfig() {
    }
}
