/*
 * Forum post data mapped by Gson from JSON keys, parsed one object per call with a fresh Gson.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子
 */
class PostInfo {

    @SerializedName("message")
    public String message;

    /**
     * Counts such as views, replies and praise arrive as strings and are not parsed here.
     */
    @SerializedName("views")
    public String views;

    @SerializedName("author")
    public String author;

    @SerializedName("replies")
    public String replies;

    @SerializedName("attach_url")
    public String attachUrl;

    @SerializedName("forum_name")
    public String forumName;

    @SerializedName("fid")
    public String fid;

    @SerializedName("tid")
    public String tid;

    @SerializedName("praise")
    public String praise;

    @SerializedName("subject")
    public String subject;

    @SerializedName("datetime")
    public String datetime;

    @SerializedName("attachment")
    public String attachment;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("pendant_url")
    public String pendantUrl;

    /**
     * The only int field; it stays 0 when authorid is absent from the JSON.
     */
    @SerializedName("authorid")
    public int authorId;

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static PostInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PostInfo.class);
    }

}
