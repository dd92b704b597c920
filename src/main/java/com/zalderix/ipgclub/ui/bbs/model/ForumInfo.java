/*
 * Holds one forum board's data parsed from JSON by Gson, with each field filled from the JSON key
 * named in its annotation.
 */
package com.zalderix.ipgclub.ui.bbs.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

//板块信息内容
public class ForumInfo {
    @SerializedName("icon")
    public String icon;

    @SerializedName("posts")
    public int posts;

    @SerializedName("name")
    public String name;

    @SerializedName("threads")
    public String threads;

    /**
     * Builds a new Gson on each call; posts needs a numeric JSON value, while threads is kept as
     * text.
     */
    public static ForumInfo fromJson(String json) {
        return new Gson().fromJson(json, ForumInfo.class);
    }

}
