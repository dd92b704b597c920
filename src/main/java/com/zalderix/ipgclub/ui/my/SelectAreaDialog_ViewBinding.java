/*
 * Looks up SelectAreaDialog's two wheels and two buttons in the given view and assigns them to its
 * ButterKnife fields; unbind nulls all four.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.WheelView;

public class SelectAreaDialog_ViewBinding implements Unbinder {
  private SelectAreaDialog target;

  @UiThread
  public SelectAreaDialog_ViewBinding(SelectAreaDialog target, View source) {
    this.target = target;

    // The typed lookups also check that each view is a WheelView. They fail with the quoted field
    // name if the id is absent or the view is of another type.
    target.mViewProvince = Utils.findRequiredViewAsType(source, R.id.wv_province, "field 'mViewProvince'", WheelView.class);
    target.mViewCity = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'mViewCity'", WheelView.class);
    target.mBtnConfirm = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnConfirm'");
    target.mBtnCancle = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAreaDialog target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewProvince = null;
    target.mViewCity = null;
    target.mBtnConfirm = null;
    target.mBtnCancle = null;
  }
}
