/*
 * Builds a centered payment dialog that shows either a confirmation screen (product name, price, a
 * note, a confirm button and a service-phone footer) or a success screen (a summary sentence and a
 * button), picked by the paySuccess flag. Each constructor passes sizes and the close and forward
 * options to CenterDialog, stores the activity, resource provider, params map and callback, and
 * only then calls bindListeners. bindListeners reads those fields to fill the inherited header,
 * body and footer containers. Labels and button images come from the ResourceProvider by key, and
 * product data comes from the params map. The back key and outside touches cannot cancel the
 * dialog.
 */
package com.zalrivio.lib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalrivio.lib.internal.DialogCallback;
import com.zalrivio.lib.internal.DialogDelegate;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.DrawableUtils;

import java.util.HashMap;

/**
 * 支付确认对话框主要提供展示支付的参数，以便用户确认信息 充值成功后会展示充值成功信息，给到用户友好的提示
 */
public class PayConfirmationDialog extends CenterDialog implements DialogDelegate {

    /**
     * 支付对话框相关的回调接口
     */
    public interface PayDialogCallback extends DialogCallback {

        void onConfirm();

        void onLinkClick(String link);

        void onDismiss();
    }

    /**
     * Log tag shared by every DebugLog and Log call in this class.
     */
    public static final String TAG = "PayConfirmationDialog";

    // 支付确认对话窗的尺寸
    public static final int DIALOG_WIDTH = 320;
    public static final int DIALOG_HEIGHT = 272;
    public static final int MAX_DIALOG_WIDTH = 320;
    public static final int COMPACT_DIALOG_HEIGHT = 196;

    // 头部标题栏的高度
    private static final int TITLE_BAR_HEIGHT = 34;
    // Large字体的大小
    private static final int LARGE_TEXT_SIZE = 16;
    // Small的间距
    private static final int SMALL_SPACING = 12;
    // Medium的间距
    private static final int MEDIUM_SPACING = 18;
    // 按钮的高度
    private static final int BUTTON_HEIGHT = 32;
    // 按钮的文字大小
    private static final int BUTTON_TEXT_SIZE = 14;
    // 按钮的外边界
    private static final int BUTTON_SIDE_MARGIN = 90;
    // 内容区域的边界
    private static final int CONTENT_MARGIN = 16;

    // 支付确认对话窗的确定按钮
    private Button centerButton;
    /**
     * Only the success branch of bindListeners assigns this, and only the confirmation branch
     * assigns centerButton, so after construction one of the two buttons is still null.
     */
    private Button successButton;
    // 处理支付确认对话窗的回调函数
    PayDialogCallback listener;

    // 参数，主要用来传递，充值相关的信息
    private HashMap<String, Object> params = new HashMap<String, Object>();
    // 上下文对象用来获取Android准备相关的信息
    private Activity activity;
    /**
     * Lookup for every label string and both button drawables, addressed by key such as
     * center_dialog_title or center_dialog_button_normal.9.png.
     */
    private ResourceProvider resources2;

    /**
     * Picks the success layout (true) or the confirmation layout (false) in bindListeners. It is
     * unboxed there, so it has to be assigned before that call. The constructors always fill it
     * from a primitive argument, so it is never null at that point.
     */
    private Boolean paySuccess;

    /**
     * Eight-argument form that fixes forwardable to false; in every other respect it matches the
     * nine-argument constructor below.
     */
    public PayConfirmationDialog(Activity activity, ResourceProvider res,
            HashMap<String, Object> params, boolean closeable,
            boolean paySuccess, int swidth, int sheight,
            PayDialogCallback listener) {
        // CenterDialog receives the caller's sizes swidth and sheight, the closeable flag and a
        // hard-coded false for forwardable.
        super(activity, res, closeable, false, swidth, sheight);
        // Safe to call before any field is set, because it only reads the activity argument.
        logWindowMetrics(activity);
        this.activity = activity;
        this.resources2 = res;
        this.paySuccess = paySuccess;
        // Replaces the empty map from the field initializer, so a null argument leaves params
        // null. Callers should pass a non-null map, because later reads such as
        // params.get("notifyText") call get without a null check.
        this.params = params;
        this.listener = listener;

        // Must come after all the assignments above, since it unboxes paySuccess and reads params,
        // resources2 and activity while building the views.
        bindListeners();

        // 当支付对话窗展示的时候不可以采用取消按键
        setCancelable(false);
        // 当支付对话窗展示的时候，点击窗口之外的区域时不会消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * Same as the eight-argument constructor, except that forwardable is passed through to
     * CenterDialog instead of being fixed to false.
     */
    public PayConfirmationDialog(Activity activity, ResourceProvider res,
            HashMap<String, Object> params, boolean closeable,
            boolean forwardable, boolean paySuccess, int swidth, int sheight,
            PayDialogCallback listener) {
        super(activity, res, closeable, forwardable, swidth, sheight);
        logWindowMetrics(activity);
        this.activity = activity;
        this.resources2 = res;
        this.paySuccess = paySuccess;
        this.params = params;
        this.listener = listener;

        bindListeners();

        // 当支付对话窗展示的时候不可以采用取消按键
        setCancelable(false);
        // 当支付对话窗展示的时候，点击窗口之外的区域时不会消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * Fills a fresh DisplayMetrics from the activity's default display and logs its width and
     * height in pixels. It is diagnostic only and stores nothing.
     */
    private static void logWindowMetrics(Activity activity) {
        DisplayMetrics windowScreen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(windowScreen);
        DebugLog.debug(TAG, "windowScreen width X heigth="
                + windowScreen.widthPixels + " X " + windowScreen.heightPixels);
    }

    // 设置点击关闭按钮后的监听事件
    @Override
    public CenterDialog setCloseListener(View.OnClickListener listener) {
        // Logs the call, then returns CenterDialog's result unchanged so that chained setter calls
        // keep working.
        Log.i(TAG, "setOnClosedListener");
        return super.setCloseListener(listener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 充值成功的窗口
     */
    private void configureWindow() {
        // 头部 布局
        LinearLayout titleLayout = new LinearLayout(activity);
        // Builds the same success-screen views as the else branch of bindListeners, but without
        // the setTitle call. Running it as well would add a second header strip and a second body
        // area to the inherited containers.
        RelativeLayout.LayoutParams headerLayoutParms = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity,
                        TITLE_BAR_HEIGHT));// titlebar height 34 dp
        header.addView(titleLayout, headerLayoutParms);

        // 身体的内容 布局
        RelativeLayout paySuccessArea = new RelativeLayout(activity);
        // Fixed 144dp-tall area spanning the body width; the button and the note below are placed
        // inside it, not directly in body.
        RelativeLayout.LayoutParams bodyLayoutParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(activity, 144));

        successButton = new Button(activity);
        // Selector built from a normal and a pressed nine-patch image, so the button shows the
        // pressed image while touched.
        StateListDrawable buttonBg = DrawableUtils.createSelector(
                resources2.getDrawable("center_dialog_button_normal.9.png"), resources2
                        .getDrawable("center_dialog_button_press.9.png"));
        successButton.setBackgroundDrawable(buttonBg);
        successButton.setText(resources2.getString("pay_success_dialog_button_text"));
        successButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUTTON_TEXT_SIZE);
        successButton.setTextColor(Color.WHITE);
        successButton.setGravity(Gravity.CENTER);
        // The click handler is given this dialog, so it can reach the dialog's fields.
        successButton.setOnClickListener(new PaySuccessClickListener(this));
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 32));// 32dp
        // Pinned to the bottom of the 144dp area with a bottom margin of MEDIUM_SPACING + 2 =
        // 20dp. Its top edge therefore sits 144 - 20 - 32 = 92dp below the area's top.
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLp.bottomMargin = DensityUtils.dip2px(activity, MEDIUM_SPACING + 2);// 20dp
        // MATCH_PARENT width minus 90dp on each side. If the area were 320dp wide, the button
        // would be 320 - 2 * 90 = 140dp wide.
        buttonLp.leftMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90左
        buttonLp.rightMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90右
        paySuccessArea.addView(successButton, buttonLp);

        TextView warnNotesTextView = new TextView(activity);
        // 对提示信息的坐相关信息进行初始化处理
        Float productPrice = null;
        // The price must be stored as a Float; a Double or String value makes this cast throw
        // ClassCastException. When the key is absent, productPrice stays null.
        if (params != null && params.size() > 0
                && params.containsKey("price")) {
            productPrice = (Float) params.get("price");
        }

        // Unlike the price lookup above, this read does not check params for null first.
        String notifySuccessTextStr = (String) params.get("notifySuccessText");
        String notifyText = "";

        // 使用默认的提示信息
        if (notifySuccessTextStr == null
                || TextUtils.isEmpty(notifySuccessTextStr)) {
            // String concatenation turns a null price into the text "null". With price 6.0f and no
            // custom text, the sentence is start text + "6.0" + end text + phone label + service
            // number.
            notifyText = resources2.getString("pay_success_dialog_notes_start") + productPrice
                    + resources2.getString("pay_success_dialog_notes_end")
                    + resources2.getString("pay_success_dialog_notes_tel")
                    + resources2.getString("center_dialog_service_tel");
        } else{
            // 使用自定义的提示信息
            notifyText = resources2.getString("pay_success_dialog_notes_start") + productPrice
                    + notifySuccessTextStr
                    + resources2.getString("pay_success_dialog_notes_tel")
                    + resources2.getString("center_dialog_service_tel");
        }
        
        DebugLog.debug(TAG, "PaySuccessDialog notify product price:"
                + productPrice);
        DebugLog.debug(TAG, "PaySuccessDialog notify text:" + notifyText);

        // Turns the service number at the end of the sentence into a tappable phone link.
        warnNotesTextView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        warnNotesTextView.setText(notifyText);
        warnNotesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        warnNotesTextView.setTextColor(Color.parseColor("#333333"));
        warnNotesTextView.setLineSpacing(DensityUtils.dip2px(activity, 10), 1.0f);// 10
        // Text longer than two lines is cut off, so a long custom success text can push the phone
        // number out of view.
        warnNotesTextView.setMaxLines(2);

        RelativeLayout.LayoutParams warnNotesLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // No vertical rule is set, so the note sits at the top of the area, 20dp down, with 16dp
        // side margins.
        warnNotesLayout.topMargin = DensityUtils.dip2px(activity, 20);// 20
        warnNotesLayout.leftMargin = DensityUtils
                .dip2px(activity, CONTENT_MARGIN);// 16
        warnNotesLayout.rightMargin = DensityUtils
                .dip2px(activity, CONTENT_MARGIN);// 16
        paySuccessArea.addView(warnNotesTextView, warnNotesLayout);

        body.addView(paySuccessArea, bodyLayoutParms);
    }

    private void initViews() {

        // 头部 布局
        LinearLayout titleLayout = new LinearLayout(activity);
        // Builds the confirmation-screen views, matching the if branch of bindListeners except
        // that it does not call setTitle. The rows are positioned by RelativeLayout rules that
        // refer to the numeric ids 20, 21, 23 and 30 set below.
        RelativeLayout.LayoutParams headerLayoutParms = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity,
                        TITLE_BAR_HEIGHT));// titlebar height 34 dp
        header.addView(titleLayout, headerLayoutParms);

        /**
         * 产品名称 start
         */
        LinearLayout proNamLayout = new LinearLayout(activity);
        // Id 20 is the anchor for the price row's BELOW rule, so changing it means changing that
        // rule too.
        proNamLayout.setId(20);
        proNamLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams nameLayoutLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // First row: top of the body with a 16dp top margin and 18dp side margins.
        nameLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nameLayoutLp.leftMargin = DensityUtils
                .dip2px(activity, MEDIUM_SPACING);// 18
        nameLayoutLp.rightMargin = DensityUtils.dip2px(activity,
                MEDIUM_SPACING);// 18
        nameLayoutLp.topMargin = DensityUtils
                .dip2px(activity, CONTENT_MARGIN);// 16

        TextView productNameTitle = new TextView(activity);
        productNameTitle.setText(resources2.getString("center_dialog_product_name"));
        productNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                LARGE_TEXT_SIZE);// 16
        productNameTitle.setTextColor(Color.parseColor("#333333"));
        productNameTitle.setSingleLine(true);
        LayoutParams titleLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        proNamLayout.addView(productNameTitle, titleLp);
        TextView productName = new TextView(activity);

        String name = null;

        // When params lacks "name", name stays null, and the product name TextView shows no text.
        if (params != null && params.size() > 0
                && params.containsKey("name")) {
            name = (String) params.get("name");
        }
        DebugLog.debug(TAG, "PayDialog productName:" + name);

        productName.setText(name);
        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, LARGE_TEXT_SIZE);
        productName.setTextColor(Color.parseColor("#167ffa"));
        productName.setSingleLine(true);
        LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        proNamLayout.addView(productName, lp);
        body.addView(proNamLayout, nameLayoutLp);

        /**
         * 产品名称 end
         */

        /**
         * 产品价格 start
         */
        LinearLayout productPriLayout = new LinearLayout(activity);
        // Id 21 is the anchor for the note's BELOW rule.
        productPriLayout.setId(21);
        productPriLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams nameLayoutpriLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameLayoutpriLp.leftMargin = DensityUtils
                .dip2px(activity, MEDIUM_SPACING);// 18
        nameLayoutpriLp.rightMargin = DensityUtils.dip2px(activity,
                MEDIUM_SPACING);// 18
        // Stacked 10dp below the name row through id 20.
        nameLayoutpriLp.addRule(RelativeLayout.BELOW, 20);
        nameLayoutpriLp.topMargin = DensityUtils.dip2px(activity, 10);// 10dp

        TextView productPriTitle = new TextView(activity);
        productPriTitle.setText(resources2.getString("center_dialog_product_price"));
        productPriTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                LARGE_TEXT_SIZE);
        productPriTitle.setTextColor(Color.parseColor("#333333"));
        productPriTitle.setSingleLine(true);
        LayoutParams titlelp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        productPriLayout.addView(productPriTitle, titlelp);

        TextView productPrice = new TextView(activity);
        // The ternary yields a Float or null, which is concatenated after an empty string and
        // before a fixed suffix character. For example, 6.0f gives "6.0" plus the suffix, and a
        // missing price gives "null" plus the suffix.
        productPrice.setText("" + (params != null && params.size() > 0
                && params.containsKey("price") ? (Float) params.get("price")
                : null) + "\u5143");
        DebugLog.debug(TAG,
                "PayConfDialog product price = " + (Float) params.get("price"));
        productPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, LARGE_TEXT_SIZE);
        productPrice.setSingleLine(true);
        productPrice.setTextColor(Color.parseColor("#167ffa"));
        LayoutParams lpPrice = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        productPriLayout.addView(productPrice, lpPrice);

        body.addView(productPriLayout, nameLayoutpriLp);

        /**
         * 产品价格* end
         */
        /**
         * 提示信息 start
         */
        String warnNotes = (String) params.get("notifyText");

        TextView warnNotesTextView = new TextView(activity);
        warnNotesTextView.setId(22);
        warnNotesTextView
                .setText((warnNotes == null || TextUtils.isEmpty(warnNotes)) ? resources2
                        .getString("center_dialog_warn_notes") : warnNotes);
        // The text size is 12sp, taken from the SMALL_SPACING constant. The note shows at most two
        // lines, with 4dp of extra line spacing.
        warnNotesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                SMALL_SPACING);// 12
        warnNotesTextView.setTextColor(Color.parseColor("#999999"));
        warnNotesTextView.setMaxLines(2);
        warnNotesTextView
                .setLineSpacing(DensityUtils.dip2px(activity, 4), 1.0f);// 4

        RelativeLayout.LayoutParams warnNotesLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placed 15dp below the price row (id 21), with WRAP_CONTENT width and 18dp side margins.
        warnNotesLayout.addRule(RelativeLayout.BELOW, 21);// 产品价格
        warnNotesLayout.topMargin = DensityUtils.dip2px(activity, 15);
        warnNotesLayout.leftMargin = DensityUtils
                .dip2px(activity, MEDIUM_SPACING);// 18
        warnNotesLayout.rightMargin = DensityUtils.dip2px(activity,
                MEDIUM_SPACING);// 18
        body.addView(warnNotesTextView, warnNotesLayout);
        /**
         * 提示信息 end
         */

        /**
         * 分割线
         */
        View divider = new View(activity);
        // Id 23 is the anchor for the confirm button's ABOVE rule.
        divider.setId(23);
        divider.setBackgroundColor(Color.parseColor("#CDC5BF"));
        LayoutParams dividerLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 1));// 1dp
        // Anchored to the body's bottom rather than to the rows above, with a bottom margin of
        // BUTTON_HEIGHT + 8 = 40dp. Its 1dp line therefore spans 40 to 41dp above the bottom.
        dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerLp.leftMargin = DensityUtils
                .dip2px(activity, SMALL_SPACING);// 12
        dividerLp.rightMargin = DensityUtils.dip2px(activity,
                SMALL_SPACING);// 12
        dividerLp.bottomMargin = DensityUtils.dip2px(activity, BUTTON_HEIGHT + 8);// 40dp
        body.addView(divider, dividerLp);
        /**
         * 分割线 end
         */

        /**
         * 确定按钮 start
         */
        Button bt_mm = new Button(activity);
        // The field keeps a reference to the confirm button; the local name is only used to
        // configure it.
        centerButton = bt_mm;
        StateListDrawable buttonBg = DrawableUtils.createSelector(
                resources2.getDrawable("center_dialog_button_normal.9.png"), resources2
                        .getDrawable("center_dialog_button_press.9.png"));
        bt_mm.setBackgroundDrawable(buttonBg);
        // 对确定按钮中的文字进行初始化处理
        bt_mm.setText(resources2.getString("center_dialog_button_text"));
        bt_mm.setGravity(Gravity.CENTER);
        bt_mm.setTextSize(TypedValue.COMPLEX_UNIT_SP, LARGE_TEXT_SIZE);
        bt_mm.setTextColor(Color.WHITE);
        // Confirm clicks go to PayDialogClickListener, which receives this dialog.
        bt_mm.setOnClickListener(new PayDialogClickListener(this));
        RelativeLayout.LayoutParams btlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 32));// 32dp
        // Sits 14dp above the divider. The button's bottom edge is 41 + 14 = 55dp above the body's
        // bottom, and its 32dp height puts its top at 87dp.
        btlp.addRule(RelativeLayout.ABOVE, 23);// 分割线
        btlp.bottomMargin = DensityUtils.dip2px(activity, 14);
        btlp.leftMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90左
        btlp.rightMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90右
        body.addView(bt_mm, btlp);
        /**
         * 确定按钮 end
         */

        /******************* 服务电话 start ********************/
        RelativeLayout footLayout = new RelativeLayout(activity);
        // Footer row, 44dp high and centered in the inherited footer container; its width wraps
        // the label and the number.
        footLayout.setGravity(Gravity.CENTER);
        LayoutParams footLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(
                        activity, 44)); // 44dp = 12 + 32
        footLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        footer.addView(footLayout, footLp);

        TextView tvTel = new TextView(activity);
        // Id 30 is the anchor that the phone number is laid out against.
        tvTel.setId(30);
        tvTel.setText(resources2.getString("center_dialog_service_text"));
        DebugLog.debug(TAG, "serviceTel = " + resources2.getString("center_dialog_service_text"));
        tvTel.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_SPACING);
        tvTel.setTextColor(Color.parseColor("#999999"));
        tvTel.setSingleLine(true);
        RelativeLayout.LayoutParams lpService = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        footLayout.addView(tvTel, lpService);

        TextView tvTelNumber = new TextView(activity);
        // The auto-link mask makes the service number tappable as a phone link.
        tvTelNumber.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        tvTelNumber.setText(resources2.getString("center_dialog_service_tel"));
        tvTelNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_SPACING);
        tvTelNumber.setTextColor(Color.parseColor("#167ffa"));
        tvTelNumber.setSingleLine(true);
        RelativeLayout.LayoutParams lpTelNumber = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Sits right of the label, on the same baseline, so both 12sp texts line up as one line.
        lpTelNumber.addRule(RelativeLayout.RIGHT_OF, 30);// 放在ID位30的TextView后面
        lpTelNumber.addRule(RelativeLayout.ALIGN_BASELINE, 30);
        footLayout.addView(tvTelNumber, lpTelNumber);

    }

    /**
     * Builds all dialog content and attaches the button click handlers. Each constructor calls it
     * once, after its fields are set.
     */
    private void bindListeners() {

        // True selects the success screen in the else branch; false selects the confirmation
        // screen.
        if (!paySuccess) {
            // 对headerr中的标题进行定制
            String confirmTitle = resources2.getString("center_dialog_title");
            // The center_dialog_title resource is the default title. Any entry under the same key
            // in params replaces it, even one whose value is null; a non-String value throws
            // ClassCastException.
            if (params != null && params.size() > 0 && params.containsKey("center_dialog_title")) {
                confirmTitle = (String) params.get("center_dialog_title");
            }

            DebugLog.debug(TAG, "PayDialog title:" + confirmTitle);

            setTitle(confirmTitle);

            // 头部 布局
            LinearLayout titleLayout = new LinearLayout(activity);
            RelativeLayout.LayoutParams headerLayoutParms = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity,
                            TITLE_BAR_HEIGHT));// titlebar height 34 dp
            // Empty strip, TITLE_BAR_HEIGHT = 34dp tall, added to the inherited header container.
            header.addView(titleLayout, headerLayoutParms);

            /**
             * 产品名称 start
             */
            LinearLayout proNamLayout = new LinearLayout(activity);
            // The rows below are stacked top-down by id rules (20, then 21, then the note). The
            // divider and button are anchored from the body's bottom instead, so the button's
            // position does not depend on the rows above.
            proNamLayout.setId(20);
            proNamLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams nameLayoutLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            nameLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            nameLayoutLp.leftMargin = DensityUtils
                    .dip2px(activity, MEDIUM_SPACING);// 18
            nameLayoutLp.rightMargin = DensityUtils.dip2px(activity,
                    MEDIUM_SPACING);// 18
            nameLayoutLp.topMargin = DensityUtils
                    .dip2px(activity, CONTENT_MARGIN);// 16

            TextView productNameTitle = new TextView(activity);
            productNameTitle.setText(resources2
                    .getString("center_dialog_product_name"));
            productNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    LARGE_TEXT_SIZE);// 16
            productNameTitle.setTextColor(Color.parseColor("#333333"));
            productNameTitle.setSingleLine(true);
            LayoutParams titleLp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            proNamLayout.addView(productNameTitle, titleLp);
            TextView productName = new TextView(activity);

            String name = null;

            // The name is only read when params is non-null, non-empty and contains "name";
            // otherwise the row shows just its label.
            if (params != null && params.size() > 0
                    && params.containsKey("name")) {
                name = (String) params.get("name");
            }
            DebugLog.debug(TAG, "PayDialog productName:" + name);

            productName.setText(name);
            productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, LARGE_TEXT_SIZE);
            productName.setTextColor(Color.parseColor("#167ffa"));
            productName.setSingleLine(true);
            LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            proNamLayout.addView(productName, lp);
            body.addView(proNamLayout, nameLayoutLp);

            /**
             * 产品名称 end
             */

            /**
             * 产品价格 start
             */
            LinearLayout productPriLayout = new LinearLayout(activity);
            productPriLayout.setId(21);
            productPriLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams nameLayoutpriLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            nameLayoutpriLp.leftMargin = DensityUtils
                    .dip2px(activity, MEDIUM_SPACING);// 18
            nameLayoutpriLp.rightMargin = DensityUtils.dip2px(activity,
                    MEDIUM_SPACING);// 18
            nameLayoutpriLp.addRule(RelativeLayout.BELOW, 20);
            nameLayoutpriLp.topMargin = DensityUtils.dip2px(activity, 10);// 10dp

            TextView productPriTitle = new TextView(activity);
            productPriTitle.setText(resources2
                    .getString("center_dialog_product_price"));
            productPriTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    LARGE_TEXT_SIZE);
            productPriTitle.setTextColor(Color.parseColor("#333333"));
            productPriTitle.setSingleLine(true);
            LayoutParams titlelp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            productPriLayout.addView(productPriTitle, titlelp);

            TextView productPrice = new TextView(activity);
            // Same price formatting as in initViews: a Float such as 9.9f shows as "9.9" followed
            // by the suffix character, and a missing price shows "null".
            productPrice.setText("" + (params != null && params.size() > 0
                    && params.containsKey("price") ? (Float) params.get("price")
                    : null) + "\u5143");
            DebugLog.debug(TAG,
                    "PayConfDialog product price = " + (Float) params.get("price"));
            productPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, LARGE_TEXT_SIZE);
            productPrice.setSingleLine(true);
            productPrice.setTextColor(Color.parseColor("#167ffa"));
            LayoutParams lpPrice = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            productPriLayout.addView(productPrice, lpPrice);

            body.addView(productPriLayout, nameLayoutpriLp);

            /**
             * 产品价格* end
             */
            /**
             * 提示信息 start
             */
            String warnNotes = (String) params.get("notifyText");

            TextView warnNotesTextView = new TextView(activity);
            warnNotesTextView.setId(22);
            warnNotesTextView
                    .setText((warnNotes == null || TextUtils.isEmpty(warnNotes)) ? resources2
                            .getString("center_dialog_warn_notes") : warnNotes);// 提示信息
            warnNotesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    SMALL_SPACING);
            warnNotesTextView.setTextColor(Color.parseColor("#999999"));
            warnNotesTextView.setMaxLines(2);
            warnNotesTextView
                    .setLineSpacing(DensityUtils.dip2px(activity, 4), 1.0f);

            RelativeLayout.LayoutParams warnNotesLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Stacked 15dp under the price row through id 21.
            warnNotesLayout.addRule(RelativeLayout.BELOW, 21);// 产品价格
            warnNotesLayout.topMargin = DensityUtils.dip2px(activity, 15);
            warnNotesLayout.leftMargin = DensityUtils
                    .dip2px(activity, MEDIUM_SPACING);// 18
            warnNotesLayout.rightMargin = DensityUtils.dip2px(activity,
                    MEDIUM_SPACING);// 18
            body.addView(warnNotesTextView, warnNotesLayout);
            /**
             * 提示信息 end
             */

            /**
             * 分割线
             */
            View divider = new View(activity);
            divider.setId(23);
            divider.setBackgroundColor(Color.parseColor("#CDC5BF"));
            LayoutParams dividerLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 1));// 1dp
            dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dividerLp.leftMargin = DensityUtils
                    .dip2px(activity, SMALL_SPACING);// 12
            dividerLp.rightMargin = DensityUtils.dip2px(activity,
                    SMALL_SPACING);// 12
            dividerLp.bottomMargin = DensityUtils.dip2px(activity, BUTTON_HEIGHT + 8);// 40dp
            body.addView(divider, dividerLp);
            /**
             * 分割线 end
             */

            /**
             * 确定按钮 start
             */
            Button bt_mm = new Button(activity);
            // Stored so the confirm button stays reachable after construction; successButton is
            // left null on this path.
            centerButton = bt_mm;
            StateListDrawable buttonBg = DrawableUtils.createSelector(
                    resources2.getDrawable("center_dialog_button_normal.9.png"), resources2
                            .getDrawable("center_dialog_button_press.9.png"));
            bt_mm.setBackgroundDrawable(buttonBg);
            // 对确定按钮中的文字进行初始化处理
            bt_mm.setText(resources2.getString("center_dialog_button_text"));
            bt_mm.setGravity(Gravity.CENTER);
            bt_mm.setTextSize(TypedValue.COMPLEX_UNIT_SP, LARGE_TEXT_SIZE);
            bt_mm.setTextColor(Color.WHITE);
            // Confirm clicks are handled by PayDialogClickListener, which is given this dialog.
            bt_mm.setOnClickListener(new PayDialogClickListener(this));
            RelativeLayout.LayoutParams btlp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 32));// 32dp
            btlp.addRule(RelativeLayout.ABOVE, 23);// 分割线
            btlp.bottomMargin = DensityUtils.dip2px(activity, 14);
            btlp.leftMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90左
            btlp.rightMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90右
            body.addView(bt_mm, btlp);
            /**
             * 确定按钮 end
             */

            /******************* 服务电话 start ********************/
            RelativeLayout footLayout = new RelativeLayout(activity);
            // Service footer: the label has id 30, and the phone number sits right of it on the
            // same baseline.
            footLayout.setGravity(Gravity.CENTER);
            LayoutParams footLp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(
                            activity, 44)); // 44dp = 12 + 32
            footLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            footer.addView(footLayout, footLp);

            TextView tvTel = new TextView(activity);
            tvTel.setId(30);
            tvTel.setText(resources2.getString("center_dialog_service_text"));
            DebugLog.debug(TAG, "serviceTel = " + resources2.getString("center_dialog_service_text"));
            tvTel.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_SPACING);
            tvTel.setTextColor(Color.parseColor("#999999"));
            tvTel.setSingleLine(true);
            RelativeLayout.LayoutParams lpService = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            footLayout.addView(tvTel, lpService);

            TextView tvTelNumber = new TextView(activity);
            tvTelNumber.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            tvTelNumber.setText(resources2.getString("center_dialog_service_tel"));
            tvTelNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_SPACING);
            tvTelNumber.setTextColor(Color.parseColor("#167ffa"));
            tvTelNumber.setSingleLine(true);
            RelativeLayout.LayoutParams lpTelNumber = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lpTelNumber.addRule(RelativeLayout.RIGHT_OF, 30);// 放在ID位30的TextView后面
            lpTelNumber.addRule(RelativeLayout.ALIGN_BASELINE, 30);
            // The number is added last; its RIGHT_OF and ALIGN_BASELINE rules name id 30, the
            // label added just before.
            footLayout.addView(tvTelNumber, lpTelNumber);
        } else {
            // The success screen uses pay_success_dialog_title as its default title, but it is
            // overridden by the same params key, center_dialog_title, as the confirmation screen.
            String title = resources2.getString("pay_success_dialog_title");
            if (params != null && params.size() > 0
                    && params.containsKey("center_dialog_title")) {
                title = (String) params.get("center_dialog_title");
            }
            DebugLog.debug(TAG, "PaySuccessDialog title:" + title);

            this.setTitle(title);

            // 头部 布局
            LinearLayout titleLayout = new LinearLayout(activity);
            RelativeLayout.LayoutParams headerLayoutParms = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity,
                            TITLE_BAR_HEIGHT));// titlebar height 34 dp
            // Same 34dp empty header strip as on the confirmation path.
            header.addView(titleLayout, headerLayoutParms);

            // 身体的内容 布局
            RelativeLayout paySuccessArea = new RelativeLayout(activity);
            // The success content lives in its own 144dp RelativeLayout, which is added to body as
            // a single child at the end.
            RelativeLayout.LayoutParams bodyLayoutParms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(activity, 144));

            successButton = new Button(activity);
            StateListDrawable buttonBg = DrawableUtils.createSelector(
                    resources2.getDrawable("center_dialog_button_normal.9.png"), resources2
                            .getDrawable("center_dialog_button_press.9.png"));
            successButton.setBackgroundDrawable(buttonBg);
            successButton.setText(resources2.getString("pay_success_dialog_button_text"));
            successButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    BUTTON_TEXT_SIZE);
            successButton.setTextColor(Color.WHITE);
            successButton.setGravity(Gravity.CENTER);
            // Success clicks go to PaySuccessClickListener, which is given this dialog. The button
            // is 32dp tall, 20dp above the area's bottom, and inset 90dp on each side.
            successButton.setOnClickListener(new PaySuccessClickListener(this));
            RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 32));// 32dp
            buttonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonLp.bottomMargin = DensityUtils.dip2px(activity, MEDIUM_SPACING + 2);// 20dp
            buttonLp.leftMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90左
            buttonLp.rightMargin = DensityUtils.dip2px(activity, BUTTON_SIDE_MARGIN); // 90右
            paySuccessArea.addView(successButton, buttonLp);

            TextView warnNotesTextView = new TextView(activity);
            // 对提示信息的坐相关信息进行初始化处理
            Float productPrice = null;
            // A missing price leaves productPrice null, which later appears as the text "null"
            // inside the sentence.
            if (params != null && params.size() > 0
                    && params.containsKey("price")) {
                productPrice = (Float) params.get("price");
            }

            // A non-empty "notifySuccessText" replaces only the pay_success_dialog_notes_end part.
            // The start text, the price and the phone label with number stay in place.
            String notifySuccessTextStr = (String) params
                    .get("notifySuccessText");

            String notifyText = "";
            // 使用默认的提示信息
            if (notifySuccessTextStr == null
                    || TextUtils.isEmpty(notifySuccessTextStr)) {
                // With price 12.5f and no custom text, the result is start text + "12.5" + end
                // text + phone label + center_dialog_service_tel.
                notifyText = resources2.getString("pay_success_dialog_notes_start") + productPrice
                        + resources2.getString("pay_success_dialog_notes_end")
                        + resources2.getString("pay_success_dialog_notes_tel")
                        + resources2.getString("center_dialog_service_tel");
            } else {
                // 使用自定义的提示信息
                notifyText = resources2.getString("pay_success_dialog_notes_start") + productPrice
                        + notifySuccessTextStr
                        + resources2.getString("pay_success_dialog_notes_tel")
                        + resources2.getString("center_dialog_service_tel");
            }

            DebugLog.debug(TAG, "PaySuccessDialog notify product price:"
                    + productPrice);
            DebugLog.debug(TAG, "PaySuccessDialog notify text:" + notifyText);

            // The phone-number auto-link makes the trailing service number tappable. Text is 14sp
            // with 10dp extra line spacing and is cut off after two lines.
            warnNotesTextView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            warnNotesTextView.setText(notifyText);
            warnNotesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            warnNotesTextView.setTextColor(Color.parseColor("#333333"));
            warnNotesTextView.setLineSpacing(DensityUtils.dip2px(activity, 10), 1.0f);// 10
            warnNotesTextView.setMaxLines(2);

            RelativeLayout.LayoutParams warnNotesLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // With no vertical rule, the note starts 20dp below the area's top, above the button,
            // whose top sits at 92dp.
            warnNotesLayout.topMargin = DensityUtils.dip2px(activity, 20);// 20
            warnNotesLayout.leftMargin = DensityUtils
                    .dip2px(activity, CONTENT_MARGIN);// 16
            warnNotesLayout.rightMargin = DensityUtils
                    .dip2px(activity, CONTENT_MARGIN);// 16
            paySuccessArea.addView(warnNotesTextView, warnNotesLayout);

            // The whole success area is added to the inherited body in one call, at full width and
            // 144dp tall.
            body.addView(paySuccessArea, bodyLayoutParms);
        }
    }

}
