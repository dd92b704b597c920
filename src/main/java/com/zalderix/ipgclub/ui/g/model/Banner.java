/*
 * Holds one banner entry that Gson fills from JSON, adding a title, gid, whitelist flag and image
 * URL to whatever JumpModel supplies. Every field here is a plain String with a matching getter
 * and setter.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.zalderix.ipgclub.model.JumpModel;
import com.google.gson.annotations.SerializedName;

public class Banner extends JumpModel {
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "gid")
    private String gid;
    /**
     * Kept as a String here, while MallDetail reads the same whitelist_only key as an int, so
     * values cannot be moved between the two without parsing.
     */
    @SerializedName(value = "whitelist_only")
    private String whitelistOnly;
    @SerializedName(value = "image_url")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getWhitelistOnly() {
        return whitelistOnly;
    }

    public void setWhitelistOnly(String whitelistOnly) {
        this.whitelistOnly = whitelistOnly;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
