/*
 * Request body for rating a question, serialized by Gson with snake_case keys. The satisfaction
 * flag and each rating are stored as strings. The int getters parse them back and the int setters
 * write their decimal text, so callers work with numbers while the JSON stays textual.
 * MyQuestionFragment fills bugId and sets isSatisfaction to "1" or "0".
 */
package com.zalderix.ipgclub.ui.customer.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.google.gson.annotations.SerializedName;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

/**
 * 评价信息
 */
public class Evaluate extends BaseModel {

    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;

    @SerializedName("bug_id")
    public String bugId;

    // 是否通过该工单解决了问题
    @SerializedName("is_satisfaction")
    public String isSatisfaction;
    // 客服评价
    @SerializedName("customer_service_rating")
    public String customerServiceRating;
    // 效率评价
    @SerializedName("efficiency_rating")
    public String efficiencyRating;
    // 满意度评价
    @SerializedName("satisfaction_rating")
    public String satisfactionRating;


    // 玩家ID
    @SerializedName("player_id")
    public String playerId;


    /**
     * Yields 0 instead of throwing whenever ValidationUtils.isDigits rejects the stored text, and
     * "4" yields 4; the other two getters follow the same rule.
     */
    public int getEfficiencyRating() {
        if (!ValidationUtils.isDigits(efficiencyRating)) return 0;

        return Integer.valueOf(efficiencyRating);
    }

    public int getSatisfactionRating() {
        if (!ValidationUtils.isDigits(satisfactionRating)) return 0;

        return Integer.valueOf(satisfactionRating);
    }

    public int getCustomerServiceRating() {
        if (!ValidationUtils.isDigits(customerServiceRating)) return 0;

        return Integer.valueOf(customerServiceRating);
    }

    /**
     * Writes the decimal text, so setEfficiencyRating(3) puts "3" into efficiency_rating; the
     * other setters do the same.
     */
    public void setEfficiencyRating(int efficiencyRating) {
        this.efficiencyRating = String.valueOf(efficiencyRating);
    }

    public void setSatisfactionRating(int satisfactionRating) {
        this.satisfactionRating = String.valueOf(satisfactionRating);
    }

    public void setCustomerServiceRating(int customerServiceRating) {
        this.customerServiceRating = String.valueOf(customerServiceRating);
    }
}
