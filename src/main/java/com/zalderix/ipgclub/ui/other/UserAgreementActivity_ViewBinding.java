/*
 * Binds the WebView of UserAgreementActivity by its layout id and clears that reference again on
 * unbind.
 */
package com.zalderix.ipgclub.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
    private UserAgreementActivity activity;

    @UiThread
    public UserAgreementActivity_ViewBinding(UserAgreementActivity activity) {
        // Uses the window's decor view as the root, so the id is searched across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserAgreementActivity_ViewBinding(UserAgreementActivity activity, View source) {
        this.activity = activity;
        // A missing view or a view of the wrong type makes this lookup throw, instead of leaving
        // the field null.
        activity.webView = Utils.findRequiredViewAsType(source, R.id.user_agreement_webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementActivity activity = this.activity;
        // A second unbind throws, because the activity reference is nulled on the first call.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.webView = null;
    }
}
