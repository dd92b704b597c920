/*
 * Typed holder for the item_tap_spec layout with a title text and a count text and no bound
 * variable, so nothing in the binding writes their text. The static inflate and bind methods give
 * R.layout.item_tap_spec to DataBindingUtil, using the default DataBindingComponent when none is
 * passed, and cast the result to this type.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderix.ipgclub.R;

public abstract class ItemTapSpecBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView countView;

    /**
     * Keeps the two views found by the subclass; there is no variable field to set.
     */
    protected ItemTapSpecBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount, TextView titleView,
                                 TextView countView) {
        super(dataBindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.countView = countView;
    }


    @NonNull
    public static ItemTapSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTapSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters and does not receive the
        // row.
        return (ItemTapSpecBinding) DataBindingUtil.inflate(inflater, R.layout.item_tap_spec, root, attachToRoot, component);
    }

    @Nullable
    public static ItemTapSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTapSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, returning a detached row.
        return (ItemTapSpecBinding) DataBindingUtil.inflate(inflater, R.layout.item_tap_spec, null, false, component);
    }

    @NonNull
    public static ItemTapSpecBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTapSpecBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from item_tap_spec.
        return (ItemTapSpecBinding) bind(component, view, R.layout.item_tap_spec);
    }
}
