package com.zalderix.ipgclub.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.magicalxu.library.CountDownTextView;

/**
 * Binder for PhoneLoginActivity: its view fields and click handlers; unbind reverses both.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View view2131362633;

  private View viewLoginAccount;

  private View view2131362147;

  private View view2131362084;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.id_verify_code, "field 'mVerifyCode'", CountDownTextView.class);
    target.mLicenseBox = Utils.findRequiredViewAsType(source, R.id.id_license_box, "field 'mLicenseBox'", CheckBox.class);
    target.mPhoneNumET = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumET'", EditText.class);
    target.mCodeET = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onLogin'");
    view2131362633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_account, "method 'onShowAccountLogin'");
    viewLoginAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAccountLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeletePhoneNum'");
    view2131362147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePhoneNum();
      }
    });
    view = Utils.findRequiredView(source, 2131362084, "method 'onShowLicence'");
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLicence();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoIV = null;
    target.mVerifyCode = null;
    target.mLicenseBox = null;
    target.mPhoneNumET = null;
    target.mCodeET = null;

    view2131362633.setOnClickListener(null);
    view2131362633 = null;
    viewLoginAccount.setOnClickListener(null);
    viewLoginAccount = null;
    view2131362147.setOnClickListener(null);
    view2131362147 = null;
    view2131362084.setOnClickListener(null);
    view2131362084 = null;
  }
}
