/*
 * Fills the six text views of an item_my_question row from a QuestionDetail. setItem, or
 * setVariable with the matching id, stores the item, sets bit 0x1 in mDirtyFlags and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears the flags under
 * the instance lock and, when either bit is set, derives visibility, enabled state and text from
 * the item's solved and generate flags. Every read and reset of the flags happens inside a
 * synchronized block, so a change made during a pass is kept for the next one.
 */
package com.zalderix.ipgclub.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionDetail;

public class ItemMyQuestionBindingImpl extends ItemMyQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;

    public ItemMyQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns seven views indexed by binding index, index 0 being the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemMyQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order differs from parameter order: statusView is index 4, titleView 5,
        // contentView 3, actionView 6, numberView 1 and answerView 2; changing an index would put
        // the wrong TextView into a field.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Each tag is cleared once the view has been mapped.
        this.statusView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView.setTag(null);
        this.actionView.setTag(null);
        this.numberView.setTag(null);
        this.answerView.setTag(null);
        // Ties this binding to the root view, then forces a first full pass so the row is filled
        // even if setItem is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: a pending 0x1 is dropped because 0x2 alone already makes
            // executeBindings rebuild every view.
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
        // Accepts only the id that setItem also reports through notifyPropertyChanged; any other
        // id returns false so the caller learns the variable does not belong to this layout.
        if (2 == variableId) {
            setItem((com.zalderix.ipgclub.ui.customer.model.QuestionDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zalderix.ipgclub.ui.customer.model.QuestionDetail item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified first, then a pass is scheduled; no view is touched
        // during this call.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset share one lock, so a setItem arriving during this pass sets its
            // bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalderix.ipgclub.ui.customer.model.QuestionDetail item = mItem;

        boolean statusShown = true;
        String itemQuestionId = null;
        int statusVisibility = View.VISIBLE;
        String statusString = null;
        String numberString = null;
        String itemDescription = null;
        boolean statusEnabled = false;
        boolean notResolved = false;
        int resolvedVisibility = View.VISIBLE;
        boolean isResolved = false;
        int statusText = 0;
        boolean isGenerate = false;
        boolean answerEnabled = false;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item every flag stays false, so the row renders as an unresolved,
            // non-generated question: status gone, answer enabled with empty text, title and
            // action gone.
            if (item != null) {
                isResolved = item.isSolved();
                statusText = item.getStatusText();
                isGenerate = item.isGenerate();
                itemQuestionId = item.bugId;
                itemDescription = item.description;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isResolved) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isGenerate) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }

            notResolved = !isResolved;
            // title and action views are only shown once the question is resolved
            resolvedVisibility = isResolved ? View.VISIBLE : View.GONE;
            Resources resources = this.statusView.getResources();
            statusString = resources.getString(isGenerate ? R.string.bug_evaluated_status : R.string.not_contentment);
            statusEnabled = !isGenerate;
            // bugId is the format argument of R.string.bug_no, and is null when the item is null.
            numberString = this.numberView.getResources().getString(R.string.bug_no, itemQuestionId);

            if ((dirtyFlags & 0x3L) != 0) {
                if (notResolved) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Worked cases: generated gives a visible but disabled status with
            // bug_evaluated_status and a disabled answer; not generated and unresolved hides the
            // status and enables the answer; not generated and resolved shows an enabled status
            // with not_contentment and disables the answer.
            answerEnabled = notResolved ? statusEnabled : false;
            if (!isGenerate) {
                // A generated question keeps statusShown true whatever isResolved is.
                statusShown = isResolved;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusShown) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (!statusShown) {
                statusVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.statusView.setEnabled(statusEnabled);
            TextViewBindingAdapter.setText(this.statusView, statusString);
            this.statusView.setVisibility(statusVisibility);
            this.titleView.setVisibility(resolvedVisibility);
            TextViewBindingAdapter.setText(this.contentView, itemDescription);
            this.actionView.setVisibility(resolvedVisibility);
            TextViewBindingAdapter.setText(this.numberView, numberString);
            this.answerView.setEnabled(answerEnabled);
            // A statusText of zero names no string resource, so the text is cleared instead of
            // looked up, since id 0 cannot be resolved.
            if (statusText != 0) {
                this.answerView.setText(statusText);
            } else {
                this.answerView.setText(null);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing inside QuestionDetail is observed, so its changes reach the views
        // only after setItem or invalidateAll.
        return false;
    }

}
