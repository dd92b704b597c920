/*
 * Connects the view fields and share click handlers of a ThreadDetailHeader to the views inside
 * its inflated layout, and removes those links on unbind. ButterKnife.bind(this, rootView) in the
 * header's constructor creates this binding with the header's root view as source. Each field is
 * filled by id lookup, and the three share icons get click listeners that call the header's
 * onShare methods. The share icons are also kept in fields, so unbind can detach their listeners
 * after it clears every view reference in the header.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.view.IPGRichTextView;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.talvetro.wandao.widget.RelationButton;

public class ThreadDetailHeader_ViewBinding implements Unbinder {
  /**
   * The header whose fields are filled. It is set to null on unbind, which marks this binding as
   * used up.
   */
  private ThreadDetailHeader target;

  /**
   * Kept only so unbind can remove the QQ share click listener.
   */
  private View viewShareQq;

  private View viewShareWechat;

  private View viewShareFriend;

  @UiThread
  public ThreadDetailHeader_ViewBinding(final ThreadDetailHeader target, View source) {
    this.target = target;

    View view;
    target.authorImg = Utils.findRequiredViewAsType(source, R.id.authorImg, "field 'authorImg'", HeadImageView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.authorNameTv, "field 'authorNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.userPropertyLayout = Utils.findRequiredViewAsType(source, R.id.userPropertyLayout, "field 'userPropertyLayout'", LinearLayout.class);
    target.likeToggleButton = Utils.findRequiredViewAsType(source, R.id.likeToggleButton, "field 'likeToggleButton'", Button.class);
    target.totalReplyText = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'totalReplyText'", TextView.class);
    target.totalPraiseText = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'totalPraiseText'", TextView.class);
    target.mIPGRichTextView = Utils.findRequiredViewAsType(source, R.id.rich_text, "field 'mIPGRichTextView'", IPGRichTextView.class);
    target.btn_relation = Utils.findRequiredViewAsType(source, R.id.btn_relation, "field 'btn_relation'", RelationButton.class);
    target.browse_time_text = Utils.findRequiredViewAsType(source, R.id.browse_time_text, "field 'browse_time_text'", TextView.class);
    target.thread_title_text = Utils.findRequiredViewAsType(source, R.id.thread_title_text, "field 'thread_title_text'", TextView.class);
    // share_layout, praise_layout and hot_reply_layout are assigned as plain View, matching their
    // declared field types, so no cast is done.
    target.share_layout = Utils.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.praise_layout = Utils.findRequiredView(source, R.id.praise_layout, "field 'praise_layout'");
    target.hot_reply_list = Utils.findRequiredViewAsType(source, R.id.hot_reply_list, "field 'hot_reply_list'", RecyclerView.class);
    target.hot_reply_layout = Utils.findRequiredView(source, R.id.hot_reply_layout, "field 'hot_reply_layout'");
    target.hot_title = Utils.findRequiredViewAsType(source, R.id.hot_title, "field 'hot_title'", TextView.class);
    target.game_list = Utils.findRequiredViewAsType(source, R.id.game_list, "field 'game_list'", RecyclerView.class);
    target.btn_sort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btn_sort'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onShareQQ'");
    viewShareQq = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a quick double tap starts at
    // most one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the clicked view and calls the header's matching @OnClick method.
        target.onShareQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'onShareWechat'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWechat(p0);
      }
    });
    // The moments share icon follows the same wiring as QQ and WeChat, and its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_share_friend, "method 'onShareFriend'");
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriend(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadDetailHeader target = this.target;
    // A second unbind call throws instead of quietly passing, because target is cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the header is null, so any header method that touches a
    // view will fail.
    target.authorImg = null;
    target.authorNameTv = null;
    target.createTimeTv = null;
    target.userPropertyLayout = null;
    target.likeToggleButton = null;
    target.totalReplyText = null;
    target.totalPraiseText = null;
    target.mIPGRichTextView = null;
    target.btn_relation = null;
    target.browse_time_text = null;
    target.thread_title_text = null;
    target.share_layout = null;
    target.praise_layout = null;
    target.hot_reply_list = null;
    target.hot_reply_layout = null;
    target.hot_title = null;
    target.game_list = null;
    target.btn_sort = null;

    // Removing the listeners drops their references to the header, so the share icons no longer
    // hold it.
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
  }
}
