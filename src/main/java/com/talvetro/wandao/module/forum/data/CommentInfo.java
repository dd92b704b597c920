/*
 * CommentInfo holds a user's comment on a game, with its author and a slice of sub-replies, and
 * converts it into the forum reply types so the same reply views can show it. toTopicReply maps
 * the comment into a TopicReply marked TYPE_COMMENT, toTopicReplyReply maps it into a
 * TopicReplyReply, and the two static helpers convert whole lists.
 */
package com.talvetro.wandao.module.forum.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:游戏评论
 */

public class CommentInfo implements Serializable{

    public String app_id;
    public String app_name;
    public String app_icon;
    public String comment_id;
    public String evaluate_id;
    public int count_praise;
    public String is_praised;
    public String evaluate;
    public String content;
    public String grade;
    public String count_reply;
    public String created;
    public Author author_data;
    public SubReply sub_reply;

    public static class SubReply implements Serializable {
        public List<SubReplyItem> items;
        public int count;

        public static class SubReplyItem implements Serializable {
            public String content;
            public Author author;
        }
    }

    public static class Author implements Serializable {
        public String nickName;
        public String avatarUrl;
        public String playerId;
    }

    /** 转Topic评论格式 */
	public TopicReply toTopicReply(){
        TopicReply topicReply = new TopicReply();
        topicReply.thread_id = app_id;
        topicReply.reply_id = evaluate_id;
        topicReply.content = evaluate;
        topicReply.is_praised = is_praised;
        topicReply.praise_times = count_praise;
        topicReply.reply_times = Integer.parseInt(this.count_reply);
        topicReply.type = TopicReply.TYPE_COMMENT;
        topicReply.grade = grade;
        topicReply.author_data = new BaseUser();
        topicReply.author_data.player_id = author_data.playerId;
        topicReply.author_data.nick_name = author_data.nickName;
        topicReply.author_data.avatar_url = author_data.avatarUrl;
        return topicReply;
    }

    /**
     * A null list gives an empty result; one element whose conversion throws aborts the whole
     * call.
     */
    public static List<TopicReply> toTopicReplies(List<CommentInfo> infos){
        List<TopicReply> result = new ArrayList<>();

        if (infos != null){
            for (CommentInfo info : infos){
                result.add(info.toTopicReply());
            }
        }
        return result;
    }

    /**
     * Uses comment_id, content and created, and fills both author_data and to_user_data from this
     * comment's author, so author_data must be non-null.
     */
    public TopicReplyReply toTopicReplyReply(){
        TopicReplyReply topicReplyReply = new TopicReplyReply();

        topicReplyReply.reply_id = comment_id;
        topicReplyReply.content = content;
        topicReplyReply.created = created;
        topicReplyReply.author_data = new BaseUser();
        topicReplyReply.author_data.player_id = author_data.playerId;
        topicReplyReply.author_data.nick_name = author_data.nickName;
        topicReplyReply.author_data.avatar_url = author_data.avatarUrl;
        topicReplyReply.to_user_data = new BaseUser();
        topicReplyReply.to_user_data.player_id = author_data.playerId;
        topicReplyReply.to_user_data.nick_name = author_data.nickName;
        topicReplyReply.to_user_data.avatar_url = author_data.avatarUrl;

        return topicReplyReply;
    }

    /**
     * Same null handling as toTopicReplies: a null list gives an empty result.
     */
    public static List<TopicReplyReply> toTopicReplyReplies(List<CommentInfo> infos){
        List<TopicReplyReply> result = new ArrayList<>();

        if (infos != null){
            for (CommentInfo info : infos){
                result.add(info.toTopicReplyReply());
            }
        }
        return result;
    }
}
