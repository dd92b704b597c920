/*
 * Gson model of one question as returned in a page of results, with its status, identifiers,
 * contact and recharge fields, string timestamps and evaluation data. MyQuestionFragment casts
 * list items to this type and passes bugId on to rating and progress screens. The status helpers
 * map the numeric status to a string resource and to closed or solved checks, and isGenerate tells
 * whether eval_status is non-zero.
 */
package com.zalderix.ipgclub.ui.customer.model;

import com.zalderix.ipgclub.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题状态信息详情
 */
public class QuestionDetail {


    /**
     * Server status codes. Only 1 to 4 have names here; any other value falls to the default
     * branch of getStatusText.
     */
    public static final int STATUS_SUBMITTED = 1;// 已提交
    public static final int STATUS_PROCESSING = 2;// 处理中
    public static final int STATUS_SOLVED = 3; // 已解决

    public static final int STATUS_CLOSED = 4; // 已关闭


    // 状态
    @SerializedName("status")
    public int status;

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
    public int playerId;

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
    public int projectId;


    // 手机品牌
    @SerializedName("phone_brand")
    public String phoneBrand;

    @SerializedName("role_name")
    public String roleName;

    @SerializedName("game_name")
    public String gameName;

    @SerializedName("issue_time")
    public String issueTime;
    @SerializedName("recharge_time")
    public String rechargeTime;
    // 完成时间
    @SerializedName("finish_time")
    public String finishTime;

    // 问题创建时间
    @SerializedName("create_time")
    public String createTime;
    // 问题修改时间
    @SerializedName("update_time")
    public String updateTime;
    // 关闭时间
    @SerializedName("close_time")
    public String closeTime;
    @SerializedName("eval_time")
    public String evalTime;
    // 渠道来源
    @SerializedName("download_channel")
    public String downloadChannel;


    // 分配时间
    @SerializedName("assigned_time")
    public String assignedTime;
    // 评价状态
    @SerializedName("eval_status")
    public int evalStatus;
    /**
     * The three ratings arrive here as ints, while Evaluate and QuestionRecord hold the same keys
     * as strings.
     */
    @SerializedName("efficiency_rating")
    public int efficiencyRating;
    @SerializedName("satisfaction_rating")
    public int satisfactionRating;
    @SerializedName("customer_service_rating")
    public int customerServiceRating;

    // game_id
    @SerializedName("game_id")
    public int gameId;

    // 单据来源
    @SerializedName("source")
    public String source;


    // 充值中心字段-->start

    @SerializedName("refund_type")
    public String refundType;
    // 充值金额
    @SerializedName("recharge_money")
    public int rechargeMoney;

    // 充值中心字段-->end

    // 赎回空间
    @SerializedName("redemption_source")
    public int redemptionSource;
    // 赎回时间
    @SerializedName("redemption_time")
    public int redemptionTime;


    /**
     * Creates a new Gson on each call. A key missing from the JSON leaves an int at 0 and a
     * reference at null, so a status of 0 can occur and goes to the default case of getStatusText.
     */
    public static QuestionDetail parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QuestionDetail.class);
    }

    /**
     * Expects a JSON array of question objects and returns them as an ArrayList.
     */
    public static List<QuestionDetail> parseList(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<QuestionDetail>>() {}.getType();
        return gson.fromJson(json, type);
    }


    /**
     * Returns a string resource id, not text. Status 2 maps to bug_solve_status and 1 to
     * bug_submit_status. Status 3, status 4 and every other value, including 0 from a missing
     * field, map to bug_solved_status.
     */
    public int getStatusText() {

        int text;
        switch (status) {
            case STATUS_PROCESSING:
                text = R.string.bug_solve_status;
                break;
            case STATUS_SUBMITTED:
                text = R.string.bug_submit_status;
                break;
            case STATUS_SOLVED:
            case STATUS_CLOSED:
                text = R.string.bug_solved_status;
                break;
            default:
                text = R.string.bug_solved_status;
                break;
        }
        return text;

    }

    public boolean isClosed() {
        return STATUS_CLOSED == status;
    }


    public boolean isSolved() {
        return STATUS_SOLVED == status;
    }

    /** Whether the question has been rated already (eval_status 0 = not rated). */
    public boolean isGenerate() {
        return evalStatus != 0;
    }


}
