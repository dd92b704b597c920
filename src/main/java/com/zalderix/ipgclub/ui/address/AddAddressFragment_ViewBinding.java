/*
 * Connects AddAddressFragment's annotated fields and click methods to views found under a given
 * root view. The constructor looks up each required view by id and stores it in the fragment's
 * field. It also attaches listeners that call getLocation and postAddress. unbind reverses this,
 * so the fragment no longer holds the views or receives their clicks.
 */
package com.zalderix.ipgclub.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  private View locationView;

  private View saveView;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // the layout or the view has a different type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'getLocation'");
    target.etLocation = Utils.castView(view, R.id.et_location, "field 'etLocation'", TextView.class);
    locationView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so rapid repeated taps do not all reach the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getLocation();
      }
    });
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'postAddress'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second unbind is refused with an exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etLocation = null;
    target.etPosition = null;
    target.etZipCode = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the fragment.
    locationView.setOnClickListener(null);
    locationView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
