/*
 * Fills ForumInfoHeader's view fields from an inflated layout and clears them again on unbind;
 * ButterKnife.bind creates an instance of this class. Each lookup is required, so a layout missing
 * any of these ids fails during construction with the field name in the message. unbind may run
 * only once per instance.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class ForumInfoHeader_ViewBinding implements Unbinder {
  private ForumInfoHeader target;

  @UiThread
  public ForumInfoHeader_ViewBinding(ForumInfoHeader target, View source) {
    this.target = target;

    target.iv_forum_avatar = Utils.findRequiredViewAsType(source, R.id.iv_forum_avatar, "field 'iv_forum_avatar'", ImageView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_post = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tv_post'", TextView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tv_moder_info = Utils.findRequiredViewAsType(source, R.id.tv_moder_info, "field 'tv_moder_info'", TextView.class);
    // This view is looked up as a plain View, so its type in the layout is not checked.
    target.tv_moder_info_line = Utils.findRequiredView(source, R.id.tv_moder_info_line, "field 'tv_moder_info_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind hits the null check and
    // throws IllegalStateException.
    ForumInfoHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the header's references to its views, so the header must not touch
    // them after unbind.
    target.iv_forum_avatar = null;
    target.tv_game_name = null;
    target.tv_focus = null;
    target.tv_post = null;
    target.ll_head = null;
    target.tv_moder_info = null;
    target.tv_moder_info_line = null;
  }
}
