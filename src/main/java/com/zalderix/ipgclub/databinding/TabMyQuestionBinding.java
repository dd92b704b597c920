/*
 * Gives typed access to the title TextView of the tab_my_question layout, with factories that
 * inflate that layout or wrap a view already inflated from it; it has no bindable variables, so
 * callers set the title text directly.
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

public abstract class TabMyQuestionBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    protected TabMyQuestionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static TabMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every overload ends here or in the two-argument inflate, and both cast the DataBindingUtil
     * result, relying on the layout id mapping to this type.
     */
    @NonNull
    public static TabMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TabMyQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.tab_my_question, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @Nullable
    public static TabMyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (TabMyQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.tab_my_question, null, false, component);
    }

    /**
     * For a view already inflated from tab_my_question; no new views are created.
     */
    @NonNull
    public static TabMyQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabMyQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (TabMyQuestionBinding) bind(bindingComponent, view, R.layout.tab_my_question);
    }
}
