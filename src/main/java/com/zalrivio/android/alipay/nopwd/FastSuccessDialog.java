/*
 * Builds in code a full-screen, non-cancelable Android dialog that reports a successful payment
 * and shows an agreement number. createDialog first loads strings and drawables into the shared
 * static ResourceProvider. It then stacks a title bar, a success row, the agreement text and a
 * logo in a vertical layout, with dividers between them, and wraps the result in a transparent
 * dialog that it keeps in the dialog field. The "done" label's ConfirmClickListener reads that
 * field to dismiss the dialog before calling PayCallback.onConfirm. The private section builders
 * read the same static resources, so they depend on createDialog having loaded them first.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;

/**
 * 
 * @Description:支付宝无密返回结果界面
 * 
 */
public final class FastSuccessDialog {

    private static final String TAG = "AlipayFastSuccessDialog";

    /**
     * Static and replaced on every createDialog call, so every builder reads strings and drawables
     * loaded through the context that was passed most recently.
     */
    private static ResourceProvider resources;

    /**
     * Ids are given to views with setId so that RelativeLayout rules such as ABOVE, BELOW and
     * LEFT_OF can refer to sibling views.
     */
    private static final int SPACER_ID = 1001;
    private static final int ROW_ID = 1002;
    private static final int TITLE_ID = 1003;

    /**
     * Created on the first getInstance call and then reused for as long as the class stays loaded.
     */
    private static FastSuccessDialog instance;

    /**
     * Null until createDialog runs; after that it holds the most recently built dialog, which is
     * the one every ConfirmClickListener on this instance dismisses when clicked.
     */
    Dialog dialog = null;

    private FastSuccessDialog() {
    }

    /*
     * 单例
     */
    public static FastSuccessDialog getInstance() {
        if (instance == null) {
            instance = new FastSuccessDialog();
        }
        return instance;
    }

    /**
     * Builds the content tree from top to bottom and returns a new dialog that is also stored in
     * the dialog field. agreenmentNo is joined to a localized prefix by string concatenation, so a
     * null number shows as the text "null". callback is not checked here; it is only invoked when
     * "done" is tapped.
     */
    public final Dialog createDialog(Context context, final String agreenmentNo, final PayCallback callback) {
        // Order matters: the string file and the drawable directory must be registered and load
        // called before any getString or getDrawable below, including those inside
        // createStateDrawable.
        resources = new ResourceProvider(context);
        resources.addResources("miriren/resouce", "string", new String[] { "values.xml" });
        resources.addResourceDirs("miriren/resouce", new String[] { "drawable" });
        resources.load();

        // outer container
        LinearLayout outer = new LinearLayout(context);
        // Vertical orientation stacks the sections in the order they are added.
        outer.setOrientation(LinearLayout.VERTICAL);

        // title bar
        RelativeLayout title = new RelativeLayout(context);
        TextView title_tv = new TextView(context);
        title_tv.setText(resources.getString("alipay_agreenment_title_tip"));
        // In LayoutParams, -2 is WRAP_CONTENT and -1 is MATCH_PARENT; the -1 passed as the second
        // argument of addRule is RelativeLayout.TRUE.
        LayoutParams titleLp = new LayoutParams(-2, -2);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        title_tv.setLayoutParams(titleLp);
        title_tv.setTextColor(Color.parseColor("#ffffff"));
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        title_tv.setId(TITLE_ID);

        TextView title_done = new TextView(context);
        title_done.setText(resources.getString("alipay_agreenment_payfinish"));
        title_done.setTextColor(Color.parseColor("#35a9df"));
        title_done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams titleDoneLp = new LayoutParams(-2, -2);
        titleDoneLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleDoneLp.setMargins(0, 0, DensityUtils.dip2px(context, 20), 0);
        titleDoneLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        title_done.setLayoutParams(titleDoneLp);
        // The listener receives this instance, not the dialog, and reads the dialog field only
        // when clicked; that field is assigned at the end of this method, so it is set by the time
        // the user can tap.
        title_done.setOnClickListener(new ConfirmClickListener(this, callback));

        LinearLayout title_inner = new LinearLayout(context);
        // The 45-high inner strip is centered inside the 50-high bar that is set below.
        LayoutParams titleLlp = new LayoutParams(-2, DensityUtils.dip2px(context, 45));
        titleLlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_inner.setOrientation(LinearLayout.HORIZONTAL);
        title_inner.setLayoutParams(titleLlp);
        title_inner.setGravity(Gravity.CENTER_VERTICAL);
        title_inner.addView(title_tv);
        // outer is a LinearLayout, so the RelativeLayout-specific rules in these params have no
        // effect there; only the size is used.
        title.setLayoutParams(new LayoutParams(-1, DensityUtils.dip2px(context, 50)));
        title.addView(title_inner);
        title.addView(title_done);
        title.setBackgroundColor(Color.parseColor("#212733"));

        outer.addView(title);
        outer.addView(createDivider(context));

        // success row
        RelativeLayout success_row = new RelativeLayout(context);
        // center spacer
        View spacer = new View(context);
        // The zero-size spacer sits at the row's center. The icon-and-title strip is placed ABOVE
        // it and the tip BELOW it, so together they straddle the row's middle.
        LayoutParams zeroLp = new LayoutParams(0, 0);
        spacer.setLayoutParams(zeroLp);
        // Adding the rule after setLayoutParams still works because the spacer holds this same
        // params object and layout has not run yet.
        zeroLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        spacer.setId(SPACER_ID);
        // title
        TextView success_title = new TextView(context);
        success_title.setText(resources.getString("alipay_agreenment_paysuccess"));
        success_title.setLayoutParams(new LayoutParams(-1, DensityUtils.dip2px(context, 40)));
        success_title.setTextColor(Color.parseColor("#353535"));
        success_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        success_title.setPadding(DensityUtils.dip2px(context, 15), 0, 0, 0);

        ImageView success_icon = new ImageView(context);
        // The same image is passed for both the pressed and the normal state, so the icon does not
        // change when touched.
        success_icon.setImageDrawable(createStateDrawable("third_alipay_fast_success.png", "third_alipay_fast_success.png"));
        LayoutParams successLp = new LayoutParams(DensityUtils.dip2px(context, 32), DensityUtils.dip2px(context, 32));
        successLp.addRule(RelativeLayout.LEFT_OF, TITLE_ID);
        successLp.addRule(RelativeLayout.ALIGN_BOTTOM, TITLE_ID);
        success_icon.setLayoutParams(successLp);
        success_icon.setScaleType(ScaleType.FIT_CENTER);

        LinearLayout success_row_inner = new LinearLayout(context);
        // The 45-high strip is centered horizontally, and its bottom edge rests on the spacer.
        LayoutParams successLlp = new LayoutParams(-2, DensityUtils.dip2px(context, 45));
        successLlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        successLlp.addRule(RelativeLayout.ABOVE, SPACER_ID);
        success_row_inner.setOrientation(LinearLayout.HORIZONTAL);
        success_row_inner.setLayoutParams(successLlp);
        // Bottom gravity lines the icon and the title up along the strip's lower edge.
        success_row_inner.setGravity(Gravity.BOTTOM);
        success_row_inner.addView(success_icon);
        success_row_inner.addView(success_title);
        success_row_inner.setId(ROW_ID);

        // tip
        TextView tip = new TextView(context);
        tip.setText(resources.getString("alipay_agreenment_accountupdate_notice"));
        LayoutParams tipLp = new LayoutParams(-1, DensityUtils.dip2px(context, 40));
        // The tip starts directly under the spacer, which puts it in the lower half of the
        // 141-high row.
        tipLp.addRule(RelativeLayout.BELOW, SPACER_ID);
        tip.setLayoutParams(tipLp);
        tip.setTextColor(Color.parseColor("#aaaaab"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tip.setGravity(Gravity.CENTER);

        success_row.setPadding(DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20), 0);
        success_row.setLayoutParams(new LayoutParams(-2, DensityUtils.dip2px(context, 141)));
        success_row.addView(spacer);
        success_row.addView(success_row_inner);
        success_row.addView(tip);
        success_row.setBackgroundColor(Color.parseColor("#f4f6fb"));

        outer.addView(success_row);
        outer.addView(createDivider(context));

        // agreement no
        TextView signTextView = new TextView(context);
        // With agreenmentNo "123", the text is the localized prefix immediately followed by "123",
        // with no separator added.
        signTextView.setText(resources.getString("alipay_agreenment_get") + agreenmentNo);
        LayoutParams signLp = new LayoutParams(-1, DensityUtils.dip2px(context, 45));
        signLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        signTextView.setLayoutParams(signLp);
        signTextView.setTextColor(Color.parseColor("#000000"));
        signTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        signTextView.setBackgroundColor(Color.WHITE);
        signTextView.setGravity(Gravity.CENTER_VERTICAL);
        signTextView.setPadding(DensityUtils.dip2px(context, 20), 0, 0, 0);
        signTextView.setLayoutParams(signLp);

        outer.addView(signTextView);
        outer.addView(createDivider(context));

        // logo
        RelativeLayout logo_wrapper = new RelativeLayout(context);
        // As the last child of the vertical outer layout, this MATCH_PARENT wrapper takes the
        // remaining height. Its BOTTOM and CENTER_HORIZONTAL gravity puts the logo at the bottom
        // center, and the 30-unit bottom margin lifts it off the edge.
        logo_wrapper.setLayoutParams(new LayoutParams(-1, -1));
        logo_wrapper.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        ImageView logo = new ImageView(context);
        logo.setImageDrawable(createStateDrawable("third_alipay_logo.png", "third_alipay_logo.png"));
        LayoutParams logoLp = new LayoutParams(DensityUtils.dip2px(context, 100), DensityUtils.dip2px(context, 36));
        logoLp.bottomMargin = (DensityUtils.dip2px(context, 30));
        logo.setLayoutParams(logoLp);
        logo.setScaleType(ScaleType.FIT_CENTER);

        logo_wrapper.addView(logo);

        outer.addView(logo_wrapper);

        // background drawable
        outer.setBackgroundDrawable(resources.getDrawable("thrid_bg.9.png"));

        // wrap in dialog
        new Dialog(context);
        Dialog dialog = new Dialog(context);
        // Alpha 0 makes the window background fully transparent, so only outer's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // A value of 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
        // Android throws an exception.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setContentView(outer);
        // Neither the back key nor an outside touch closes the dialog; only a dismiss call, such
        // as the one ConfirmClickListener makes, does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DismissListener(this));
        // The attributes are edited and then written back with setAttributes, which makes the
        // window MATCH_PARENT in both directions.
        WindowManager.LayoutParams layoutparams2 = dialog.getWindow().getAttributes();
        layoutparams2.height = -1;
        layoutparams2.width = -1;
        // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which dims whatever lies behind
        // the dialog.
        dialog.getWindow().addFlags(2);
        dialog.getWindow().setAttributes(layoutparams2);
        this.dialog = dialog;

        return this.dialog;
    }

    @SuppressWarnings("unused")
    private Dialog wrapInDialog(Context context, View view, int w, int h) {
        new Dialog(context);
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.requestWindowFeature(1);
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DismissListener(this));
        WindowManager.LayoutParams layoutparams2 = dialog.getWindow().getAttributes();
        layoutparams2.height = -1;
        layoutparams2.width = -1;
        dialog.getWindow().addFlags(2);
        dialog.getWindow().setAttributes(layoutparams2);
        return dialog;
    }

    @SuppressWarnings("unused")
    private View createContentView(Context context, final String agreenmentNo, final PayCallback callback) {
        LinearLayout outer = new LinearLayout(context);
        outer.setOrientation(LinearLayout.VERTICAL);
        // title bar
        View title = createTitleBar(context, callback);
        outer.addView(title);
        View divider = createDivider(context);
        outer.addView(divider);
        // success row
        View successRow = createSuccessRow(context);
        outer.addView(successRow);
        View divide = createDivider(context);
        outer.addView(divide);
        // agreement no
        View sign = createAgreementText(context, agreenmentNo);
        outer.addView(sign);
        View divide1 = createDivider(context);
        outer.addView(divide1);
        // logo
        View logoView = createLogo(context);
        outer.addView(logoView);
        // background drawable
        outer.setBackgroundDrawable(resources.getDrawable("thrid_bg.9.png"));
        return outer;
    }

    /**
     * Builds the title bar: a white centered title with id TITLE_ID and a right-hand blue label
     * whose click dismisses this instance's current dialog and then calls onConfirm.
     */
    private View createTitleBar(Context context, final PayCallback callback) {
        RelativeLayout title = new RelativeLayout(context);
        TextView title_tv = new TextView(context);
        title_tv.setText(resources.getString("alipay_agreenment_title_tip"));
        LayoutParams titleLp = new LayoutParams(-2, -2);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        title_tv.setLayoutParams(titleLp);
        title_tv.setTextColor(Color.parseColor("#ffffff"));
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        title_tv.setId(TITLE_ID);

        TextView title_done = new TextView(context);
        title_done.setText(resources.getString("alipay_agreenment_payfinish"));
        title_done.setTextColor(Color.parseColor("#35a9df"));
        title_done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams titleDoneLp = new LayoutParams(-2, -2);
        titleDoneLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleDoneLp.setMargins(0, 0, DensityUtils.dip2px(context, 20), 0);
        titleDoneLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        title_done.setLayoutParams(titleDoneLp);
        title_done.setOnClickListener(new ConfirmClickListener(this, callback));

        LinearLayout title_inner = new LinearLayout(context);
        LayoutParams titleLlp = new LayoutParams(-2, DensityUtils.dip2px(context, 45));
        titleLlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_inner.setOrientation(LinearLayout.HORIZONTAL);
        title_inner.setLayoutParams(titleLlp);
        title_inner.setGravity(Gravity.CENTER_VERTICAL);
        title_inner.addView(title_tv);
        title.setLayoutParams(new LayoutParams(-1, DensityUtils.dip2px(context, 50)));
        title.addView(title_inner);
        title.addView(title_done);
        title.setBackgroundColor(Color.parseColor("#212733"));
        return title;
    }

    private static View createDivider(Context context) {
        View divider = new View(context);
        divider.setLayoutParams(new LayoutParams(-1, DensityUtils.dip2px(context, 1.0f)));
        divider.setBackgroundColor(Color.parseColor("#CBCCD0"));
        return divider;
    }

    /**
     * Builds the 141-high light row: the success icon and large title sit above the centered
     * zero-size spacer, and the small grey notice sits below it.
     */
    private View createSuccessRow(Context context) {
        RelativeLayout success_row = new RelativeLayout(context);
        // center spacer
        View spacer = new View(context);
        LayoutParams zeroLp = new LayoutParams(0, 0);
        spacer.setLayoutParams(zeroLp);
        zeroLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        spacer.setId(SPACER_ID);
        // title
        TextView success_title = new TextView(context);
        success_title.setText(resources.getString("alipay_agreenment_paysuccess"));
        success_title.setLayoutParams(new LayoutParams(-1, DensityUtils.dip2px(context, 40)));
        success_title.setTextColor(Color.parseColor("#353535"));
        success_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        success_title.setPadding(DensityUtils.dip2px(context, 15), 0, 0, 0);

        ImageView success_icon = new ImageView(context);
        success_icon.setImageDrawable(createStateDrawable("third_alipay_fast_success.png", "third_alipay_fast_success.png"));
        LayoutParams successLp = new LayoutParams(DensityUtils.dip2px(context, 32), DensityUtils.dip2px(context, 32));
        successLp.addRule(RelativeLayout.LEFT_OF, TITLE_ID);
        successLp.addRule(RelativeLayout.ALIGN_BOTTOM, TITLE_ID);
        success_icon.setLayoutParams(successLp);
        success_icon.setScaleType(ScaleType.FIT_CENTER);

        LinearLayout success_row_inner = new LinearLayout(context);
        LayoutParams successLlp = new LayoutParams(-2, DensityUtils.dip2px(context, 45));
        successLlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        successLlp.addRule(RelativeLayout.ABOVE, SPACER_ID);
        success_row_inner.setOrientation(LinearLayout.HORIZONTAL);
        success_row_inner.setLayoutParams(successLlp);
        success_row_inner.setGravity(Gravity.BOTTOM);
        success_row_inner.addView(success_icon);
        success_row_inner.addView(success_title);
        success_row_inner.setId(ROW_ID);

        // tip
        TextView tip = new TextView(context);
        tip.setText(resources.getString("alipay_agreenment_accountupdate_notice"));
        LayoutParams tipLp = new LayoutParams(-1, DensityUtils.dip2px(context, 40));
        tipLp.addRule(RelativeLayout.BELOW, SPACER_ID);
        tip.setLayoutParams(tipLp);
        tip.setTextColor(Color.parseColor("#aaaaab"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tip.setGravity(Gravity.CENTER);

        success_row.setPadding(DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20), 0);
        success_row.setLayoutParams(new LayoutParams(-2, DensityUtils.dip2px(context, 141)));
        success_row.addView(spacer);
        success_row.addView(success_row_inner);
        success_row.addView(tip);
        success_row.setBackgroundColor(Color.parseColor("#f4f6fb"));

        return success_row;
    }

    /**
     * Builds a white 45-high row whose text is the localized prefix followed by the number. Both
     * parts are joined by concatenation, so a null number prints as "null".
     */
    private static View createAgreementText(Context context, final String agreenmentNo) {
        TextView signTextView = new TextView(context);
        signTextView.setText(resources.getString("alipay_agreenment_get") + agreenmentNo);
        LayoutParams signLp = new LayoutParams(-1, DensityUtils.dip2px(context, 45));
        signLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        signTextView.setLayoutParams(signLp);
        signTextView.setTextColor(Color.parseColor("#000000"));
        signTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        signTextView.setBackgroundColor(Color.WHITE);
        signTextView.setGravity(Gravity.CENTER_VERTICAL);
        signTextView.setPadding(DensityUtils.dip2px(context, 20), 0, 0, 0);
        signTextView.setLayoutParams(signLp);

        return signTextView;
    }

    /**
     * Wraps the logo in a MATCH_PARENT layout that pins it to the bottom center with a 30-unit
     * bottom margin.
     */
    private View createLogo(Context context) {
        // logo
        RelativeLayout logo_wrapper = new RelativeLayout(context);
        logo_wrapper.setLayoutParams(new LayoutParams(-1, -1));
        logo_wrapper.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        ImageView logo = new ImageView(context);
        logo.setImageDrawable(createStateDrawable("third_alipay_logo.png", "third_alipay_logo.png"));
        LayoutParams logoLp = new LayoutParams(DensityUtils.dip2px(context, 100), DensityUtils.dip2px(context, 36));
        logoLp.bottomMargin = (DensityUtils.dip2px(context, 30));
        logo.setLayoutParams(logoLp);
        logo.setScaleType(ScaleType.FIT_CENTER);

        logo_wrapper.addView(logo);
        return logo_wrapper;
    }

    /**
     * StateListDrawable uses the first entry that matches the view's state. A pressed, enabled
     * view gets activeDrawable, an enabled view gets drawable, and the empty set catches every
     * other state, such as disabled. If the empty set were added first, it would match every state
     * and hide the pressed image.
     */
    private static StateListDrawable createStateDrawable(String drawable, String activeDrawable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable u = resources.getDrawable(drawable);
        Drawable d = resources.getDrawable(activeDrawable);
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, d);
        bg.addState(new int[] { android.R.attr.state_enabled }, u);
        bg.addState(new int[] {}, u);
        return bg;
    }

    /*
     * 回调接口，处理用户交互
     */
    public interface PayCallback {
        /**
         * ConfirmClickListener calls this after the dialog has already been dismissed.
         */
        void onConfirm();

        void onCancel();
    }

}
