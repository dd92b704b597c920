/*
 * Decodes a gift log list plus an open_url entry from JSON with Gson.
 */
package com.zalderix.ipgclub.ui.gift.model;

import com.zalderix.ipgclub.ui.g.model.OpenUrl;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

import java.util.List;

public class GiftLogResponse {

    @SerializedName("log_list")
    public List<GiftReceiveLog> logList;

    /**
     * Typed Object so Gson accepts any JSON shape here; getOpenUrl converts it to OpenUrl on first
     * use and stores the result back in this field.
     */
    @SerializedName("open_url")
    private Object openUrl;

    public OpenUrl getOpenUrl() {
        if (!(openUrl instanceof OpenUrl)) {
            openUrl = JsonUtils.convert(openUrl, OpenUrl.class);
        }
        return (OpenUrl) openUrl;
    }

    public static GiftLogResponse parse(String json) {
        return new Gson().fromJson(json, GiftLogResponse.class);
    }
}
