/*
 * Wires IntegralMallFragment's views from a given root view. The constructor finds the integral
 * text view, the refresh layout and the recycler view by id, assigns them to the fragment, and
 * sends debounced clicks on the integral text to showHistory. unbind nulls those fields and
 * detaches the click listener.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralMallFragment_ViewBinding implements Unbinder {
  private IntegralMallFragment target;

  /**
   * Held so that unbind can detach the click listener installed on it.
   */
  private View viewTvIntegral;

  @UiThread
  public IntegralMallFragment_ViewBinding(final IntegralMallFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup; the description string names the field and method in the error raised when
    // source lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral' and method 'showHistory'");
    target.tvIntegral = Utils.castView(view, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    viewTvIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHistory();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    viewTvIntegral.setOnClickListener(null);
    viewTvIntegral = null;
  }
}
