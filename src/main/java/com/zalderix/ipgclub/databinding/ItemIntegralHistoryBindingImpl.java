/*
 * Copies a History.HistoryItem into three text views: the source type to tvPrimary, the creation
 * time to tvSecondary and the points to tvTertiary. The constructor locates four views by tag
 * alone. setHistory or invalidateAll sets a bit in mDirtyFlags under synchronized(this) and
 * requests a rebind, and executeBindings takes and clears the bits before reading the item. The
 * item's fields are not observed, so changes to the same object appear only after another
 * setHistory or invalidateAll.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zalderix.ipgclub.ui.g.model.History;

public class ItemIntegralHistoryBindingImpl extends ItemIntegralHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found through layout tags rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout root;

    public ItemIntegralHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 tvPrimary, 2 tvTertiary, 3 tvSecondary.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemIntegralHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: bindings[3] goes to tvSecondary and bindings[2] goes to
        // tvTertiary.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.root = (ConstraintLayout) bindings[0];
        // All four views were found by tag, so each one has its tag cleared.
        this.root.setTag(null);
        this.tvPrimary.setTag(null);
        this.tvSecondary.setTag(null);
        this.tvTertiary.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial bits with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted, matching the id that setHistory passes to
        // notifyPropertyChanged.
        if (7 == variableId) {
            setHistory((History.HistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHistory(@Nullable History.HistoryItem history) {
        this.history = history;
        synchronized(this) {
            // OR keeps any pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a later setHistory schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String historySourceType = null;
        java.lang.String historyCreated = null;
        java.lang.String historyPoints = null;
        com.zalderix.ipgclub.ui.g.model.History.HistoryItem history = this.history;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null, and they are still written to the
                // views below.
                if (history != null) {
                    // read history.created
                    historyCreated = history.getCreated();
                    // read history.sourceType
                    historySourceType = history.getSourceType();
                    // read history.points
                    historyPoints = history.getPoints();
                }


        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same 0x3 test as the reads; for example, dirtyFlags 0x1 after setHistory
            // passes, and all three views are rewritten.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrimary, historySourceType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondary, historyCreated);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTertiary, historyPoints);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): history
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
