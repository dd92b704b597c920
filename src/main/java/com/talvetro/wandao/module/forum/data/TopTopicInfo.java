/*
 * TopTopicInfo is a pinned thread entry holding its thread id and subject; parseList builds one
 * entry per array element and returns an empty list for a null array.
 */
package com.talvetro.wandao.module.forum.data;

import com.norbenor.talvetro.weplay.widget.ThreadIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:置顶帖子信息
 */

public class TopTopicInfo implements Serializable {

    public String tid;
    public String subject;

    public List<ThreadIcon> threadIcons;

    public TopTopicInfo(JSONObject obj) {
        // A null object leaves tid and subject null instead of failing, so parseList keeps one
        // entry per element even for non-objects; threadIcons is never set here.
        if (obj == null) return;
        subject = obj.optString("subject");
        tid = obj.optString("thread_id");
    }

    public static ArrayList<TopTopicInfo> parseList(JSONArray array) {
        ArrayList<TopTopicInfo> infos = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                infos.add(new TopTopicInfo(array.optJSONObject(i)));
            }
        }
        return infos;
    }
}
