/*
 * One page of a question list response: paging counters, an unread count, and the QuestionDetail
 * items under the bugs key. MyQuestionFragment parses it with parse, compares totalPage with the
 * requested page to decide whether more pages exist, and forwards unreadCount in a
 * QuestionUnreadEvent.
 */
package com.zalderix.ipgclub.ui.customer.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页信息
 */
public class QuestionPage {

    @SerializedName("page")
    public int page;
    @SerializedName("page_size")
    public int pageSize;
    @SerializedName("total_count")
    public int totalCount;
    @SerializedName("total_page")
    public int totalPage;
    @SerializedName("unread_count")
    public int unreadCount;
    @SerializedName("bugs")
    public List<QuestionDetail> bugs;


    public static QuestionPage parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QuestionPage.class);
    }


    public static List<QuestionPage> parseList(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<QuestionPage>>() {}.getType();
        return gson.fromJson(json, type);
    }


}
