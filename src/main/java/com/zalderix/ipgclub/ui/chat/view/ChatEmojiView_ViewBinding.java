/*
 * Connects ChatEmojiView's pager and indicator fields to its inflated layout and routes the send
 * button's clicks to send. The one-argument constructor searches from the view itself. unbind
 * clears the fields and the button listener, and throws if called twice.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.view.PageIndicatorView;

public class ChatEmojiView_ViewBinding implements Unbinder {
    private ChatEmojiView target;

    private View sendButton;

    @UiThread
    public ChatEmojiView_ViewBinding(ChatEmojiView target) {
        this(target, target);
    }

    @UiThread
    public ChatEmojiView_ViewBinding(final ChatEmojiView target, View source) {
        this.target = target;

        // Missing ids or wrong view types throw here, naming the field, so a layout mismatch fails
        // when the view is built.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.chat_verpager_emoji, "field 'mViewPager'", ViewPager.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.chat_indicator_emoji, "field 'mIndicatorView'", PageIndicatorView.class);

        sendButton = Utils.findRequiredView(source, R.id.id_btn_end, "method 'send'");
        // Rapid repeat taps are suppressed by the debouncing listener, so one quick double tap
        // sends once.
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatEmojiView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicatorView = null;

        // Clearing the listener stops the button from still reaching the released target.
        sendButton.setOnClickListener(null);
        sendButton = null;
    }
}
