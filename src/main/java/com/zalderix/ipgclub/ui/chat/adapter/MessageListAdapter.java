/*
 * Binds each conversation summary to a row of the conversation list: name, relative time of the
 * last message, message preview, avatar and unread badge. Admin conversations get a fixed system
 * icon and a placeholder preview instead of the peer's avatar.
 */
package com.zalderix.ipgclub.ui.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.chat.ChatMessageListItem;
import com.zalderix.ipgclub.session.ChatConversationManager;
import com.norbenor.talvetro.weplay.utils.DateTimeUtils;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<ChatMessageListItem, BaseViewHolder> {

    public MessageListAdapter(List data) {
        super(R.layout.message_list_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ChatMessageListItem item) {
        // Delegates to bindItem, which a subclass can override to change how a row is filled.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ChatMessageListItem item) {
        helper.setText(R.id.id_message_name, item.name);
        // A last-message time of zero means there is no message yet, so the time field is left
        // blank instead of formatted.
        helper.setText(R.id.id_message_time, item.lastMsgTime == 0 ? "" : DateTimeUtils.formatRelativeTime(item.lastMsgTime));
        // System conversations show a fixed icon and a placeholder when there is no message yet
        if (ChatConversationManager.isAdminPeer(item.id)) {
            helper.setText(R.id.id_message_context, TextUtils.isEmpty(item.lastMsg) ? "[暂无消息]" : item.lastMsg);
            HeadImageView imageView = helper.getView(R.id.id_message_head);
            imageView.setImageResource(R.drawable.img_message_systemmessages);
        } else {
            helper.setText(R.id.id_message_context, item.lastMsg);
            HeadImageView imageView = helper.getView(R.id.id_message_head);
            imageView.setHeadImageUrl(item.avatar);
        }

        // Counts above 99 are capped: 150 shows "99+" and 7 shows "7". setGone with true shows the
        // badge, and false hides it when the count is zero or below.
        if (item.unreadMessageNum > 0) {
            helper.setText(R.id.tv_red_point, item.unreadMessageNum > 99
                    ? "99+" : String.valueOf(item.unreadMessageNum));
            helper.setGone(R.id.tv_red_point,true);
        }else{
            helper.setGone(R.id.tv_red_point,false);

        }

    }


}
