/*
 * Fills an item_code_info view from a CodeInfo by locating four views once and then, on each
 * executeBindings pass, formatting the code and the expiry into two private text views through
 * string resources. setCodeInfo and invalidateAll only set bits in mDirtyFlags under
 * synchronized(this) and request a rebind. executeBindings takes and clears those bits and acts
 * when either one is set. CodeInfo fields are not observed, so changes made in place to the same
 * object appear only after setCodeInfo or invalidateAll.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.model.CodeInfo;

public class ItemCodeInfoBindingImpl extends ItemCodeInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only btn_cope is found by id, into slot 3; the root and both text views sit in slots 0 to 2
     * and are found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_cope, 3);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView tvCode;
    @NonNull
    private final TextView tvExpire;

    public ItemCodeInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 tvCode, 2 tvExpire, 3 btnCope.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCodeInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            );
        this.root = (LinearLayout) bindings[0];
        // Clears the mapping tags on the three tagged views; btnCope was found by id and keeps its
        // tag.
        this.root.setTag(null);
        this.tvCode = (TextView) bindings[1];
        this.tvCode.setTag(null);
        this.tvExpire = (TextView) bindings[2];
        this.tvExpire.setTag(null);
        setRootTag(root);
        // After super returns, the field initializer has set every bit; invalidateAll resets them
        // to 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending codeInfo bit, but 0x2 still refreshes both
                // texts.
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
        // Variable id 3 is the only id accepted, and it is also the id announced in setCodeInfo.
        if (3 == variableId) {
            setCodeInfo((CodeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCodeInfo(@Nullable CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs afterwards causes a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String codeInfoGetExpire = null;
        java.lang.String resourcesExpireTimeStringResCodeInfoGetExpire = null;
        java.lang.String resourcesCodeCodeStringResCodeInfoCode = null;
        com.zalderix.ipgclub.ui.g.model.CodeInfo codeInfo = this.codeInfo;
        java.lang.String codeInfoCode = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null codeInfo both arguments stay null, yet the resource strings are
                // still formatted and applied; the expiry comes from getExpire() while the code is
                // read directly from the field.
                if (codeInfo != null) {
                    // read codeInfo.getExpire()
                    codeInfoGetExpire = codeInfo.getExpire();
                    // read codeInfo.code
                    codeInfoCode = codeInfo.code;
                }


                // read @string/expire
                resourcesExpireTimeStringResCodeInfoGetExpire = tvExpire.getResources().getString(R.string.expire, codeInfoGetExpire);
                // read @string/exchange_code_no
                resourcesCodeCodeStringResCodeInfoCode = tvCode.getResources().getString(R.string.exchange_code_no, codeInfoCode);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written only after both strings are built, under the same 0x3 test as
            // the reads.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, resourcesCodeCodeStringResCodeInfoCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpire, resourcesExpireTimeStringResCodeInfoGetExpire);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): codeInfo
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
