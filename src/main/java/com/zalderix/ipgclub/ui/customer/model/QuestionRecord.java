/*
 * Gson model of one question's full record. status arrives as text and getStatus turns it into an
 * int, defaulting to submitted. The private create, assigned, close and eval times are exposed
 * only through date and clock getters, which split a "date time" string on one space. Issue types
 * 9 and 10 count as recharge and 6 and 12 as redeem; that choice decides which time and label
 * getTime and getTimeLabel return. The remaining checks turn empty or missing values into
 * booleans.
 */
package com.zalderix.ipgclub.ui.customer.model;

import android.text.TextUtils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.util.List;

/**
 * 问题状态信息详情
 */
public class QuestionRecord {


    /**
     * Minimum number of space-separated parts a timestamp needs before a clock part can be taken
     * from it.
     */
    private static final int DEFAULT_COUNT = 2;
    private static final String TYPE_REDEEM_A = "6";
    private static final String TYPE_RECHARGE_A = "9";
    private static final String TYPE_RECHARGE_B = "10";
    private static final String TYPE_REDEEM_B = "12";
    public static final int STATUS_SUBMITTED = 1;// 已提交
    public static final int STATUS_PROCESSING = 2;// 处理中
    public static final int STATUS_SOLVED = 3; // 已解决
    public static final int STATUS_CLOSED = 4; // 已关闭
    public static final String SEPARATOR = " ";

    // 状态
    @SerializedName("status")
    private String status;

    // 问题类型
    @SerializedName("issue_type")
    public int issueType;

    // 空间名
    @SerializedName("server_name")
    public String serverName;
    // 角色等级
    @SerializedName("vip_level")
    public int vipLevel;
    // 问题说明
    @SerializedName("description")
    public String description;

    @SerializedName("reply_content")
    public String replyContent;


    // 上传的图片
    @SerializedName("image")
    public List<String> images;

    // 预约电话
    @SerializedName("tel")
    public String tel;

    // IPG游戏管家ID
    @SerializedName("player_id")
    public long playerId;

    // 预约人电话
    @SerializedName("charge_phone")
    public String chargePhone;


    // 订单号
    @SerializedName("merchant_order_number")
    public String merchantOrderNumber;


    // 已读状态
    @SerializedName("read_status")
    public int readStatus;
    @SerializedName("bug_id")
    public String bugId;
    @SerializedName("project_id")
    public long projectId;

    @SerializedName("game_id")
    public long gameId;

    @SerializedName("game_name")
    public String gameName;

    // 完成时间
    @SerializedName("finish_time")
    public String finishTime;


    @SerializedName("create_time")
    private String createTime;
    @SerializedName("close_time")
    private String closeTime;
    @SerializedName("assigned_time")
    private String assignedTime;
    @SerializedName("eval_time")
    private String evalTime;


    // 渠道来源
    @SerializedName("download_channel")
    public String downloadChannel;

    // 评价状态
    @SerializedName("eval_status")
    public int evalStatus;
    @SerializedName("efficiency_rating")
    public String efficiencyRating;
    @SerializedName("satisfaction_rating")
    public String satisfactionRating;
    @SerializedName("customer_service_rating")
    public String customerServiceRating;



    // 充值中心字段-->start
    @SerializedName("refund_type")
    public String refundType;
    // 充值金额
    @SerializedName("recharge_money")
    public String rechargeMoney;
    // 充值中心字段-->end
    // 赎回空间
    @SerializedName("redemption_source")
    public String redemptionSource;
    // 赎回时间
    @SerializedName("redemption_time")
    public String redemptionTime;
    @SerializedName("issue_time")
    public String issueTime;
    @SerializedName("recharge_time")
    public String rechargeTime;


    // 手机品牌
    @SerializedName("phone_brand")
    public String phoneBrand;

    @SerializedName("role_name")
    public String roleName;


    // 单据来源
    @SerializedName("source")
    public String source;

    @SerializedName("update_time")
    public String updateTime;


    public static QuestionRecord parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QuestionRecord.class);
    }


    public String getRechargeMoney() {

        return String.valueOf(rechargeMoney);
    }


    /**
     * Returns STATUS_SUBMITTED (1) whenever ValidationUtils.isDigits rejects the raw text, so an
     * unparsable status reads as newly submitted; "3" gives STATUS_SOLVED.
     */
    public int getStatus() {

        if (!ValidationUtils.isDigits(status)) return STATUS_SUBMITTED;
        return Integer.valueOf(status);
    }


    /**
     * Returns the second space-separated part. It returns "" when the field is empty or has no
     * space, and also when two spaces sit together, because split then leaves an empty middle
     * part. The other three clock getters follow the same rule.
     */
    public String getCreateClock() {

        if (TextUtils.isEmpty(createTime)) return "";
        String[] dates = createTime.split(SEPARATOR);
        if (dates.length < DEFAULT_COUNT) return "";
        return dates[1];
    }

    /**
     * Returns everything before the first space, or the whole value when it has no space. A value
     * that starts with a space yields "". The other date getters behave the same way.
     */
    public String getCreateDate() {

        if (TextUtils.isEmpty(createTime)) return "";
        return createTime.split(SEPARATOR)[0];
    }


    public String getAssignedClock() {

        if (TextUtils.isEmpty(assignedTime)) return "";
        String[] dates = assignedTime.split(SEPARATOR);
        if (dates.length < DEFAULT_COUNT) return "";
        return dates[1];
    }

    public String getAssignedDate() {

        if (TextUtils.isEmpty(assignedTime)) return "";
        return assignedTime.split(SEPARATOR)[0];
    }


    public String getCloseClock() {

        if (TextUtils.isEmpty(closeTime)) return "";
        String[] dates = closeTime.split(SEPARATOR);
        if (dates.length < DEFAULT_COUNT) return "";
        return dates[1];
    }

    public String getCloseDate() {

        if (TextUtils.isEmpty(closeTime)) return "";
        return closeTime.split(SEPARATOR)[0];
    }


    public String getEvalClock() {

        if (TextUtils.isEmpty(evalTime)) return "";
        String[] dates = evalTime.split(SEPARATOR);
        if (dates.length < DEFAULT_COUNT) return "";
        return dates[1];
    }

    public String getEvalDate() {

        if (TextUtils.isEmpty(evalTime)) return "";
        return evalTime.split(SEPARATOR)[0];
    }


    /**
     * issueType is an int here, so it is turned into decimal text before it is compared with the
     * string codes: 10 becomes "10" and matches.
     */
    public boolean isRechargeType() {
        String type = String.valueOf(issueType);
        return TYPE_RECHARGE_A.equals(type) || TYPE_RECHARGE_B.equals(type);
    }

    public boolean isRedeemType() {
        String type = String.valueOf(issueType);
        return TYPE_REDEEM_A.equals(type) || TYPE_REDEEM_B.equals(type);
    }


    /**
     * Chooses the recharge_time label for recharge types and occur_time for all others, so the
     * label always matches the field getTime reads.
     */
    public String getTimeLabel() {
        final int time;
        if (isRechargeType()) {
            time = R.string.recharge_time;
        } else {
            time = R.string.occur_time;
        }
        return WePlayGameApplication.INSTANCE.getString(time);
    }

    public String getTime() {
        if (isRechargeType()) {
            return rechargeTime;
        } else {
            return issueTime;
        }
    }

    public boolean isGameNameEmpty() {
        return TextUtils.isEmpty(gameName);
    }

    /**
     * True when the field chosen by the type is null or empty, even if the other time field holds
     * a value.
     */
    public boolean isTimeEmpty() {
        return TextUtils.isEmpty(getTime());
    }

    public boolean hasNoImages() {
        return ValidationUtils.isListEmpty(images);
    }


}
