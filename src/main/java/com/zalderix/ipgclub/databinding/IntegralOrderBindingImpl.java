/*
 * Renders an ExchangeRecord into the order screen's views. The constructor resolves the views from
 * the layout and forces a first pass, setExchangeRecord marks the record dirty and schedules a
 * pass, and executeBindings copies the record's fields into texts and shows or hides sections by
 * record kind. The shared state is a long of dirty bits, guarded by synchronizing on this: bit 0
 * means the record changed and bit 1 means everything must be redrawn. executeBindings takes and
 * clears the bits under the lock and then works on its local copy, so a record set during a pass
 * raises the bits again and schedules another pass.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;

public class IntegralOrderBindingImpl extends IntegralOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Pending-work bits; they start as all ones and are set to 2 by the constructor's
     * invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public IntegralOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root into an array of 23 slots, indices 0 to 22, which the private constructor
        // then casts to each view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_order_title, 17);
        sViewsWithIds.put(R.id.iv_pic, 18);
        sViewsWithIds.put(R.id.iv_to_detail, 19);
        sViewsWithIds.put(R.id.layout_real_content, 20);
        sViewsWithIds.put(R.id.tv_order_no_item, 21);
        sViewsWithIds.put(R.id.tv_exchange_date_item, 22);
    }

    private IntegralOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor's parameters; slot 0 is the root layout,
        // which is kept separately below.
        super(bindingComponent, root, 0, (Button) bindings[16], (ConstraintLayout) bindings[12], (ImageView) bindings[18], (ImageView) bindings[19], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[20], (RecyclerView) bindings[15], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[22], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[21], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[1], (TextView) bindings[11], (TextView) bindings[10]);
        actionButton.setTag(null);
        realLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        recyclerView.setTag(null);
        addressText.setTag(null);
        addressLabel.setTag(null);
        createdText.setTag(null);
        integralAmountText.setTag(null);
        consigneeText.setTag(null);
        consigneeLabel.setTag(null);
        orderNumberText.setTag(null);
        orderNoText.setTag(null);
        expressNumText.setTag(null);
        deliveryStatusText.setTag(null);
        goodsNameText.setTag(null);
        zipcodeText.setTag(null);
        zipcodeLabel.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it for that
        // view.
        this.setRootTag(root);
        // Requests the first full pass; without it the views would show layout defaults until a
        // record is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing into them, so 2 alone means a full redraw; a
            // pending record bit is still covered because executeBindings tests bits 0 and 1
            // together.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is accepted, and it is the same id announced in setExchangeRecord;
        // any other id returns false so callers know it was ignored.
        if (8 == variableId) {
            this.setExchangeRecord((ExchangeRecord) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setExchangeRecord(@Nullable ExchangeRecord exchangeRecord) {
        // The field is assigned before the bit is raised, so a pass that sees the bit also sees
        // the new record.
        this.exchangeRecord = exchangeRecord;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Tells registered property observers that the record changed, then schedules the pass.
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives mid-pass is not lost but
            // triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ExchangeRecord exchangeRecord = this.exchangeRecord;
        int actionButtonVisibility = 0;
        String goodsNameString = null;
        String dragonPassText = null;
        String orderNoString = null;
        String createdString = null;
        String numberString = null;
        String deliveryStatusString = null;
        String expressNumString = null;
        boolean isVipCard = false;
        String zipcodeString = null;
        String orderNumberTextString = null;
        boolean isReal = false;
        int realVisibility = 0;
        boolean isExchangeCode = false;
        int exchangeCodeVisibility = 0;
        String integralAmountString = null;
        String integralAmountTextString = null;
        String addressString = null;
        String consigneeString = null;
        // bit 0: record changed, bit 1: initial binding
        if (0L != (dirtyFlags & 3L)) {
            // With a null record every string stays null and every kind flag stays false, so all
            // kind-specific views are hidden and the texts are set to null.
            if (exchangeRecord != null) {
                goodsNameString = exchangeRecord.goodsName;
                addressString = exchangeRecord.address;
                numberString = exchangeRecord.number;
                consigneeString = exchangeRecord.consignee;
                isReal = exchangeRecord.isReal();
                isExchangeCode = exchangeRecord.isExchangeCode();
                zipcodeString = exchangeRecord.zipcode;
                isVipCard = exchangeRecord.isVipCard();
                dragonPassText = exchangeRecord.getDragonPassText();
                createdString = exchangeRecord.created;
                orderNoString = exchangeRecord.orderNo;
                integralAmountString = exchangeRecord.integralAmount;
                deliveryStatusString = exchangeRecord.getDeliveryStatus();
                expressNumString = exchangeRecord.expressNum;
            }

            if (0L != (dirtyFlags & 3L)) {
                if (isReal) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isExchangeCode) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isVipCard) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            // This formatting runs even with a null record, so the format string then gets a null
            // number argument.
            orderNumberTextString = this.orderNumberText.getResources().getString(R.string.order_number, numberString);
            // 0 and 8 are View.VISIBLE and View.GONE. Example: a record with isReal true,
            // isExchangeCode false and isVipCard false shows the address, consignee and zipcode
            // rows, hides the recycler list and hides the action button.
            realVisibility = isReal ? 0 : 8;
            exchangeCodeVisibility = isExchangeCode ? 0 : 8;
            actionButtonVisibility = isVipCard ? 0 : 8;
            integralAmountTextString = this.integralAmountText.getResources().getString(R.string.integral_amount, integralAmountString);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The button text is set even while the button is hidden, so it is ready if a later
            // record makes it visible.
            TextViewBindingAdapter.setText(this.actionButton, dragonPassText);
            this.actionButton.setVisibility(actionButtonVisibility);
            // realVisibility drives the real-goods layout and the address, consignee and zipcode
            // texts and labels together.
            this.realLayout.setVisibility(realVisibility);
            this.recyclerView.setVisibility(exchangeCodeVisibility);
            TextViewBindingAdapter.setText(this.addressText, addressString);
            this.addressText.setVisibility(realVisibility);
            this.addressLabel.setVisibility(realVisibility);
            TextViewBindingAdapter.setText(this.createdText, createdString);
            TextViewBindingAdapter.setText(this.integralAmountText, integralAmountTextString);
            TextViewBindingAdapter.setText(this.consigneeText, consigneeString);
            this.consigneeText.setVisibility(realVisibility);
            this.consigneeLabel.setVisibility(realVisibility);
            TextViewBindingAdapter.setText(this.orderNumberText, orderNumberTextString);
            TextViewBindingAdapter.setText(this.orderNoText, orderNoString);
            TextViewBindingAdapter.setText(this.expressNumText, expressNumString);
            TextViewBindingAdapter.setText(this.deliveryStatusText, deliveryStatusString);
            TextViewBindingAdapter.setText(this.goodsNameText, goodsNameString);
            TextViewBindingAdapter.setText(this.zipcodeText, zipcodeString);
            this.zipcodeText.setVisibility(realVisibility);
            this.zipcodeLabel.setVisibility(realVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind here.
        return false;
    }
}
