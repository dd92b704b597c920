/*
 * Game details mapped by Gson from JSON keys, with a static parser that uses a new Gson per call.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏信息
 */
class GameInfo2 {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("fid")
    public String fid;

    @SerializedName("logo")
    public String logo;

    /**
     * Typed as Object, so Gson keeps a JSON string as a String and a JSON number as a Double.
     */
    @SerializedName("game_id")
    public Object gameId;

    public static GameInfo2 fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GameInfo2.class);
    }
}
