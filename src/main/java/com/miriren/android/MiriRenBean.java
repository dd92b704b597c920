package com.miriren.android;

import java.io.Serializable;

/** What the game sells in one charge: its order number, product, price, count and callback. */
public class MiriRenBean implements Serializable {

    public String outOrderNo;
    public String productId;
    public String desc;
    public String extraInfo;
    public String callbackUrl;
    public String referer;
    public float price;
    public int quantity;

    public MiriRenBean() {
    }

    public MiriRenBean(String outOrderNo, String productId, String desc, float price, int quantity,
            String extraInfo, String callbackUrl) {
        this.outOrderNo = outOrderNo;
        this.productId = productId;
        this.desc = desc;
        this.price = price;
        this.quantity = quantity;
        this.extraInfo = extraInfo;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "MiriRenBean{outOrderNo=" + outOrderNo + ", productId=" + productId + ", price=" + price
                + ", quantity=" + quantity + ", desc=" + desc + ", extraInfo=" + extraInfo + ", callbackUrl=" + callbackUrl + "}";
    }
}
