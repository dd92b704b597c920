/*
 * Holds typed references to the six text views of the item_my_question layout and the
 * QuestionDetail shown in them. Callers get an instance through the static inflate or bind
 * methods, which pass R.layout.item_my_question to DataBindingUtil and cast the result. The
 * concrete subclass then fills the views after setItem is called. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default component, so both paths end in the same
 * layout lookup.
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
import com.zalderix.ipgclub.ui.customer.model.QuestionDetail;

public abstract class ItemMyQuestionBinding extends ViewDataBinding {
    @Bindable
    protected QuestionDetail mItem;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView numberView;
    @NonNull
    public final TextView answerView;

    /**
     * Receives views already located in the inflated layout and keeps them as final fields;
     * localFieldCount is passed through to ViewDataBinding unchanged, and no view values are
     * written here.
     */
    protected ItemMyQuestionBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount,
                                    TextView statusView, TextView titleView, TextView contentView, TextView actionView, TextView numberView, TextView answerView) {
        super(dataBindingComponent, root, localFieldCount);
        this.statusView = statusView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.actionView = actionView;
        this.numberView = numberView;
        this.answerView = answerView;
    }

    @Nullable
    public QuestionDetail getItem() {
        return mItem;
    }

    /**
     * ItemMyQuestionBindingImpl implements this by storing the item, marking it dirty and
     * scheduling a rebind, so views change later rather than during the call.
     */
    public abstract void setItem(@Nullable QuestionDetail item);

    @NonNull
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast relies on DataBindingUtil returning the binding type registered for
        // item_my_question; with attachToRoot false, root only supplies layout parameters and does
        // not receive the row.
        return (ItemMyQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_question, root, attachToRoot, component);
    }

    @Nullable
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent and false are passed, so the row comes back detached and without parent
        // layout parameters.
        return (ItemMyQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_question, null, false, component);
    }

    @NonNull
    public static ItemMyQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from item_my_question instead of inflating a new one.
        return (ItemMyQuestionBinding) bind(component, view, R.layout.item_my_question);
    }
}
