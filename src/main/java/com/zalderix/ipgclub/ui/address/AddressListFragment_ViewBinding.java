/*
 * Connects AddressListFragment's refresh layout and recycler view fields to views under a root
 * view, and routes taps on the add-address button to addNewAddress. unbind clears both fields and
 * the button's listener, so the fragment no longer holds the views.
 */
package com.zalderix.ipgclub.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  private View addNewAddressView;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The button is looked up only for its click. It is kept in addNewAddressView so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "method 'addNewAddress'");
    addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNewAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;
  }
}
