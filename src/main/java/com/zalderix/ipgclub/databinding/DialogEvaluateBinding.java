/*
 * Declares the abstract binding for the dialog_evaluate layout: one submit button, three rows of
 * five check boxes, three labels and a bindable Evaluate. Callers get an instance from the static
 * inflate or bind factories, which go through DataBindingUtil with that layout id, and then pass a
 * record to setEvaluate. The concrete subclass stores the record and later ticks the check boxes
 * from its ratings.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.Evaluate;

public abstract class DialogEvaluateBinding extends ViewDataBinding {
    /**
     * The fifteen check boxes form rows of five per rating kind, numbered 1 to 5 from the lowest
     * position. All fields are final and assigned once by the constructor.
     */
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final CheckBox efficiency1;
    @NonNull
    public final CheckBox efficiency2;
    @NonNull
    public final CheckBox efficiency3;
    @NonNull
    public final CheckBox efficiency4;
    @NonNull
    public final CheckBox efficiency5;
    @NonNull
    public final CheckBox satisfaction1;
    @NonNull
    public final CheckBox satisfaction2;
    @NonNull
    public final CheckBox satisfaction3;
    @NonNull
    public final CheckBox satisfaction4;
    @NonNull
    public final CheckBox satisfaction5;
    @NonNull
    public final CheckBox customerService1;
    @NonNull
    public final CheckBox customerService2;
    @NonNull
    public final CheckBox customerService3;
    @NonNull
    public final CheckBox customerService4;
    @NonNull
    public final CheckBox customerService5;
    @NonNull
    public final TextView efficiencyLabel;
    @NonNull
    public final TextView satisfactionLabel;
    @NonNull
    public final TextView serviceLabel;
    /**
     * Written by the subclass's setEvaluate and returned unchanged by getEvaluate. It is Bindable
     * so changes to it can be announced to observers.
     */
    @android.databinding.Bindable
    protected Evaluate evaluate;

    /**
     * Views are passed by position, so this parameter order has to stay in step with the
     * subclass's argument list.
     */
    protected DialogEvaluateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , CheckBox efficiency1
        , CheckBox efficiency2
        , CheckBox efficiency3
        , CheckBox efficiency4
        , CheckBox efficiency5
        , CheckBox satisfaction1
        , CheckBox satisfaction2
        , CheckBox satisfaction3
        , CheckBox satisfaction4
        , CheckBox satisfaction5
        , CheckBox customerService1
        , CheckBox customerService2
        , CheckBox customerService3
        , CheckBox customerService4
        , CheckBox customerService5
        , TextView efficiencyLabel
        , TextView satisfactionLabel
        , TextView serviceLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.efficiency1 = efficiency1;
        this.efficiency2 = efficiency2;
        this.efficiency3 = efficiency3;
        this.efficiency4 = efficiency4;
        this.efficiency5 = efficiency5;
        this.satisfaction1 = satisfaction1;
        this.satisfaction2 = satisfaction2;
        this.satisfaction3 = satisfaction3;
        this.satisfaction4 = satisfaction4;
        this.satisfaction5 = satisfaction5;
        this.customerService1 = customerService1;
        this.customerService2 = customerService2;
        this.customerService3 = customerService3;
        this.customerService4 = customerService4;
        this.customerService5 = customerService5;
        this.efficiencyLabel = efficiencyLabel;
        this.satisfactionLabel = satisfactionLabel;
        this.serviceLabel = serviceLabel;
    }
    /**
     * The subclass stores the record, marks it dirty and schedules a rebind. Null is accepted and
     * leaves all boxes unticked.
     */
    public abstract void setEvaluate(@Nullable Evaluate evaluate);
    @Nullable
    public Evaluate getEvaluate() {
        return evaluate;
    }
    /**
     * Uses the default component, so binding adapters set through
     * DataBindingUtil.setDefaultComponent apply.
     */
    @NonNull
    public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogEvaluateBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_evaluate, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the caller must add the returned root to a hierarchy
        // itself.
        return (DialogEvaluateBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_evaluate, null, false, bindingComponent);
    }
    @NonNull
    public static DialogEvaluateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEvaluateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view inflated from dialog_evaluate; the cast assumes the view came
        // from that layout.
        return (DialogEvaluateBinding)bind(bindingComponent, view, R.layout.dialog_evaluate);
    }
}
