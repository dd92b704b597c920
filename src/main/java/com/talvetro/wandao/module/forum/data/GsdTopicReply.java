/*
 * GsdTopicReply holds the quoted post shown inside a reply (user name, message and time), read by
 * parse from a JSON object; null input gives null and missing keys give empty strings.
 */
package com.talvetro.wandao.module.forum.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description:回复中引用的内容
 */

public class GsdTopicReply implements Serializable{

    public String userName;
    public String message;
    public String dataTime;

    public static GsdTopicReply parse(JSONObject object) {

        if (object != null){
            GsdTopicReply topicReply = new GsdTopicReply();
            topicReply.userName = object.optString("username");
            topicReply.message = object.optString("message");
            topicReply.dataTime = object.optString("datetime");
            return topicReply;
        }
        return null;
    }
}
