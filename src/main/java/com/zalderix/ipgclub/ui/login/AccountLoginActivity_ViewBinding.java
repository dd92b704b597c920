/*
 * Connects AccountLoginActivity's annotated fields and click methods to views found under a root
 * view, and undoes all of it in unbind. The constructor looks up each view by id and fails if one
 * is missing, assigns the typed fields, and wraps each click method in a
 * DebouncingOnClickListener. Every view that gets a listener is also kept in its own field, so
 * unbind can detach it. unbind may run only once.
 */
package com.zalderix.ipgclub.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind clears it, and that is how a second unbind is
   * detected.
   */
  private AccountLoginActivity target;

  private View view2131362168;

  private View view2131362633;

  private View view2131362147;

  private View view2131362598;

  private View view2131362635;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // The one-argument form binds against the window's decor view, so ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    // iv_password_show is both a field and a click target, so it is looked up once, cast to
    // ImageView and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_password_show, "field 'mPasswordShowIV' and method 'onHandlePasswordShow'");
    target.mPasswordShowIV = Utils.castView(view, R.id.iv_password_show, "field 'mPasswordShowIV'", ImageView.class);
    view2131362168 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandlePasswordShow();
      }
    });
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordET'", EditText.class);
    target.mAccountET = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccountET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131362633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    // iv_delete, tv_forget and tv_login_phone have no fields in the Activity, so only the view
    // reference needed by unbind is kept.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeletePhoneNum'");
    view2131362147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePhoneNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onForget'");
    view2131362598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'onShowLoginPhone'");
    view2131362635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLoginPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the Activity no longer holds its views.
    target.mLogoIV = null;
    target.mPasswordShowIV = null;
    target.mPasswordET = null;
    target.mAccountET = null;
    target.tvLogin = null;

    // Listeners are removed so the views stop referring to inner classes that capture target.
    view2131362168.setOnClickListener(null);
    view2131362168 = null;
    view2131362633.setOnClickListener(null);
    view2131362633 = null;
    view2131362147.setOnClickListener(null);
    view2131362147 = null;
    view2131362598.setOnClickListener(null);
    view2131362598 = null;
    view2131362635.setOnClickListener(null);
    view2131362635 = null;
  }
}
