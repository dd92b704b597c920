/*
 * Connects PrivilegeDialog to its view tree. The constructor finds each required view by id under
 * source and stores it in the dialog's fields, binding btn_go_on both to mBtn and to onGoOn.
 * unbind clears those fields, detaches the button's listener and allows no second call.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class PrivilegeDialog_ViewBinding implements Unbinder {
  private PrivilegeDialog target;

  /**
   * Held so unbind can remove the click listener, which captures the dialog.
   */
  private View goOnClickView;

  @UiThread
  public PrivilegeDialog_ViewBinding(final PrivilegeDialog target, View source) {
    this.target = target;

    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTV'", TextView.class);
    target.mDialogLayout = Utils.findRequiredView(source, R.id.layout_dialog, "field 'mDialogLayout'");
    View view;
    // Looked up once, then cast for the field and given the click listener, so one view serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.btn_go_on, "field 'mBtn' and method 'onGoOn'");
    target.mBtn = Utils.castView(view, R.id.btn_go_on, "field 'mBtn'", Button.class);
    goOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoOn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeDialog target = this.target;
    // Throws on a repeat call. target is cleared before the fields, so the binding keeps no
    // reference to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIV = null;
    target.mNameTV = null;
    target.mDescTV = null;
    target.mContentTV = null;
    target.mDialogLayout = null;
    target.mBtn = null;

    // Detaching the listener lets the button drop its reference to the dialog.
    goOnClickView.setOnClickListener(null);
    goOnClickView = null;
  }
}
