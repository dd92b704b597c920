package com.zalderix.ipgclub.ui.bbs.model;

import com.talvetro.wandao.module.forum.data.TopicBase;

/** A thread row of the forum list; the thread as the forum reads it (TopicBase.parse). */
public class TopicItem {

    public final TopicBase topic;

    public TopicItem(TopicBase topic) {
        this.topic = topic;
    }
}
