/*
 * Holds the full record of one points mall product as Gson reads it from JSON: listing data,
 * pricing, the per-person quota, inventory and sold counts, putaway start and end values, rich
 * content and a list of GameProp entries. Almost every numeric key is an int here, while price,
 * gameId and integralTotal stay Strings, so the same key can have a different type from
 * IntegralGoods. The class only stores and returns values and checks nothing across fields.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.model.RichModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallDetail extends BaseModel {

    /**
     * Named values to compare with getGoodsType; nothing in this class requires goodsType to hold
     * one of them.
     */
    public static final int GOODS_TYP_COUPON = 0; // 兑换劵
    public static final int GOODS_TYP_REAL = 1; // 实物
    public static final int GOODS_TYP_VIE_CARD = 2; // VIE卡
    public static final int GOODS_TYP_VIRTUAL_PROP = 3; // 虚拟道具
    public static final int GOODS_TYP_EXCHANGE_CODE = 4; // 兑换码

    /**
     * Int fields default to 0 when their key is missing from the JSON, so a real 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName(value = "sort")
    private int sort;
    @SerializedName(value = "member_level_id")
    private int memberLevelId;
    @SerializedName(value = "goods_type")
    private int goodsType;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "logo_img")
    private String logoImg;
    /**
     * Kept as text, unlike integralPrice, which is an int.
     */
    @SerializedName(value = "price")
    private String price;
    @SerializedName(value = "gid")
    private int gid;
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "updated")
    private int updated;
    @SerializedName(value = "is_hot")
    private int isHot;
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "person_quota_quantity")
    private int personQuotaQuantity;
    @SerializedName(value = "integral_price")
    private int integralPrice;
    @SerializedName(value = "created")
    private int created;
    /**
     * The putaway start and end values are plain ints; no conversion or ordering check happens
     * here.
     */
    @SerializedName(value = "putaway_start_time")
    private int putawayStartTime;
    /**
     * Whatever RichModel Gson builds from the content key, or null when that key is absent.
     */
    @SerializedName(value = "content")
    private RichModel content;
    @SerializedName(value = "putaway_end_time")
    private int putawayEndTime;
    /**
     * inventory and soldNum are independent counts; nothing here derives one from the other or
     * keeps them consistent.
     */
    @SerializedName(value = "inventory")
    private int inventory;
    @SerializedName(value = "person_quota_type")
    private int personQuotaType;
    @SerializedName(value = "selling_type")
    private int sellingType;
    /**
     * A String, although gid and couponId are ints.
     */
    @SerializedName(value = "game_id")
    private String gameId;
    @SerializedName(value = "coupon_id")
    private int couponId;
    @SerializedName(value = "sold_num")
    private int soldNum;
    @SerializedName(value = "whitelist_only")
    private int whitelistOnly;
    @SerializedName(value = "show_position")
    private int showPosition;
    /**
     * Kept as text, while integralPrice is numeric.
     */
    @SerializedName(value = "integral_total")
    private String integralTotal;
    /**
     * Null when game_prop is missing.
     */
    @SerializedName(value = "game_prop")
    private List<GameProp> gameProp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(int integralPrice) {
        this.integralPrice = integralPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public RichModel getContent() {
        return content;
    }

    public void setContent(RichModel content) {
        this.content = content;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSellingType() {
        return sellingType;
    }

    public void setSellingType(int sellingType) {
        this.sellingType = sellingType;
    }

    public int getPersonQuotaType() {
        return personQuotaType;
    }

    public void setPersonQuotaType(int personQuotaType) {
        this.personQuotaType = personQuotaType;
    }

    public int getPersonQuotaQuantity() {
        return personQuotaQuantity;
    }

    public void setPersonQuotaQuantity(int personQuotaQuantity) {
        this.personQuotaQuantity = personQuotaQuantity;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public int getPutawayStartTime() {
        return putawayStartTime;
    }

    public void setPutawayStartTime(int putawayStartTime) {
        this.putawayStartTime = putawayStartTime;
    }

    public int getPutawayEndTime() {
        return putawayEndTime;
    }

    public void setPutawayEndTime(int putawayEndTime) {
        this.putawayEndTime = putawayEndTime;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public int getWhitelistOnly() {
        return whitelistOnly;
    }

    public void setWhitelistOnly(int whitelistOnly) {
        this.whitelistOnly = whitelistOnly;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public String getIntegralTotal() {
        return integralTotal;
    }

    public void setIntegralTotal(String integralTotal) {
        this.integralTotal = integralTotal;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Returns the stored list as is, possibly null, unlike SignInInfo.getSigninRecord, which puts
     * an empty list in its place.
     */
    public List<GameProp> getGameProp() {
        return gameProp;
    }

    public void setGameProp(List<GameProp> gameProp) {
        this.gameProp = gameProp;
    }

    /**
     * Describes one game_prop entry; all five values are Strings.
     */
    public static class GameProp {

        /**
         * The JSON id goes into gamePropId and is kept separate from prop_id, which maps to
         * propId, so the two ids are not interchangeable.
         */
        @SerializedName(value = "id")
        private String gamePropId;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "icon")
        private String icon;
        @SerializedName(value = "code")
        private String code;
        @SerializedName(value = "prop_id")
        private String propId;

        public String getGamePropId() {
            return gamePropId;
        }

        public void setGamePropId(String gamePropId) {
            this.gamePropId = gamePropId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }
    }
}
