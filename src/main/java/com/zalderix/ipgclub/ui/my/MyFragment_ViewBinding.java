/*
 * Connects MyFragment to its view tree. The constructor looks up each required view by id in
 * source, casts it, stores it in the fragment's fields, and wires click handlers on the avatar,
 * name, edit label and points label. The views that get listeners are also kept here, so unbind
 * can remove those listeners after clearing the fragment's fields. unbind may run only once.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View headClickView;
  private View nameClickView;
  private View integralClickView;
  private View editClickView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mHeadLayout = Utils.findRequiredView(source, R.id.layout_head, "field 'mHeadLayout'");
    View view;
    // The lookup message names both the field and the handler, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mHeadIV' and method 'onEdit'");
    target.mHeadIV = Utils.castView(view, R.id.iv_head, "field 'mHeadIV'", ImageView.class);
    headClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // double tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mNameTV' and method 'onEdit'");
    target.mNameTV = Utils.castView(view, R.id.tv_name, "field 'mNameTV'", TextView.class);
    nameClickView = view;
    // The name shares onEdit with the avatar and the edit label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.mVipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mVipIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral' and method 'onIntegral'");
    target.tvIntegral = Utils.castView(view, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    integralClickView = view;
    // The points label alone leads to onIntegral and the points history screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegral();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The edit label only carries a click handler; MyFragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onEdit'");
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mHeadLayout = null;
    target.mHeadIV = null;
    target.mNameTV = null;
    target.mVipIV = null;
    target.tvIntegral = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views holding the fragment, which each anonymous listener
    // captures.
    headClickView.setOnClickListener(null);
    headClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    integralClickView.setOnClickListener(null);
    integralClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;
  }
}
