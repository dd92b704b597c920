/*
 * Holds the points mall home data: the user PointsInfo, the listed goods, the banners and an
 * auto-grant flag, all filled by Gson from JSON through mallFromJson. The user and both lists stay
 * null when their keys are missing, so callers must check them before use.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Mall extends BaseModel {

    @SerializedName(value = "user")
    private PointsInfo user;
    @SerializedName(value = "integral_list")
    private List<IntegralGoods> integralList;
    @SerializedName(value = "banner")
    private List<Banner> banner;
    /**
     * An int, so a missing is_auto_grant reads as 0.
     */
    @SerializedName(value = "is_auto_grant")
    private int isAutoGrant;

    /**
     * Creates a fresh Gson on each call; null input returns null.
     */
    public static Mall mallFromJson(String jsonStr) {
        return new Gson().fromJson(jsonStr, Mall.class);
    }

    public int getIsAutoGrant() {
        return isAutoGrant;
    }

    public void setIsAutoGrant(int isAutoGrant) {
        this.isAutoGrant = isAutoGrant;
    }

    public PointsInfo getUser() {
        return user;
    }

    public void setUser(PointsInfo user) {
        this.user = user;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<IntegralGoods> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<IntegralGoods> integralList) {
        this.integralList = integralList;
    }
}
