/*
 * Binds ModifyPasswordActivity's five view fields by id under a root view and wires tv_confirm to
 * onConfirm through a debouncing listener. unbind nulls those fields and detaches the listener,
 * and may run only once. The send-code tap is not bound here; the Activity sets that listener
 * itself.
 */
package com.zalderix.ipgclub.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.magicalxu.library.CountDownTextView;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private ModifyPasswordActivity target;

  private View view2131362575;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the decor view as the root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. A layout change
    // therefore fails at bind time, rather than later as a null field.
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.id_verify_code, "field 'mVerifyCode'", CountDownTextView.class);
    target.mPhoneNumET = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumET'", EditText.class);
    target.mNewPassET = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPassET'", EditText.class);
    target.mRepeatPassET = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'mRepeatPassET'", EditText.class);
    target.mCodeET = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    // Kept only so unbind can remove the click listener.
    view2131362575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifyCode = null;
    target.mPhoneNumET = null;
    target.mNewPassET = null;
    target.mRepeatPassET = null;
    target.mCodeET = null;

    view2131362575.setOnClickListener(null);
    view2131362575 = null;
  }
}
