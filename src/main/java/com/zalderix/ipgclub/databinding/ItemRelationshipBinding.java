/*
 * Typed holder for the item_relationship layout: a relation-type text, a HeadImageView avatar and
 * a name text, together with the RelationshipInfo they show. Every inflate and bind overload
 * passes R.layout.item_relationship to DataBindingUtil and casts the result, so that layout must
 * stay mapped to a subclass of this type. Overloads without a component use DataBindingUtil's
 * default one. The concrete subclass writes the texts after setRelationship is called.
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
import com.zalderix.ipgclub.ui.my.relationship.model.RelationshipInfo;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;

public abstract class ItemRelationshipBinding extends ViewDataBinding {
    @Bindable
    protected RelationshipInfo mRelationship;
    @NonNull
    public final TextView relationTypeText;
    @NonNull
    public final HeadImageView avatarView;
    @NonNull
    public final TextView nameText;

    /**
     * Stores the views located by the subclass; relationTypeText, avatarView and nameText arrive
     * in that order.
     */
    protected ItemRelationshipBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount, TextView relationTypeText
            , HeadImageView avatarView, TextView nameText) {
        super(dataBindingComponent, root, localFieldCount);
        this.relationTypeText = relationTypeText;
        this.avatarView = avatarView;
        this.nameText = nameText;
    }

    @Nullable
    public RelationshipInfo getRelationship() {
        return mRelationship;
    }

    /**
     * ItemRelationshipBindingImpl stores the value, marks it dirty and schedules a rebind rather
     * than updating the views at once.
     */
    public abstract void setRelationship(@Nullable RelationshipInfo relationship);

    /**
     * Inflates a View and binds the Views contained in the inflated view.
     */
    @NonNull
    public static ItemRelationshipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, boolean attachToRoot) {
        // The parameter named view is the optional parent, not a view to bind.
        return inflate(inflater, view, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates a View and binds the Views contained in the inflated view.
     */
    @NonNull
    public static ItemRelationshipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, boolean attachToRoot
            , @Nullable DataBindingComponent component) {
        // The cast relies on DataBindingUtil mapping item_relationship to this binding type.
        return (ItemRelationshipBinding) DataBindingUtil.inflate(inflater, R.layout.item_relationship, view, attachToRoot, component);
    }

    /**
     * Inflates a View and binds the Views contained in the inflated view.
     */
    @Nullable
    public static ItemRelationshipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates a View and binds the Views contained in the inflated view.
     */
    @NonNull
    public static ItemRelationshipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent component) {
        // Parent is null and attachToRoot false, so the row is returned unattached.
        return (ItemRelationshipBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_relationship, null, false, component);
    }

    /**
     * Binds the passed-in {@code View}.
     */
    @NonNull
    public static ItemRelationshipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the passed-in {@code View}.
     */
    @NonNull
    public static ItemRelationshipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Reuses a view already inflated from item_relationship instead of inflating again.
        return (ItemRelationshipBinding) bind(component, view, R.layout.item_relationship);
    }
}
