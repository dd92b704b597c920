/*
 * Describes one privilege tied to a member level, filled by Gson from JSON keys. Most fields are
 * strings kept as they arrive. attachInfo, extraInfo and dragonCard are typed Object, so Gson
 * stores whatever structure the JSON holds. getDragonCard turns its raw value into a DragonCard on
 * first use.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

/**
 * 会员等级专属特权
 */
public class PrivilegeInfo extends BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    /**
     * 名字
     */
    @SerializedName("pri_name")
    public String priName;

    /**
     * 标题
     */
    @SerializedName("sub_title")
    public String subTitle;

    @SerializedName("desc")
    public String desc;


    @SerializedName("message")
    public String message;

    /**
     * 成长值
     */
    @SerializedName("growth_value")
    public String growthValue;

    /**
     * link type
     */
    @SerializedName("link_type")
    public String linkType;


    /**
     * The link type value 3, held as an int, while linkType holds a string, so comparing the two
     * needs a parse.
     */
    public static final int LINK_TYPE_LONG = 3;

    @SerializedName("icon_full_edition")
    public String iconFullEdition;

    @SerializedName("attach_info")
    private Object attachInfo;

    @SerializedName("member_level_id")
    public String memberLevelId;

    /**
     * 按钮展示
     */
    @SerializedName("show_button")
    public int showButton;


    @SerializedName("extra_info")
    private Object extraInfo;


    @SerializedName("level_name")
    public String levelName;


    @SerializedName("dragon_card")
    private Object dragonCard;

    public static PrivilegeInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PrivilegeInfo.class);
    }

    public Object getAttachInfo() {
        return attachInfo;
    }

    public void setAttachInfo(Object attachInfo) {
        this.attachInfo = attachInfo;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public DragonCard getDragonCard() {
         // Converts only while the field is not yet a DragonCard, then stores the result back, so
         // later calls return the cached object. A value set through setDragonCard is returned
         // without conversion.
         if (!(dragonCard instanceof DragonCard)) {
            dragonCard = JsonUtils.convert(dragonCard, DragonCard.class);
         }
        return (DragonCard) dragonCard;
    }

    public void setDragonCard(DragonCard dragonCard) {
        this.dragonCard = dragonCard;
    }
}
