/*
 * Exposes the btnCope button of the item_code_info layout and a bindable CodeInfo. Static inflate
 * and bind factories pass the layout id to DataBindingUtil and cast the result to this type. The
 * concrete subclass implements setCodeInfo and writes the code and expiry text. The button gets no
 * bound value, so any click handling is attached by the code that holds the binding.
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
import android.widget.Button;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.model.CodeInfo;

public abstract class ItemCodeInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCope;
    /**
     * Read by the subclass on each rebind; set it through setCodeInfo so a rebind is scheduled.
     */
    @Bindable
    protected CodeInfo codeInfo;

    /**
     * Only the button is passed up; the subclass keeps its text views as private fields.
     */
    protected ItemCodeInfoBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
            Button btnCope
    ) {
        super(bindingComponent, view, localFieldCount);
        this.btnCope = btnCope;
    }

    public abstract void setCodeInfo(@Nullable CodeInfo codeInfo);

    @Nullable
    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    @NonNull
    public static ItemCodeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCodeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent
    ) {
        // The cast holds because item_code_info maps to this binding type; attachToRoot decides
        // whether the row is added to root at once.
        return (ItemCodeInfoBinding) DataBindingUtil.inflate(inflater, R.layout.item_code_info, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public static ItemCodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCodeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent
    ) {
        // Inflates detached with no parent, so the caller must attach the root itself.
        return (ItemCodeInfoBinding) DataBindingUtil.inflate(inflater, R.layout.item_code_info,
                null, false, bindingComponent);
    }

    @NonNull
    public static ItemCodeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCodeInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds an existing item_code_info view; the layout id lets the library choose the binding
        // class.
        return (ItemCodeInfoBinding) bind(bindingComponent, view, R.layout.item_code_info);
    }
}
