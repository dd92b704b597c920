package com.zalderix.ipgclub.ui.bbs.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.talvetro.wandao.module.forum.data.TopicBase;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.bbs.model.TopicItem;

/** A thread of the list: its author, time, subject, the start of its content and its counts. */
public class TopicProvider extends BaseItemProvider<Object, XViewHolder> {

    @Override
    public void convert(XViewHolder helper, Object data, int position) {
        TopicBase topic = ((TopicItem) data).topic;
        HeadImageView avatar = helper.getView(R.id.iv_avatar);
        avatar.setHeadImageUrl(topic.author == null ? null : topic.author.avatar_url);
        helper.setText(R.id.tv_author, topic.author == null ? "" : topic.author.nick_name);
        helper.setText(R.id.tv_time, topic.time);
        helper.setText(R.id.tv_subject, topic.title);
        helper.setText(R.id.tv_content, topic.content);
        helper.setText(R.id.tv_counts, mContext.getString(R.string.bbs_topic_counts, topic.replyNum, topic.viewNum));
    }

    @Override
    public int viewType() {
        return BbsType.TOPIC.type;
    }

    @Override
    public int layout() {
        return R.layout.item_bbs_topic;
    }
}
