/*
 * Describes one item in the points mall listing. Gson parses it from JSON either alone through
 * fromJson or as part of the Mall and IntegralPage lists. Every field, including ids, price,
 * status and flags, stays a String, while MallDetail reads several of the same keys as ints, so
 * code that moves values between the two must parse them.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class IntegralGoods {
    /**
     * The JSON keys id, gid and name map onto goodsId, groupId and goodsName. Renaming the Java
     * fields does no harm, but changing the annotation values changes which keys are read.
     */
    @SerializedName(value = "id")
    private String goodsId;
    @SerializedName(value = "gid")
    private String groupId;
    @SerializedName(value = "name")
    private String goodsName;
    @SerializedName(value = "logo_img")
    private String logoImg;
    @SerializedName(value = "integral_price")
    private String integralPrice;
    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "is_hot")
    private String isHot;
    @SerializedName(value = "goods_type")
    private String goodsType;
    @SerializedName(value = "selling_type")
    private String sellingType;

    /**
     * Uses a new Gson on each call and returns null for null input; fields absent from the JSON
     * stay null.
     */
    public static IntegralGoods fromJson(String jsonStr) {
        return new Gson().fromJson(jsonStr, IntegralGoods.class);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(String integralPrice) {
        this.integralPrice = integralPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getSellingType() {
        return sellingType;
    }

    public void setSellingType(String sellingType) {
        this.sellingType = sellingType;
    }
}
