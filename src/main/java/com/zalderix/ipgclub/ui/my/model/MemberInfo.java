/*
 * Membership details mapped by Gson from JSON keys. fromJson parses one object with a new Gson on
 * each call, and the class does no checking or conversion of its own.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 会员信息
 */
public class MemberInfo {

    /**
     * Growth values and points stay strings, so any arithmetic on them needs the caller to parse
     * them first.
     */
    @SerializedName("next_growth_value")
    public String nextGrowthValue;


    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("forum_icon")
    public String forumIcon;


    @SerializedName("current_growth_value")
    public String currentGrowthValue;

    @SerializedName("member_url")
    public String memberUrl;

    @SerializedName("points")
    public String points;

    @SerializedName("next_level_name")
    public String nextLevelName;

    /**
     * The int fields memberLevelId, signStatus and isMember stay 0 when their keys are absent, so
     * 0 cannot be told apart from a missing value. tableMemberLevelId, by contrast, is a string.
     */
    @SerializedName("member_level_id")
    public int memberLevelId;

    @SerializedName("member_id")
    public String memberId;

    @SerializedName("sign_status")
    public int signStatus;

    @SerializedName("level_desc")
    public String levelDesc;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("is_member")
    public int isMember;

    @SerializedName("idsid")
    public String idsid;

    @SerializedName("growth_value")
    public String growthValue;

    @SerializedName("icon")
    public String icon;

    @SerializedName("level_name")
    public String levelName;

    @SerializedName("table_member_level_id")
    public String tableMemberLevelId;



    public static MemberInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, MemberInfo.class);
    }

}
