/*
 * Binds the message list activity's RecyclerView and clears it again on unbind. The one-argument
 * constructor searches the activity's decor view. unbind may run only once: a second call finds
 * the target already cleared and throws.
 */
package com.zalderix.ipgclub.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;

        // Throws an exception naming the field if the id is absent or the view is not a
        // RecyclerView.
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'messageView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;
    }
}
