/*
 * TopicBase is the common thread model for lists and details: author, title, content, time,
 * counters, owning game and image attachments. parse maps a thread object from JSON, taking the
 * author from the nested author_data object and image URLs from attachment_data, and parseList
 * applies it to every array element. TopicDetail extends it and fills the same fields from a
 * different key set.
 */
package com.talvetro.wandao.module.forum.data;

import android.support.annotation.Keep;

import com.zalderix.ipgclub.model.RichModel;
import com.norbenor.talvetro.weplay.widget.ThreadIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:游戏论坛帖子基类
 */

public class TopicBase implements Serializable{

    /**
     * Fixed so that serialized instances still deserialize after the class changes; altering it
     * makes previously serialized data unreadable.
     */
    static final long serialVersionUID = 42L;

    /**
     * Numeric form of the thread id; parse sets it from the same thread_id key as tid, and optLong
     * gives 0 when the value is missing or not a number, so "1024" gives 1024 and "" gives 0.
     */
    private long id;
    public List<ThreadIcon> threadIcons;
    public BaseUser author;
    public String tid;
    public String title;                //帖子标题
    public String content;              //帖子内容
    public String time;                 //发布时间
    public String viewNum;              //查看数量
    public int praiseNum;
    public String replyNum;             //回复数量
    public String app_id;               //帖子所属游戏id
    public String app_name;
    public String pid;

    public List<String> attachUrls;
    /**
     * Rich attachment records; parse leaves this null, and TopicDetail.parse2 fills it from
     * attach_info.
     */
    public List<RichModel.AttachInfoBean> attachment_data;

    @Keep
    public TopicBase(long id, String tid, String title, String content, String time, String viewNum, int praiseNum, String replyNum, String app_id, String app_name) {
        this.id = id;
        this.tid = tid;
        this.title = title;
        this.content = content;
        this.time = time;
        this.viewNum = viewNum;
        this.praiseNum = praiseNum;
        this.replyNum = replyNum;
        this.app_id = app_id;
        this.app_name = app_name;
    }

    public TopicBase() {
    }

    /**
     * A null array gives an empty list, not null.
     */
    public static ArrayList<TopicBase> parseList(JSONArray jsonArray) {
        ArrayList<TopicBase> topicBases = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                topicBases.add(TopicBase.parse(jsonArray.optJSONObject(i)));
            }
        }
        return topicBases;
    }

    /**
     * object must be non-null, since the first call dereferences it. viewNum and replyNum stay
     * strings while praiseNum is an int, 0 when missing.
     */
    public static TopicBase parse(JSONObject object){
        TopicBase topicBase = new TopicBase();
        topicBase.author = BaseUser.parse(object.optJSONObject("author_data"));
        topicBase.title = object.optString("subject");
        topicBase.content = object.optString("content");
        topicBase.time = object.optString("created");
        topicBase.viewNum = object.optString("view_times");
        topicBase.replyNum = object.optString("reply_times");
        topicBase.praiseNum = object.optInt("praise_times");
        topicBase.threadIcons = ThreadIcon.parseList(object.optJSONArray("thread_icon"));
        topicBase.tid = object.optString("thread_id");
        topicBase.id = object.optLong("thread_id");//帖子id
        topicBase.attachUrls = parseAttachUrls(object.optJSONArray("attachment_data"));
        topicBase.app_id = object.optString("app_id");
        topicBase.app_name = object.optString("app_name");
        return topicBase;
    }

    /**
     * A null array gives an empty list; each element must be a JSON object, and a missing
     * attach_url key adds an empty string.
     */
    public static List<String> parseAttachUrls(JSONArray jsonArray){
        List<String> urlList = new ArrayList<>();
        if (jsonArray == null) return urlList;

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            urlList.add(object.optString("attach_url"));
        }
        return urlList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getAppId() {
        return app_id;
    }

    public void setAppId(String app_id) {
        this.app_id = app_id;
    }

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }
}
