/*
 * Binding helper that assigns tv_rule to GiftRuleActivity.mTextView; unbind clears it again.
 */
package com.zalderix.ipgclub.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class GiftRuleActivity_ViewBinding implements Unbinder {
  private GiftRuleActivity target;

  /**
   * Activity form of the binding that searches the window's decor view, so the content must
   * already be set before it runs.
   */
  @UiThread
  public GiftRuleActivity_ViewBinding(GiftRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftRuleActivity_ViewBinding(GiftRuleActivity target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRuleActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
