/*
 * Declares the abstract binding for the activity_report_progress layout: it holds a final
 * reference to each view the layout exposes, plus one bindable QuestionRecord, and offers static
 * factories that inflate or bind that layout through DataBindingUtil. A caller first gets an
 * instance from inflate or bind, then hands it a record through setModel. The concrete subclass
 * stores that record in model and later pushes its values into the views. getModel returns the
 * stored field, which is null before any record is set.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityReportProgressBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned once in the constructor, so a binding never switches
     * to a different view. Which inflated view lands in which field is decided by the subclass
     * that calls the constructor.
     */
    @NonNull
    public final Button btnNegative;
    @NonNull
    public final TextView btnPositive;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView gameName;
    @NonNull
    public final TextView roleName;
    @NonNull
    public final TextView serviceName;
    @NonNull
    public final TextView priceValue;
    @NonNull
    public final TextView descValue;
    @NonNull
    public final TextView aluminumValue;
    @NonNull
    public final TextView pointSubmitStatus;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView screenshotLabel;
    @NonNull
    public final TextView screenshotTitle;
    @NonNull
    public final TextView serviceValue;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final TextView descTitle;
    @NonNull
    public final TextView gameLabel;
    @NonNull
    public final TextView roleLabel;
    @NonNull
    public final TextView serviceLabel;
    @NonNull
    public final TextView aluminumLabel;
    @NonNull
    public final TextView gameNameTitle;
    @NonNull
    public final TextView efficiencyValue;
    @NonNull
    public final TextView noTitle;
    @NonNull
    public final TextView satisfactionValue;
    @NonNull
    public final TextView priceTitle;
    @NonNull
    public final TextView statusValue;
    @NonNull
    public final TextView screenshotHint;
    @NonNull
    public final TextView dateValue;
    @NonNull
    public final TextView orderValue;
    @NonNull
    public final TextView remarkValue;
    @NonNull
    public final TextView contactValue;
    @NonNull
    public final TextView phoneValue;
    @NonNull
    public final TextView roleTitle;
    @NonNull
    public final TextView addressValue;
    @NonNull
    public final TextView serviceTitle;
    @NonNull
    public final TextView timeValue;
    @NonNull
    public final TextView submitStatus;
    @NonNull
    public final TextView footerValue;
    /**
     * Written by the subclass's setModel and read by getModel and by the subclass's binding pass.
     * It is marked Bindable so property-change notifications for it can reach observers of this
     * binding.
     */
    @android.databinding.Bindable
    protected QuestionRecord model;

    /**
     * The subclass passes views by position, so the parameter order must stay in step with its
     * argument list; swapping two TextView arguments would compile yet bind the wrong views.
     * _localFieldCount tells the ViewDataBinding base how many observable fields it tracks.
     */
    protected ActivityReportProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnNegative
        , TextView btnPositive
        , ConstraintLayout container
        , TextView gameName
        , TextView roleName
        , TextView serviceName
        , TextView priceValue
        , TextView descValue
        , TextView aluminumValue
        , TextView pointSubmitStatus
        , SmartRefreshLayout refreshLayout
        , TextView headerText
        , RecyclerView recyclerView
        , TextView screenshotLabel
        , TextView screenshotTitle
        , TextView serviceValue
        , TextView priceLabel
        , TextView descTitle
        , TextView gameLabel
        , TextView roleLabel
        , TextView serviceLabel
        , TextView aluminumLabel
        , TextView gameNameTitle
        , TextView efficiencyValue
        , TextView noTitle
        , TextView satisfactionValue
        , TextView priceTitle
        , TextView statusValue
        , TextView screenshotHint
        , TextView dateValue
        , TextView orderValue
        , TextView remarkValue
        , TextView contactValue
        , TextView phoneValue
        , TextView roleTitle
        , TextView addressValue
        , TextView serviceTitle
        , TextView timeValue
        , TextView submitStatus
        , TextView footerValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.container = container;
        this.gameName = gameName;
        this.roleName = roleName;
        this.serviceName = serviceName;
        this.priceValue = priceValue;
        this.descValue = descValue;
        this.aluminumValue = aluminumValue;
        this.pointSubmitStatus = pointSubmitStatus;
        this.refreshLayout = refreshLayout;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
        this.screenshotLabel = screenshotLabel;
        this.screenshotTitle = screenshotTitle;
        this.serviceValue = serviceValue;
        this.priceLabel = priceLabel;
        this.descTitle = descTitle;
        this.gameLabel = gameLabel;
        this.roleLabel = roleLabel;
        this.serviceLabel = serviceLabel;
        this.aluminumLabel = aluminumLabel;
        this.gameNameTitle = gameNameTitle;
        this.efficiencyValue = efficiencyValue;
        this.noTitle = noTitle;
        this.satisfactionValue = satisfactionValue;
        this.priceTitle = priceTitle;
        this.statusValue = statusValue;
        this.screenshotHint = screenshotHint;
        this.dateValue = dateValue;
        this.orderValue = orderValue;
        this.remarkValue = remarkValue;
        this.contactValue = contactValue;
        this.phoneValue = phoneValue;
        this.roleTitle = roleTitle;
        this.addressValue = addressValue;
        this.serviceTitle = serviceTitle;
        this.timeValue = timeValue;
        this.submitStatus = submitStatus;
        this.footerValue = footerValue;
    }
    /**
     * The concrete subclass stores the record and schedules a rebind. Null is accepted and sends
     * the views to their empty-record state.
     */
    public abstract void setModel(@Nullable QuestionRecord model);
    @Nullable
    public QuestionRecord getModel() {
        return model;
    }
    /**
     * Uses the default component, so any binding adapters set through
     * DataBindingUtil.setDefaultComponent apply here too.
     */
    @NonNull
    public static ActivityReportProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReportProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding registered for
        // R.layout.activity_report_progress. With attachToRoot true, the inflated tree is added to
        // root.
        return (ActivityReportProgressBinding)DataBindingUtil.inflate(inflater, R.layout.activity_report_progress, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityReportProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent by delegating to the two-argument overload with the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReportProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root's layout parameters from the XML are
        // not applied, and the caller must add the returned root view to a hierarchy itself.
        return (ActivityReportProgressBinding)DataBindingUtil.inflate(inflater, R.layout.activity_report_progress, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityReportProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReportProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's static bind for this layout id; the cast assumes the view
        // was inflated from activity_report_progress.
        return (ActivityReportProgressBinding)bind(bindingComponent, view, R.layout.activity_report_progress);
    }
}
