/*
 * Typed holder for the item_question layout: the root ConstraintLayout, a view-count text and a
 * subject text, plus the Question they display. The static inflate and bind methods pass
 * R.layout.item_question to DataBindingUtil and cast the result, using the default
 * DataBindingComponent when none is given. The concrete subclass fills the views once setItem is
 * called.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.Question;

public abstract class ItemQuestionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout questionLayout;
    @Bindable
    protected Question mItem;
    @NonNull
    public final TextView viewNumText;
    @NonNull
    public final TextView subjectText;

    /**
     * Only stores the views handed over by the subclass; values are applied later during a binding
     * pass.
     */
    protected ItemQuestionBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount, ConstraintLayout questionLayout,
                                  TextView viewNumText, TextView subjectText) {
        super(dataBindingComponent, root, localFieldCount);
        this.questionLayout = questionLayout;
        this.viewNumText = viewNumText;
        this.subjectText = subjectText;
    }

    @Nullable
    public Question getItem() {
        return mItem;
    }

    /**
     * ItemQuestionBindingImpl stores the item, marks it dirty and schedules a rebind.
     */
    public abstract void setItem(@Nullable Question item);

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is false, root still supplies layout parameters but does not receive
        // the row.
        return (ItemQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.item_question, root, attachToRoot, component);
    }

    @Nullable
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the row is created detached and without parent layout parameters.
        return (ItemQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.item_question, null, false, component);
    }

    @NonNull
    public static ItemQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from item_question.
        return (ItemQuestionBinding) bind(component, view, R.layout.item_question);
    }
}
