package com.zalderix.ipgclub.ui.bbs.model;

import com.talvetro.wandao.module.forum.data.TopTopicInfo;

import org.json.JSONObject;

/** A pinned thread at the top of the forum list ({"thread_id", "subject"}). */
public class TopItem extends TopTopicInfo {

    public TopItem(JSONObject obj) {
        super(obj);
    }
}
