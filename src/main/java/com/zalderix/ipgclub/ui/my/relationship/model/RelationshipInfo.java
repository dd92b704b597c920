/*
 * Represents one entry of the relationship list, parsed from a JSON array. Its getters map the
 * relation_to_me code to the label's text, background and text color resources.
 */
package com.zalderix.ipgclub.ui.my.relationship.model;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.zalderix.ipgclub.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RelationshipInfo {

    /**
     * These are the codes for relation_to_me; RELATION_ADD is the only one that gets the
     * highlighted background and text color.
     */
    public static final String RELATION_TWO_WAY = "1";
    public static final String RELATION_ATTENTIONED = "2";
    public static final String RELATION_ADD = "3";
    @SerializedName("uid")
    public String uid;
    @SerializedName("username")
    public String username;
    @SerializedName("idsid")
    public String idsid;
    @SerializedName("gender")
    public String gender;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("sword")
    public String sword;
    @SerializedName("sword_extend1")
    public String swordExtend1;
    @SerializedName("relation_to_me")
    public String relationToMe;

    public static List<RelationshipInfo> fromJson(String json) {
        // An anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal cannot express.
        Type type = new TypeToken<ArrayList<RelationshipInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    @StringRes
    public int getTextRes() {
        // A switch on a String throws NullPointerException when relationToMe is null. Any code not
        // listed gets the same text as "3".
        switch (relationToMe) {
            case RELATION_TWO_WAY:
                return R.string.two_way_attention;
            case RELATION_ADD:
                return R.string.text_add_attention;
            case RELATION_ATTENTIONED:
                return R.string.text_attentioned;
            default:
                return R.string.text_add_attention;
        }
    }

    @DrawableRes
    public int getBackgroundRes() {
        if (RELATION_ADD.equals(relationToMe)) {
            return R.drawable.selector_btn_positive_bg;
        }
        // This returns a color resource, which setBackgroundResource accepts as well as drawables.
        return R.color.transparent;
    }

    @ColorRes
    public int getTextColorRes() {
        if (RELATION_ADD.equals(relationToMe)) {
            return R.color.selector_btn_text_color;
        }
        return R.color.ipg_c5;
    }
}
