/*
 * Assigns ClickInActivity's annotated view fields and its exchange click handler from a root view,
 * and undoes that on unbind. The one-argument constructor uses the activity's decor view as the
 * root. Every lookup is required, so a missing view or one of the wrong type throws while binding,
 * with the quoted field or method name in the message. unbind can run only once.
 */
package com.zalderix.ipgclub.ui.g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class ClickInActivity_ViewBinding implements Unbinder {
  private ClickInActivity target;

  private View viewIntegralExchange;

  @UiThread
  public ClickInActivity_ViewBinding(ClickInActivity target) {
    // The window's decor view holds the whole content layout, so every id is searched from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClickInActivity_ViewBinding(final ClickInActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing.
    target.layoutCard = Utils.findRequiredView(source, R.id.layout_card, "field 'layoutCard'");
    target.tvClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'tvClickCount'", TextView.class);
    target.recHistory = Utils.findRequiredViewAsType(source, R.id.rec_click_history, "field 'recHistory'", RecyclerView.class);
    target.tvPullHint = Utils.findRequiredViewAsType(source, R.id.tv_pull_hint, "field 'tvPullHint'", TextView.class);
    target.layoutMachineBottom = Utils.findRequiredView(source, R.id.layout_machine_bottom, "field 'layoutMachineBottom'");
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    // Kept in a field so unbind can detach its listener.
    viewIntegralExchange = Utils.findRequiredView(source, R.id.tv_integral_exchange, "method 'showExchange'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling showExchange.
    viewIntegralExchange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showExchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind reaches the IllegalStateException above.
    this.target = null;

    target.layoutCard = null;
    target.tvClickCount = null;
    target.recHistory = null;
    target.tvPullHint = null;
    target.layoutMachineBottom = null;
    target.tvHour = null;
    target.tvPoint = null;
    target.tvMinute = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    viewIntegralExchange.setOnClickListener(null);
    viewIntegralExchange = null;
  }
}
