/*
 * Shows a RelationshipInfo's username and relation-type text in the item_relationship row.
 * setRelationship, or setVariable with the matching id, stores the value, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * flags under the instance lock and writes both texts when either bit is set. The avatar is
 * located for the base class but no value is bound to it here.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.relationship.model.RelationshipInfo;

public class ItemRelationshipBindingImpl extends ItemRelationshipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_head, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public ItemRelationshipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 name text, 2 relation-type text, 3 avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemRelationshipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (com.norbenor.talvetro.weplay.widget.image.HeadImageView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // Tags are cleared on the name, relation-type and root views; the avatar is left
        // untouched.
        this.relationTypeText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x2 to force a full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only the id that setRelationship reports to property listeners; anything else
        // returns false.
        if (11 == variableId) {
            setRelationship((RelationshipInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRelationship(@Nullable RelationshipInfo relationship) {
        this.mRelationship = relationship;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one synchronized block keeps any bit set during the
            // pass for the next one.
            mDirtyFlags = 0;
        }
        String relationshipName = null;
        RelationshipInfo relationship = mRelationship;
        int relationTypeRes = 0;

        if ((dirtyFlags & 0x3L) != 0 && relationship != null) {
            relationshipName = relationship.username;
            // getTextRes supplies a string resource id, which is passed to setText(int) below.
            relationTypeRes = relationship.getTextRes();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.relationTypeText.setText(relationTypeRes);
            TextViewBindingAdapter.setText(this.nameText, relationshipName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside RelationshipInfo is observed; only setRelationship or invalidateAll
        // refresh the row.
        return false;
    }

}
