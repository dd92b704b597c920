/*
 * Moves data both ways between a QuestionForm and the report screen. executeBindings copies form
 * fields into the views and picks recharge or game wording, while three text listeners copy edits
 * from the description, contact and phone fields back into the form. The dirty long, guarded by
 * synchronizing on this, holds bit 0 for a new form and bit 1 for a full redraw; setFeedbackForm
 * raises bit 0 and invalidateAll sets bit 1. The listeners are attached only on a full redraw, and
 * because they read the form field on every change, they write into whichever form is current.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionForm;

public class ReportIssueBindingImpl extends ReportIssueBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final NestedScrollView rootLayout;
    @NonNull
    private final TextView screenshotText;
    // Two-way bindings that write the edited text back into the form
    private InverseBindingListener descriptionWatcher;
    private InverseBindingListener contactWatcher;
    private InverseBindingListener phoneWatcher;
    /**
     * Starts as all ones; the constructor's invalidateAll then sets it to 2, so the first pass
     * redraws everything and attaches the listeners.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 22 of the bindings array are views found by id; the constructor reads them
        // back by these numbers.
        sViewsWithIds.put(R.id.layout_form, 11);
        sViewsWithIds.put(R.id.layout_service_row, 12);
        sViewsWithIds.put(R.id.stick_service, 13);
        sViewsWithIds.put(R.id.layout_role_row, 14);
        sViewsWithIds.put(R.id.stick_role, 15);
        sViewsWithIds.put(R.id.layout_time_row, 16);
        sViewsWithIds.put(R.id.stick_time, 17);
        sViewsWithIds.put(R.id.layout_phone_row, 18);
        sViewsWithIds.put(R.id.rec_picture, 19);
        sViewsWithIds.put(R.id.iv_came, 20);
        sViewsWithIds.put(R.id.tv_screenshot, 21);
        sViewsWithIds.put(R.id.btn_submit, 22);
    }

    public ReportIssueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ReportIssueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order; slot 0 is the scroll root and slot 10 is
        // the screenshot caption, and both are kept privately below.
        super(bindingComponent, root, 0, (Button) bindings[22], (EditText) bindings[9], (EditText) bindings[8], (EditText) bindings[4], (TextView) bindings[7], (ImageView) bindings[20], (LinearLayout) bindings[11], (LinearLayout) bindings[18], (LinearLayout) bindings[3], (LinearLayout) bindings[14], (LinearLayout) bindings[12], (LinearLayout) bindings[16], (RecyclerView) bindings[19], (View) bindings[5], (View) bindings[15], (View) bindings[13], (View) bindings[17], (TextView) bindings[2], (TextView) bindings[21], (TextView) bindings[1], (TextView) bindings[6]);
        // Writes the contact field's text into the form's tel field, and drops the edit when there
        // is no form. It raises no dirty bit, so writing back does not trigger a rebind.
        this.contactWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String contactTextTemp = TextViewBindingAdapter.getTextString(ReportIssueBindingImpl.this.contactEdit);
                QuestionForm feedbackFormWatch = ReportIssueBindingImpl.this.feedbackForm;
                boolean feedbackFormFeedbackFormNotNull = feedbackFormWatch != null;
                if (feedbackFormFeedbackFormNotNull) {
                    feedbackFormWatch.tel = contactTextTemp;
                }

            }
        };
        // Copies the description text into the form, with the same null rule and no rebind.
        this.descriptionWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String descriptionEditWatch = TextViewBindingAdapter.getTextString(ReportIssueBindingImpl.this.descriptionEdit);
                QuestionForm feedbackFormWatch = ReportIssueBindingImpl.this.feedbackForm;
                boolean feedbackFormFeedbackFormNotNull = feedbackFormWatch != null;
                if (feedbackFormFeedbackFormNotNull) {
                    feedbackFormWatch.description = descriptionEditWatch;
                }

            }
        };
        this.descriptionEdit.setTag(null);
        this.contactEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.roleText.setTag(null);
        this.roleLayout.setTag(null);
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.screenshotText = (TextView) bindings[10];
        this.screenshotText.setTag(null);
        this.serviceDivider.setTag(null);
        this.nameText.setTag(null);
        this.numberText.setTag(null);
        this.contactText.setTag(null);
        // Copies the phone field's text into the form's rechargeMoney field.
        this.phoneWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String rechargeMoneyTemp = TextViewBindingAdapter.getTextString(ReportIssueBindingImpl.this.phoneEdit);
                QuestionForm feedbackFormWatch = ReportIssueBindingImpl.this.feedbackForm;
                boolean feedbackFormFeedbackFormNotNull = feedbackFormWatch != null;
                if (feedbackFormFeedbackFormNotNull) {
                    feedbackFormWatch.rechargeMoney = rechargeMoneyTemp;
                }

            }
        };
        this.setRootTag(root);
        // The first pass fills the views and attaches the three listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 2, not ORed in, because executeBindings tests bit 1 alone to decide whether
            // to attach the listeners.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only this id, which notifyPropertyChanged also uses below; any other id returns
        // false.
        if (12 == variableId) {
            this.setFeedbackForm((QuestionForm) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setFeedbackForm(@Nullable QuestionForm feedbackForm) {
        // Assigned before the bit is raised, so the pass that sees bit 0 reads this form.
        this.feedbackForm = feedbackForm;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a form set during the pass raises bit 0 again for
            // another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        QuestionForm feedbackForm = this.feedbackForm;
        String occurTimeString = null;
        int rechargeVisibility = 0;
        String screenshotTextString = null;
        String roleNameString = null;
        String telString = null;
        String descriptionHint = null;
        String rechargeMoneyString = null;
        String descriptionString = null;
        String serverNameString = null;
        String occurLabelString = null;
        // bit 0: form changed, bit 1: initial binding
        if ((dirtyFlags & 3L) != 0L) {
            // With a null form isRecharge stays false, so the game wording is used, the role row
            // and service divider are hidden, and the texts are set to null.
            boolean isRecharge = false;
            if (feedbackForm != null) {
                roleNameString = feedbackForm.roleName;
                rechargeMoneyString = feedbackForm.rechargeMoney;
                descriptionString = feedbackForm.description;
                telString = feedbackForm.tel;
                occurTimeString = feedbackForm.getOccurTime();
                isRecharge = feedbackForm.isRecharge();
                occurLabelString = feedbackForm.getOccurLabel();
                serverNameString = feedbackForm.serverName;
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isRecharge) {
                    dirtyFlags |= 8L | 32L | 128L;
                } else {
                    dirtyFlags |= 4L | 16L | 64L;
                }
            }

            // Example: a recharge form gets the recharge screenshot caption and the recharge
            // description hint; any other form, or none, gets the game versions.
            if (isRecharge) {
                screenshotTextString = this.screenshotText.getResources().getString(R.string.recharge_screenshot);
            } else {
                screenshotTextString = this.screenshotText.getResources().getString(R.string.game_screenshot);
            }

            if (isRecharge) {
                descriptionHint = this.descriptionEdit.getResources().getString(R.string.hint_issue_recharge_description);
            } else {
                descriptionHint = this.descriptionEdit.getResources().getString(R.string.hint_issue_game_description);
            }

            // 0 and 8 are View.VISIBLE and View.GONE; this one value drives both the role row and
            // the service divider.
            rechargeVisibility = isRecharge ? 0 : 8;
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.descriptionEdit.setHint(descriptionHint);
            // Texts are pushed before the listeners are attached below, so on the first pass the
            // initial fill does not flow back into the form.
            TextViewBindingAdapter.setText(this.descriptionEdit, descriptionString);
            TextViewBindingAdapter.setText(this.contactEdit, telString);
            TextViewBindingAdapter.setText(this.phoneEdit, rechargeMoneyString);
            TextViewBindingAdapter.setText(this.roleText, occurTimeString);
            this.roleLayout.setVisibility(rechargeVisibility);
            TextViewBindingAdapter.setText(this.screenshotText, screenshotTextString);
            this.serviceDivider.setVisibility(rechargeVisibility);
            TextViewBindingAdapter.setText(this.nameText, roleNameString);
            TextViewBindingAdapter.setText(this.numberText, serverNameString);
            TextViewBindingAdapter.setText(this.contactText, occurLabelString);
        }

        // Only bit 1 attaches the listeners, so setting a new form does not register them again.
        if ((dirtyFlags & 2L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, null, null, null, this.descriptionWatcher);
            TextViewBindingAdapter.setTextWatcher(this.contactEdit, null, null, null, this.contactWatcher);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, this.phoneWatcher);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changing the form's fields in code shows only after
        // setFeedbackForm or invalidateAll.
        return false;
    }
}
