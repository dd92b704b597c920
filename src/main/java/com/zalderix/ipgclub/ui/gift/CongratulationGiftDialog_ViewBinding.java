/*
 * Binding helper that connects CongratulationGiftDialog to its layout: it fills mRecyclerView and
 * routes clicks on layout_root to onClickLayout. unbind releases both so the dialog no longer
 * holds views after teardown.
 */
package com.zalderix.ipgclub.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class CongratulationGiftDialog_ViewBinding implements Unbinder {
  private CongratulationGiftDialog target;

  private View rootView;

  @UiThread
  public CongratulationGiftDialog_ViewBinding(final CongratulationGiftDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Keeps the root view in a field so unbind can remove its click listener later.
    rootView = Utils.findRequiredView(source, R.id.layout_root, "method 'onClickLayout'");
    // DebouncingOnClickListener drops rapid repeat taps, so dismiss is not triggered twice by one
    // quick double tap.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratulationGiftDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
