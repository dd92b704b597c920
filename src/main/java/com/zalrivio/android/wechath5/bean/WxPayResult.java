package com.zalrivio.android.wechath5.bean;

/** The state of an order that the pay server reports: status 1 is paid. */
public class WxPayResult {
    public int status;
    public String orderNo;

    @Override
    public String toString() {
        return "WxPayResult{status=" + status + ", orderNo=" + orderNo + "}";
    }
}
