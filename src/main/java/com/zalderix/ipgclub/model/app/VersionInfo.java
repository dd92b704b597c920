/*
 * Holds app version details that Gson fills from JSON, mapping each snake_case or short key to a
 * field through SerializedName annotations.
 */
package com.zalderix.ipgclub.model.app;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("content")
    public String mDescript;

    @SerializedName("download")
    public String mRedirectUrl;

    @SerializedName("is_enforce")
    public int mIsEnforce;

    @SerializedName("version_code")
    public int mVersionCode;

    @SerializedName("version_name")
    public String mVersionName;
}
