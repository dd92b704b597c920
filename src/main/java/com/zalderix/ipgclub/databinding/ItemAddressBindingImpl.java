/*
 * Fills an address row by locating eight views at construction and then copying the bound Address
 * into the radio button and three text views whenever the library runs executeBindings. A single
 * long of dirty bits, guarded by synchronized(this), links the setters to executeBindings.
 * setAddress and invalidateAll set bits and request a rebind, and executeBindings snapshots and
 * clears the bits before it reads the address. Consignee and mobile are read straight from fields,
 * while isDefault and getPcdAddress are method calls. The address is not observed, so edits to the
 * same object need setAddress or invalidateAll before they show.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.address.model.Address;

public class ItemAddressBindingImpl extends ItemAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_edit, tv_delete and v_separate are found by id into slots 5 to 7; slots 0 to 4 come from
     * layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_edit, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.v_separate, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout root;

    public ItemAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 tvConsignee, 2 tvMobile, 3 tvPcdAddress, 4 radioDefault, then 5
        // to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[7]
            );
        // The root is kept only so its tag can be cleared; it is not bound to any value.
        this.root = (ConstraintLayout) bindings[0];
        // Tags are cleared only on the five tagged views; the edit, delete and separator views
        // were mapped by id and keep their tags.
        this.root.setTag(null);
        this.radioDefault.setTag(null);
        this.tvPcdAddress.setTag(null);
        this.tvConsignee.setTag(null);
        this.tvMobile.setTag(null);
        setRootTag(root);
        // The all-ones field initializer has already run once super returned; invalidateAll
        // replaces it with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending address bit, but 0x2 alone still triggers every
                // view update.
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
        // Only variable id 1 is accepted, the same id that setAddress passes to
        // notifyPropertyChanged; any other id returns false.
        if (1 == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable Address address) {
        this.address = address;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit alongside the address bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // The bits are taken and zeroed inside the lock, so a setAddress after this point
            // marks them dirty again and schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when address is null: an unchecked radio button and null texts.
        boolean addressIsDefault = false;
        java.lang.String addressPcdAddress = null;
        java.lang.String addressConsignee = null;
        java.lang.String addressMobile = null;
        com.zalderix.ipgclub.ui.address.model.Address address = this.address;

        // For example, a setAddress after a completed bind leaves 0x1; 0x1 & 0x3 is non-zero, so
        // all four values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (address != null) {
                    // read address.consignee
                    addressConsignee = address.consignee;
                    // read address.isDefault()
                    addressIsDefault = address.isDefault();
                    // read address.pcdAddress
                    addressPcdAddress = address.getPcdAddress();
                    // read address.mobile
                    addressMobile = address.mobile;
                }


        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The writes sit under a second test on the same mask, so the reads above have always
            // run by the time this runs.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioDefault, addressIsDefault);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPcdAddress, addressPcdAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsignee, addressConsignee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, addressMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
