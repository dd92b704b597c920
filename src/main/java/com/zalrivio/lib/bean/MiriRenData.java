package com.zalrivio.lib.bean;

/** An order that the pay server created, with what the channel needs to pay it. */
public class MiriRenData {
    public String orderNo;
    public String productId;
    public String productName;
    public String totalPrice;
    public PayInfo payInfo;

    /** The channel's pay parameters (QQ wallet, WeChat, or the deep link of an H5/wallet pay). */
    public static class PayInfo {
        public String appId;
        public String tokenId;
        public String nonce;
        public String timeStamp;
        public String bargainorId;
        public String sig;
        public String sigType;

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String packagevalue;
        public String sign;

        public String deepLink;
    }
}
