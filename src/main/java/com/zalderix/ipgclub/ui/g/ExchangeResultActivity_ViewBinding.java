/*
 * Assigns ExchangeResultActivity's five view fields and its two button handlers from a root view,
 * and reverses all of it on unbind. The one-argument constructor uses the activity's decor view as
 * the root. Every lookup is required, so a missing or wrongly typed view throws while binding.
 * unbind may run once only; a second call throws IllegalStateException.
 */
package com.zalderix.ipgclub.ui.g;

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

public class ExchangeResultActivity_ViewBinding implements Unbinder {
  private ExchangeResultActivity target;

  private View viewGoOn;

  private View viewViewOrder;

  @UiThread
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
    // The decor view holds the whole content layout, so every id is searched from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeResultActivity_ViewBinding(final ExchangeResultActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.recCodeInfo = Utils.findRequiredViewAsType(source, R.id.rec_code_info, "field 'recCodeInfo'", RecyclerView.class);
    // The quoted method name appears in the error raised when the button id is missing.
    viewGoOn = Utils.findRequiredView(source, R.id.btn_go_on, "method 'goOn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so goOn does not jump twice.
    viewGoOn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goOn();
      }
    });
    viewViewOrder = Utils.findRequiredView(source, R.id.btn_view_order, "method 'viewOrder'");
    // Same debouncing, so a double tap does not open the records screen twice.
    viewViewOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated unbind fails at the check above.
    this.target = null;

    target.ivPic = null;
    target.tvOrderTitle = null;
    target.tvOrderNumber = null;
    target.tvOrderPrice = null;
    target.recCodeInfo = null;

    // Removing both listeners stops the buttons from holding the activity through their anonymous
    // classes.
    viewGoOn.setOnClickListener(null);
    viewGoOn = null;
    viewViewOrder.setOnClickListener(null);
    viewViewOrder = null;
  }
}
