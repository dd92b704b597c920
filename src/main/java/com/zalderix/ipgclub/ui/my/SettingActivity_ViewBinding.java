/*
 * Binds SettingActivity's views and click handlers to their layout ids, and undoes that binding on
 * demand. The constructors look up the cache-size text view and four clickable rows in a source
 * view. They store the rows so unbind can reach them, and route each row's click to a no-argument
 * method on the target. unbind must follow construction exactly once; it nulls the target's field
 * and detaches every listener.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View aboutUsView;

  private View logoutView;

  private View addressView;

  private View cacheItemView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from the source, so a layout missing any
    // of these views fails at bind time rather than on first use.
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.id_cache_size, "field 'mCacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.obout_me, "method 'onClickAboutUs'");
    aboutUsView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous accepted click has
    // reset its shared gate, so fast double taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_address, "method 'onAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cache_item, "method 'clearCache'");
    cacheItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheTv = null;

    // Removing the listeners means the views no longer keep the anonymous listeners, and through
    // them the activity, reachable.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    cacheItemView.setOnClickListener(null);
    cacheItemView = null;
  }
}
