/*
 * Connects SelectGameServerDialog's seven view fields to its layout by id. Each lookup fails at
 * bind time if the view is missing or has the wrong type. No click listeners are set here, because
 * the dialog wires its own in handleChildPage. unbind nulls every field and throws if called a
 * second time.
 */
package com.zalderix.ipgclub.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class SelectGameServerDialog_ViewBinding implements Unbinder {
    private SelectGameServerDialog target;

    @UiThread
    public SelectGameServerDialog_ViewBinding(SelectGameServerDialog target, View source) {
        this.target = target;

        target.mSelectLayout = Utils.findRequiredView(source, R.id.layout_select, "field 'mSelectLayout'");
        target.mSelectServerTV = Utils.findRequiredView(source, R.id.tv_select_server, "field 'mSelectServerTV'");
        target.mSelectedLayout = Utils.findRequiredView(source, R.id.layout_selected, "field 'mSelectedLayout'");
        // Only the two fields that receive text are looked up as TextView; the rest stay plain
        // View.
        target.mRoleTV = Utils.findRequiredViewAsType(source, R.id.tv_game_role, "field 'mRoleTV'", TextView.class);
        target.mServerTV = Utils.findRequiredViewAsType(source, R.id.tv_game_server, "field 'mServerTV'", TextView.class);
        target.mCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelView'");
        target.mConfirmView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirmView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGameServerDialog target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectLayout = null;
        target.mSelectServerTV = null;
        target.mSelectedLayout = null;
        target.mRoleTV = null;
        target.mServerTV = null;
        target.mCancelView = null;
        target.mConfirmView = null;
    }
}
