/*
 * Holds the views of the dialog_gift_receive layout that other code uses directly: the btnCope
 * button, the root LinearLayout and the details RecyclerView. It also holds the bindable
 * GiftReceive model. Callers get an instance through the static inflate or bind factories, which
 * pass the layout id to DataBindingUtil and cast the result to this type. The concrete subclass
 * supplies setModel and copies model values into the layout's text views.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.model.GiftReceive;

public abstract class DialogGiftReceiveBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCope;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recDetails;
    /**
     * Read by the subclass on each rebind; assign it through setModel so the views are marked for
     * refresh and a rebind is scheduled.
     */
    @Bindable
    protected GiftReceive model;

    /**
     * Receives views the subclass has already located; localFieldCount is the number of observable
     * fields the binding tracks, and the subclass passes 0.
     */
    protected DialogGiftReceiveBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
            Button btnCope, LinearLayout rootLayout, RecyclerView recDetails
    ) {
        super(bindingComponent, view, localFieldCount);
        this.btnCope = btnCope;
        this.rootLayout = rootLayout;
        this.recDetails = recDetails;
    }

    @Nullable
    public GiftReceive getModel() {
        return model;
    }

    @NonNull
    public static DialogGiftReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument form is the one that actually
        // inflates the layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiftReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent
    ) {
        // The cast holds as long as R.layout.dialog_gift_receive maps to this binding type;
        // attachToRoot decides whether the inflated root is added to root at once.
        return (DialogGiftReceiveBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_gift_receive, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public static DialogGiftReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiftReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent
    ) {
        // Inflates without a parent and unattached, so no container layout params are applied and
        // the caller must add the root view itself.
        return (DialogGiftReceiveBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_gift_receive,
                null, false, bindingComponent);
    }

    @NonNull
    public static DialogGiftReceiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiftReceiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds a view that was already inflated from dialog_gift_receive; the layout id lets the
        // library choose the matching binding class.
        return (DialogGiftReceiveBinding) bind(bindingComponent, view, R.layout.dialog_gift_receive);
    }

    /**
     * Implemented by the subclass, which stores the model, sets its dirty bit and schedules a
     * rebind.
     */
    public abstract void setModel(@Nullable GiftReceive model);
}
