/*
 * Exposes the views of the item_head_integral_history layout (tvTitle, tvIntegralExchange,
 * tvIntegralTask and vStick) and a bindable String. Static inflate and bind factories pass the
 * layout id to DataBindingUtil and cast the result to this type. The concrete subclass implements
 * setText and copies the string into tvTitle only. The other three views get no bound value, so
 * their content and any listeners come from the code that holds the binding.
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

public abstract class ItemHeadIntegralHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvIntegralExchange;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvIntegralTask;
    @NonNull
    public final View vStick;
    /**
     * A plain String variable that the subclass passes straight to tvTitle, so a null value
     * reaches the view unchanged.
     */
    @Bindable
    protected String text;

    /**
     * The subclass supplies the views from its bindings array, in an order that differs from their
     * slot numbers.
     */
    protected ItemHeadIntegralHistoryBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
            TextView tvIntegralExchange, TextView tvTitle, TextView tvIntegralTask, View vStick
    ) {
        super(bindingComponent, view, localFieldCount);
        this.tvIntegralExchange = tvIntegralExchange;
        this.tvTitle = tvTitle;
        this.tvIntegralTask = tvIntegralTask;
        this.vStick = vStick;
    }

    /**
     * Implemented by the subclass to store the text, set its dirty bit and schedule a rebind.
     */
    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public static ItemHeadIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeadIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent
    ) {
        // The cast relies on item_head_integral_history mapping to this binding type.
        return (ItemHeadIntegralHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_head_integral_history, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public static ItemHeadIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeadIntegralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent
    ) {
        // Inflates with no parent and unattached.
        return (ItemHeadIntegralHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_head_integral_history,
                null, false, bindingComponent);
    }

    @NonNull
    public static ItemHeadIntegralHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeadIntegralHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds an existing item_head_integral_history view; the layout id selects the binding
        // class.
        return (ItemHeadIntegralHistoryBinding) bind(bindingComponent, view, R.layout.item_head_integral_history);
    }
}
