/*
 * Binds the four view fields of TopicFloorReplyFragment to views found by id in the given root
 * view, and sets them back to null in unbind, as ButterKnife's Unbinder contract expects.
 */
package com.talvetro.wandao.module.forum.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicFloorReplyFragment_ViewBinding implements Unbinder {
  private TopicFloorReplyFragment target;

  @UiThread
  public TopicFloorReplyFragment_ViewBinding(TopicFloorReplyFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids makes the binding throw
    // here instead of leaving a field null.
    target.replyBtn = Utils.findRequiredView(source, R.id.replyBtn, "field 'replyBtn'");
    target.replyMainTopicBtn = Utils.findRequiredViewAsType(source, R.id.replyMainTopicBtn, "field 'replyMainTopicBtn'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFloorReplyFragment target = this.target;
    // unbind can succeed only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyBtn = null;
    target.replyMainTopicBtn = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
