/*
 * Binds MainActivity's three annotated view fields by looking up their ids under a root view, and
 * clears them again on unbind.
 */
package com.zalderix.ipgclub.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw if a view is missing or has the wrong type.
    target.layoutTab = Utils.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", LazyFragmentTabHost.class);
    target.mMainRoot = Utils.findRequiredViewAsType(source, R.id.id_main_root, "field 'mMainRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTab = null;
    target.mTabHost = null;
    target.mMainRoot = null;
  }
}
