/*
 * Binds ChatActivity's list and control views from a source view and clears them on unbind. The
 * one-argument constructor uses the activity's decor view as the source, and
 * findRequiredViewAsType fails if an id is absent or its view has another type. unbind may run
 * only once: target is nulled, so a second call throws IllegalStateException.
 */
package com.zalderix.ipgclub.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.chat.view.ChatControlView;
import com.zalderix.ipgclub.ui.chat.view.ChatListView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mListView'", ChatListView.class);
    target.mControlView = Utils.findRequiredViewAsType(source, R.id.id_chat_control_view, "field 'mControlView'", ChatControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mControlView = null;
  }
}
