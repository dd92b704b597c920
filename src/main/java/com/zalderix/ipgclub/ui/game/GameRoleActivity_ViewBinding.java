/*
 * Connects GameRoleActivity's fields to its layout views and sends taps on the role row to
 * onClickRole. Each required lookup fails at bind time if the id is missing or the type is wrong.
 * unbind clears the fields and the click listener, and a second unbind throws.
 */
package com.zalderix.ipgclub.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class GameRoleActivity_ViewBinding implements Unbinder {
    private GameRoleActivity target;

    private View clickView;

    @UiThread
    public GameRoleActivity_ViewBinding(GameRoleActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRoleActivity_ViewBinding(final GameRoleActivity target, View source) {
        this.target = target;

        // Find required view by ID, cast to specified type, set as view field.
        target.mSearchET = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchET'", EditText.class);
        target.mRoleTV = Utils.findRequiredViewAsType(source, R.id.tv_game_role, "field 'mRoleTV'", TextView.class);

        // Find simple click view by ID, use [DebouncingOnClickListener] to wrap.
        View view = Utils.findRequiredView(source, R.id.layout_role, "field 'mRoleView' and method 'onClickRole'");
        // The same view serves as both the mRoleView field and the click target, so it is looked
        // up only once.
        target.mRoleView = view;

        clickView = view;

        // The debouncing wrapper drops rapid repeat taps, which keeps onClickRole from saving and
        // finishing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRole();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRoleActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchET = null;
        target.mRoleTV = null;
        target.mRoleView = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // click handler.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
