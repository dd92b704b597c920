package com.zalrivio.android.wechat2;

/** Hex text of the share image cache, read back by WxSharePayPlugin.loadImageCache. */
final class ResultListener {

    private ResultListener() {
    }

    static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
