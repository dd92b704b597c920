/*
 * Binding helper that finds recyclerview in the dialog's view and assigns it to mRecyclerView;
 * unbind clears that field again.
 */
package com.zalderix.ipgclub.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class CumulativeDetailDialog_ViewBinding implements Unbinder {
  private CumulativeDetailDialog target;

  @UiThread
  public CumulativeDetailDialog_ViewBinding(CumulativeDetailDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CumulativeDetailDialog target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
