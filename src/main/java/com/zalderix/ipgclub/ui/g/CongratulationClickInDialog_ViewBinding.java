/*
 * Assigns the dialog's image and points text fields from the given root view and clears them on
 * unbind. Both lookups are required, so a missing view throws while binding, and a second unbind
 * throws IllegalStateException.
 */
package com.zalderix.ipgclub.ui.g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class CongratulationClickInDialog_ViewBinding implements Unbinder {
  private CongratulationClickInDialog target;

  @UiThread
  public CongratulationClickInDialog_ViewBinding(CongratulationClickInDialog target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_congratulation, "field 'imageView'", ImageView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_integral_points, "field 'tvPoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratulationClickInDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails fast.
    this.target = null;

    target.imageView = null;
    target.tvPoints = null;
  }
}
