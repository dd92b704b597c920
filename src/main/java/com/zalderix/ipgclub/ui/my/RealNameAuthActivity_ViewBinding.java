/*
 * Binds RealNameAuthActivity's two ButterKnife fields, the edit and show layouts, and clears them
 * again on unbind.
 */
package com.zalderix.ipgclub.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
    private RealNameAuthActivity target;

    @UiThread
    public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
        // The one-argument form searches the activity's whole decor view, so the content layout
        // must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target, View source) {
        this.target = target;

        target.mEditLayout = Utils.findRequiredView(source, R.id.layout_edit, "field 'mEditLayout'");
        target.mShowLayout = Utils.findRequiredView(source, R.id.layout_show, "field 'mShowLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthActivity target = this.target;
        // A second unbind call throws, since target is cleared to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditLayout = null;
        target.mShowLayout = null;
    }
}
