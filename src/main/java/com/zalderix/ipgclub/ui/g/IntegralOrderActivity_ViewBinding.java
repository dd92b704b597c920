/*
 * Wires IntegralOrderActivity's two click targets through debounced listeners: the order title
 * calls gotoIntegralDetail and the card button calls onClickVipCardPoint. No fields of the
 * activity are assigned, so unbind only detaches the two listeners and clears its own references.
 */
package com.zalderix.ipgclub.ui.g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class IntegralOrderActivity_ViewBinding implements Unbinder {
  private IntegralOrderActivity target;

  private View viewCardPoint;

  private View viewOrderTitle;

  @UiThread
  public IntegralOrderActivity_ViewBinding(IntegralOrderActivity target) {
    // Searches the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralOrderActivity_ViewBinding(final IntegralOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_order_title, "method 'gotoIntegralDetail'");
    viewOrderTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoIntegralDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_point, "method 'onClickVipCardPoint'");
    viewCardPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVipCardPoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewOrderTitle.setOnClickListener(null);
    viewOrderTitle = null;
    viewCardPoint.setOnClickListener(null);
    viewCardPoint = null;
  }
}
