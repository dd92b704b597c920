/*
 * Writes a Question's subject, text color and formatted view count into the item_question row.
 * setItem records the item, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears these flags under the instance lock and updates all three view
 * properties whenever either bit is set.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.Question;

public class ItemQuestionBindingImpl extends ItemQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public ItemQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: index 0 the root layout, 1 the subject text, 2 the view-count text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 goes to viewNumText and index 1 to subjectText; the parameter order is not the
        // index order.
        super(bindingComponent, root, 0, (android.support.constraint.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        this.questionLayout.setTag(null);
        this.viewNumText.setTag(null);
        this.subjectText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 so the next pass rebuilds everything.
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
        // Same id as the one passed to notifyPropertyChanged in setItem; other ids are rejected
        // with false.
        if (10 == variableId) {
            setItem((Question) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable Question item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a bit set by a concurrent setItem for the following
            // pass.
            mDirtyFlags = 0;
        }
        Question item = mItem;

        String numberItemViewNum = null;
        int itemTextColor = 0;
        String itemSubject = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                itemSubject = item.subject;
                numberItemViewNum = item.viewNum;
                // With a null item the color stays 0, which is fully transparent, and the subject
                // stays null.
                itemTextColor = item.getTextColor();
            }

            // Formatted even for a null item, in which case R.string.view_number receives null as
            // its argument.
            numberItemViewNum = this.viewNumText.getResources().getString(R.string.view_number, numberItemViewNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.viewNumText, numberItemViewNum);
            TextViewBindingAdapter.setText(this.subjectText, itemSubject);
            // getTextColor's value goes straight into setTextColor, so it must be a color value,
            // not a resource id.
            this.subjectText.setTextColor(itemTextColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields of Question are not observed; the views change only through setItem or
        // invalidateAll.
        return false;
    }

}
