/*
 * Gson form for submitting a new question, with every value held as a string. playerId is filled
 * from UserManager when the object is built. issueType decides whether the form counts as recharge
 * or redeem, and the occur-time helpers use that to pick a label and the field that holds the
 * time. For that reason issueType should be set before setOccurTime or getOccurTime is called;
 * otherwise the non-recharge path is taken.
 */
package com.zalderix.ipgclub.ui.customer.model;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.session.UserManager;
import com.google.gson.annotations.SerializedName;

/**
 * 提交问题表单
 */
public class QuestionForm {

    /**
     * Issue type codes, compared as strings against issueType; QuestionRecord repeats the same
     * four values.
     */
    public static final String TYPE_REDEEM_A = "6";
    public static final String TYPE_RECHARGE_A = "9";
    public static final String TYPE_RECHARGE_B = "10";
    public static final String TYPE_REDEEM_B = "12";
    @SerializedName("game_id")
    public String gameId;

    // 问题类型
    @SerializedName("issue_type")
    public String issueType;

    // 空间名
    @SerializedName("server_name")
    public String serverName;
    // 问题说明
    @SerializedName("description")
    public String description;

    // 图片名
    @SerializedName("image")
    public String image;

    // IPG游戏管家ID
    @SerializedName("player_id")
    public String playerId = UserManager.getPlayerId();

    // 预约人电话
    @SerializedName("tel")
    public String tel;
    // 预约人电话
    @SerializedName("charge_phone")
    public String chargePhone;
    // 手机品牌
    @SerializedName("phone_brand")
    public String phoneBrand;

    /*
     * 充值相关字段
     */

    // 订单号
    @SerializedName("merchant_order_number")
    public String merchantOrderNumber;

    // 消费大类
    @SerializedName("refund_type")
    public String refundType;


    // 时间 用于充值问题
    @SerializedName("recharge_time")
    public String rechargeTime;
    // 时间 用于(非充值)问题
    @SerializedName("issue_time")
    public String issueTime;
    @SerializedName("redemption_time")
    public String redemptionTime;
    @SerializedName("recharge_money")
    public String rechargeMoney;
    @SerializedName("redemption_source")
    public String redemptionSource;

    @SerializedName("role_name")
    public String roleName;

    // 单据来源
    @SerializedName("source")
    public String source;


    /**
     * Uses plain string equality, so "9" matches but "09" or a null issueType does not.
     */
    public boolean isRecharge() {
        return TYPE_RECHARGE_A.equals(issueType) || TYPE_RECHARGE_B.equals(issueType);
    }

    public boolean isRedeem() {
        return TYPE_REDEEM_A.equals(issueType) || TYPE_REDEEM_B.equals(issueType);
    }


    /**
     * Returns the localized recharge_time label for recharge types and occur_time for all others,
     * read through the application instance.
     */
    public String getOccurLabel() {
        final int time;
        if (isRecharge()) {
            time = R.string.recharge_time;
        } else {
            time = R.string.occur_time;
        }
        return WePlayGameApplication.INSTANCE.getString(time);
    }

    public String getOccurTime() {
        if (isRecharge()) {
            return rechargeTime;
        } else {
            return issueTime;
        }
    }

    /**
     * For recharge types the value goes into both rechargeTime and issueTime; for all other types
     * only issueTime is set, and rechargeTime keeps its old value.
     */
    public void setOccurTime(String time) {
        if (isRecharge()) {
            rechargeTime = time;
        }
        issueTime = time;
    }

}
