/*
 * Holds a subject and content pair mapped from JSON; parse builds one instance from a JSON object
 * string with a new Gson.
 */
package com.zalderix.ipgclub.ui.customer.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class QuestionReply {


    // 主题
    @SerializedName("subject")
    public String subject;
    // 内容
    @SerializedName("content")
    public String content;


    public static QuestionReply parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QuestionReply.class);
    }




}
