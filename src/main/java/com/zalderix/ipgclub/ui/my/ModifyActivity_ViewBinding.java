/*
 * Binds ModifyActivity's annotated fields by looking each view up in a root view, and routes taps
 * on the follow, block and chat views to changeRelation, addBlack and addChat through debouncing
 * listeners. The three click views are kept so unbind can detach their listeners after clearing
 * the activity's fields.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  private View addAttentionView;

  private View addBlackView;

  private View addChatView;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set when this
   * runs.
   */
  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    target.mAlbumList = Utils.findRequiredViewAsType(source, R.id.list_album, "field 'mAlbumList'", RecyclerView.class);
    target.mItemList = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'mItemList'", RecyclerView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ViewGroup.class);
    // The follow view is looked up once and used both as the addAttention field and as the click
    // target. A required lookup throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.add_attention, "field 'addAttention' and method 'changeRelation'");
    target.addAttention = Utils.castView(view, R.id.add_attention, "field 'addAttention'", TextView.class);
    addAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRelation();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_black, "field 'addBlack' and method 'addBlack'");
    target.addBlack = Utils.castView(view, R.id.add_black, "field 'addBlack'", TextView.class);
    addBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBlack();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // add_chat has no field on the activity; only its click listener is wired and kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_chat, "method 'addChat'");
    addChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumList = null;
    target.mItemList = null;
    target.layoutBottom = null;
    target.addAttention = null;
    target.addBlack = null;
    target.refreshLayout = null;

    addAttentionView.setOnClickListener(null);
    addAttentionView = null;
    addBlackView.setOnClickListener(null);
    addBlackView = null;
    addChatView.setOnClickListener(null);
    addChatView = null;
  }
}
