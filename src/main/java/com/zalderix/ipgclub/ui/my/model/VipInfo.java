/*
 * Holds a member card's growth range and computes progress from it. The start, end and minimum
 * values arrive as strings and are parsed on demand, with defaults used when they are not digits.
 * getProgress, getSafeProgress and getSafeValue all build on getStart_value, and the two progress
 * methods also use getEnd_value.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

/**
 * 会员信息
 */
public class VipInfo extends BaseModel {

    private long member_id;

    private String img_url;

    private String card_name;

    private int type;

    private long current_growth_value;

    private String start_value;

    private String end_value;

    private String desc;

    private String avatar_url;

    private String min_value;


    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCurrent_growth_value() {
        return current_growth_value;
    }

    public long getSafeProgress() {
        // Gives the minimum value as a percent of the start-to-end span. With start 100, end 500
        // and min 80, the result is 80 * 100 / 400 = 20. A non-digit min or a zero span gives 0.
        if (!ValidationUtils.isDigits(min_value)) {
            return 0;
        }
        long total = getEnd_value() - getStart_value();
        if (total == 0) {
            return 0;
        }
        return (Integer.valueOf(min_value) * 100 / total);
    }

    public long getProgress() {
        // Integer percent of current growth within the span, truncated. With start 100, end 500
        // and current 300, the result is (300 - 100) * 100 / 400 = 50. A zero span returns 0
        // before the division.
        long total = getEnd_value() - getStart_value();
        if (total == 0) {
            return 0;
        }
        return ((getCurrent_growth_value() - getStart_value() ) * 100) / total;
    }

    public void setCurrent_growth_value(int current_growth_value) {
        this.current_growth_value = current_growth_value;
    }

    /**
     * 获取结束值的真实返回值
     * @return String
     */
    public String getRealEndValue() {
        return end_value;
    }

    /**
     * 获取结束值
     * @return long
     */
    public long getEnd_value() {
        // Without a digit end_value, the end falls back to three times the current growth, so
        // current 200 gives 600. getRealEndValue returns the raw string instead.
        if (!ValidationUtils.isDigits(end_value)) {
            return getCurrent_growth_value() * 3;
        }
        return Integer.valueOf(end_value);
    }

    public void setEnd_value(String end_value) {
        this.end_value = end_value;
    }

    public int getStart_value() {
        // A non-digit start_value counts as 0.
        if (!ValidationUtils.isDigits(start_value)){
            return 0;
        }
        return Integer.valueOf(start_value);
    }

    public void setStart_value(String start_value) {
        this.start_value = start_value;
    }

    /**
     * 安全值
     * @return int
     */
    public int getSafeValue() {
        // Start plus min_value, so start 100 and min 80 give 180. Without a digit min_value, only
        // the start is returned.
        if (!ValidationUtils.isDigits(min_value)) {
            return getStart_value();
        }
        return getStart_value() + Integer.valueOf(min_value);
    }

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
