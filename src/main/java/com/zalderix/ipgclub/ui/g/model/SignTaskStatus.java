/*
 * Reads two int flags, have_sign and have_task, from JSON with Gson. A key missing from the JSON
 * leaves its flag at 0.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SignTaskStatus {

    @SerializedName("have_sign")
    public int haveSign;
    @SerializedName("have_task")
    public int haveTask;

    public static SignTaskStatus fromJson(String json) {
        return new Gson().fromJson(json, SignTaskStatus.class);
    }

}
