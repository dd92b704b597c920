/*
 * TopicReply models one reply in a thread, or a game comment converted by CommentInfo, with its
 * author, optional quote, image attachments and nested replies. parse reads a flat reply object:
 * BaseUser.parse gets the same object for the author, GsdTopicReply.parse the quote,
 * Attachment.parse each attach_info element and TopicReplyReply.parse each subreply_data element.
 * The public fields are read directly or through the getters and setters, and removeFromCache
 * broadcasts this reply's id.
 */
package com.talvetro.wandao.module.forum.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.BroadcastSender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:帖子回复,包括回复与对主题帖回复的评论
 */

public class TopicReply implements Serializable{

    static final long serialVersionUID = 42L;
    /**
     * Values for type: TYPE_COMMENT is set by CommentInfo.toTopicReply, while parse leaves type at
     * 0, the value of TYPE_THREAD.
     */
    public static final int TYPE_THREAD 	= 0;
    public static final int TYPE_REPLY 		= 1;
    public static final int TYPE_COMMENT 	= 2;
    /**
     * Numeric copy of reply_id from optLong, 0 when the id is missing or not a number;
     * removeFromCache sends this value.
     */
    public long id;
    public BaseUser author_data;
    public GsdTopicReply quote;
    public String thread_id;
    public String reply_id;                 //回复id
    public String content;                  //回复内容
    public String pid;
    public String position;
    public String created;                  //发表时间
    public List<Attachment> attachment_data; //附件，可能有多张
    public int type;
    public String is_praised;               //是否点赞：已赞/赞
    public int praise_times;                //点赞數量
    public int reply_times;                 //评论数量
    public String grade;                    //对于app评论的评分
    public List<TopicReplyReply> subreply_data;

    @Keep
    public TopicReply(long id, String thread_id, String reply_id, String content, String position, String created, int type, String is_praised, int praise_times, int reply_times, String grade) {
        this.id = id;
        this.thread_id = thread_id;
        this.reply_id = reply_id;
        this.content = content;
        this.position = position;
        this.created = created;
        this.type = type;
        this.is_praised = is_praised;
        this.praise_times = praise_times;
        this.reply_times = reply_times;
        this.grade = grade;
    }

    public TopicReply(){
    }

    /**
     * True only for the exact string "1"; null, empty or any other value counts as not praised.
     */
    public boolean isPraised() {
        if (!TextUtils.isEmpty(is_praised)){
            return is_praised.equals("1");
        }else {
            return false;
        }
    }

    /**
     * Gives an empty string instead of null when there is no author, so callers can compare ids
     * without a null check; otherwise it is whatever id author_data holds.
     */
    public String getAuthorId(){
        if (author_data != null){
            return author_data.player_id;
        }else{
            return "";
        }
    }

    /**
     * Returns null for a null array and skips elements that are not JSON objects, so the list may
     * be shorter than the array: three elements of which one is a number give two replies.
     */
    public static List<TopicReply> parseList(JSONArray jsonArray){
        if (jsonArray != null){
            List<TopicReply> threadInfos = new ArrayList<>();
            TopicReply reply;
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.optJSONObject(i);
                reply = TopicReply.parse(object);
                if (object != null){
                    threadInfos.add(reply);
                }
            }
            return threadInfos;
        }
        return null;
    }

    /**
     * Returns null for a null object. attachment_data and subreply_data stay null when their
     * arrays are missing or empty, so consumers must check before iterating; an attachment element
     * that is not an object adds a null entry.
     */
    public static TopicReply parse(JSONObject object){
        if (object != null){
            TopicReply reply = new TopicReply();
            reply.reply_id = object.optString("reply_id");
            reply.id = object.optLong("reply_id");
            reply.thread_id = object.optString("tid");
            // Content comes from message and time from datetime here, while TopicReplyReply.parse
            // reads content and created.
            reply.content = object.optString("message");
            reply.position = object.optString("position");
            reply.is_praised = object.optString("has_praised");
            reply.praise_times = object.optInt("praise");
            reply.reply_times = object.optInt("reply_times");
            reply.created = object.optString("datetime");
            JSONArray attachments = object.optJSONArray("attach_info");
            JSONArray replyReplies = object.optJSONArray("subreply_data");
            reply.pid = object.optString("pid");
            reply.quote = GsdTopicReply.parse(object.optJSONObject("quote"));
            reply.author_data = BaseUser.parse(object);
            if (attachments != null && attachments.length() > 0){
                reply.attachment_data = new ArrayList<>();
                for (int j = 0; j < attachments.length(); j++) {
                    JSONObject attachObject = attachments.optJSONObject(j);
                    reply.attachment_data.add(Attachment.parse(attachObject));
                }
            }
            if (replyReplies != null && replyReplies.length() > 0){
                reply.subreply_data = new ArrayList<>();
                for (int j = 0; j < replyReplies.length(); j++) {
                    JSONObject replyObject = replyReplies.optJSONObject(j);
                    reply.subreply_data.add(TopicReplyReply.parse(replyObject));
                }
            }
            return reply;
        }
        return null;
    }

    /**
     * 移除缓存
     */
    public void removeFromCache() {
        // Sends this reply's numeric id through BroadcastSender; a reply built without parse or
        // setId sends 0.
        BroadcastSender.sendReply(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getThreadId() {
        return thread_id;
    }

    public void setThreadId(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getReplyId() {
        return reply_id;
    }

    public void setReplyId(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsPraised() {
        return is_praised;
    }

    public void setIsPraised(String is_praised) {
        this.is_praised = is_praised;
    }

    public int getPraiseTimes() {
        return praise_times;
    }

    public void setPraiseTimes(int praise_times) {
        this.praise_times = praise_times;
    }

    public int getReplyTimes() {
        return reply_times;
    }

    public void setReplyTimes(int reply_times) {
        this.reply_times = reply_times;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public static TopicReply findById(long id){
        return null;
    }

    /**
     * Always the thread-reply title resource, whatever type holds.
     */
    public int getTitleResId() {
        return R.string.reply_title_thread;
    }
}
