/*
 * Exposes the views of the item_address layout (a RadioButton, several text views and a separator)
 * and a bindable Address. Static inflate and bind factories pass R.layout.item_address to
 * DataBindingUtil and cast the result to this type. The concrete subclass implements setAddress
 * and copies address values into the radio button and three of the text views. tvDelete, tvEdit
 * and separator are exposed but get no bound values, so their content and listeners come from the
 * code that holds the binding.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.address.model.Address;

public abstract class ItemAddressBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioDefault;
    @NonNull
    public final TextView tvPcdAddress;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvConsignee;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final View separator;
    /**
     * Holds the Address the subclass reads on each rebind; null is allowed and gives null texts
     * and an unchecked radio button.
     */
    @Bindable
    protected Address address;

    /**
     * Views come in from the bindings array the subclass builds; the parameter order here differs
     * from the slot order there, so match views by name when editing.
     */
    protected ItemAddressBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
            RadioButton radioDefault, TextView tvPcdAddress, TextView tvDelete, TextView tvEdit,
            TextView tvConsignee, TextView tvMobile, View separator
    ) {
        super(bindingComponent, view, localFieldCount);
        this.radioDefault = radioDefault;
        this.tvPcdAddress = tvPcdAddress;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvConsignee = tvConsignee;
        this.tvMobile = tvMobile;
        this.separator = separator;
    }

    /**
     * Implemented by the subclass to store the address, set its dirty bit and schedule a rebind.
     */
    public abstract void setAddress(@Nullable Address address);

    @Nullable
    public Address getAddress() {
        return address;
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent
    ) {
        // The cast relies on item_address mapping to this binding type; attachToRoot controls
        // whether the inflated row is added to root immediately.
        return (ItemAddressBinding) DataBindingUtil.inflate(inflater, R.layout.item_address, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent
    ) {
        // No parent is given, so the row is created detached and without layout params from a
        // parent.
        return (ItemAddressBinding) DataBindingUtil.inflate(inflater, R.layout.item_address,
                null, false, bindingComponent);
    }

    @NonNull
    public static ItemAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds a view already inflated from item_address; the layout id lets the library pick the
        // matching binding class.
        return (ItemAddressBinding) bind(bindingComponent, view, R.layout.item_address);
    }
}
