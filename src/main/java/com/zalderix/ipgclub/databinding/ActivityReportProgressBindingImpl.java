/*
 * Implements the abstract report-progress binding: it locates the layout's views once, then on
 * each rebind copies fields and derived flags of the current QuestionRecord into text, visibility
 * and enabled state. setModel and invalidateAll only set dirty bits in mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits and, if 0x1
 * or 0x2 is among them, recomputes every value from the model. The record's status number drives
 * enabled state through the thresholds 2, 3 and 4, while its boolean queries choose View.VISIBLE
 * or View.GONE for four row layouts and the container.
 */
package com.zalderix.ipgclub.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionRecord;

public class ActivityReportProgressBindingImpl extends ActivityReportProgressBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 33–44 of the bindings array so mapBindings can place those views by
     * id. Each slot number must match the index the private constructor reads, or the wrong view
     * is cast into a field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.point_submit_status, 33);
        sViewsWithIds.put(R.id.tv_submit_status, 34);
        sViewsWithIds.put(R.id.tv_no_title, 35);
        sViewsWithIds.put(R.id.tv_game_name_title, 36);
        sViewsWithIds.put(R.id.tv_service_title, 37);
        sViewsWithIds.put(R.id.tv_role_title, 38);
        sViewsWithIds.put(R.id.tv_price_title, 39);
        sViewsWithIds.put(R.id.tv_desc_title, 40);
        sViewsWithIds.put(R.id.tv_alum, 41);
        sViewsWithIds.put(R.id.textView3, 42);
        sViewsWithIds.put(R.id.btn_positive, 43);
        sViewsWithIds.put(R.id.btn_negative, 44);
    }
    // views
    @NonNull
    private final LinearLayout infoLayout1;
    @NonNull
    private final LinearLayout infoLayout2;
    @NonNull
    private final LinearLayout infoLayout3;
    @NonNull
    private final LinearLayout infoLayout4;
    @NonNull
    private final TextView remarkText;
    // 0x1: model changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public ActivityReportProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and returns a 45-entry array indexed by slot
        // number. The private constructor then picks views from that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityReportProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can simply
        // return false. Each cast index must name a view of the matching type, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.support.constraint.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[33]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[42]
            , (android.support.v7.widget.RecyclerView) bindings[41]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[11]
        );
        // Clearing the tags that mapBindings used for lookup frees each view's tag for the app.
        // The views reached through sViewsWithIds, such as the buttons and titles, are not touched
        // here.
        this.container.setTag(null);
        this.gameName.setTag(null);
        this.roleName.setTag(null);
        this.serviceName.setTag(null);
        // The four row layouts and remarkText get no public field. Only executeBindings uses them,
        // for visibility and for the reply text.
        this.infoLayout1 = (android.widget.LinearLayout) bindings[19];
        this.infoLayout1.setTag(null);
        this.infoLayout2 = (android.widget.LinearLayout) bindings[23];
        this.infoLayout2.setTag(null);
        this.infoLayout3 = (android.widget.LinearLayout) bindings[25];
        this.infoLayout3.setTag(null);
        this.infoLayout4 = (android.widget.LinearLayout) bindings[29];
        this.infoLayout4.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[31];
        this.remarkText.setTag(null);
        this.priceValue.setTag(null);
        this.descValue.setTag(null);
        this.aluminumValue.setTag(null);
        this.refreshLayout.setTag(null);
        this.screenshotLabel.setTag(null);
        this.screenshotTitle.setTag(null);
        this.serviceValue.setTag(null);
        this.priceLabel.setTag(null);
        this.gameLabel.setTag(null);
        this.roleLabel.setTag(null);
        this.serviceLabel.setTag(null);
        this.aluminumLabel.setTag(null);
        this.efficiencyValue.setTag(null);
        this.satisfactionValue.setTag(null);
        this.statusValue.setTag(null);
        this.screenshotHint.setTag(null);
        this.dateValue.setTag(null);
        this.orderValue.setTag(null);
        this.remarkValue.setTag(null);
        this.contactValue.setTag(null);
        this.phoneValue.setTag(null);
        this.addressValue.setTag(null);
        this.timeValue.setTag(null);
        this.footerValue.setTag(null);
        // Tagging the root with this binding lets a later bind on the same view return this
        // instance instead of building another.
        this.setRootTag(root);
        // Schedules the first full pass, so the views show the empty-record state even before
        // setModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting instead of OR-ing is enough, because 0x2 alone makes executeBindings
        // recompute everything. The lock keeps this write from interleaving with the
        // read-and-clear in executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind only schedules executeBindings, so several invalidations before the next
        // frame collapse into one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Other ids return false so the caller can tell the
        // variable is not handled here, and a value for id 4 that is not a QuestionRecord fails at
        // the cast.
        if (4 == variableId) {
            setModel((QuestionRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable QuestionRecord model) {
        // The field is written before the dirty bit is set, so an executeBindings that sees 0x1
        // also sees the new record. Null is stored as is.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying id 4 lets observers of this binding react to the new model; requestRebind then
        // queues the pass that updates the views.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is no change to handle and no rebind is
        // requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step. A setModel arriving while this method
        // runs therefore sets 0x1 again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps every value in this pass from the same record, even if
        // setModel replaces it meanwhile.
        com.zalderix.ipgclub.ui.customer.model.QuestionRecord model = this.model;
        // These defaults are what the views get for a null model: every model-derived text becomes
        // null, status counts as 0 and each boolean query is false.
        java.lang.String screenshotLabelAndroidStringRechargeScreenshot = null;
        java.lang.String modelGetTimeJavaLangStringNPE = null;
        java.lang.String modelGetTimeLabelJavaLangStringNPE = null;
        java.lang.String modelDescription = null;
        java.lang.String replyContent = null;
        java.lang.String modelGetEvalDateJavaLangStringNPE = null;
        java.lang.String modelGetEvalClockJavaLangStringNPE = null;
        java.lang.String bugId = null;
        java.lang.String modelRechargeMoney = null;
        java.lang.String modelGetCloseClockJavaLangStringNPE = null;
        java.lang.String modelGetCloseDateJavaLangStringNPE = null;
        java.lang.String modelGetAssignedDateJavaLangStringNPE = null;
        java.lang.String modelGetAssignedClockJavaLangStringNPE = null;
        java.lang.String modelRoleName = null;
        java.lang.String modelServerName = null;
        java.lang.String modelCreateDateJavaLangStringNPE = null;
        java.lang.String modelGetCreateClockJavaLangStringNPE = null;
        java.lang.String modelGameNameJavaLangStringNPE = null;
        int modelStatusInt3ViewVISIBLEViewGONE = 0;
        boolean modelStatusInt4 = false;
        boolean modelStatusInt2 = false;
        int modelIsGameNameEmptyViewGONEViewVISIBLE = 0;
        int modelIsTimeEmptyViewGONEViewVISIBLE = 0;
        int modelHasNoImagesViewGONEViewVISIBLE = 0;
        int modelIsRechargeTypeViewVISIBLEViewGONE = 0;
        boolean modelStatusInt3 = false;

        // Either 0x1 (model changed) or 0x2 (full invalidate) forces every value below to be
        // recomputed; individual record fields are not tracked separately.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean modelIsGameNameEmpty = false;
            int modelStatus = 0;
            boolean modelIsTimeEmpty = false;
            boolean modelIsRechargeType = false;
            boolean modelHasNoImages = false;
            boolean modelStatusEqualsInt3 = false;

            // Getters and fields are read only when a record exists; with null, the defaults above
            // remain.
            if (model != null) {
                // read model.closeDate
                modelGetCloseDateJavaLangStringNPE = model.getCloseDate();
                // read model.isGameNameEmpty()
                modelIsGameNameEmpty = model.isGameNameEmpty();
                // read model.replyContent
                replyContent = model.replyContent;
                // read model.status
                modelStatus = model.getStatus();
                // read model.isTimeEmpty()
                modelIsTimeEmpty = model.isTimeEmpty();
                // read model.assignedClock
                modelGetAssignedClockJavaLangStringNPE = model.getAssignedClock();
                // read model.timeLabel
                modelGetTimeLabelJavaLangStringNPE = model.getTimeLabel();
                // read model.createClock
                modelGetCreateClockJavaLangStringNPE = model.getCreateClock();
                // read model.isRechargeType()
                modelIsRechargeType = model.isRechargeType();
                // read model.bugId
                bugId = model.bugId;
                // read model.hasNoImages()
                modelHasNoImages = model.hasNoImages();
                // read model.assignedDate
                modelGetAssignedDateJavaLangStringNPE = model.getAssignedDate();
                // read model.gameName
                modelGameNameJavaLangStringNPE = model.gameName;
                // read model.createDate
                modelCreateDateJavaLangStringNPE = model.getCreateDate();
                // read model.closeClock
                modelGetCloseClockJavaLangStringNPE = model.getCloseClock();
                // read model.time
                modelGetTimeJavaLangStringNPE = model.getTime();
                // read model.evalDate
                modelGetEvalDateJavaLangStringNPE = model.getEvalDate();
                // read model.description
                modelDescription = model.description;
                // read model.serverName
                modelServerName = model.serverName;
                // read model.roleName
                modelRoleName = model.roleName;
                // read model.rechargeMoney
                modelRechargeMoney = model.rechargeMoney;
                // read model.evalClock
                modelGetEvalClockJavaLangStringNPE = model.getEvalClock();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelIsGameNameEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelIsTimeEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelIsRechargeType) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelHasNoImages) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read model.isGameNameEmpty() ? View.GONE : View.VISIBLE
            modelIsGameNameEmptyViewGONEViewVISIBLE = ((modelIsGameNameEmpty) ? (8) : (0));
            // read model.status >= 3
            modelStatusInt3 = (modelStatus) >= (3);
            // read model.status == 3
            modelStatusEqualsInt3 = (modelStatus) == (3);
            // read model.status >= 4
            modelStatusInt4 = (modelStatus) >= (4);
            // read model.status >= 2
            modelStatusInt2 = (modelStatus) >= (2);
            // read model.isTimeEmpty() ? View.GONE : View.VISIBLE
            modelIsTimeEmptyViewGONEViewVISIBLE = ((modelIsTimeEmpty) ? (8) : (0));
            // The screenshot caption comes from string resources through screenshotLabel's
            // resources. For a null model, isRechargeType counts as false, so game_screenshot_ is
            // chosen.
            if (modelIsRechargeType) {
                screenshotLabelAndroidStringRechargeScreenshot = this.screenshotLabel.getResources().getString(R.string.recharge_screenshot_);
            }
            else {
                screenshotLabelAndroidStringRechargeScreenshot = this.screenshotLabel.getResources().getString(R.string.game_screenshot_);
            }
            // read model.isRechargeType() ? View.VISIBLE : View.GONE
            modelIsRechargeTypeViewVISIBLEViewGONE = ((modelIsRechargeType) ? (0) : (8));
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelStatusEqualsInt3) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read model.status == 3 ? View.VISIBLE : View.GONE
            modelStatusInt3ViewVISIBLEViewGONE = ((modelStatusEqualsInt3) ? (0) : (8));
            // read model.hasNoImages() ? View.GONE : View.VISIBLE
            modelHasNoImagesViewGONEViewVISIBLE = ((modelHasNoImages) ? (8) : (0));
        }

        // Example: status 3 makes the container VISIBLE (status == 3), enables screenshotHint (>=
        // 3) and the views gated at >= 2, and disables gameName, priceValue and roleLabel (< 4).
        // Status 4 hides the container and enables all of them. A null model gives status 0: the
        // container is GONE, every gated view is disabled, infoLayout1, 3 and 4 are VISIBLE, and
        // infoLayout2 is GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(modelStatusInt3ViewVISIBLEViewGONE);
            this.gameName.setEnabled(modelStatusInt4);
            this.roleName.setEnabled(modelStatusInt2);
            this.serviceName.setEnabled(modelStatusInt2);
            this.infoLayout1.setVisibility(modelIsGameNameEmptyViewGONEViewVISIBLE);
            this.infoLayout2.setVisibility(modelIsRechargeTypeViewVISIBLEViewGONE);
            this.infoLayout3.setVisibility(modelIsTimeEmptyViewGONEViewVISIBLE);
            this.infoLayout4.setVisibility(modelHasNoImagesViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText compares against the current text and skips unchanged
            // values, so repeated passes with the same record leave the view alone.
            TextViewBindingAdapter.setText(this.remarkText, replyContent);
            this.priceValue.setEnabled(modelStatusInt4);
            this.descValue.setEnabled(modelStatusInt2);
            this.aluminumValue.setEnabled(modelStatusInt2);
            TextViewBindingAdapter.setText(this.screenshotLabel, screenshotLabelAndroidStringRechargeScreenshot);
            TextViewBindingAdapter.setText(this.screenshotTitle, modelGetTimeJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.serviceValue, modelGetTimeLabelJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.priceLabel, modelDescription);
            TextViewBindingAdapter.setText(this.gameLabel, modelGetEvalDateJavaLangStringNPE);
            this.roleLabel.setEnabled(modelStatusInt4);
            TextViewBindingAdapter.setText(this.serviceLabel, modelGetEvalClockJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.aluminumLabel, bugId);
            TextViewBindingAdapter.setText(this.efficiencyValue, modelRechargeMoney);
            TextViewBindingAdapter.setText(this.satisfactionValue, modelGetCloseClockJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.statusValue, modelGetCloseDateJavaLangStringNPE);
            this.screenshotHint.setEnabled(modelStatusInt3);
            TextViewBindingAdapter.setText(this.dateValue, modelGetAssignedDateJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.orderValue, modelGetAssignedClockJavaLangStringNPE);
            this.remarkValue.setEnabled(modelStatusInt2);
            TextViewBindingAdapter.setText(this.contactValue, modelRoleName);
            TextViewBindingAdapter.setText(this.phoneValue, modelServerName);
            TextViewBindingAdapter.setText(this.addressValue, modelCreateDateJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.timeValue, modelGetCreateClockJavaLangStringNPE);
            TextViewBindingAdapter.setText(this.footerValue, modelGameNameJavaLangStringNPE);
        }
    }
}
