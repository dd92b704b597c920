/*
 * TopicReplyReply is a reply to a reply: its author, the user it answers, content, time, position
 * and images. parse reads nested author_data and to_user_data objects, unlike TopicReply whose
 * author keys sit flat in the reply, and TopicReply.parse calls it for each subreply_data element.
 */
package com.talvetro.wandao.module.forum.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:对回复的回复
 */

public class TopicReplyReply implements Serializable {

    public BaseUser to_user_data;
    public BaseUser author_data;
    public String reply_id;                     //回复id
    public String content;                      //回复内容
    public String created;                      //发表时间
    public int position;
    public List<Attachment> attachment_data;    //附件，可能有多张

    public TopicReplyReply(BaseUser userInfo, String content) {
        this.author_data = userInfo;
        this.content = content;
    }

    public TopicReplyReply(){
    }

    /**
     * False unless the author, its id and s are all non-empty; then s must equal the author's id
     * exactly, so "42" matches only "42".
     */
    public boolean isAuthor(String s) {
        return (author_data != null && !TextUtils.isEmpty(author_data.player_id) && !TextUtils.isEmpty(s)) && s.equals(author_data.player_id);
    }

    public static TopicReplyReply parse(JSONObject object){
        if (object != null){
            TopicReplyReply replyReply = new TopicReplyReply();
            replyReply.reply_id = object.optString("reply_id");
            replyReply.content = object.optString("content");
            replyReply.position = object.optInt("position");
            replyReply.created = object.optString("created");
            JSONObject toUserObj = object.optJSONObject("to_user_data");
            JSONObject authorObj = object.optJSONObject("author_data");
            JSONArray attachments = object.optJSONArray("attachment_data");
            // to_user_data and author_data stay null when their objects are missing, so isAuthor
            // and display code must allow for that.
            if (toUserObj != null ) {
                replyReply.to_user_data = BaseUser.parse(toUserObj);
            }
            if (authorObj != null ){
                replyReply.author_data = BaseUser.parse(authorObj);
            }
            // Unlike TopicReply.parse, a present but empty array gives an empty list rather than
            // null, and non-object elements are dropped instead of kept as null.
            if (attachments != null) {
                replyReply.attachment_data = new ArrayList<>();
                for (int j = 0; j < attachments.length(); j++) {
                    Attachment attachmentBean = Attachment.parse(attachments.optJSONObject(j));
                    if (attachmentBean != null) {
                        replyReply.attachment_data.add(attachmentBean);
                    }
                }
            }
            return replyReply;
        }
        return null;
    }

    /**
     * Returns null for a null array; elements that are not objects are skipped.
     */
    public static List<TopicReplyReply> parseList(JSONArray jsonArray){
        if (jsonArray != null){
            JSONObject object;
            TopicReplyReply replyReply;
            List<TopicReplyReply> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.optJSONObject(i);
                replyReply = TopicReplyReply.parse(object);
                if (object != null){
                    list.add(replyReply);
                }
            }
            return list;
        }
        return null;
    }

}
