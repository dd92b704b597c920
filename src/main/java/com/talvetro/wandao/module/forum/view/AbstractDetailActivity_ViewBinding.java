/*
 * Connects AbstractDetailActivity's view fields and share button to views found under a root view.
 * The constructors fill the four fields and attach a click handler that calls onShareBtn. unbind
 * clears all of them and detaches the handler. A second call to unbind throws.
 */
package com.talvetro.wandao.module.forum.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AbstractDetailActivity_ViewBinding implements Unbinder {
  private AbstractDetailActivity target;

  private View shareBtnView;

  @UiThread
  public AbstractDetailActivity_ViewBinding(AbstractDetailActivity target) {
    // Uses the window's decor view as the root, so every id must be present somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractDetailActivity_ViewBinding(final AbstractDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_reply_nums = Utils.findRequiredViewAsType(source, R.id.tv_reply_nums, "field 'tv_reply_nums'", TextView.class);
    target.replyMainTopicBtn = Utils.findRequiredView(source, R.id.replyMainTopicBtn, "field 'replyMainTopicBtn'");
    // The share view is kept in a field so unbind can remove its listener.
    // DebouncingOnClickListener drops rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onShareBtn'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractDetailActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.tv_reply_nums = null;
    target.replyMainTopicBtn = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
