/*
 * Connects ReportResultActivity's preview button to clickPreview through a
 * DebouncingOnClickListener that drops rapid repeat clicks. It keeps the button so unbind can
 * detach the listener, and target is the flag that allows only one unbind.
 */
package com.zalderix.ipgclub.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class ReportResultActivity_ViewBinding implements Unbinder {
  private ReportResultActivity target;

  private View viewPreview;

  @UiThread
  public ReportResultActivity_ViewBinding(ReportResultActivity target) {
    // Binds against the activity's decor view, so btn_preview is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultActivity_ViewBinding(final ReportResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'clickPreview'");
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPreview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewPreview.setOnClickListener(null);
    viewPreview = null;
  }
}
