/*
 * ArrayAdapter over chat Message objects, whose rows are inflated from the layout resource given
 * to the constructor. getView reuses a recycled row when the list supplies one and otherwise
 * inflates a new one. The caller can set a MessageListener, whose callback takes the index of a
 * message. ViewHolder declares slots for the parts of a chat row.
 */
package com.zalderix.ipgclub.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.model.chat.msg.Message;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<Message> {
    private final String tag = "ChatAdapter";
    /**
     * Both fields are overwritten on each getView call, so they describe only the row requested
     * last.
     */
    private View currentView;
    private ViewHolder viewHolder;
    private int layoutResId;
    private MessageListener listener;

    public interface MessageListener {
        /**
         * Receives the message's position in the adapter's list.
         */
        void onMessageClick(int messageIndex);
    }

    public ChatAdapter(Context context, int resource, List<Message> messageList) {
        super(context, resource, messageList);
        // Stored so getView can inflate the same layout that was passed to the ArrayAdapter
        // constructor.
        this.layoutResId = resource;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            currentView = convertView;
            // A recycled row carries its holder as its view tag.
            viewHolder = (ViewHolder) currentView.getTag();
        } else {
            // Inflated with no parent; the tag set next is whatever the viewHolder field holds at
            // that moment.
            currentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            currentView.setTag(viewHolder);
        }
        getCount();
        return currentView;
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to its adapter. Its public
     * fields cover the time, name, content and count texts, left and right avatars and containers,
     * the image, extra and footer containers, the status icon and container, and the send progress
     * bar.
     */
    public class ViewHolder {
        public LinearLayout extraContainer;
        public TextView timeText;
        public HeadImageView leftAvatar;
        public TextView nameText;
        public RelativeLayout leftContainer;
        public RelativeLayout contentContainer;
        public RelativeLayout footerContainer;
        public TextView countText;
        public TextView contentText;
        public RelativeLayout imageContainer;
        public RelativeLayout rightContainer;
        public HeadImageView rightAvatar;
        public ImageView statusIcon;
        public ProgressBar sendProgress;
        public RelativeLayout statusContainer;
    }
}
