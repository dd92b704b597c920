/*
 * Binds each floor-reply row with the author's avatar, name, text and time, plus a badge shown
 * only when the reply's author is the owner passed to the constructor. Holders are created as
 * XViewHolder, so the cast in convert holds. Each item is cast to TopicReplyReply, so the data
 * list must hold only that type. Clicks on the reply button, name and avatar are registered as
 * item-child clicks for the host to handle.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.view.View;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.talvetro.wandao.module.forum.data.TopicReplyReply;

public class FloorReplyAdapter extends BaseQuickAdapter {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    /**
     * Player id compared with each reply author's player_id; a null or empty value hides the badge
     * on every row.
     */
    private           String ownerId;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindReply((XViewHolder) helper, (TopicReplyReply) item);
    }

    public FloorReplyAdapter(String ownerId) {
        super(R.layout.wpk_item_floor_reply);
        this.ownerId = ownerId;
    }

    protected void bindReply(XViewHolder viewHolder, TopicReplyReply reply) {
        HeadImageView imageView = viewHolder.getView(R.id.avatarImag);
        imageView.setHeadImageUrl(reply.author_data.avatar_url);
        viewHolder.setText(R.id.nameTv, reply.author_data.nick_name);
        viewHolder.setText(R.id.contentTv, reply.content);
        viewHolder.setText(R.id.dateTv, reply.created);
        viewHolder.addOnClickListener(R.id.replyBtn);
        viewHolder.addOnClickListener(R.id.nameTv);
        viewHolder.addOnClickListener(R.id.avatarImag);
        // setGone shows floor_owner when isOwner is true and hides it otherwise; for example,
        // ownerId "7" with player_id "7" shows it, and with "8" hides it.
        viewHolder.setGone(R.id.floor_owner,isOwner(reply.author_data.player_id));
    }

    private boolean isOwner(String id){
        if (TextUtils.isEmpty(ownerId)){
            return false;
        }
        return id.equals(ownerId);
    }
}
