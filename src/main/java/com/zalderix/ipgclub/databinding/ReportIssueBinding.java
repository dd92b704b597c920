/*
 * Exposes typed references to the views of the activity_report_issue layout and one bindable
 * QuestionForm, with static factories that inflate the layout or attach to an existing view. Each
 * factory delegates to DataBindingUtil with the same layout id and casts the result, so the data
 * binding library picks the concrete subclass that fills the fields and moves data between the
 * form and the edit fields. A caller creates the binding and sets the form, and the subclass's
 * binding pass fills the views.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionForm;

public abstract class ReportIssueBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText descriptionEdit;
    @NonNull
    public final EditText contactEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final TextView roleText;
    @NonNull
    public final ImageView cameraImage;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final LinearLayout roleLayout;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final LinearLayout serviceLayout;
    @NonNull
    public final LinearLayout stickLayout;
    @NonNull
    public final RecyclerView pictureList;
    @NonNull
    public final View serviceDivider;
    @NonNull
    public final View roleDivider;
    @NonNull
    public final View timeDivider;
    @NonNull
    public final View phoneDivider;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView contactText;
    /**
     * The form whose fields are shown in the views and, for the edit texts, written back from
     * them; when it is null nothing is shown and edits are not stored.
     */
    @Bindable
    protected QuestionForm feedbackForm;

    /**
     * Stores the views in the order the subclass passes them; same-typed parameters such as the
     * EditTexts or the dividers can be swapped without a compile error, so the order matters.
     */
    protected ReportIssueBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button submitButton, EditText descriptionEdit, EditText contactEdit, EditText phoneEdit, TextView roleText, ImageView cameraImage, LinearLayout formLayout, LinearLayout phoneLayout, LinearLayout roleLayout, LinearLayout timeLayout, LinearLayout serviceLayout, LinearLayout stickLayout, RecyclerView pictureList, View serviceDivider, View roleDivider, View timeDivider, View phoneDivider, TextView nameText, TextView extraText, TextView numberText, TextView contactText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.descriptionEdit = descriptionEdit;
        this.contactEdit = contactEdit;
        this.phoneEdit = phoneEdit;
        this.roleText = roleText;
        this.cameraImage = cameraImage;
        this.formLayout = formLayout;
        this.phoneLayout = phoneLayout;
        this.roleLayout = roleLayout;
        this.timeLayout = timeLayout;
        this.serviceLayout = serviceLayout;
        this.stickLayout = stickLayout;
        this.pictureList = pictureList;
        this.serviceDivider = serviceDivider;
        this.roleDivider = roleDivider;
        this.timeDivider = timeDivider;
        this.phoneDivider = phoneDivider;
        this.nameText = nameText;
        this.extraText = extraText;
        this.numberText = numberText;
        this.contactText = contactText;
    }

    /**
     * Returns the stored form, which the subclass's text listeners may have changed since it was
     * set.
     */
    @Nullable
    public QuestionForm getFeedbackForm() {
        return feedbackForm;
    }

    /**
     * Implementations store the form and schedule a binding pass; the views change on that pass,
     * not during this call.
     */
    public abstract void setFeedbackForm(@Nullable QuestionForm feedbackForm);

    /**
     * Uses the default component; with attachToRoot true the inflated root is also added to root.
     */
    @NonNull
    public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ReportIssueBinding) DataBindingUtil.inflate(inflater, R.layout.activity_report_issue, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @Nullable
    public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ReportIssueBinding) DataBindingUtil.inflate(inflater, R.layout.activity_report_issue, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_report_issue instead of inflating it again.
     */
    @NonNull
    public static ReportIssueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on that layout id mapping to this binding type.
     */
    @NonNull
    public static ReportIssueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ReportIssueBinding) bind(bindingComponent, view, R.layout.activity_report_issue);
    }
}
