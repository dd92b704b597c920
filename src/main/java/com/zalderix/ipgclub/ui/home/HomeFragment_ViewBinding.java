/*
 * Wires HomeFragment to three views under the given layout root. The tv_game_select view becomes
 * the mGameSelectTV field and calls onGameSelect when tapped, while iv_kf and iv_im only forward
 * taps to onCustomerService and onIM. Each clickable view is held here so that unbind can remove
 * its listener.
 */
package com.zalderix.ipgclub.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View gameSelectView;
  private View customerServiceView;
  private View imView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Found once and used both as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_game_select, "field 'mGameSelectTV' and method 'onGameSelect'");
    target.mGameSelectTV = Utils.castView(view, R.id.tv_game_select, "field 'mGameSelectTV'", TextView.class);
    gameSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameSelect();
      }
    });
    // No field is bound for this view; it is kept only so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.iv_kf, "method 'onCustomerService'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im, "method 'onIM'");
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIM();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameSelectTV = null;

    gameSelectView.setOnClickListener(null);
    gameSelectView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    imView.setOnClickListener(null);
    imView = null;
  }
}
