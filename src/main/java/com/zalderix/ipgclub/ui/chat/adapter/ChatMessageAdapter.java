/*
 * Renders each chat Message as one list row: either a "load more" strip, or a message body with an
 * optional relative timestamp. getView reuses or inflates a row and keeps its child views in a
 * holder stored as the row's tag. It leaves the current row and holder in instance fields, and
 * show reads those fields, so show must run right after getView sets them. The message content is
 * drawn into the container by a ChatMessage built from the message and the current user id.
 */
package com.zalderix.ipgclub.ui.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.chat.msg.ChatMessage;
import com.zalderix.ipgclub.model.chat.msg.LoadMoreMessage;
import com.zalderix.ipgclub.model.chat.msg.Message;
import com.norbenor.talvetro.weplay.utils.DateTimeUtils;

import java.util.List;

public class ChatMessageAdapter extends ArrayAdapter<Message> {

    private String userId;
    /**
     * Holder and row from the most recent getView call; show reads these instead of taking them as
     * parameters.
     */
    private ChatMessageHolder holder;
    private View rowView;
    private int layoutRes;

    public class ChatMessageHolder {

        RelativeLayout loadMoreLayout;
        LinearLayout messageLayout;
        TextView timeText;
        FrameLayout msgContainer;

    }

    public ChatMessageAdapter(@NonNull Context context, String userId, List<Message> data) {
        super(context, R.layout.view_chat_item, data);
        layoutRes = R.layout.view_chat_item;
        this.userId = userId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView != null) {
            rowView = convertView;
            holder = (ChatMessageHolder) rowView.getTag();
        } else {
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            rowView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            holder = new ChatMessageHolder();
            holder.loadMoreLayout = rowView.findViewById(R.id.ll_load_more);
            holder.messageLayout = rowView.findViewById(R.id.ll_message);
            holder.timeText = rowView.findViewById(R.id.chat_message_time);
            holder.msgContainer = rowView.findViewById(R.id.chat_msg_container);
            // The tag lets a recycled convertView return its holder without repeating the
            // findViewById lookups.
            rowView.setTag(holder);
        }
        show(position);
        return rowView;
    }

    private void show(int position) {
        Message message = getItem(position);
        // Both branches set every visibility, because a recycled row may still show the state of
        // the message it held before.
        if (message instanceof LoadMoreMessage) {
            holder.loadMoreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.GONE);
        } else {
            holder.loadMoreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            if (message.getHasTime()) {
                holder.timeText.setText(DateTimeUtils.formatRelativeTime(message.getLastMsgTime()));
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
            new ChatMessage(message, userId).show(holder.msgContainer);
        }

    }

}
