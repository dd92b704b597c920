/*
 * Describes one points task with its id, category, name, reward and type as strings plus an int
 * receive status, and maps the task type to an icon drawable. It is Serializable, so its field
 * names also shape its serialized form. getIconRes parses task_type and switches over the TYPE_
 * constants, and any type without a case gets no icon.
 */
package com.zalderix.ipgclub.ui.g.model;

import android.support.annotation.DrawableRes;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.io.Serializable;

public class DailyTask implements Serializable {
    /**
     * These are the task_type numbers getIconRes recognises; adding a type needs both a constant
     * and a matching case there.
     */
    public static final int TYPE_CLICK_IN = 11;
    public static final int TYPE_POST = 12;//发贴
    public static final int TYPE_REPLY_COMMENT = 13;//回帖/评论
    public static final int TYPE_LIKE = 14;//点赞
    public static final int TYPE_POST_VIDEO = 15;//上传视频
    public static final int TYPE_START_GAME = 16;//启动游戏
    public static final int TYPE_PROFILE = 3;//修改个人资料
    public static final int TYPE_EXCHANGE = 6;//兑换商品
    public static final int TYPE_CERTIFICATION = 33;//认证
    public static final int TYPE_BIND_PHONE = 34;//绑定手机

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * id : 1
     * category : 1
     * task_name : 点击逛一逛
     * task_reward : 15
     * task_type : 11
     * receive_status : 0
     */

    private String id;
    private String category;
    /**
     * The accessors use camel case, but the fields keep the underscore names of the sample
     * record's keys, so rename only the accessors.
     */
    private String task_name;
    private String task_reward;
    private String task_type;
    /**
     * Held as an int, unlike the other fields, so a missing value reads as 0.
     */
    private int receive_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTaskName() {
        return task_name;
    }

    public void setTaskName(String task_name) {
        this.task_name = task_name;
    }

    public String getTaskReward() {
        return task_reward;
    }

    public void setTaskReward(String task_reward) {
        this.task_reward = task_reward;
    }

    public String getTaskType() {
        return task_type;
    }

    public void setTaskType(String task_type) {
        this.task_type = task_type;
    }

    public int getReceiveStatus() {
        return receive_status;
    }

    public void setReceiveStatus(int receive_status) {
        this.receive_status = receive_status;
    }

    /**
     * Returns a drawable id for task_type: text that ValidationUtils.isDigits accepts is parsed,
     * and anything else becomes -1. For example "12" becomes 12 and returns the post icon, while
     * "abc" or "0" falls to the default and returns 0, which Android never uses as a resource id,
     * so callers can test for it.
     */
    @DrawableRes
    public int getIconRes() {
        int type = ValidationUtils.isDigits(task_type) ? Integer.valueOf(task_type) : -1;
        switch (type) {
            case TYPE_CLICK_IN:
                return R.drawable.ic_integral_task_click_in;
            case TYPE_POST:
                return R.drawable.ic_integral_task_post;
            case TYPE_REPLY_COMMENT:
                return R.drawable.ic_integral_task_reply_comment;
            case TYPE_LIKE:
                return R.drawable.ic_integral_task_like;
            case TYPE_POST_VIDEO:
                return R.drawable.ic_integral_task_post_video;
            case TYPE_START_GAME:
                return R.drawable.ic_integral_task_start_game;
            case TYPE_PROFILE:
                return R.drawable.ic_integral_task_profile;
            case TYPE_EXCHANGE:
                return R.drawable.ic_integral_task_exchange;
            case TYPE_CERTIFICATION:
                return R.drawable.ic_integral_task_certification;
            case TYPE_BIND_PHONE:
                return R.drawable.ic_integral_task_bind_phone;
            default:
                return 0;
        }
    }
}
