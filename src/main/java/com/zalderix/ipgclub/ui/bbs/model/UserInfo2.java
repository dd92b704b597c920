/*
 * Holds a user's name, id, avatar address and relation to the current user, all as strings, parsed
 * by Gson from the JSON keys named in the annotations.
 */
package com.zalderix.ipgclub.ui.bbs.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class UserInfo2 {
    @SerializedName("username")
    public String username;

    @SerializedName("uid")
    public String uid;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("relation_to_me")
    public String relationToMe;

    /**
     * As with Gson, null or empty input yields null; otherwise a new instance is returned, and any
     * key missing from the JSON leaves its field null.
     */
    public static UserInfo2 fromJson(String json) {
        return new Gson().fromJson(json, UserInfo2.class);
    }
}
