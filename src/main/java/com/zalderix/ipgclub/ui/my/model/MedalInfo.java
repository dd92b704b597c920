/*
 * Medal details held in five string fields, filled by Gson from JSON keys through fromJson.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 徽章信息
 */
class MedalInfo {
    @SerializedName("medalid")
    public String medalId;

    @SerializedName("image")
    public String image;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("description")
    public String description;

    @SerializedName("name")
    public String name;

    /**
     * Uses a new Gson on each call; malformed JSON throws JsonSyntaxException instead of returning
     * null.
     */
    public static MedalInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, MedalInfo.class);
    }
}
