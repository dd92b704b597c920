/*
 * TopicDetail extends TopicBase with what a thread page needs: praise and favourite state, share
 * data and an optional vote. parse2 reads a flat thread object whose author keys sit beside the
 * thread keys and whose poll keys TopicVote.parse reads from the same object, and hasVote tells
 * the page whether there is a vote to show.
 */
package com.talvetro.wandao.module.forum.data;

import com.zalderix.ipgclub.model.RichModel;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.talvetro.wandao.data.ShareInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description:帖子详情，继承于TopicBase
 */

public class TopicDetail extends TopicBase implements Serializable {
    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE = "0";

    public boolean isNews = false;
    public String is_praised;                   //是否点赞：已赞/赞
    public TopicVote topicVote;
    public String fav_times;                    //收藏数量
    public String is_favorite;                  //是否收藏 1,0
    public String share_url;
    public ShareInfo share;

    public static TopicDetail parse2(JSONObject object) {
        if (object != null) {
            TopicDetail threadInfo = new TopicDetail();
            threadInfo.author = BaseUser.parse(object);
            threadInfo.title = object.optString("subject");
            threadInfo.content = object.optString("message");
            threadInfo.time = object.optString("datetime");
            threadInfo.praiseNum = object.optInt("praise");
            threadInfo.is_praised = object.optString("has_praised");
            threadInfo.tid = object.optString("tid");
            threadInfo.pid = object.optString("pid");
            // tid must hold a decimal number: a missing tid is read as an empty string and
            // Long.parseLong then throws NumberFormatException.
            threadInfo.setId(Long.parseLong(threadInfo.tid));//帖子id
            threadInfo.attachment_data = JsonUtils.fromJsonList(RichModel.AttachInfoBean.class, object.optString("attach_info"));
            threadInfo.topicVote = TopicVote.parse(object);

            return threadInfo;
        }
        return null;
    }

    /**
     * True only when at least one poll option was parsed; TopicVote leaves polloption_data null
     * for a missing or empty array.
     */
    public boolean hasVote() {
        return topicVote != null && topicVote.polloption_data != null && !topicVote.polloption_data.isEmpty();
    }

}
