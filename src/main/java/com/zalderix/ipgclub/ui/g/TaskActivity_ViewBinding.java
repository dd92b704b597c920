/*
 * Assigns TaskActivity's refresh layout and its two recycler views from a root view, by default
 * the window's decor view. unbind nulls the three fields and throws if called again after the
 * bindings were cleared.
 */
package com.zalderix.ipgclub.ui.g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // Searching the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed; a missing id or a wrong view class raises an error naming
    // the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recDailyTask = Utils.findRequiredViewAsType(source, R.id.rec_daily_task, "field 'recDailyTask'", RecyclerView.class);
    target.recGrowUpTask = Utils.findRequiredViewAsType(source, R.id.rec_grow_up_task, "field 'recGrowUpTask'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recDailyTask = null;
    target.recGrowUpTask = null;
  }
}
