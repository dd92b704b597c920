/*
 * Assigns SelectBirthDialog's three WheelView fields and its cancel and confirm TextView fields
 * from the given view, and nulls all five on unbind.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.WheelView;

public class SelectBirthDialog_ViewBinding implements Unbinder {
  private SelectBirthDialog target;

  @UiThread
  public SelectBirthDialog_ViewBinding(SelectBirthDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is missing from the layout or the
    // view has the wrong type.
    target.mViewYear = Utils.findRequiredViewAsType(source, R.id.id_year, "field 'mViewYear'", WheelView.class);
    target.mViewMonth = Utils.findRequiredViewAsType(source, R.id.id_month, "field 'mViewMonth'", WheelView.class);
    target.mViewDay = Utils.findRequiredViewAsType(source, R.id.id_day, "field 'mViewDay'", WheelView.class);
    // The buttons are checked as TextView here, matching the dialog's field types. The layout must
    // therefore use a TextView or a subclass for them.
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBirthDialog target = this.target;
    // A repeat unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewYear = null;
    target.mViewMonth = null;
    target.mViewDay = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
  }
}
