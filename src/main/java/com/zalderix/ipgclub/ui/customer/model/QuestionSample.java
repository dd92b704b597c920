/*
 * Holds a sample's id, title, issue type and two more string fields mapped from JSON keys; parse
 * turns one JSON object into an instance with a new Gson.
 */
package com.zalderix.ipgclub.ui.customer.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 问题样本
 */
public class QuestionSample {

    @SerializedName("sample_id")
    public String sampleId;
    @SerializedName("title")
    public String title;
    @SerializedName("issue_type")
    public String issueType;
    @SerializedName("sample_main")
    public String sampleMain;
    @SerializedName("sample_download")
    public String sampleDownload;


    public static QuestionSample parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QuestionSample.class);
    }


}
