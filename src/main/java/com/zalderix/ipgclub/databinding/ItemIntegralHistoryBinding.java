/*
 * Exposes the three text views of the item_integral_history layout and a bindable
 * History.HistoryItem. Static inflate and bind factories pass R.layout.item_integral_history to
 * DataBindingUtil and cast the result to this type. The concrete subclass implements setHistory
 * and writes the item's values into the three views.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.Bindable;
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
import com.zalderix.ipgclub.ui.g.model.History;

public abstract class ItemIntegralHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPrimary;
    @NonNull
    public final TextView tvSecondary;
    @NonNull
    public final TextView tvTertiary;
    /**
     * Read by the subclass on each rebind; set it through setHistory so a rebind is scheduled.
     */
    @Bindable
    protected History.HistoryItem history;

    /**
     * Views come from the subclass's bindings array, where tvSecondary and tvTertiary sit in slots
     * 3 and 2 respectively.
     */
    protected ItemIntegralHistoryBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
            TextView tvPrimary, TextView tvSecondary, TextView tvTertiary
    ) {
        super(bindingComponent, view, localFieldCount);
        this.tvPrimary = tvPrimary;
        this.tvSecondary = tvSecondary;
        this.tvTertiary = tvTertiary;
    }

    /**
     * Implemented by the subclass to store the item, set its dirty bit and schedule a rebind.
     */
    public abstract void setHistory(@Nullable History.HistoryItem history);

    @Nullable
    public History.HistoryItem getHistory() {
        return history;
    }

    @NonNull
    public static ItemIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent
    ) {
        // The cast relies on item_integral_history mapping to this binding type; attachToRoot
        // decides whether the row is added to root.
        return (ItemIntegralHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_integral_history, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public static ItemIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent
    ) {
        // Inflates with no parent and unattached.
        return (ItemIntegralHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_integral_history,
                null, false, bindingComponent);
    }

    @NonNull
    public static ItemIntegralHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIntegralHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds an existing item_integral_history view; the layout id selects the binding class.
        return (ItemIntegralHistoryBinding) bind(bindingComponent, view, R.layout.item_integral_history);
    }
}
