/*
 * Holds typed references to the views of the activity_integral_order layout plus one bindable
 * ExchangeRecord, and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Every factory goes through DataBindingUtil and casts the result to
 * this type, so the data binding library picks, from the layout id, the concrete subclass that
 * fills the fields and renders the record. Callers get an instance and set the record with
 * setExchangeRecord, and the subclass pushes its values into the views on the next binding pass.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.Bindable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;

public abstract class IntegralOrderBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout realLayout;
    @NonNull
    public final ImageView picImage;
    @NonNull
    public final ImageView detailImage;
    @NonNull
    public final ConstraintLayout titleLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView addressLabel;
    @NonNull
    public final TextView createdText;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final TextView integralAmountText;
    @NonNull
    public final TextView consigneeText;
    @NonNull
    public final TextView consigneeLabel;
    @NonNull
    public final TextView orderNumberText;
    @NonNull
    public final TextView orderNoText;
    @NonNull
    public final TextView orderNoLabel;
    @NonNull
    public final TextView expressNumText;
    @NonNull
    public final TextView deliveryStatusText;
    @NonNull
    public final TextView goodsNameText;
    @NonNull
    public final TextView zipcodeText;
    @NonNull
    public final TextView zipcodeLabel;
    /**
     * The record currently shown, which may be null; it is written by the subclass's setter, which
     * also schedules the views to refresh.
     */
    @Bindable
    protected ExchangeRecord exchangeRecord;

    /**
     * Receives views the subclass has already resolved from the layout, in this fixed parameter
     * order; the base only stores them, so swapping two arguments of the same type would wire the
     * wrong view without any error.
     */
    protected IntegralOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button actionButton, ConstraintLayout realLayout, ImageView picImage, ImageView detailImage, ConstraintLayout titleLayout, ConstraintLayout contentLayout, RecyclerView recyclerView, TextView addressText, TextView addressLabel, TextView createdText, TextView dateLabel, TextView integralAmountText, TextView consigneeText, TextView consigneeLabel, TextView orderNumberText, TextView orderNoText, TextView orderNoLabel, TextView expressNumText, TextView deliveryStatusText, TextView goodsNameText, TextView zipcodeText, TextView zipcodeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.realLayout = realLayout;
        this.picImage = picImage;
        this.detailImage = detailImage;
        this.titleLayout = titleLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.addressText = addressText;
        this.addressLabel = addressLabel;
        this.createdText = createdText;
        this.dateLabel = dateLabel;
        this.integralAmountText = integralAmountText;
        this.consigneeText = consigneeText;
        this.consigneeLabel = consigneeLabel;
        this.orderNumberText = orderNumberText;
        this.orderNoText = orderNoText;
        this.orderNoLabel = orderNoLabel;
        this.expressNumText = expressNumText;
        this.deliveryStatusText = deliveryStatusText;
        this.goodsNameText = goodsNameText;
        this.zipcodeText = zipcodeText;
        this.zipcodeLabel = zipcodeLabel;
    }

    /**
     * Returns the last record given to setExchangeRecord without rebinding; it is null until one
     * is set.
     */
    @Nullable
    public ExchangeRecord getExchangeRecord() {
        return exchangeRecord;
    }

    /**
     * Implementations store the record, mark it dirty and request a rebind, so the views change on
     * a later pass, not inside this call; executePendingBindings forces the pass at once.
     */
    public abstract void setExchangeRecord(@Nullable ExchangeRecord exchangeRecord);

    /**
     * Uses the default DataBindingComponent; with attachToRoot true the inflated root is added to
     * root.
     */
    @NonNull
    public static IntegralOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntegralOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id decides which binding class DataBindingUtil builds, and the cast relies on
        // that layout mapping to this type.
        return (IntegralOrderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_integral_order, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as inflating with no parent and attachToRoot false, using the default component.
     */
    @Nullable
    public static IntegralOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntegralOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (IntegralOrderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_integral_order, null, false, bindingComponent);
    }

    /**
     * Binds to a view already inflated from activity_integral_order instead of inflating a new
     * one.
     */
    @NonNull
    public static IntegralOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntegralOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (IntegralOrderBinding) bind(bindingComponent, view, R.layout.activity_integral_order);
    }
}
