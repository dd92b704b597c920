/*
 * Implements the abstract evaluate-dialog binding: it finds the dialog's views once, then on each
 * rebind turns three integer ratings of the current Evaluate into checked states for three rows of
 * five check boxes. setEvaluate and invalidateAll set bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings takes and clears those bits and, when 0x1 or 0x2 is among
 * them, rechecks all fifteen boxes. The box in position N is ticked when its rating is at least N.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.Evaluate;

public class DialogEvaluateBindingImpl extends DialogEvaluateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The button and the three labels are placed in slots 16–19 by id. The constructor reads
        // them back at these exact indexes, so a change here must be mirrored there.
        sViewsWithIds.put(R.id.tv_service, 16);
        sViewsWithIds.put(R.id.tv_satisfaction, 17);
        sViewsWithIds.put(R.id.tv_efficiency, 18);
        sViewsWithIds.put(R.id.btn_submit, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout container;
    // 0x1: evaluate changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public DialogEvaluateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once into a 20-slot array: slot 0 is the root
        // ConstraintLayout and slots 1–15 are the check boxes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogEvaluateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The rows come from blocks of slots: customer service boxes from 1–5, satisfaction boxes
        // from 6–10 and efficiency boxes from 11–15. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
        );
        // Only the check boxes and the root are cleared here; the button and labels were found by
        // id and are left alone.
        this.efficiency1.setTag(null);
        this.efficiency2.setTag(null);
        this.efficiency3.setTag(null);
        this.efficiency4.setTag(null);
        this.efficiency5.setTag(null);
        this.satisfaction1.setTag(null);
        this.satisfaction2.setTag(null);
        this.satisfaction3.setTag(null);
        this.satisfaction4.setTag(null);
        this.satisfaction5.setTag(null);
        this.customerService1.setTag(null);
        this.customerService2.setTag(null);
        this.customerService3.setTag(null);
        this.customerService4.setTag(null);
        this.customerService5.setTag(null);
        this.container = (android.support.constraint.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        // Tags the root with this binding so a later bind on it returns this instance.
        this.setRootTag(root);
        // Schedules an initial pass so every box starts from the empty-record state, with all
        // boxes unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone forces a full pass, so overwriting the bits is enough. The lock orders
            // this write against the read-and-clear in executeBindings.
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is handled. Any other id returns false, and a value for id 5 that is not an
        // Evaluate fails at the cast.
        if (5 == variableId) {
            setEvaluate((Evaluate) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvaluate(@Nullable Evaluate evaluate) {
        // Stored before the dirty bit is set, so the next executeBindings sees it.
        // notifyPropertyChanged(5) then tells observers, and requestRebind queues the pass.
        this.evaluate = evaluate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setEvaluate during this pass re-marks the
        // binding and triggers another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean efficiencyRatingInt1 = false;
        boolean efficiencyRatingInt2 = false;
        boolean efficiencyRatingInt3 = false;
        boolean efficiencyRatingInt4 = false;
        boolean efficiencyRatingInt5 = false;
        boolean satisfactionRatingInt1 = false;
        boolean satisfactionRatingInt2 = false;
        boolean satisfactionRatingInt3 = false;
        boolean satisfactionRatingInt4 = false;
        boolean satisfactionRatingInt5 = false;
        boolean customerServiceRatingInt1 = false;
        boolean customerServiceRatingInt2 = false;
        boolean customerServiceRatingInt3 = false;
        boolean customerServiceRatingInt4 = false;
        boolean customerServiceRatingInt5 = false;
        // Read once so all fifteen results come from the same record.
        com.zalderix.ipgclub.ui.customer.model.Evaluate evaluate = this.evaluate;

        if ((dirtyFlags & 0x3L) != 0) {
            int customerServiceRating = 0;
            int efficiencyRating = 0;
            int satisfactionRating = 0;

            // With a null record all three ratings stay 0, so every box ends up unchecked.
            if (evaluate != null) {
                // read evaluate.customerServiceRating
                customerServiceRating = evaluate.getCustomerServiceRating();
                // read evaluate.satisfactionRating
                satisfactionRating = evaluate.getSatisfactionRating();
                // read evaluate.efficiencyRating
                efficiencyRating = evaluate.getEfficiencyRating();
            }

            // each check box is ticked when the rating reaches its position
            customerServiceRatingInt3 = (customerServiceRating) >= (3);
            customerServiceRatingInt4 = (customerServiceRating) >= (4);
            customerServiceRatingInt2 = (customerServiceRating) >= (2);
            customerServiceRatingInt5 = (customerServiceRating) >= (5);
            satisfactionRatingInt3 = (satisfactionRating) >= (3);
            satisfactionRatingInt2 = (satisfactionRating) >= (2);
            satisfactionRatingInt5 = (satisfactionRating) >= (5);
            satisfactionRatingInt1 = (satisfactionRating) >= (1);
            efficiencyRatingInt1 = (efficiencyRating) >= (1);
            efficiencyRatingInt3 = (efficiencyRating) >= (3);
            efficiencyRatingInt2 = (efficiencyRating) >= (2);
            customerServiceRatingInt1 = (customerServiceRating) >= (1);
            efficiencyRatingInt5 = (efficiencyRating) >= (5);
            satisfactionRatingInt4 = (satisfactionRating) >= (4);
            efficiencyRatingInt4 = (efficiencyRating) >= (4);
        }

        // Example: an efficiency rating of 3 ticks efficiency1–3 and clears efficiency4–5. A
        // rating of 0 or below clears all five, and a rating of 7 ticks all five, since only the
        // >= thresholds are tested and no range is enforced.
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.efficiency1, efficiencyRatingInt1);
            CompoundButtonBindingAdapter.setChecked(this.efficiency2, efficiencyRatingInt2);
            CompoundButtonBindingAdapter.setChecked(this.efficiency3, efficiencyRatingInt3);
            CompoundButtonBindingAdapter.setChecked(this.efficiency4, efficiencyRatingInt4);
            CompoundButtonBindingAdapter.setChecked(this.efficiency5, efficiencyRatingInt5);
            CompoundButtonBindingAdapter.setChecked(this.satisfaction1, satisfactionRatingInt1);
            CompoundButtonBindingAdapter.setChecked(this.satisfaction2, satisfactionRatingInt2);
            CompoundButtonBindingAdapter.setChecked(this.satisfaction3, satisfactionRatingInt3);
            CompoundButtonBindingAdapter.setChecked(this.satisfaction4, satisfactionRatingInt4);
            CompoundButtonBindingAdapter.setChecked(this.satisfaction5, satisfactionRatingInt5);
            CompoundButtonBindingAdapter.setChecked(this.customerService1, customerServiceRatingInt1);
            CompoundButtonBindingAdapter.setChecked(this.customerService2, customerServiceRatingInt2);
            CompoundButtonBindingAdapter.setChecked(this.customerService3, customerServiceRatingInt3);
            CompoundButtonBindingAdapter.setChecked(this.customerService4, customerServiceRatingInt4);
            CompoundButtonBindingAdapter.setChecked(this.customerService5, customerServiceRatingInt5);
        }
    }
}
