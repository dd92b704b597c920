/*
 * Fills the dialog_gift_receive binding by finding its views once at construction and then copying
 * GiftReceive values into two text views each time the library runs executeBindings. setModel and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the same lock, and if either bit is set it formats the code and the
 * expire time through string resources. No model fields are observed, so changes inside a
 * GiftReceive show only after setModel or invalidateAll is called again.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.model.GiftReceive;

public class DialogGiftReceiveBindingImpl extends DialogGiftReceiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views found by id to slots 3 and 4 of the bindings array; the other slots, 0 to
     * 2, are found through tags set in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rec_details, 3);
        sViewsWithIds.put(R.id.btn_cope, 4);
    }
    // views
    @NonNull
    private final TextView tvCode;
    @NonNull
    private final TextView tvExpire;

    public DialogGiftReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 is tvCode, 2 is tvExpire, and 3 and 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogGiftReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[3]
            );
        // Clears the mapping tags on the tagged views; rec_details and btn_cope were found by id
        // and keep their tags.
        this.rootLayout.setTag(null);
        this.tvCode = (TextView) bindings[1];
        this.tvCode.setTag(null);
        this.tvExpire = (TextView) bindings[2];
        this.tvExpire.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The all-ones field initializer has already run once super returned; invalidateAll
        // narrows the bits to 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them, so any pending model bit is dropped;
                // 0x2 alone still passes the 0x3 test in executeBindings, so every text is
                // refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, because the layout has no included child
            // bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only id accepted here; any other id returns false so generic
        // callers can tell the value was not applied.
        if (6 == variableId) {
            setModel((GiftReceive) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable GiftReceive model) {
        this.model = model;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit, so calling setModel right after construction
            // still gives a full refresh.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the model property changed; the rebind is scheduled
        // after that.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter that runs after the clear sets a fresh bit
        // and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelExpireTime = null;
        java.lang.String resourcesExpireTimeStringResModelExpireTime = null;
        java.lang.String resourcesCodeCodeStringResModelCode = null;
        java.lang.String modelCode = null;
        com.zalderix.ipgclub.ui.gift.model.GiftReceive model = this.model;

        // Mask 0x3 covers both the model bit and invalidate-all; for example, after setModel alone
        // dirtyFlags is 0x1, 0x1 & 0x3 is 1, and both texts are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both values stay null and are still passed as format
                // arguments, so the strings are formatted anyway instead of being skipped.
                if (model != null) {
                    // read model.code
                    modelCode = model.getCode();
                    // read model.expireTime
                    modelExpireTime = model.getExpireTime();
                }





                // read @string/expire
                resourcesExpireTimeStringResModelExpireTime = tvExpire.getResources().getString(R.string.expire, modelExpireTime);
                // read @string/exchange_code_no
                resourcesCodeCodeStringResModelCode = tvCode.getResources().getString(R.string.exchange_code_no, modelCode);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same mask guards the view writes, so the values are computed and applied in one
            // pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, resourcesCodeCodeStringResModelCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpire, resourcesExpireTimeStringResModelExpireTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
