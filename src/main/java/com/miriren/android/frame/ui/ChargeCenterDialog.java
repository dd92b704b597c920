/*
 * Builds the charge-center dialogs, partly in code and, for the payment-method list, from the
 * dsky_chargecenter_dialog layout. Each public static entry point creates a fresh
 * ChargeCenterDialog, assembles a view tree and passes it to showDialogSized. showDialogSized
 * calls buildDialog to create the Dialog and returns it without calling show() on it. Product
 * name, price text, the method list and the balance text view live in static fields, so the latest
 * showSelectDialog call overwrites what every instance reads. One popupWindow field is shared by
 * the amount, fast-pay and method popups, so while any of them is open, asking for another only
 * closes the open one.
 */
package com.miriren.android.frame.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.ResUtils;
import com.miriren.android.frame.PaymentPlugin;
import com.miriren.android.frame.bean.ChargeMethod;
import com.miriren.android.frame.ui.exitdialog.HelpDialog;
import com.miriren.android.frame.ui.exitdialog.PluginResultBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The constructor is private, so instances come only from the static show methods. Each instance
 * holds the Dialog, the popup and the view references of one dialog.
 */
public final class ChargeCenterDialog {
    /**
     * View ids that buildProductRow gives its children so that RelativeLayout rules can refer to
     * siblings. They must stay distinct within that layout; the literal 1005 used there is the
     * same value as PRODUCT_LABEL_ID.
     */
    private static final int PRICE_LABEL_ID = 1001;
    private static final int PRICE_VALUE_ID = 1002;
    private static final int PRODUCT_LABEL_ID = 1005;
    private static final int DIVIDER_ID = 1007;
    private static final int BOTTOM_DIVIDER_ID = 1008;
	private static final String LOG_TAG = "IxlavikDialog";
	private static final int ITEM_HEIGHT_DP = 30;
	private static final int ROW_COUNT = 4;
	private static final int COLUMN_COUNT = 3;
	private static final int MAX_ROWS = 5;
	private static final int PRESET_COUNT = 6;
	private static final int AMOUNT_COUNT = 6;
	/**
	 * Views looked up by id in the inflated dsky_chargecenter_dialog layout. Each stays null if
	 * the layout lacks that id, which is why every use below checks for null first.
	 */
	private TextView questionView;
	private TextView gzhView;
	private TextView payListTipView;
	/**
	 * Rewritten by PaymentListAdapter.getView for each newly inflated row, so after binding it
	 * refers to the checkbox of the last row inflated, not to any particular method.
	 */
	private CheckBox alipayCheckBox;
	private ListView paymentListView;
	/**
	 * Like alipayCheckBox, these four fields are overwritten by every fresh row inflation in
	 * PaymentListAdapter.getView. The per-row copies that binding relies on are kept in
	 * PaymentItemHolder.
	 */
	private ImageView paymentIconView;
	private ImageView recommendIconView;
	private ImageView nextIconView;
	private TextView paymentNameView;
	private TextView productNameView;
	private TextView priceTitleView;
	private TextView currencyView;
	private TextView priceValueView;
	private TextView priceFloatView;
	private PaymentListAdapter paymentAdapter;

	/**
	 * Amounts offered by showAmountPopup. That popup's height is derived from this array's length
	 * at 30 dp per entry, so adding entries makes the popup taller.
	 */
	float[] presetAmounts = { 10.0f, 30.0f, 50.0f, 100.0f, 200.0f, 500.0f };
	/**
	 * Package-private so that the inner adapters and the listener classes created with this
	 * instance can reach the activity and the resource loader.
	 */
	Activity activity = null;
	ResourceProvider resourceLoader = null;
	/**
	 * Chooses between the pay_label and pay_label_quota strings. In buildAmountRow it also decides
	 * whether the amount row is framed and clickable: coin payment gets neither.
	 */
	private boolean isCoinPayment = false;
	/**
	 * Passed to buildBalanceRow. A balance of "-1" is shown as "0", and with showBalance false the
	 * row is made INVISIBLE, so it keeps its height.
	 */
	private boolean showBalance = false;
	private String balance = "";
	/**
	 * Written by showSelectDialog from the default display's metrics. Being static, they hold the
	 * values from the most recent call, whichever instance made it.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private static int screenScale;
	private static int screenDensity;
	
	/**
	 * Stored by showSelectDialog and showFastPayDialog; showHelpDialog and showPluginResultDialog
	 * leave it null.
	 */
	ChargeCenterCallback  callback = null;
	/**
	 * The amount row built last by buildProductRow or buildAmountRow, and its text view.
	 * showAmountPopup sizes its popup to priceView's width, which is 0 until that view has been
	 * laid out.
	 */
	View priceView = null;
	TextView priceText = null;
	/**
	 * Static and shared by every instance. buildMethodList and formatListValues read it when they
	 * are called, while the adapters keep the list object they were given. PaymentListAdapter
	 * removes identifier 1008 entries from whatever list it receives, and that is this same object
	 * when called from initView or buildDialog.
	 */
	static ArrayList<ChargeMethod> chargeMethods;
	/**
	 * Must be set before any fast-pay layout is built, because those builders read its identifier
	 * and name without a null check.
	 */
	ChargeMethod selectedMethod = null;
	/**
	 * Replaced by each fast-pay or method-row build. The popup toggles swap its image between the
	 * down-arrow pair, when closing, and the up-arrow pair, when opening.
	 */
	ImageView arrowImage = null;
	/**
	 * Set by the fast-pay builders. showAmountPopup uses it, together with landscape orientation,
	 * to choose the popup's drop-down offsets.
	 */
	boolean isFastPay = false;
	/**
	 * Initial checked state for the checkbox on identifier 1000 list rows and on identifier 31
	 * grid cells. Every rebind of a list row re-applies it.
	 */
	boolean alipayChecked =false;
	/**
	 * Set to true by the PaymentListAdapter constructor when it drops an identifier 1008 entry.
	 * The checkbox on the identifier 1000 row is shown only when this flag is set.
	 */
	private boolean hasAlipayFast = false;
	/**
	 * Name shown after the tip text in the gzh line. It comes from gzhConfig when that holds a
	 * non-empty name, otherwise from the charge_center_ledou_gzh string.
	 */
	String gzhName = "";

	/**
	 * Set by showSelectDialog and read when the default layout is filled. productPriceText always
	 * has two decimals with '.' as separator, which the price split relies on.
	 */
	private static String productName;
	private static String productPriceText;
	/**
	 * Null until buildDialog runs. showHelpDialog and showPluginResultDialog read it before that
	 * point, so their getInstance calls receive null.
	 */
	Dialog dialog = null;
	/**
	 * Non-null exactly while one of this instance's popups is open. Each popup method dismisses
	 * and clears it instead of opening a second popup.
	 */
	PopupWindow popupWindow = null;
	/**
	 * The text view from the most recent buildBalanceRow, on any instance. updateBalanceText
	 * writes to it, using the prefix and suffix strings saved alongside.
	 */
	private static TextView balanceText;
	private static String balancePrefix;
	private static String balanceSuffix;
	/**
	 * A single listener instance, created with this dialog, that every method grid built by this
	 * instance uses for item clicks.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PayListItemClickListener(this);
	/**
	 * Maps ChargeMethod.identifier to a drawable name. loadMethodIcon falls back to icon_card.png
	 * for identifiers missing here, while PaymentListAdapter passes the null name on to
	 * ResUtils.getResId.
	 */
	private HashMap<Integer, String> methodIconNames = new HashMap<Integer, String>();
	/**
	 * Holds only identifiers 1003, 1001 and 1000. The fast-pay builders look up selectedMethod
	 * here.
	 */
	HashMap<Integer, String> methodIconNamesPressed = new HashMap<Integer, String>();
	/**
	 * Read once per instance at construction. The stored value must be a HashMap or null,
	 * otherwise the cast in the constructor throws ClassCastException.
	 */
	private HashMap<String, Object> gzhConfig;


	private ChargeCenterDialog(Activity paramActivity) {
		this.activity = paramActivity;
		this.resourceLoader = new ResourceProvider(paramActivity);

		// Both resource sources are registered before load() runs. Since every entry point
		// constructs a new instance, this loading is repeated for each dialog shown.
		this.resourceLoader.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		this.resourceLoader.addResourceDirs("miriren/resouce", new String[] { "drawable" });
		this.resourceLoader.load();
		// An unchecked cast of whatever ConfigStore holds under this key; a missing key leaves
		// gzhConfig null, which the gzh code treats as having no configured name.
		gzhConfig = (HashMap<String, Object>) ConfigStore.getInstance().get("dsky_wechat_gzh_config");
		
		// Identifiers 1001 and 1010 share the same icon name. The same eight pairs are written
		// again by fillIconNames.
		methodIconNames.put(1003, "dsky_charge_center_yilian_icon");
		methodIconNames.put(1001, "dsky_charge_center_wechat_icon");
		methodIconNames.put(1000, "dsky_charge_center_alipya_icon");
		methodIconNames.put(1005, "dsky_charge_center_wechat_friends_icon");
		methodIconNames.put(1004, "dsky_charge_center_wechat_timeline_icon");
		methodIconNames.put(1009, "dsky_charge_center_ewallet_icon");
		methodIconNames.put(1010, "dsky_charge_center_wechat_icon");
		methodIconNames.put(1011, "dsky_charge_center_qq_icon_proc");

		// Only these three identifiers have pressed-state names, matching fillPressIconNames.
		methodIconNamesPressed.put(1003, "dsky_charge_center_yilian_icon");
		methodIconNamesPressed.put(1001, "dsky_charge_center_wechat_icon");
		methodIconNamesPressed.put(1000, "dsky_charge_center_alipya_icon");
	}



	/**
	 * Configuration.ORIENTATION_LANDSCAPE is 2. Square or undefined orientations report other
	 * values and so take the portrait layouts.
	 */
	private boolean isLandscape() {
		return this.activity.getResources().getConfiguration().orientation == 2;
	}

	/**
	 * Entry point for the method-selection dialog. It stores the callback, the method list and the
	 * balance, formats the price, resolves the product name, builds the code-made layout for its
	 * side effects on the price and balance fields, and then shows the XML layout through
	 * showDialogSized with useDefaultLayout true. The returned Dialog has not been shown yet.
	 */
	public static Dialog showSelectDialog(Activity paramActivity, String paramString1, float paramFloat, boolean paramBoolean, ArrayList<ChargeMethod> paramArrayList, boolean paramBoolean1, String paramString2, ChargeCenterCallback paramChargeCenterCallback) {

		ChargeCenterDialog localChargeCenterDialog = new ChargeCenterDialog(paramActivity);
		localChargeCenterDialog.callback = paramChargeCenterCallback;

		// Written to the static field, so adapters and popups of this and of later instances see
		// this list until another call replaces it.
		chargeMethods = paramArrayList;
		chargeMethods = paramArrayList;
		localChargeCenterDialog.showBalance = paramBoolean1;


		localChargeCenterDialog.balance = paramString2;


		// Only the default display's metrics are read, so on a multi-display device these describe
		// that display.
		Display localDisplay = paramActivity.getWindowManager().getDefaultDisplay();


		DisplayMetrics metric = new DisplayMetrics();
		localDisplay.getMetrics(metric);
		
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		screenDensity = metric.densityDpi;
	

	
		DebugLog.debug(LOG_TAG, "getSelectDialog screenWidth:" + screenWidth + ",screenHeight:" + screenHeight + ",density:" + screenDensity);


		DebugLog.debug(LOG_TAG, "getSelectDialog balance="+paramString2);
		// Zero and negative prices both become 0, so a price of -3 is shown as 0 and .00.
		if (paramFloat <= 0.0f) {
			paramFloat = 0.0f;
		}
		
		// the price text is later split on '.', so the separator must not depend on the device locale
		productPriceText = String.format(Locale.US, "%.2f", paramFloat);
		// A null or empty name falls back to the charge_center_product_name string.
		if ((paramString1 == null) || (TextUtils.isEmpty(paramString1))) {
			paramString1 = localChargeCenterDialog.resourceLoader.getString("charge_center_product_name");
		}
		productName = paramString1;

		
		localChargeCenterDialog.isCoinPayment = paramBoolean;
		// Float.toString of the clamped price, for example 6.5 gives "6.5". buildProductRow parses
		// it back and reformats it with two decimals.
		String str = "" + paramFloat;

		View localView = null;

		LinearLayout localLinearLayout = new LinearLayout(localChargeCenterDialog.activity);
		localLinearLayout.setOrientation(1);

		// Besides returning a view, buildSelectLayout sets priceView, priceText and the static
		// balance fields while it builds its rows.
		localView = localChargeCenterDialog.buildSelectLayout(paramString1, str);

		localLinearLayout.addView(localView);

		localLinearLayout.setBackgroundDrawable(localChargeCenterDialog.resourceLoader.getDrawable("centerdialog_bg.9.png"));
		// the dialog itself shows the charge center XML layout
		if (localChargeCenterDialog.activity.getResources().getConfiguration().orientation == 2){
				// With useDefaultLayout true, buildDialog inflates and fills the
				// dsky_chargecenter_dialog layout, and the -1 sizes are not applied; the window
				// keeps its default size.
				return localChargeCenterDialog.showDialogSized(paramActivity, null, -1, -1, true);
		}
		
		return localChargeCenterDialog.showDialogSized(paramActivity, null, -1, -1, true);

	}

	/**
	 * Fills the views of the inflated dsky_chargecenter_dialog layout with the same steps as the
	 * default-layout branch of buildDialog. It needs dialog to already hold that content view,
	 * since every lookup goes through dialog.findViewById.
	 */
	private void initView()
	{
		this.productNameView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_name")));
		if (this.productNameView != null) {
			this.productNameView.setText(productName);
		}

		this.priceTitleView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_price_title")));
		if (this.priceTitleView != null) {
			// getText returns "" instead of throwing when a string is missing or lookup fails, so
			// this sets empty text rather than crashing.
			this.priceTitleView.setText(getText("charge_center_product_price_title"));
		}

		this.currencyView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_currency_icon")));
		if (this.currencyView != null) {
			// An empty or missing charge_center_currency string falls back to the ¥ sign.
			String currency = getText("charge_center_currency");
			if ((currency != null) && (!TextUtils.isEmpty(currency))) {
				this.currencyView.setText(currency);
			} else {
				this.currencyView.setText("¥");
			}
		}

		this.questionView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_question")));
		if (this.questionView != null) {
			this.questionView.setText(getText("charge_center_question_tip"));
		}
		this.gzhView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_gzgzh")));

		SpannableStringBuilder gzhSsb = null;
		String str = null;
		boolean hasGzhName = false;
		// A config map with a non-empty dsky_wechat_gzh_name wins. A null, empty or nameless map
		// leaves hasGzhName false.
		if( gzhConfig != null && gzhConfig.size() > 0 ){
			str = (String) gzhConfig.get("dsky_wechat_gzh_name");
			if ((str != null)&&(!TextUtils.isEmpty(str))) {
				hasGzhName = true;
			}
		}

		// Both branches use the same tip string; they differ only in where gzhName comes from.
		String tipstr = null;
		if (hasGzhName)
		{
			tipstr = getText("charge_center_answer_gzh_tip");
			gzhName = str;
		}
		else {
			tipstr = getText("charge_center_answer_gzh_tip");
			gzhName = getText("charge_center_ledou_gzh");
		}

		// The tip is followed directly by the name, for example a 6-character tip and a
		// 4-character name give a 10-character line.
		String answer = tipstr + gzhName;
		DebugLog.debug(LOG_TAG, "answerStr:"+answer);
		if ((answer != null) && (!TextUtils.isEmpty(answer))) {
			gzhSsb = new SpannableStringBuilder(answer);
		}

		// A non-empty tip makes answer non-empty, so gzhSsb is non-null whenever these spans are
		// set. The tip is coloured over [0, tip length) and the name over the rest; flag 33 is
		// SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take the colour.
		if ((tipstr != null) && (!TextUtils.isEmpty(tipstr))) {
			gzhSsb.setSpan(new ForegroundColorSpan(-8947849), 0, tipstr.length(), 33);
			if ((answer != null) && (!TextUtils.isEmpty(answer))) {
				gzhSsb.setSpan(new ForegroundColorSpan(-16753937), tipstr.length(), answer.length(), 33);
			}
		}
		if (this.gzhView != null) {
			this.gzhView.setText(gzhSsb);
			this.gzhView.setOnClickListener(new CopyTextClickListener(this));
		}

		this.payListTipView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_pay_list_tip")));
		if (this.payListTipView != null) {
			this.payListTipView.setText(getText("charge_center_payment_list"));
		}

		this.paymentListView = ((ListView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_payment_listview")));
		DebugLog.debug(LOG_TAG, "initView payment_listview:" + this.paymentListView);

		this.priceValueView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_price")));
		// productPriceText comes from String.format with Locale.US, so it has one '.' and two
		// decimals. For example "6.50" splits into "6" for priceValueView and ".50" for
		// priceFloatView, and 1234.5 becomes "1234" and ".50".
		String str2 = String.valueOf(productPriceText);
		DebugLog.debug(LOG_TAG, "initView product price str:" + str2);
		// Defaults used only when productPriceText is null or empty.
		String str3 = "0";
		String str4 = ".00";
		if ((str2 != null) && (!TextUtils.isEmpty(str2))) {
			String[] arrayOfString = str2.split("\\.");
			str3 = arrayOfString[0];
			str4 = "."+arrayOfString[1];
			DebugLog.debug(LOG_TAG, "price split 1:" + str3 + ",2:" + str4);
		}

		if (this.priceValueView != null) {
			this.priceValueView.setText(str3);
		}

		this.priceFloatView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_price_float")));
		if (this.priceFloatView != null) {
			this.priceFloatView.setText(str4);
		}

		// The adapter and click listener are attached only when there is at least one method and
		// the layout has the list view; otherwise the list stays empty.
		if ((chargeMethods != null) && (chargeMethods.size() > 0) && (this.paymentListView != null))
		{
			this.paymentAdapter = new PaymentListAdapter(chargeMethods);
			this.paymentListView.setAdapter(this.paymentAdapter);
			this.paymentListView.setOnItemClickListener(new PayListItemListener(this));
		}
	}


	/**
	 * Converts the display width to dp and rounds to the nearest whole dp. For example 720 px at
	 * density 2.0 gives 360.5, truncated to 360, which is above 320; 480 px at density 1.5 gives
	 * exactly 320, which is not, because the test is strict.
	 */
	private static boolean isWidthAbove320Dp(Activity paramActivity)
	{
		int i = paramActivity.getWindowManager().getDefaultDisplay().getWidth();
		DebugLog.info("IxlavikDialog", "width == " + i);

		int j = (int)(i / paramActivity.getResources().getDisplayMetrics().density + 0.5F);
		DebugLog.info("IxlavikDialog", "width dp== " + j);
		return j > 320;
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest integer: 90 px at
	 * density 3.0 gives 30.5, which becomes 30, and 100 px gives 33.83, which becomes 33.
	 */
	private static int pxToDp(Context paramContext, float paramFloat)
	{
		float f = paramContext.getResources().getDisplayMetrics().density;
		return (int)(paramFloat / f + 0.5F);
	}

	/**
	 * Shows the help view in a fixed-size dialog: 355 by 310 dp in landscape and 320 by 400 dp
	 * otherwise, both converted with DensityUtils.dip2px.
	 */
	public static Dialog showHelpDialog(Activity paramActivity)
	{
		ChargeCenterDialog localChargeCenterDialog = new ChargeCenterDialog(paramActivity);
		// dialog is still null here because only showDialogSized creates it. The real Dialog is
		// handed over below through setDialog once it exists.
		View localView = HelpDialog.getInstance(localChargeCenterDialog.activity, localChargeCenterDialog.dialog).createView(localChargeCenterDialog.resourceLoader.getString("help_title"));
		Dialog localDialog = null;
		if (localChargeCenterDialog.activity.getResources().getConfiguration().orientation == 2)
			localDialog = localChargeCenterDialog.showDialogSized(paramActivity, localView, 355, 310, false);
		else {
			localDialog = localChargeCenterDialog.showDialogSized(paramActivity, localView, 320, 400, false);
		}

		// Must run after showDialogSized, the first point at which localChargeCenterDialog.dialog
		// is non-null.
		HelpDialog.getInstance(localChargeCenterDialog.activity, localChargeCenterDialog.dialog).setDialog(localChargeCenterDialog.dialog);
		return localDialog;
	}

	/**
	 * Builds the fast-pay dialog in code: a title row with a close icon, a 2 dp line, then a body
	 * with the product line, the amount row, the selected method row with its drop-down arrow and
	 * a pay button. paramChargeMethod must be non-null, since its identifier and name are read
	 * while building. buildFastPayLayout assembles the same tree as an instance method.
	 */
	private static Dialog showFastPayDialog(Activity paramActivity, String paramString1, float paramFloat, boolean paramBoolean, ChargeMethod paramChargeMethod, ChargeCenterCallback paramChargeCenterCallback)
	{
		ChargeCenterDialog localChargeCenterDialog = new ChargeCenterDialog(paramActivity);

		localChargeCenterDialog.callback = paramChargeCenterCallback;

		localChargeCenterDialog.isCoinPayment = paramBoolean;

		localChargeCenterDialog.selectedMethod = paramChargeMethod;
		String str = localChargeCenterDialog.resourceLoader.getString("fast_pay_title");

		// Set before any amount popup can open, because showAmountPopup reads it to choose its
		// offsets.
		localChargeCenterDialog.isFastPay = true;

		LinearLayout localLinearLayout = new LinearLayout(localChargeCenterDialog.activity);
		localLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localLinearLayout.setOrientation(1);
		localLinearLayout.setBackgroundDrawable(localChargeCenterDialog.resourceLoader.getDrawable("centerdialog_bg.9.png"));

		RelativeLayout localRelativeLayout = new RelativeLayout(localChargeCenterDialog.activity);
		// 18 dp of horizontal padding keeps the close icon, which is aligned to the right edge,
		// away from the dialog border.
		localRelativeLayout.setPadding(DensityUtils.dip2px(localChargeCenterDialog.activity, 18.0F), 0, DensityUtils.dip2px(localChargeCenterDialog.activity, 18.0F), 0);

		ImageView localImageView = new ImageView(localChargeCenterDialog.activity);
		localImageView.setImageDrawable(localChargeCenterDialog.createPressedDrawable("icon_close_normal.png", "icon_close_press.png"));

		TextView localTextView = new TextView(localChargeCenterDialog.activity);
		localTextView.setText(str);
		localTextView.setTextSize(2, 16.0F);
		localTextView.setTextColor(Color.parseColor("#333333"));
		localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(localChargeCenterDialog.activity, 60.0F)));


		// A 30 dp square close icon; rule 11 is ALIGN_PARENT_RIGHT, rule 15 is CENTER_VERTICAL,
		// and -1 is RelativeLayout.TRUE.
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(localChargeCenterDialog.activity, 30.0F), DensityUtils.dip2px(localChargeCenterDialog.activity, 30.0F));
		localLayoutParams.addRule(11);
		localLayoutParams.addRule(15, -1);
		localRelativeLayout.addView(localImageView, localLayoutParams);

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 13 is CENTER_IN_PARENT, so the title stays centred in the row whatever the close
		// icon's width.
		localLayoutParams2.addRule(13);
		localRelativeLayout.addView(localTextView, localLayoutParams2);
		localImageView.setOnClickListener(new DismissDialogClickListener(localChargeCenterDialog));

		localLinearLayout.addView(localRelativeLayout);

		View localView = new View(localChargeCenterDialog.activity);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(localChargeCenterDialog.activity, 2.0F));

		if (localChargeCenterDialog.activity.getResources().getConfiguration().orientation == 2);
		// The line gets 15 dp margins on both sides.
		localLayoutParams3.setMargins(DensityUtils.dip2px(localChargeCenterDialog.activity, 15.0F), 0, DensityUtils.dip2px(localChargeCenterDialog.activity, 15.0F), 0);
		localView.setLayoutParams(localLayoutParams3);
		localView.setBackgroundDrawable(localChargeCenterDialog.resourceLoader.getDrawable("top_line.9.png"));
		localLinearLayout.addView(localView);

		LinearLayout localLinearLayout2 = new LinearLayout(localChargeCenterDialog.activity);

		localLinearLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localLinearLayout2.setOrientation(1);

		LinearLayout localLinearLayout3 = new LinearLayout(localChargeCenterDialog.activity);
		TextView localTextView2 = new TextView(localChargeCenterDialog.activity);
		localTextView2.setText(localChargeCenterDialog.resourceLoader.getString("product_label"));
		localTextView2.setTextColor(Color.parseColor("#333333"));
		localTextView2.setTextSize(2, 14.0F);
		TextView localTextView3 = new TextView(localChargeCenterDialog.activity);
		localTextView3.setText(paramString1);
		localTextView3.setTextColor(Color.parseColor("#333333"));
		localTextView3.setTextSize(2, 14.0F);
		localLinearLayout3.setPadding(DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0, 0, 0);

		localLinearLayout3.addView(localTextView2);
		localLinearLayout3.addView(localTextView3);

		// An empty product name hides the whole product line; 8 is GONE, so the line takes no
		// space and the amount row moves up.
		if (TextUtils.isEmpty(paramString1)) {
			localLinearLayout3.setVisibility(8);
		}
		else
			localLinearLayout3.setVisibility(0);
		LinearLayout localLinearLayout4 = new LinearLayout(localChargeCenterDialog.activity);
		TextView localTextView4 = new TextView(localChargeCenterDialog.activity);
		localTextView4.setText(localChargeCenterDialog.resourceLoader.getString("fast_pay_label"));
		localTextView4.setTextColor(Color.parseColor("#333333"));
		localTextView4.setTextSize(2, 14.0F);
		float localFloat = paramFloat;
		// The amount goes through Float.toString and back, for example 6.0 becomes "6.0" and then
		// " 6.00元". buildAmountRow also overwrites priceView and priceText with this new row.
		View localView2 = localChargeCenterDialog.buildAmountRow("" + localFloat);
		// Replaces the MATCH_PARENT-by-MATCH_PARENT params that buildAmountRow set, so the amount
		// row only wraps its height inside this line.
		localView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		localLinearLayout4.addView(localTextView4);
		localLinearLayout4.addView(localView2);
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(localChargeCenterDialog.activity, 50.0F));
		localLayoutParams4.setMargins(0, 0, 0, 0);
		localLinearLayout4.setLayoutParams(localLayoutParams4);
		localLinearLayout4.setPadding(DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0, 0, 0);
		// Gravity 16 is CENTER_VERTICAL, centring the label and the amount within the 50 dp line.
		localLinearLayout4.setGravity(16);
		Button localButton = new Button(localChargeCenterDialog.activity);
		localButton.setText(localChargeCenterDialog.resourceLoader.getString("card_pay_paynow"));
		localButton.setTextSize(2, 16.0F);
		localButton.setTextColor(Color.parseColor("#ffffff"));
		localButton.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(localChargeCenterDialog.activity, 45.0F)));
		localButton.setBackgroundDrawable(localChargeCenterDialog.createPressedDrawable("center_button_normal.9.png", "center_button_press.9.png"));

		localLinearLayout2.addView(localLinearLayout3);
		localLinearLayout2.addView(localLinearLayout4);
	
		// The same name is passed for both states, so the method icon does not change when
		// pressed. Only identifiers 1003, 1001 and 1000 have entries in methodIconNamesPressed.
		Drawable localDrawable = localChargeCenterDialog.createPressedDrawable((String)localChargeCenterDialog.methodIconNamesPressed.get(Integer.valueOf(localChargeCenterDialog.selectedMethod.identifier)), (String)localChargeCenterDialog.methodIconNamesPressed.get(Integer.valueOf(localChargeCenterDialog.selectedMethod.identifier)));
		String str2 = localChargeCenterDialog.selectedMethod.name;
		// A method without a name is shown as "empty" rather than as blank text.
		if (str2 == null)
			str2 = "empty";
		String str3 = "";
		ImageView localImageView2 = new ImageView(localChargeCenterDialog.activity);
		localImageView2.setImageDrawable(localDrawable);
		localImageView2.setPadding(DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0, DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0);
		// Ids 1 to 5 only need to be unique within their RelativeLayouts. The RIGHT_OF rules (verb
		// 1) below use them to chain icon, name and extra text from left to right.
		localImageView2.setId(1);
		localImageView2.setScaleType(ImageView.ScaleType.CENTER);
		TextView localTextView5 = new TextView(localChargeCenterDialog.activity);
		localTextView5.setText(str2);
		localTextView5.setTextSize(2, 14.0F);
		localTextView5.setTextColor(Color.parseColor("#333333"));
		localTextView5.setPadding(DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0, DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0);
		localTextView5.setId(2);
		TextView localTextView6 = new TextView(localChargeCenterDialog.activity);
		localTextView6.setText(str3);
		localTextView6.setTextSize(2, 14.0F);
		localTextView6.setTextColor(Color.parseColor("#666666"));
		localTextView6.setId(3);
		localChargeCenterDialog.arrowImage = new ImageView(localChargeCenterDialog.activity);
		localChargeCenterDialog.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		localChargeCenterDialog.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		localChargeCenterDialog.arrowImage.setImageDrawable(localChargeCenterDialog.createPressedDrawable("select_down_normal.png", "select_down_press.png"));
		localChargeCenterDialog.arrowImage.setPadding(DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0, DensityUtils.dip2px(localChargeCenterDialog.activity, 5.0F), 0);
		localChargeCenterDialog.arrowImage.setId(4);


		RelativeLayout localRelativeLayout2 = new RelativeLayout(localChargeCenterDialog.activity);
		localRelativeLayout2.setBackgroundDrawable(localChargeCenterDialog.resourceLoader.getDrawable("help_bg.9.png"));
		localRelativeLayout2.setId(5);
		// The method icon sits in a 40 dp square at the left edge (rule 9, ALIGN_PARENT_LEFT),
		// centred vertically.
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(localChargeCenterDialog.activity, 40.0F), DensityUtils.dip2px(localChargeCenterDialog.activity, 40.0F));
		localLayoutParams5.addRule(9);
		localLayoutParams5.addRule(15, -1);
		localRelativeLayout2.addView(localImageView2, localLayoutParams5);
		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams6.addRule(15, -1);
		localLayoutParams6.addRule(1, localImageView2.getId());
		localRelativeLayout2.addView(localTextView5, localLayoutParams6);
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams7.addRule(15, -1);
		localLayoutParams7.addRule(1, localTextView5.getId());
		localRelativeLayout2.addView(localTextView6, localLayoutParams7);
	

		// The outer row puts the framed method box, 40 dp tall and full width, at the left and the
		// 35 dp arrow at the right. The 10 dp top and 26 dp bottom margins separate it from the
		// amount line and from the pay button.
		RelativeLayout localRelativeLayout3 = new RelativeLayout(localChargeCenterDialog.activity);
		RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(localChargeCenterDialog.activity, 40.0F));
		localLayoutParams8.addRule(9);
		localLayoutParams8.addRule(15, -1);
		localRelativeLayout3.addView(localRelativeLayout2, localLayoutParams8);
		RelativeLayout.LayoutParams localLayoutParams9 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(localChargeCenterDialog.activity, 35.0F), DensityUtils.dip2px(localChargeCenterDialog.activity, 35.0F));
		localLayoutParams9.addRule(11, -1);
		localLayoutParams9.addRule(15, -1);
		localRelativeLayout3.addView(localChargeCenterDialog.arrowImage, localLayoutParams9);
		LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-1, -2);
		localLayoutParams10.setMargins(0, DensityUtils.dip2px(localChargeCenterDialog.activity, 10.0F), 0, DensityUtils.dip2px(localChargeCenterDialog.activity, 26.0F));
		localRelativeLayout3.setLayoutParams(localLayoutParams10);
		// The arrow's listener gets the row, the icon, both text views and the amount, so that a
		// choice made from the popup can update these views in place.
		localChargeCenterDialog.arrowImage.setOnClickListener(new ExpandAnimationClickListener(localChargeCenterDialog, localRelativeLayout3, localImageView2, localTextView5, localTextView6, localFloat));

		localLinearLayout2.addView(localRelativeLayout3);
		localLinearLayout2.addView(localButton);
		// The body's 15 dp side padding and 10 dp top padding apply to the product line, amount
		// line, method row and button alike.
		int i = DensityUtils.dip2px(localChargeCenterDialog.activity, 15.0F);
		localLinearLayout2.setPadding(i, DensityUtils.dip2px(localChargeCenterDialog.activity, 10.0F), i, 0);
		localButton.setOnClickListener(new ConfirmClickListener(localChargeCenterDialog));

		localLinearLayout.addView(localLinearLayout2);
		// Window size is 340 by 280 dp in landscape and 320 by 280 dp otherwise.
		if (localChargeCenterDialog.activity.getResources().getConfiguration().orientation == 2){
			return localChargeCenterDialog.showDialogSized(paramActivity, localLinearLayout, 340, 280, false);
		}
		return localChargeCenterDialog.showDialogSized(paramActivity, localLinearLayout, 320, 280, false);
	
	}




	/**
	 * Shows the plugin-result view in a 315 by 205 dp dialog; both orientation branches use the
	 * same size. The listener goes to PluginResultBuilder.createView.
	 */
	public static Dialog showPluginResultDialog(Activity activity, ConfirmDialogListener listener) {
	
		DebugLog.info(LOG_TAG, "onHandlePluginResult  in");
		ChargeCenterDialog center = new ChargeCenterDialog(activity);
		// center.dialog is still null at this point, because showDialogSized has not yet created
		// it.
		View view = PluginResultBuilder.getInstance(center.activity, center.dialog).createView(listener);


		Dialog dialog = null;
		if (center.activity.getResources().getConfiguration().orientation == 2) {
			dialog = center.showDialogSized(activity, view, 315, 205, false);
		} else {
			dialog = center.showDialogSized(activity, view, 315, 205, false);
		}
		return dialog;
	}

	/**
	 * A white box with a 1 px grey border, built from two layers. Layer 0 has 5 px rounded corners
	 * and the stroke; layer 1 is a square white rectangle laid on top.
	 */
	private static LayerDrawable createPopupBackground()
	{
		GradientDrawable[] arrayOfGradientDrawable = new GradientDrawable[2];
		int i = Color.parseColor("#dbdbdb");
		int j = Color.parseColor("#ffffff");
		arrayOfGradientDrawable[0] = new GradientDrawable();
		arrayOfGradientDrawable[0].setColor(j);
		arrayOfGradientDrawable[0].setCornerRadius(5.0F);
		arrayOfGradientDrawable[0].setStroke(1, i);
		arrayOfGradientDrawable[1] = new GradientDrawable();
		int k = Color.parseColor("#ffffff");
		arrayOfGradientDrawable[1].setColor(k);
		arrayOfGradientDrawable[1].setCornerRadius(0.0F);
		LayerDrawable localLayerDrawable = new LayerDrawable(arrayOfGradientDrawable);
		// Layer 1 is inset 1 px left and right, 0 at the top and 20 px at the bottom. It therefore
		// hides the top border and the top rounded corners, leaving side borders and rounded
		// bottom corners visible, the shape of a panel hanging below its anchor.
		localLayerDrawable.setLayerInset(1, 1, 0, 1, 20);
		return localLayerDrawable;
	}

	/**
	 * A plain white rectangle; the stroke width of 0 draws no border.
	 */
	private static Drawable createWhiteBackground()
	{
		int strokeColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(0.0F);
		gd.setStroke(0, strokeColor);
		return gd;
	}

	/**
	 * Like createPopupBackground, but without a border and with a 10 px radius. The square top
	 * layer, inset 20 px from the bottom, leaves only the bottom corners rounded.
	 */
	private static LayerDrawable createRoundedCard()
	{
		GradientDrawable[] arrayOfGradientDrawable = new GradientDrawable[2];
		arrayOfGradientDrawable[0] = new GradientDrawable();
		int i = Color.parseColor("#ffffff");
		arrayOfGradientDrawable[0].setColor(i);
		arrayOfGradientDrawable[0].setCornerRadius(10.0F);
		arrayOfGradientDrawable[1] = new GradientDrawable();
		int j = Color.parseColor("#ffffff");
		arrayOfGradientDrawable[1].setColor(j);
		arrayOfGradientDrawable[1].setCornerRadius(0.0F);
		LayerDrawable localLayerDrawable = new LayerDrawable(arrayOfGradientDrawable);
		localLayerDrawable.setLayerInset(1, 0, 0, 0, 20);
		return localLayerDrawable;
	}

	/**
	 * Holds the two halves of a two-colour label. The constructor is private, so only code inside
	 * ChargeCenterDialog can create one.
	 */
	public final class TextPair
	{
		public String first;
		public String second;

		private TextPair() {}
	}


	/**
	 * Adapter for the list in the dsky_chargecenter_dialog layout. It inflates one
	 * dsky_chargecenter_paylistview row per method and caches its views in a PaymentItemHolder
	 * tag. Identifier 1000 rows can show an extra checkbox.
	 */
	final class PaymentListAdapter extends BaseAdapter
	{
		final ChargeCenterDialog outer = ChargeCenterDialog.this;
		private ArrayList<ChargeMethod> items = null;

		/**
		 * Uses the list it is given rather than a copy; a null list is replaced with an empty one.
		 */
		public PaymentListAdapter(ArrayList<ChargeMethod> payList)
		{
			this.items = payList;
			if (items == null) {
				items = new ArrayList<ChargeMethod>();
			}
			// Each identifier 1008 entry found is removed and sets hasAlipayFast. Since items is
			// the list passed in, the removal also changes the static chargeMethods when the
			// caller passes that list.
			for (int i = 0; i < items.size(); i++)
				if (((ChargeMethod)items.get(i)).identifier == 1008)
				{
					hasAlipayFast = true;
					items.remove(i);
				}
		}

		public final int getCount()
		{
			return items.size();
		}

		public final Object getItem(int position)
		{
			DebugLog.debug("IxlavikDialog", "getItem position:" + position);
			return items.get(position);
		}

		public final long getItemId(int position)
		{
			DebugLog.debug("IxlavikDialog", "getItemId position:" + position);
			return position;
		}

		/**
		 * Reuses convertView and its holder when given one, otherwise inflates a new row. It then
		 * binds icon, name, recommend badge and, for identifier 1000, the checkbox. Binding errors
		 * are caught, so one bad entry does not abort the list.
		 */
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			final PaymentItemHolder holder;
			View convertView1;
			int icon_id;
			if (convertView == null)
			{
				holder = new PaymentItemHolder();
				// The row layout is found by resource name at run time through ResUtils.getResId.
				convertView1 = View.inflate(activity, ResUtils.getResId(activity.getPackageName(), "layout", "dsky_chargecenter_paylistview"), null);
				if (convertView1 != null)
				{
					// These lookups also assign the outer fields, so those fields end up pointing
					// at the views of the most recently inflated row.
					paymentIconView = (ImageView)convertView1.findViewById(ResUtils.getResId(activity.getPackageName(), "id", "center_paylist_payment_icon"));
					paymentNameView = (TextView)convertView1.findViewById(ResUtils.getResId(activity.getPackageName(), "id", "center_paylist_payment_name"));
					recommendIconView = (ImageView)convertView1.findViewById(ResUtils.getResId(activity.getPackageName(), "id", "center_paylist_recommend_icon"));
					nextIconView = (ImageView)convertView1.findViewById(ResUtils.getResId(activity.getPackageName(), "id", "center_paylist_next"));
					alipayCheckBox = ((CheckBox)convertView1.findViewById(ResUtils.getResId(activity.getPackageName(), "id", "center_alipayfast_checkbox")));
					// A focusable child such as a CheckBox keeps ListView from delivering item
					// clicks for its row. Turning focus off lets the row's item click listener
					// fire while the box stays tappable.
					alipayCheckBox.setFocusable(false);
					// The holder's view fields are filled only when all four views are found.
					// Otherwise they stay null, and the binding below throws into the catch block.
					if ((paymentIconView != null) && (paymentNameView != null) && (nextIconView != null) && (recommendIconView != null))
					{
						holder.icon = paymentIconView;
						holder.nameText = paymentNameView;
						holder.nextIcon = nextIconView;
						holder.recommendIcon = recommendIconView;
					}
					if (alipayCheckBox != null) {
						holder.checkBox = alipayCheckBox;
					}

					// Storing the holder as the tag lets recycled rows skip the findViewById
					// lookups.
					convertView1.setTag(holder);
				}
			}
			else
			{
				holder = (PaymentItemHolder)convertView.getTag();
				convertView1 = convertView;
			}
			// An empty item list only logs; the row is returned unbound.
			if ((items != null) && (items.size() > 0))
			{
				try
				{
					ChargeMethod localChargeMethod = (ChargeMethod)items.get(position);
					if (localChargeMethod != null)
					{
						// The icon is resolved as a drawable resource by name at run time. An
						// identifier missing from methodIconNames passes a null name to
						// ResUtils.getResId.
						icon_id = ResUtils.getResId(activity.getPackageName(), "drawable", (String)methodIconNames.get(Integer.valueOf(localChargeMethod.identifier)));
						holder.icon.setImageResource(icon_id);
						holder.nameText.setText(localChargeMethod.name);
						String str = localChargeMethod.recommend;
						// Only the exact string "1" shows the badge. 4 is INVISIBLE, so a hidden
						// badge keeps its space and the rows keep the same layout.
						boolean bool = ((str != null) && (!TextUtils.isEmpty(str)) && (str.equals("1")));
						if (bool) {
							holder.recommendIcon.setVisibility(0);
						} else {
							holder.recommendIcon.setVisibility(4);
						}

						// The checkbox appears only on the identifier 1000 row, and only when the
						// constructor removed an identifier 1008 entry.
						if ((localChargeMethod.identifier == 1000) && (hasAlipayFast))
						{
							TextPair localTextPair = new TextPair();
							holder.checkBox.setOnCheckedChangeListener(null);
							holder.checkBox.setChecked(alipayChecked);
							localTextPair.first = getText("charge_center_alipayfast_text");
							localTextPair.second = getText("charge_center_alipayfast_text2");
							SpannableStringBuilder spanBuilder = null;

							// The label is built only when both halves are non-empty. For example,
							// a 6-character first half and a 4-character second half give one
							// colour over [0, 6) and another over [6, 10).
							if ((localTextPair != null) && (localTextPair.first != null) && (!TextUtils.isEmpty(localTextPair.first)) && (localTextPair.second != null) && (!TextUtils.isEmpty(localTextPair.second)))
							{
								String text = localTextPair.first + localTextPair.second;

								spanBuilder= new SpannableStringBuilder(text);
								ForegroundColorSpan textColor = new ForegroundColorSpan(-9079435);
								spanBuilder.setSpan(textColor, 0, localTextPair.first.length(), 33);
								textColor = new ForegroundColorSpan(-16733457);
								spanBuilder.setSpan(textColor, localTextPair.first.length(), text.length(), 33);
							}

							// The text is built only when both halves are non-empty. Otherwise the
							// checkbox is hidden. When it is shown, it reflects alipayChecked.
							if (spanBuilder != null) {
								holder.checkBox.setVisibility(0);
								holder.checkBox.setText(spanBuilder);
								holder.checkBox.setChecked(alipayChecked);
							} else {
								holder.checkBox.setVisibility(8);
							}

							// The listener is attached after the setChecked calls above. Any
							// listener from a previous bind of a recycled row was cleared before
							// those calls, so they do not reach it.
							holder.checkBox.setButtonDrawable(createCheckDrawable("icon_check_box_normal.png", "icon_check_box_select.png"));
							holder.checkBox.setOnCheckedChangeListener(new AlipayFastCheckedListener(this));
						}
						else
						{
							// Every other row hides the checkbox. This is needed because a
							// recycled row may come from an identifier 1000 row where it was
							// shown.
							holder.checkBox.setVisibility(8);
						}
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				DebugLog.debug("IxlavikDialog", "payment list view payList is null");
			}
			return convertView1;
		}


		/**
		 * Caches one row's views and is stored as the row's tag.
		 */
		public final class PaymentItemHolder
		{
			public ImageView icon;
			public TextView nameText;

			public ImageView recommendIcon;

			public ImageView nextIcon;
			public CheckBox checkBox;
		}

	}



	/**
	 * Adapter for the method grids. Each cell is a RelativeLayout that wraps a vertical box
	 * holding the method icon. Identifier 31 cells add a checkbox, and cells with a discount add a
	 * corner badge.
	 */
	final class MethodGridAdapter extends BaseAdapter
	{
		final ChargeCenterDialog outer = ChargeCenterDialog.this;
		private Context context = null;
		private List<ChargeMethod> methods = null;

		/**
		 * Keeps the list object it is given; every grid builder in this class passes the static
		 * chargeMethods.
		 */
		public MethodGridAdapter(Context paramList, List<ChargeMethod> methods)
		{
			this.context = paramList;
			this.methods = methods;
		}

		public final int getCount()
		{
			return methods.size();
		}

		public final Object getItem(int position)
		{
			return methods.get(position);
		}

		public final long getItemId(int position)
		{
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent)
		{
			final MethodItemHolder holder;
			View convertedView;
			// The method is fetched before the recycle check, because both the cell extras and the
			// binding below depend on it.
			final ChargeMethod method = (ChargeMethod)methods.get(position);
			if (convertView == null)
			{
				holder = new MethodItemHolder();

				LinearLayout layout1 = new LinearLayout(this.context);
				layout1.setOrientation(1);
				// Cells are 140 dp wide in landscape and 95 dp otherwise, and 48 dp tall in both.
				if (ChargeCenterDialog.this.isLandscape()) {
					layout1.setLayoutParams(new AbsListView.LayoutParams(dpToPx(140), dpToPx(48.0F)));
				} else {
					layout1.setLayoutParams(new AbsListView.LayoutParams(dpToPx(95), dpToPx(48.0F)));
				}

				// Badge size is two thirds of 48 dp in pixels. For example, if dip2px(48) returns
				// 96, the badge is 96*2/3 = 64 px; multiplying before the integer division keeps
				// the rounding loss to under one pixel.
				int icon_margin_portrait = DensityUtils.dip2px(context, 48.0f)*2/3;

				holder.icon = new ImageView(this.context);
				// The icon fills the cell width at 48 dp tall with a 4 dp bottom margin;
				// FIT_CENTER scales it to fit while keeping its aspect ratio.
				LinearLayout.LayoutParams params =    new LinearLayout.LayoutParams(-1, ChargeCenterDialog.this.dpToPx(48.0F));

                params.setMargins(0, 0, 0, ChargeCenterDialog.this.dpToPx(4.0F));
				holder.icon.setLayoutParams(params);
				holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				holder.icon.setPadding(ChargeCenterDialog.this.dpToPx(1.0F), 0, ChargeCenterDialog.this.dpToPx(1.0F), 0);


				holder.nameText = new TextView(this.context);
				holder.nameText.setTextColor(Color.parseColor("#333333"));
				holder.nameText.setTextSize(2, 14.0F);
				holder.nameText.setGravity(17);
				// The name view is GONE, so it takes no space. The cell shows only the icon, while
				// the name text is still bound below.
				holder.nameText.setVisibility(View.GONE);
				layout1.addView(holder.icon);

				// Gravity 49 is TOP combined with CENTER_HORIZONTAL.
				layout1.setGravity(49);
				layout1.setBackgroundDrawable(resourceLoader.getDrawable("center_item_bg.png"));


                RelativeLayout layout = new RelativeLayout(this.context);
                // The wrapper is 54 dp tall, 48 plus 6. The optional checkbox is aligned to the
                // bottom of this wrapper.
                RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(-1, ChargeCenterDialog.this.dpToPx(48.0F+6.0F));
                layout.addView(layout1,lpp);

				// Identifier 31 cells get a 16 dp tall checkbox along the bottom, with a 10 dp
				// left margin.
				if(method.identifier == 31){

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, ChargeCenterDialog.this.dpToPx(16.0f));
					CheckBox alipayCheckBox = createCheckBox("alipay_use_checkbox_tip", method.identifier);


					lp.setMargins(ChargeCenterDialog.this.dpToPx(10.0f), 0, 0, ChargeCenterDialog.this.dpToPx(1.0f));
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layout.addView(alipayCheckBox,lp);
				}
				// The badge shows when discount is neither null, empty nor exactly "0". A value
				// such as "0.0" still shows it. Rules ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP put
				// it in the top-right corner.
				if (!TextUtils.isEmpty(method.discount) && !"0".equals(method.discount)) {

                    FrameLayout frameLayout = new FrameLayout(context);
                    Drawable discountDrawable = resourceLoader.getDrawable("give_icon.png");
                    frameLayout.setBackgroundDrawable(discountDrawable);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(icon_margin_portrait, icon_margin_portrait);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layout.addView(frameLayout, lp);
				}

				// The holder is stored as the tag so that recycled cells can be rebound without
				// rebuilding.
				convertedView = layout;
				convertedView.setTag(holder);

			} else {
				convertedView = convertView;
				holder = (MethodItemHolder)convertView.getTag();
			}

			// Icon and name are rebound on every call, whether the cell is new or recycled.
			holder.icon.setImageDrawable(loadMethodIcon(method.identifier));
			holder.nameText.setText(method.name);
			// Per-cell logging happens only when AppConfig.debug is set.
			if (AppConfig.debug == true) {
				Log.i(LOG_TAG, "method.identifier  == "+method.identifier + "method.name"+method.name);
			}
			return convertedView;
		}




		private class MethodItemHolder
		{
			public ImageView icon;
			public TextView nameText;
		}

		/**
		 * Builds the small checkbox for grid cells: 8 sp text aligned to the bottom centre
		 * (gravity 81), with the string looked up by key.
		 */
		private CheckBox createCheckBox(String key, int identifier)
		{
			CheckBox checkBox = new CheckBox(context);
			checkBox.setTextColor(Color.parseColor("#333333"));
			checkBox.setTextSize(2, 8.0F);
			// Gravity 81 is BOTTOM combined with CENTER_HORIZONTAL.
			checkBox.setGravity(81);
			checkBox.setText(resourceLoader.getString(key));
			checkBox.setFocusable(false);
			// Only identifier 31 takes its initial state from alipayChecked; any other identifier
			// starts unchecked.
			if (identifier == 31) {
				checkBox.setChecked(alipayChecked);
			}else {
				checkBox.setChecked(false);
			}
			checkBox.setButtonDrawable(createCheckDrawable("icon_check_box_normal.png", "icon_check_box_select.png"));
			// The listener is attached after setChecked, so the initial state does not trigger it.
			checkBox.setOnCheckedChangeListener(new AipayCheckedListener(this, identifier));
			return checkBox;
		}


} 
	/**
	 * Stacks the header, the product and price rows, and a rounded card holding the method grid
	 * and the balance row. Both orientations use three columns and an 8 dp horizontal spacing.
	 * Landscape uses a 130 dp grid with fixed 95 dp columns and 18 dp row spacing; portrait uses a
	 * 180 dp grid, no fixed column width and 15 dp spacing.
	 */
	private View buildSelectLayout(String paramString1, String paramString2) {

		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setOrientation(1);

		if (isLandscape()) {
			localLinearLayout.addView(buildHeader(this.activity));
			localLinearLayout.addView(buildProductRow(paramString1, paramString2));


			LinearLayout localLinearLayout3 = new LinearLayout(this.activity);
			localLinearLayout3.setOrientation(1);
			localLinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

			GridView localGridView2 = new GridView(this.activity);
			// With cells at least 54 dp tall, two rows plus the 18 dp spacing take 126 dp, so the
			// 130 dp height shows two full rows, and further rows have to be scrolled within the
			// grid.
			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 130.0F));
			int k = DensityUtils.dip2px(this.activity, 20.0F);
			localLayoutParams2.setMargins(k, DensityUtils.dip2px(this.activity, 18.0F), k, DensityUtils.dip2px(this.activity, 5.0F));
			localGridView2.setLayoutParams(localLayoutParams2);
			localGridView2.setNumColumns(3);
			// A fixed 95 dp column width here; the portrait grid sets none, so its three columns
			// share the width instead.
			localGridView2.setColumnWidth(DensityUtils.dip2px(this.activity, 95.0F));
			localGridView2.setHorizontalSpacing(DensityUtils.dip2px(this.activity, 8.0F));
			localGridView2.setVerticalSpacing(DensityUtils.dip2px(this.activity, 18.0F));
			MethodGridAdapter localMethodGridAdapter2 = new MethodGridAdapter(this.activity, chargeMethods);
			localGridView2.setAdapter(localMethodGridAdapter2);
			localGridView2.setOnItemClickListener(this.itemClickListener);
			// ColorDrawable(0) is fully transparent, so pressing a cell draws no selector
			// highlight over it.
			localGridView2.setSelector(new ColorDrawable(0));
			localLinearLayout3.addView(localGridView2);
			localLinearLayout3.addView(buildBalanceRow(this.balance));
			localLinearLayout3.setBackgroundDrawable(createRoundedCard());
			localLinearLayout.addView(localLinearLayout3);
		} else {
			localLinearLayout.addView(buildHeader(this.activity));
			localLinearLayout.addView(buildProductRow(paramString1, paramString2));


			LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
			localLinearLayout2.setOrientation(1);
			localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

			GridView localGridView1 = new GridView(this.activity);
			// 180 dp fits three rows only if they total 180 dp or less; at 54 dp per row with 15
			// dp spacing, three rows need 192 dp, so the third row is partly cut off until
			// scrolled.
			LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 180.0F));
			int j = DensityUtils.dip2px(this.activity, 15.0F);
			localLayoutParams1.setMargins(j, DensityUtils.dip2px(this.activity, 22.0F), j, j);
			localGridView1.setPadding(0, 0, 0, 0);
			localGridView1.setLayoutParams(localLayoutParams1);
			localGridView1.setNumColumns(3);
			localGridView1.setHorizontalSpacing(DensityUtils.dip2px(this.activity, 8.0F));
			localGridView1.setVerticalSpacing(DensityUtils.dip2px(this.activity, 15.0F));
			MethodGridAdapter localMethodGridAdapter1 = new MethodGridAdapter(this.activity, chargeMethods);
			localGridView1.setAdapter(localMethodGridAdapter1);
			localGridView1.setOnItemClickListener(this.itemClickListener);
			localGridView1.setSelector(new ColorDrawable(0));
			localLinearLayout2.addView(localGridView1);
			localLinearLayout2.addView(buildBalanceRow(this.balance));
			localLinearLayout2.setBackgroundDrawable(createRoundedCard());
			localLinearLayout.addView(localLinearLayout2);
		}
		// The whole column also gets the dialog's nine-patch background, behind the header's and
		// the card's own backgrounds.
		localLinearLayout.setBackgroundDrawable(this.resourceLoader.getDrawable("centerdialog_bg.9.png"));
		return localLinearLayout;
	}

	/**
	 * Builds the 45 dp title bar: the title centred (rule 13) and a 30 dp help icon in the
	 * bottom-right corner. The icon swaps between a plain and a colour-filtered copy of
	 * icon_help_normal.png on touch and opens something through ShowDialogClickListener on click.
	 */
	private View buildHeader(Context paramContext)
	{
		RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
		TextView localTextView = new TextView(paramContext);
		localTextView.setText(this.resourceLoader.getString("payment_game_company_pay_title"));
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams1.addRule(13, -1);
		localTextView.setLayoutParams(localLayoutParams1);
		localTextView.setTextColor(Color.parseColor("#333333"));
		localTextView.setTextSize(2, 16.0F);

		ImageView localImageView = new ImageView(this.activity);
		StateListDrawable localStateListDrawable = new StateListDrawable();
		Drawable localDrawable1 = this.resourceLoader.getDrawable("icon_help_normal.png");
		Drawable localDrawable2 = this.resourceLoader.getDrawable("icon_help_normal.png");

		// The same id 1550 is given by setCheckTint to the images it sets up.
		localImageView.setId(1550);
		// Only the second drawable gets the colour filter, and it serves as the pressed image; the
		// touch listener below switches between it and the unfiltered one.
		localDrawable2.setColorFilter(new ColorMatrixColorFilter(new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 170.0F, 0.0F, 0.0F, 0.0F, 0.0F, 170.0F, 0.0F, 0.0F, 0.0F, 0.0F, 170.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F }));
		localImageView.setImageDrawable(localDrawable1);

		localImageView.setOnTouchListener(new PressedStateTouchListener(this, localImageView, localDrawable2, localDrawable1));

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F), DensityUtils.dip2px(this.activity, 30.0F));
		localLayoutParams2.addRule(11);
		// Rule 12 is ALIGN_PARENT_BOTTOM and rule 11 is ALIGN_PARENT_RIGHT. The 9 dp margins pull
		// the icon in from both edges.
		localLayoutParams2.addRule(12, -1);

		localLayoutParams2.setMargins(0, 0, DensityUtils.dip2px(this.activity, 9.0F), DensityUtils.dip2px(this.activity, 9.0F));

		localImageView.setLayoutParams(localLayoutParams2);
		localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		localImageView.setOnClickListener(new ShowDialogClickListener(this));
		localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F)));
		localRelativeLayout.addView(localTextView);
		localRelativeLayout.addView(localImageView);
		localRelativeLayout.setBackgroundDrawable(this.resourceLoader.getDrawable("centerdialog_bg.9.png"));
		return localRelativeLayout;
	}

	/**
	 * Builds two label-and-value lines, product and price, each followed by a 1 px #dbdbdb
	 * divider, in a 61 dp white RelativeLayout with 20 dp side padding. The ids chain the pieces:
	 * the product label (1005) anchors the name and the first divider, the divider anchors the
	 * price label, and the price label anchors the value and the second divider.
	 */
	private View buildProductRow(String paramString1, String paramString2) {
		RelativeLayout localLinearLayout = new RelativeLayout(this.activity);


		TextView productLabel = new TextView(this.activity);
		productLabel.setText(this.resourceLoader.getString("payment_game_product_name"));
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, DensityUtils.dip2px(this.activity, 29.0F));
		productLabel.setLayoutParams(layoutParams2);
		productLabel.setId(1005);
		productLabel.setTextColor(Color.parseColor("#919191"));
		productLabel.setTextSize(2, 11.0F);
		productLabel.setGravity(17);


		int i = DensityUtils.dip2px(this.activity, 23.0F);

		TextView productNmae = new TextView(this.activity);
		productNmae.setText(paramString1);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, DensityUtils.dip2px(this.activity, 29.0F));
		// RIGHT_OF 1005, which is productLabel's id, with a 23 dp gap taken from i.
		layoutParams3.addRule(RelativeLayout.RIGHT_OF, 1005);
		layoutParams3.setMargins(i, 0, 0, 0);
		productNmae.setLayoutParams(layoutParams3);
		productNmae.setTextColor(Color.parseColor("#333333"));
		productNmae.setTextSize(2, 11.0F);
		productNmae.setGravity(17);

		View lineTop2 = new View(this.activity);
		RelativeLayout.LayoutParams layoutParams22 = new RelativeLayout.LayoutParams(-1, 1);
		// Placed below the product label, whose id is 1005.
		layoutParams22.addRule(RelativeLayout.BELOW, PRODUCT_LABEL_ID);
		lineTop2.setLayoutParams(layoutParams22);
		lineTop2.setBackgroundColor(Color.parseColor("#dbdbdb"));
		lineTop2.setId(DIVIDER_ID);



		TextView priceLabel = new TextView(this.activity);
		priceLabel.setText(this.resourceLoader.getString("payment_game_product_price"));
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, DensityUtils.dip2px(this.activity, 29.0F));
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// ALIGN_PARENT_LEFT and BELOW the divider put the price label at the start of the second
		// line.
		layoutParams4.addRule(RelativeLayout.BELOW, DIVIDER_ID);
		priceLabel.setLayoutParams(layoutParams4);
		priceLabel.setId(PRICE_LABEL_ID);
		priceLabel.setTextColor(Color.parseColor("#919191"));
		priceLabel.setTextSize(2, 11.0F);
		priceLabel.setGravity(17);



		TextView priceNmae = new TextView(this.activity);
		String str2 = resourceLoader.getString("buy_item_2");
		// paramString2 is parsed back and shown with two decimals, followed by the buy_item_2
		// string. A non-numeric string would throw NumberFormatException here. Unlike
		// productPriceText, this uses the default locale, so the separator may be a comma; the
		// text is only displayed, never split.
		priceNmae.setText(String.format("%.2f", Float.valueOf(paramString2)) + str2);
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 60.0F), DensityUtils.dip2px(this.activity, 29.0F));
		// RIGHT_OF and ALIGN_BOTTOM the price label keep the value on the label's line. Its width
		// is a fixed 60 dp, and gravity 19 is CENTER_VERTICAL combined with LEFT.
		layoutParams5.addRule(RelativeLayout.RIGHT_OF, PRICE_LABEL_ID);
		layoutParams5.addRule(RelativeLayout.ALIGN_BOTTOM, PRICE_LABEL_ID);
		layoutParams5.setMargins(i, 0, 0, 0);
		priceNmae.setLayoutParams(layoutParams5);
		priceNmae.setTextColor(Color.parseColor("#333333"));
		priceNmae.setTextSize(2, 11.0F);
		priceNmae.setGravity(19);
		priceNmae.setId(PRICE_VALUE_ID);


		priceNmae.setOnClickListener(new EmptyClickListener(this));
		// priceView and priceText both point at this value view until a later buildAmountRow
		// replaces them.
		priceView = priceNmae;


		View lineTop3 = new View(this.activity);
		RelativeLayout.LayoutParams layoutParams3333 = new RelativeLayout.LayoutParams(-1, 1);
		layoutParams3333.addRule(RelativeLayout.BELOW, PRICE_LABEL_ID);
		lineTop3.setLayoutParams(layoutParams3333);
		lineTop3.setBackgroundColor(Color.parseColor("#dbdbdb"));
		lineTop3.setId(BOTTOM_DIVIDER_ID);

		priceText = priceNmae;

		localLinearLayout.addView(productLabel);
		localLinearLayout.addView(productNmae);
		localLinearLayout.addView(lineTop2);
		localLinearLayout.addView(priceLabel);
		localLinearLayout.addView(priceNmae);
		localLinearLayout.addView(lineTop3);

		localLinearLayout.setPadding(DensityUtils.dip2px(this.activity, 20.0F), 0, DensityUtils.dip2px(this.activity, 20.0F), 0);
		// The two 29 dp lines and the two 1 px dividers come to about 58 dp, within the 61 dp
		// height.
		localLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, DensityUtils.dip2px(this.activity, 61.0F)));



		int strokeColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor("#ffffff");

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(0);
		gd.setStroke(0, strokeColor);
		localLinearLayout.setBackgroundDrawable(gd);

		return localLinearLayout;
	}

	/**
	 * Lays out one horizontal 48 dp row with 26 dp side margins: product label, product name, pay
	 * label, the amount row from buildAmountRow, and a 32 dp help icon. Each child has
	 * MATCH_PARENT width with a layout weight.
	 */
	private LinearLayout buildPayRow(String paramString1, String paramString2)
	{
		TextView localTextView = new TextView(this.activity);
		localTextView.setTextColor(Color.parseColor("#333333"));
		localTextView.setTextSize(2, 16.0F);
		localTextView.setGravity(19);
		TextView productNmae = new TextView(this.activity);
		productNmae.setTextColor(Color.parseColor("#157dfb"));
		productNmae.setTextSize(2, 16.0F);
		productNmae.setText(paramString1);
		productNmae.setGravity(19);
		productNmae.setSingleLine();
		productNmae.setEllipsize(TextUtils.TruncateAt.END);
		// An empty or null name switches the label to product_label_emptyname and hides the name
		// view (GONE).
		if (TextUtils.isEmpty(paramString1)) {
			localTextView.setText(this.resourceLoader.getString("product_label_emptyname"));
			productNmae.setVisibility(8);
		} else {
			localTextView.setText(this.resourceLoader.getString("product_label"));
			productNmae.setVisibility(0);
		}

		TextView localTextView3 = new TextView(this.activity);
		localTextView3.setTextColor(Color.parseColor("#333333"));
		localTextView3.setTextSize(2, 16.0F);
		// Coin payment uses pay_label; otherwise pay_label_quota.
		if (this.isCoinPayment) {
			localTextView3.setText(this.resourceLoader.getString("pay_label"));
		} else {
			localTextView3.setText(this.resourceLoader.getString("pay_label_quota"));
		}

		localTextView3.setGravity(17);
		// buildAmountRow also overwrites priceView and priceText with the row it returns.
		RelativeLayout localRelativeLayout = buildAmountRow(paramString2);
		ImageView localImageView = new ImageView(this.activity);
		Drawable localDrawable = createPressedDrawable("icon_help_normal.png", "icon_help_press.png");
		localImageView.setImageDrawable(localDrawable);
		localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 32.0F), DensityUtils.dip2px(this.activity, 32.0F));
		localLayoutParams2.addRule(11);
		localRelativeLayout2.addView(localImageView, localLayoutParams2);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
		localLayoutParams3.gravity = 16;
		localTextView.setLayoutParams(localLayoutParams3);
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -2, 0.95F);
		localLayoutParams4.gravity = 16;
		productNmae.setLayoutParams(localLayoutParams4);
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
		localLayoutParams5.gravity = 16;
		localTextView3.setLayoutParams(localLayoutParams5);
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
		localLayoutParams6.gravity = 16;
		localRelativeLayout.setLayoutParams(localLayoutParams6);
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -2, 1.15F);
		localLayoutParams7.gravity = 16;
		localRelativeLayout2.setLayoutParams(localLayoutParams7);
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.addView(localTextView); localLinearLayout.addView(productNmae); localLinearLayout.addView(localTextView3); localLinearLayout.addView(localRelativeLayout); localLinearLayout.addView(localRelativeLayout2);
		LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 48.0F));
		localLayoutParams8.setMargins(DensityUtils.dip2px(this.activity, 26.0F), DensityUtils.dip2px(this.activity, 10.0F), DensityUtils.dip2px(this.activity, 26.0F), 0);
		localLinearLayout.setLayoutParams(localLayoutParams8);
		// The help icon uses the same ShowDialogClickListener as the header's help icon.
		localImageView.setOnClickListener(new ShowDialogClickListener(this));
		return localLinearLayout;
	}

	/**
	 * Builds the amount box: a 40 dp text showing the amount, for example "6.5" becomes " 6.50元",
	 * left-aligned and vertically centred. For non-coin payment the text gets the help_bg frame
	 * and the row gets a ViewClickListener bound to the text view. The row becomes priceView and
	 * the text priceText.
	 */
	private RelativeLayout buildAmountRow(String paramString)
	{
		TextView localTextView = new TextView(this.activity);
		localTextView.setTextColor(Color.parseColor("#157dfb"));
		localTextView.setTextSize(2, 18.0F);
		localTextView.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, 0, 0);
		localTextView.setGravity(19);
		// A leading space and the literal 元 suffix surround the two-decimal amount. The format
		// uses the default locale, and a string that is not a number throws NumberFormatException.
		localTextView.setText(" " + String.format("%.2f", Float.valueOf(paramString)) + "元");
		// setShadowLayer with radius 0 removes any text shadow before the frame background is
		// applied.
		if (!this.isCoinPayment) {
			localTextView.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
			localTextView.setBackgroundDrawable(this.resourceLoader.getDrawable("help_bg.9.png"));
		}


		RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams1.addRule(9);
		localLayoutParams1.addRule(15, -1);
		localLayoutParams1.setMargins(0, 0, 0, 0);
		localRelativeLayout.addView(localTextView, localLayoutParams1);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 36.0F), DensityUtils.dip2px(this.activity, 36.0F));
		localLayoutParams2.addRule(11);
		localLayoutParams2.addRule(15, -1);



		// Coin payment gets no click listener, so the amount can't be tapped; otherwise taps go to
		// ViewClickListener with the text view.
		if (this.isCoinPayment)
			localRelativeLayout.setOnClickListener(null);
		else {
			localRelativeLayout.setOnClickListener(new ViewClickListener(this, localTextView));
		}

		// Whichever amount row was built last becomes the anchor that showAmountPopup sizes itself
		// to.
		this.priceView = localRelativeLayout;
		this.priceText = localTextView;
		// Callers such as showFastPayDialog and buildPayRow replace these params when they insert
		// the row.
		localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		return localRelativeLayout;
	}

	/**
	 * Toggles the preset-amount drop-down under paramTextView. While any popup of this instance is
	 * open, the call only closes it and returns.
	 */
	void showAmountPopup(TextView paramTextView)
	{
		// popupWindow is shared with showAlipayPopup and showMethodPopup, so an open popup of
		// either kind is closed here too.
		if (this.popupWindow != null)
		{
			this.popupWindow.dismiss();
			this.popupWindow = null;
			return;
		}

		float[] arrayOfFloat = this.presetAmounts;

		View localView = buildAmountList(paramTextView, arrayOfFloat);
		// The width follows priceView, which is 0 if that view has not been laid out yet.
		int i = this.priceView.getWidth();
		// 30 dp per amount plus 5 dp: six presets give dip2px(185).
		int j = DensityUtils.dip2px(this.activity, 30.0F * arrayOfFloat.length + 5);
		this.popupWindow = new PopupWindow(localView, i, j);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(false);
		// A transparent background, so only the content view's own layered background shows.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// In landscape fast pay the popup drops 40 dp left and 40 dp up from the anchor; otherwise
		// it is aligned to the anchor's left edge and overlaps it by 5 dp.
		if (this.activity.getResources().getConfiguration().orientation == 2 && this.isFastPay)
			this.popupWindow.showAsDropDown(paramTextView, -DensityUtils.dip2px(this.activity, 40.0F), -DensityUtils.dip2px(this.activity, 40.0F));
		else {
			this.popupWindow.showAsDropDown(paramTextView, 0, -DensityUtils.dip2px(this.activity, 5.0F));
		}
		// Dismissals that happen without going through this method, such as outside touches, reach
		// PopupDismissListener.
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Reads the list_values of the method at paramInt in the static chargeMethods. paramInt must
	 * be a valid index and that method's list_values non-null.
	 */
	private static String[] formatListValues(int paramInt)
	{
		float[] arrayOfFloat = ((ChargeMethod)chargeMethods.get(paramInt)).list_values;
		String[] arrayOfString = new String[arrayOfFloat.length];
		for (int i = 0; i < arrayOfString.length; i++) {
			// The pattern "#" keeps no decimals and rounds half-even: 10.0 gives "10", 2.5 gives
			// "2", 3.5 gives "4". A new DecimalFormat is built for every value.
			arrayOfString[i] = new DecimalFormat("#").format(arrayOfFloat[i]);
		}
		return arrayOfString;
	}

	/**
	 * Builds two stacked rows: a 52 dp row with the product label and name, ellipsized, and a
	 * padded row with the pay label (weight 2) beside the amount box (weight 1).
	 */
	private LinearLayout buildQuotaLayout(String paramString1, String paramString2)
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
		LinearLayout localLinearLayout3 = new LinearLayout(this.activity);

		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout.setOrientation(1);
		localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 52.0F)));
		localLinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

		TextView localTextView1 = new TextView(this.activity);
		localTextView1.setTextColor(Color.parseColor("#333333"));
		localTextView1.setTextSize(2, 16.0F);
		// Coin payment uses pay_label; otherwise pay_label_quota.
		if (this.isCoinPayment) {
			localTextView1.setText(this.resourceLoader.getString("pay_label"));
		} else {
			localTextView1.setText(this.resourceLoader.getString("pay_label_quota"));
		}

		localTextView1.setGravity(19);
		RelativeLayout localRelativeLayout = buildAmountRow(paramString2);

		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2, 2.0F);
		localLayoutParams1.gravity = 16;
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
		localLayoutParams2.gravity = 16;
		localTextView1.setLayoutParams(localLayoutParams1);
		localRelativeLayout.setLayoutParams(localLayoutParams2);

		this.resourceLoader.getString("product_label_emptyname");
		String label;
		// The three name cases: null gives only the product_label_emptyname text; "" gives that
		// label plus an empty tail; a name such as "Gold" gives product_label followed by "Gold",
		// coloured #157bfb from label length to the end.
		if (TextUtils.isEmpty(paramString1)) {
			label = this.resourceLoader.getString("product_label_emptyname");
		} else {
			label = this.resourceLoader.getString("product_label");
		}
		SpannableString localSpannableString;
		if (paramString1 == null)
		{
			localSpannableString = new SpannableString(label);
			localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, label.length(), 33);
		}
		else {
			localSpannableString = new SpannableString(label + paramString1);
			localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, label.length(), 33);

			localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#157bfb")), label.length(), label.length() + paramString1.length(), 33);
		} 
		RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
		localRelativeLayout2.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F), 0);
		TextView localTextView2 = new TextView(this.activity);
		// Single line, ellipsized at the end and at most 10 ems wide, so a long name is cut with
		// an ellipsis instead of wrapping.
		localTextView2.setSingleLine();
		localTextView2.setEllipsize(TextUtils.TruncateAt.END);
		localTextView2.setMaxEms(10);
		localTextView2.setText(localSpannableString);
		localTextView2.setTextSize(2, 16.0F);
		localRelativeLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 52.0F)));
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 12, ALIGN_PARENT_BOTTOM, and rule 14, CENTER_HORIZONTAL, with a 12 dp bottom
		// margin, put the label just above the bottom of the 52 dp row.
		localLayoutParams3.addRule(12, -1);

		localLayoutParams3.addRule(14);
		localLayoutParams3.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 12.0F));
		localRelativeLayout2.addView(localTextView2, localLayoutParams3);
		ImageView localImageView = new ImageView(this.activity);
		Drawable localDrawable = createPressedDrawable("icon_help_normal.png", "icon_help_press.png");
		localImageView.setImageDrawable(localDrawable);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F), DensityUtils.dip2px(this.activity, 30.0F));
		localLayoutParams4.addRule(11);
		localLayoutParams4.addRule(12, -1);
		localLayoutParams4.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 9.0F));
		localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		localImageView.setOnClickListener(new ShowDialogClickListener(this));
		localLinearLayout2.addView(localRelativeLayout2);
		localLinearLayout3.addView(localTextView1);
		localLinearLayout3.addView(localRelativeLayout);
		// 15 dp padding on all four sides of the pay-label row.
		localLinearLayout3.setPadding(DensityUtils.dip2px(this.activity, 15.0F), DensityUtils.dip2px(this.activity, 15.0F), DensityUtils.dip2px(this.activity, 15.0F), DensityUtils.dip2px(this.activity, 15.0F));
		localLinearLayout.addView(localLinearLayout2);
		localLinearLayout.addView(localLinearLayout3);
		return localLinearLayout;
	}

	/**
	 * Builds the same 52 dp product-label row as the first row of buildQuotaLayout, on its own;
	 * the null and empty cases are handled the same way.
	 */
	private View buildEmptyProductRow(String paramString)
	{
		this.resourceLoader.getString("product_label_emptyname");
		String label;
		// Null and "" both select product_label_emptyname; only a non-empty name selects
		// product_label.
		if (TextUtils.isEmpty(paramString))
			label = this.resourceLoader.getString("product_label_emptyname");
		else {
			label = this.resourceLoader.getString("product_label");
		}
		SpannableString localSpannableString;
		// Null gives the label alone. Any non-null name, even "", is appended and coloured from
		// label length to the end.
		if (paramString == null)
		{
			localSpannableString = new SpannableString(label);
			localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, label.length(), 33);
		}
		else {
			localSpannableString = new SpannableString(label + paramString);
			localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, label.length(), 33);

			localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#157bfb")), label.length(), label.length() + paramString.length(), 33);
		}
		RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
		localRelativeLayout.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F), 0);
		TextView localTextView = new TextView(this.activity);
		localTextView.setSingleLine();
		localTextView.setEllipsize(TextUtils.TruncateAt.END);
		localTextView.setMaxEms(10);
		localTextView.setText(localSpannableString);
		localTextView.setTextSize(2, 16.0F);
		localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 52.0F)));
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams.addRule(12, -1);

		localLayoutParams.addRule(14);
		localLayoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 12.0F));
		localRelativeLayout.addView(localTextView, localLayoutParams);
		ImageView localImageView = new ImageView(this.activity);
		Drawable localDrawable = createPressedDrawable("icon_help_normal.png", "icon_help_press.png");
		localImageView.setImageDrawable(localDrawable);
		RelativeLayout.LayoutParams localLayoutParams2= new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F), DensityUtils.dip2px(this.activity, 30.0F));
		localLayoutParams2.addRule(11);
		localLayoutParams2.addRule(12, -1);
		localLayoutParams2.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 9.0F));
		localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		localImageView.setOnClickListener(new ShowDialogClickListener(this));
		return localRelativeLayout;
	}

	/**
	 * Builds the body of the amount popup: one 30 dp row per amount, each followed by a 0.5 dp
	 * divider, on the same layered background that createPopupBackground returns.
	 */
	private View buildAmountList(TextView paramTextView, float[] paramArrayOfFloat)
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
		GradientDrawable[] arrayOfGradientDrawable = new GradientDrawable[2];
		int i = Color.parseColor("#dbdbdb");
		int j = Color.parseColor("#ffffff");

		arrayOfGradientDrawable[0] = new GradientDrawable();
		arrayOfGradientDrawable[0].setColor(j);
		arrayOfGradientDrawable[0].setCornerRadius(5.0F);
		arrayOfGradientDrawable[0].setStroke(1, i);
		arrayOfGradientDrawable[1] = new GradientDrawable();
		j = Color.parseColor("#ffffff");
		arrayOfGradientDrawable[1].setColor(j);
		arrayOfGradientDrawable[1].setCornerRadius(0.0F);
		LayerDrawable localLayerDrawable = new LayerDrawable(arrayOfGradientDrawable);
		// Same insets as in createPopupBackground: the top border and top corners are hidden, and
		// the sides and the rounded bottom stay visible.
		localLayerDrawable.setLayerInset(1, 1, 0, 1, 20);
		localLinearLayout.setBackgroundDrawable(localLayerDrawable);
		localLinearLayout.setLayoutParams(localLayoutParams1);
		localLinearLayout.setOrientation(1);

		TextView[] arrayOfTextView = new TextView[paramArrayOfFloat.length];
		// One listener is shared by all rows; it holds the text view that the chosen amount is
		// written back to.
		MethodTextClickListener localMethodTextClickListener = new MethodTextClickListener(this, paramTextView);

		for (int k = 0; k < paramArrayOfFloat.length; k++) {
			arrayOfTextView[k] = new TextView(this.activity);
			arrayOfTextView[k].setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 30.0F)));
			arrayOfTextView[k].setGravity(16);
			arrayOfTextView[k].setPadding(DensityUtils.dip2px(this.activity, 3.0F), 0, 0, 0);
			arrayOfTextView[k].setTextSize(2, 11.0F);
			// Float concatenation, not "%.2f": 10.0f is shown as "10.0元" and 200.0f as "200.0元".
			arrayOfTextView[k].setText(paramArrayOfFloat[k] + "元");
			arrayOfTextView[k].setOnClickListener(localMethodTextClickListener);
			// Row text is #333333 normally and #FD8112 while pressed.
			arrayOfTextView[k].setTextColor(createTextColorList(Color.parseColor("#333333"), Color.parseColor("#FD8112"), Color.parseColor("#333333"), Color.parseColor("#333333")));
			localLinearLayout.addView(arrayOfTextView[k]);
			View localView = new View(this.activity);
			// 0.5 dp dividers with 2 dp side margins.
			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 0.5F));
			localLayoutParams2.setMargins(DensityUtils.dip2px(this.activity, 2.0F), 0, DensityUtils.dip2px(this.activity, 2.0F), 0);
			localView.setLayoutParams(localLayoutParams2);
			int l = Color.parseColor("#dbdbdb");
			GradientDrawable localGradientDrawable2 = new GradientDrawable();
			localGradientDrawable2.setColor(l);
			localView.setBackgroundDrawable(localGradientDrawable2);
			localLinearLayout.addView(localView);
		}
		return localLinearLayout;
	}

	/**
	 * A 2 dp top_line.9.png separator with 15 dp side margins.
	 */
	private View buildTopLine() {
		View localView = new View(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 2.0F));

		if (this.activity.getResources().getConfiguration().orientation == 2);
		localLayoutParams.setMargins(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F), 0);
		localView.setLayoutParams(localLayoutParams);
		localView.setBackgroundDrawable(this.resourceLoader.getDrawable("top_line.9.png"));
		return localView;
	}
	
	/**
	 * The same separator, with 26 dp side margins in landscape and 15 dp otherwise.
	 */
	private View buildTopLineMargin() {
		View localView = new View(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 2.0F));
		int i;
		if (this.activity.getResources().getConfiguration().orientation == 2)
			i = DensityUtils.dip2px(this.activity, 26.0F);
		else
			i = DensityUtils.dip2px(this.activity, 15.0F);
		localLayoutParams.setMargins(i, 0,i, 0);
		localView.setLayoutParams(localLayoutParams);
		localView.setBackgroundDrawable(this.resourceLoader.getDrawable("top_line.9.png"));
		return localView;
	}

	/**
	 * Builds the same card as the landscape branch of buildSelectLayout: a 130 dp three-column
	 * grid of 95 dp columns over the static chargeMethods, then the balance row.
	 */
	private View buildGridLayout()
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setOrientation(1);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		GridView localGridView = new GridView(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 130.0F));
		int i = DensityUtils.dip2px(this.activity, 20.0F);
		localLayoutParams.setMargins(i, DensityUtils.dip2px(this.activity, 18.0F), i, DensityUtils.dip2px(this.activity, 5.0F));
		localGridView.setLayoutParams(localLayoutParams);
		localGridView.setNumColumns(3);
		localGridView.setColumnWidth(DensityUtils.dip2px(this.activity, 95.0F));
		localGridView.setHorizontalSpacing(DensityUtils.dip2px(this.activity, 8.0F));
		localGridView.setVerticalSpacing(DensityUtils.dip2px(this.activity, 18.0F));
		MethodGridAdapter localMethodGridAdapter = new MethodGridAdapter(this.activity, chargeMethods);
		localGridView.setAdapter(localMethodGridAdapter);
		localGridView.setOnItemClickListener(this.itemClickListener);
		localGridView.setSelector(new ColorDrawable(0));
		localLinearLayout.addView(localGridView);
		localLinearLayout.addView(buildBalanceRow(this.balance));
		localLinearLayout.setBackgroundDrawable(createRoundedCard());
		return localLinearLayout;
	}

	/**
	 * Rewrites the static balanceText with a new value. The prefix and suffix saved by the last
	 * buildBalanceRow are reused, and the value is coloured #f08200 between them.
	 */
	private static void updateBalanceText(String paramString)
	{
		// Nothing happens before any buildBalanceRow has run or when the value is null or empty.
		if ((balanceText == null) || (TextUtils.isEmpty(paramString))) {
			return;
		}
		// "-1" is shown as 0, as in buildBalanceRow.
		if ("-1".equals(paramString)) {
			paramString = "0";
		}
		// For example, with a 4-character prefix and value "120", the prefix is grey over [0, 4),
		// the value orange over [4, 7), and the suffix grey from 7 to the end. No size spans are
		// set here, so the 12 sp and 10 sp sizes from buildBalanceRow are not applied to the new
		// text.
		String str = balancePrefix + paramString + balanceSuffix;
		SpannableString localSpannableString = new SpannableString(str);
		ForegroundColorSpan localForegroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
		localSpannableString.setSpan(localForegroundColorSpan1, 0, balancePrefix.length(), 33);
		ForegroundColorSpan localForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#f08200"));
		int i = balancePrefix.length() + paramString.length();
		localSpannableString.setSpan(localForegroundColorSpan2, balancePrefix.length(), i, 33);
		ForegroundColorSpan localForegroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#666666"));
		localSpannableString.setSpan(localForegroundColorSpan3, i, str.length(), 33);
		balanceText.setText(localSpannableString);
	}

	/**
	 * Builds the balance line as three spans (grey prefix, orange 12 sp value, grey 10 sp suffix)
	 * in a full-width RelativeLayout. It also stores the new text view and the prefix and suffix
	 * strings in static fields for updateBalanceText.
	 */
	private View buildBalanceRow(String paramString)
	{
		RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
		// Replaces the static field, so updateBalanceText writes to the balance view built last,
		// even one from another instance.
		balanceText = new TextView(this.activity);
		balanceText.setId(1689);
		balanceText.setGravity(3);
		balanceText.setTextSize(2, 11.0F);
		// "-1" is shown as 0. The span lengths below use the replaced value, so they stay in
		// range.
		if ("-1".equals(paramString)) {
			paramString = "0";
		}
		balancePrefix = this.resourceLoader.getString("pay_lebi_balance");
		// The suffix starts with a space, which separates it from the value.
		balanceSuffix = " " + this.resourceLoader.getString("pay_lebi_tip");
		String str = balancePrefix + paramString + balanceSuffix;
		SpannableString localSpannableString = new SpannableString(str);
		ForegroundColorSpan localForegroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
		localSpannableString.setSpan(localForegroundColorSpan1, 0, balancePrefix.length(), 33);
		ForegroundColorSpan localForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#f08200"));
		int i = balancePrefix.length() + paramString.length();
		localSpannableString.setSpan(localForegroundColorSpan2, balancePrefix.length(), i, 33);
		// Sizes are given in pixels from sp: 12 sp at scaledDensity 3.0 gives 36.5, truncated to
		// 36 px, and 10 sp gives 30 px.
		AbsoluteSizeSpan localAbsoluteSizeSpan1 = new AbsoluteSizeSpan((int)(12.0F * this.activity.getResources().getDisplayMetrics().scaledDensity + 0.5F));
		localSpannableString.setSpan(localAbsoluteSizeSpan1, balancePrefix.length(), i, 33);
		ForegroundColorSpan localForegroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#666666"));
		localSpannableString.setSpan(localForegroundColorSpan3, i, str.length(), 33);
		AbsoluteSizeSpan localAbsoluteSizeSpan2 = new AbsoluteSizeSpan((int)(10.0F * this.activity.getResources().getDisplayMetrics().scaledDensity + 0.5F));
		localSpannableString.setSpan(localAbsoluteSizeSpan2, i, str.length(), 33);
		balanceText.setText(localSpannableString);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams1.addRule(9);
		balanceText.setLayoutParams(localLayoutParams1);

		if (this.activity.getResources().getConfiguration().orientation == 2);
		int j = DensityUtils.dip2px(this.activity, 15.0F);
		localLayoutParams1.setMargins(j, 0, j, 0);
		// Single line; if the text is longer than the row it does not wrap.
		balanceText.setSingleLine();
		localRelativeLayout.addView(balanceText);
		// INVISIBLE, not GONE, so the row keeps its height and the card does not change size.
		if (!this.showBalance) {
			balanceText.setVisibility(4);
		}
		localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
		return localRelativeLayout;
	}

	/**
	 * Recovers a number from displayed amount text by deleting every character that is neither a
	 * digit nor '.': " 6.50元" becomes "6.50" and then 6.5. If parsing fails, for "" or "1.2.3",
	 * the passed paramFloat is returned unchanged.
	 */
	static float parseAmount(float paramFloat, TextView paramTextView)
	{
		String str = paramTextView.getText().toString();
		// A comma decimal separator is stripped too, so "6,50" becomes "650".
		str = str.replaceAll("[^\\d\\.]", "");
		try {
			paramFloat = Float.parseFloat(str);
		} catch (NumberFormatException localNumberFormatException) {
			localNumberFormatException.printStackTrace();
		}
		return paramFloat;
	}

	/**
	 * Builds the same card as the portrait branch of buildSelectLayout: a 180 dp three-column grid
	 * with 15 dp spacing, then the balance row.
	 */
	private LinearLayout buildFastGrid()
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setOrientation(1);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		GridView localGridView = new GridView(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 180.0F));
		int i = DensityUtils.dip2px(this.activity, 15.0F);
		localLayoutParams.setMargins(i, DensityUtils.dip2px(this.activity, 22.0F), i, i);
		localGridView.setPadding(0, 0, 0, 0);
		localGridView.setLayoutParams(localLayoutParams);
		localGridView.setNumColumns(3);
		localGridView.setHorizontalSpacing(DensityUtils.dip2px(this.activity, 8.0F));
		localGridView.setVerticalSpacing(DensityUtils.dip2px(this.activity, 15.0F));
		MethodGridAdapter localMethodGridAdapter = new MethodGridAdapter(this.activity, chargeMethods);
		localGridView.setAdapter(localMethodGridAdapter);
		localGridView.setOnItemClickListener(this.itemClickListener);
		localGridView.setSelector(new ColorDrawable(0));
		localLinearLayout.addView(localGridView);
		localLinearLayout.addView(buildBalanceRow(this.balance));
		localLinearLayout.setBackgroundDrawable(createRoundedCard());
		return localLinearLayout;
	}

	/**
	 * Shorthand for DensityUtils.dip2px with this instance's activity.
	 */
	private int dpToPx(float dp)
	{
		return DensityUtils.dip2px(this.activity, dp);
	}

	/**
	 * Rounds the scaled size to the nearest pixel, for example 14 sp at scaledDensity 2.75 gives
	 * 38.5 + 0.5 = 39 px.
	 */
	private int spToPx(float paramFloat)
	{
		float f = this.activity.getResources().getDisplayMetrics().scaledDensity;
		return (int)(paramFloat * f + 0.5F);
	}

	/**
	 * A solid #dbdbdb fill with no border, for divider views.
	 */
	private static Drawable createDividerDrawable()
	{
		int i = Color.parseColor("#dbdbdb");
		GradientDrawable localGradientDrawable = new GradientDrawable();
		localGradientDrawable.setColor(i);
		return localGradientDrawable;
	}

	/**
	 * Creates the dialog through buildDialog and, unless useDefaultLayout is set, sizes its window
	 * in dp. For example, 320 by 280 dp is converted with DensityUtils.dip2px before being
	 * applied. The dialog is returned without being shown.
	 */
	private Dialog showDialogSized(Activity activity, View view, int width, int height, boolean useDefaultLayout)
	{
		buildDialog(activity, view, useDefaultLayout);

		// The default layout keeps the window's own size, so width and height are ignored in that
		// case.
		if (!useDefaultLayout)
		{
			WindowManager.LayoutParams localLayoutParams = this.dialog.getWindow().getAttributes();
			localLayoutParams.height = DensityUtils.dip2px(this.activity, height);
			localLayoutParams.width = DensityUtils.dip2px(this.activity, width);

			// Flag 2 is FLAG_DIM_BEHIND, which dims the activity behind the dialog.
			this.dialog.getWindow().addFlags(2);
			this.dialog.getWindow().setAttributes(localLayoutParams);
		}
		return this.dialog;
	}

	/**
	 * Like showDialogSized, but the window size is a fraction of the display size and is applied
	 * even with the default layout. The dim level is set to 0.66.
	 */
	private Dialog showDialogScaled(Activity activity, View view, float widthRatio, float heightRatio, boolean useDefaultLayout)
	{
		buildDialog(activity, view, useDefaultLayout);

		WindowManager.LayoutParams localLayoutParams = this.dialog.getWindow().getAttributes();
		Display localDisplay = activity.getWindowManager().getDefaultDisplay();
		// The cast truncates: 0.8 of a 1920 px display is 1536 px, and 0.75 of 1081 px is 810.75,
		// giving 810.
		localLayoutParams.height = ((int)(localDisplay.getHeight() * heightRatio));
		localLayoutParams.width = ((int)(localDisplay.getWidth() * widthRatio));

		// dimAmount ranges from 0 (no dimming) to 1 (fully dark); it only has an effect together
		// with FLAG_DIM_BEHIND, which is added below.
		localLayoutParams.dimAmount = 0.66F;

		this.dialog.getWindow().addFlags(2);
		this.dialog.getWindow().setAttributes(localLayoutParams);

		return this.dialog;
	}

	/**
	 * Creates the Dialog on the given activity, removes its title and window background, then
	 * either inflates and fills dsky_chargecenter_dialog or sets the given view as content.
	 * Finally it blocks outside-touch cancelling and attaches a dismiss listener. Each call
	 * replaces this.dialog.
	 */
	private void buildDialog(Activity activity, View view, boolean useDefaultLayout)
	{
		this.dialog = new Dialog(activity);

		// A fully transparent window background, so only the content's own background is drawn.
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		// Feature 1 is FEATURE_NO_TITLE. Android requires window features to be requested before
		// content is set, so this must stay ahead of setContentView.
		this.dialog.requestWindowFeature(1);

		// The default-layout branch repeats the steps of initView against the inflated layout.
		if (useDefaultLayout) {
			this.dialog.getWindow().setContentView(ResUtils.getResId(this.activity.getPackageName(), "layout", "dsky_chargecenter_dialog"));

			this.productNameView 	= ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_name")));
			if (this.productNameView != null) {
				this.productNameView.setText(productName);
			}

			this.priceTitleView =  ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_price_title")));
			if (this.priceTitleView != null) {
				this.priceTitleView.setText(getText("charge_center_product_price_title"));
			}


			this.currencyView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_currency_icon")));
			if (this.currencyView != null) {
				String currency = getText("charge_center_currency");
				if ((currency != null) && (!TextUtils.isEmpty(currency))) {
					this.currencyView.setText(currency);
				} else {
					this.currencyView.setText("¥");
				}
			}

			this.questionView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_question")));
			if (this.questionView != null) {
				this.questionView.setText(getText("charge_center_question_tip"));
			}
			this.gzhView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_gzgzh")));
			
			
			SpannableStringBuilder gzhSsb = null;
			String str = null;
			boolean bool3 = false;
			// A config map with a non-empty dsky_wechat_gzh_name keeps that name in str; otherwise
			// the branch below replaces str with the charge_center_ledou_gzh string.
			if( gzhConfig != null && gzhConfig.size() > 0 ){
				str = (String) gzhConfig.get("dsky_wechat_gzh_name");
				if ((str != null)&&(!TextUtils.isEmpty(str))) {
					bool3 = true;
				}
			}
			
			String tipstr = null;
			// Both branches use the same tip string; only the non-config branch replaces str.
			if (bool3)
			{
				tipstr = getText("charge_center_answer_gzh_tip");
			}
			else {
				tipstr = getText("charge_center_answer_gzh_tip");
				str = getText("charge_center_ledou_gzh");
			}
			// gzhName gets the name before str is reused below for the whole line.
			gzhName = str;
			
			// From here str holds the tip followed by the name, for example 6 + 4 characters gives
			// 10.
			str = tipstr + str;
			DebugLog.debug(LOG_TAG, "answerStr:"+str);
			if ((str != null) && (!TextUtils.isEmpty(str))) {
				gzhSsb = new SpannableStringBuilder(str);
			}

			
			// A non-empty tip makes str non-empty, so gzhSsb exists whenever these spans are set.
			// The name span runs from the tip's length to the end of the whole line.
			if ((tipstr != null) && (!TextUtils.isEmpty(tipstr))) {
				ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(-8947849);
				gzhSsb.setSpan(localForegroundColorSpan, 0, tipstr.length(), 33);

				if ((str != null) && (!TextUtils.isEmpty(str)))
				{
					localForegroundColorSpan = new ForegroundColorSpan(-16753937);
					gzhSsb.setSpan(localForegroundColorSpan, tipstr.length(), str.length(), 33);
				}
			}
			if (this.gzhView != null) {
				this.gzhView.setText(gzhSsb);
				this.gzhView.setOnClickListener(new CopyTextClickListener(this));
			}

			this.payListTipView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_pay_list_tip")));
			if (this.payListTipView != null) {
				this.payListTipView.setText(getText("charge_center_payment_list"));
				
			}

			this.paymentListView = ((ListView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_payment_listview")));
			DebugLog.debug(LOG_TAG, "initView payment_listview:" + this.paymentListView);

			this.priceValueView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_price")));
			String str2 = String.valueOf(productPriceText);
			DebugLog.debug("IxlavikDialog", "initView product price str:" + str2);
			String str3 = "0";
			String str4 = ".00";
			// productPriceText carries a '.' from its Locale.US format, so the split gives two
			// parts, for example "6.50" gives "6" and ".50".
			if ((str2 != null) && (!TextUtils.isEmpty(str2))) {
				 String[] arrayOfString = str2.split("\\.");
				 str3 = arrayOfString[0];
				 str4 = "."+arrayOfString[1];
				DebugLog.debug(LOG_TAG, "price split 1:" + str3 + ",2:" + str4);
			}

			if (this.priceValueView != null) {
				this.priceValueView.setText(str3);
			}

			this.priceFloatView = ((TextView)this.dialog.findViewById(ResUtils.getResId(this.activity.getPackageName(), "id", "center_product_price_float")));
			if (this.priceFloatView != null) {
				this.priceFloatView.setText(str4);

			}


			// As in initView, the adapter is attached only for a non-empty list and a found list
			// view. An empty list leaves it bare.
			if ((chargeMethods != null) && (chargeMethods.size() > 0) && (this.paymentListView != null))
			{
				this.paymentAdapter = new PaymentListAdapter(chargeMethods);
				this.paymentListView.setAdapter(this.paymentAdapter);

		    this.paymentListView.setOnItemClickListener(new PayListItemListener(this));
			}
		} else {
			// Custom-view callers pass a fully built tree. showSelectDialog passes null here but
			// only with useDefaultLayout true, so it never reaches this branch.
			this.dialog.getWindow().setContentView(view);
		}

		// Touches outside the window do not cancel it. The back key is not affected by this
		// setting.
		this.dialog.setCanceledOnTouchOutside(false);
		// The dismiss listener is bound to this instance, so it sees the instance's fields, such
		// as popupWindow, when the dialog closes.
		this.dialog.setOnDismissListener(new DialogDismissListener(this));
	}

	/**
	 * Builds a right-aligned, 20 dp tall line of hotline text in a horizontal LinearLayout
	 * (gravity 5 is RIGHT).
	 */
	private View buildServiceHotline()
	{
		TextView localTextView = new TextView(this.activity);
		localTextView.setLayoutParams(new ViewGroup.LayoutParams(-2, DensityUtils.dip2px(this.activity, 20.0F)));

		localTextView.setTextColor(Color.parseColor("#333333"));
		localTextView.setText("客服热线：4000000000");
		localTextView.setGravity(5);
		// Mask 4 is Linkify.PHONE_NUMBERS, which turns the digit run into a tappable telephone
		// link.
		Linkify.addLinks(localTextView, 4);

		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setGravity(5);
		localLinearLayout.setOrientation(0);
		localLinearLayout.addView(localTextView);

		return localLinearLayout;
	}
	
	/**
	 * Shows the HTML returned by PaymentPlugin.readHelpHtml in a full-size WebView with JavaScript
	 * enabled and a NoRedirectWebViewClient, padded 10 dp at the sides and bottom. The base URL is
	 * null, so relative links in that HTML have no base to resolve against.
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	private View buildWebContent() {
		WebView webView = new WebView(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);

		webView.setLayoutParams(localLayoutParams);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new NoRedirectWebViewClient(this));
		String str = PaymentPlugin.getInstance().readHelpHtml();
		webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

		LinearLayout localLinearLayout2  = new LinearLayout(this.activity);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -1);
		localLinearLayout2.setLayoutParams(localLayoutParams2);

		localLinearLayout2.addView(webView);
		localLinearLayout2.setPadding(DensityUtils.dip2px(this.activity, 10.0F), 0, DensityUtils.dip2px(this.activity, 10.0F), DensityUtils.dip2px(this.activity, 10.0F));

		return localLinearLayout2;
	}

	/**
	 * Instance version of the fast-pay tree from showFastPayDialog, with the title, product name
	 * and amount passed in. It returns the view instead of a dialog, and selectedMethod must
	 * already be set.
	 */
	private View buildFastPayLayout(String paramString1, String paramString2, float paramFloat)
	{
		// Set before any popup can open, because showAmountPopup reads it to choose its offsets.
		this.isFastPay = true;

		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localLinearLayout.setOrientation(1);

		localLinearLayout.setBackgroundDrawable(this.resourceLoader.getDrawable("centerdialog_bg.9.png"));

		RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
		localRelativeLayout.setPadding(DensityUtils.dip2px(this.activity, 18.0F), 0, DensityUtils.dip2px(this.activity, 18.0F), 0);

		ImageView localImageView = new ImageView(this.activity);
		Drawable localDrawable = createPressedDrawable("icon_close_normal.png", "icon_close_press.png");
		localImageView.setImageDrawable(localDrawable);

		TextView localTextView = new TextView(this.activity);
		localTextView.setText(paramString1);
		localTextView.setTextSize(2, 16.0F);
		localTextView.setTextColor(Color.parseColor("#333333"));
		localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 60.0F)));
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F), DensityUtils.dip2px(this.activity, 30.0F));
		localLayoutParams2.addRule(11);
		localLayoutParams2.addRule(15, -1);
		localRelativeLayout.addView(localImageView, localLayoutParams2);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams3.addRule(13);
		localRelativeLayout.addView(localTextView, localLayoutParams3);
		localImageView.setOnClickListener(new DismissDialogClickListener(this));
		localLinearLayout.addView(localRelativeLayout);

		View localView = new View(this.activity);
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 2.0F));

		if (this.activity.getResources().getConfiguration().orientation == 2);
		localLayoutParams4.setMargins(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F), 0);
		localView.setLayoutParams(localLayoutParams4);
		localView.setBackgroundDrawable(this.resourceLoader.getDrawable("top_line.9.png"));
		localLinearLayout.addView(localView);

		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);

		localLinearLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localLinearLayout2.setOrientation(1);

		LinearLayout localLinearLayout3 = new LinearLayout(this.activity);
		TextView localTextView2 = new TextView(this.activity);
		localTextView2.setText(this.resourceLoader.getString("product_label"));
		localTextView2.setTextColor(Color.parseColor("#333333"));
		localTextView2.setTextSize(2, 14.0F);
		TextView localTextView3 = new TextView(this.activity);
		localTextView3.setText(paramString2);
		localTextView3.setTextColor(Color.parseColor("#333333"));
		localTextView3.setTextSize(2, 14.0F);
		localLinearLayout3.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, 0, 0);

		localLinearLayout3.addView(localTextView2);
		localLinearLayout3.addView(localTextView3);

		// An empty product name hides the product line (GONE), so the amount line moves up.
		if (TextUtils.isEmpty(paramString2)) {
			localLinearLayout3.setVisibility(8);
		}
		else
			localLinearLayout3.setVisibility(0);
		LinearLayout localLinearLayout4 = new LinearLayout(this.activity);
		TextView localTextView4 = new TextView(this.activity);
		localTextView4.setText(this.resourceLoader.getString("fast_pay_label"));
		localTextView4.setTextColor(Color.parseColor("#333333"));
		localTextView4.setTextSize(2, 14.0F);
		float localFloat = paramFloat;
		// The amount goes through Float.toString first, for example 6.0 gives "6.0" and then "
		// 6.00元". buildAmountRow also replaces priceView and priceText.
		View localView2 = buildAmountRow("" + localFloat);
		localView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		localLinearLayout4.addView(localTextView4);
		localLinearLayout4.addView(localView2);
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 50.0F));
		localLayoutParams5.setMargins(0, 0, 0, 0);
		localLinearLayout4.setLayoutParams(localLayoutParams5);
		localLinearLayout4.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, 0, 0);
		localLinearLayout4.setGravity(16);
		Button localButton = new Button(this.activity);
		localButton.setText(this.resourceLoader.getString("card_pay_paynow"));
		localButton.setTextSize(2, 16.0F);
		localButton.setTextColor(Color.parseColor("#ffffff"));
		localButton.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F)));
		localButton.setBackgroundDrawable(createPressedDrawable("center_button_normal.9.png", "center_button_press.9.png"));
		localLinearLayout2.addView(localLinearLayout3);
		localLinearLayout2.addView(localLinearLayout4);

		// Both states use the same pressed-map name, so the icon does not change when pressed.
		// Only identifiers 1003, 1001 and 1000 have entries in that map.
		Drawable localDrawable2 = createPressedDrawable((String)this.methodIconNamesPressed.get(Integer.valueOf(this.selectedMethod.identifier)), (String)this.methodIconNamesPressed.get(Integer.valueOf(this.selectedMethod.identifier)));
		String str2 = this.selectedMethod.name;
		if (str2 == null)
			str2 = "empty";
		String str3 = "";
		ImageView localImageView2 = new ImageView(this.activity);
		localImageView2.setImageDrawable(localDrawable2);
		localImageView2.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localImageView2.setId(1);
		localImageView2.setScaleType(ImageView.ScaleType.CENTER);
		TextView localTextView5 = new TextView(this.activity);
		localTextView5.setText(str2);
		localTextView5.setTextSize(2, 14.0F);
		localTextView5.setTextColor(Color.parseColor("#333333"));
		localTextView5.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localTextView5.setId(2);
		TextView localTextView6 = new TextView(this.activity);
		localTextView6.setText(str3);
		localTextView6.setTextSize(2, 14.0F);
		localTextView6.setTextColor(Color.parseColor("#666666"));
		localTextView6.setId(3);
		this.arrowImage = new ImageView(this.activity);
		this.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.arrowImage.setImageDrawable(createPressedDrawable("select_down_normal.png", "select_down_press.png"));
		this.arrowImage.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		this.arrowImage.setId(4);


		RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
		localRelativeLayout2.setBackgroundDrawable(this.resourceLoader.getDrawable("help_bg.9.png"));
		localRelativeLayout2.setId(5);
		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 40.0F), DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams6.addRule(9);
		localLayoutParams6.addRule(15, -1);
		localRelativeLayout2.addView(localImageView2, localLayoutParams6);
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams7.addRule(15, -1);
		localLayoutParams7.addRule(1, localImageView2.getId());
		localRelativeLayout2.addView(localTextView5, localLayoutParams7);
		RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams8.addRule(15, -1);
		localLayoutParams8.addRule(1, localTextView5.getId());
		localRelativeLayout2.addView(localTextView6, localLayoutParams8);
	
	
		RelativeLayout localRelativeLayout3 = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams localLayoutParams9 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams9.addRule(9);
		localLayoutParams9.addRule(15, -1);
		localRelativeLayout3.addView(localRelativeLayout2, localLayoutParams9);
		RelativeLayout.LayoutParams localLayoutParams10 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 35.0F), DensityUtils.dip2px(this.activity, 35.0F));
		localLayoutParams10.addRule(11, -1);
		localLayoutParams10.addRule(15, -1);
		localRelativeLayout3.addView(this.arrowImage, localLayoutParams10);
		LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(-1, -2);
		localLayoutParams11.setMargins(0, DensityUtils.dip2px(this.activity, 10.0F), 0, DensityUtils.dip2px(this.activity, 26.0F));
		localRelativeLayout3.setLayoutParams(localLayoutParams11);
		this.arrowImage.setOnClickListener(new ExpandAnimationClickListener(this, localRelativeLayout3, localImageView2, localTextView5, localTextView6, localFloat));

		localLinearLayout2.addView(localRelativeLayout3);
		localLinearLayout2.addView(localButton);
		int i = DensityUtils.dip2px(this.activity, 15.0F);
		localLinearLayout2.setPadding(i, DensityUtils.dip2px(this.activity, 10.0F), i, 0);
		localButton.setOnClickListener(new ConfirmClickListener(this));

		localLinearLayout.addView(localLinearLayout2);
		return localLinearLayout;
	}

	/**
	 * Builds the 60 dp title row used at the top of fast-pay dialogs: the title centred, and a 30
	 * dp close icon at the right wired to DismissDialogClickListener.
	 */
	private View buildCloseRow(String paramString)
	{
		RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);

		localRelativeLayout.setPadding(DensityUtils.dip2px(this.activity, 18.0F), 0, DensityUtils.dip2px(this.activity, 18.0F), 0);

		ImageView localImageView = new ImageView(this.activity);
		Drawable localDrawable = createPressedDrawable("icon_close_normal.png", "icon_close_press.png");
		localImageView.setImageDrawable(localDrawable);

		TextView localTextView = new TextView(this.activity);
		localTextView.setText(paramString);
		localTextView.setTextSize(2, 16.0F);
		localTextView.setTextColor(Color.parseColor("#333333"));

		localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 60.0F)));
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F), DensityUtils.dip2px(this.activity, 30.0F));
		localLayoutParams1.addRule(11);
		localLayoutParams1.addRule(15, -1);

		localRelativeLayout.addView(localImageView, localLayoutParams1);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams2.addRule(13);

		localRelativeLayout.addView(localTextView, localLayoutParams2);
		// The close icon's listener is bound to this instance.
		localImageView.setOnClickListener(new DismissDialogClickListener(this));

		return localRelativeLayout;
	}

	/**
	 * Builds the fast-pay body alone, without the title row and separator: product line, amount
	 * line, the selected-method row with its arrow, and the pay button. selectedMethod must be set
	 * first.
	 */
	private View buildFastPayRow(String paramString, float paramFloat)
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);

		localLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localLinearLayout.setOrientation(1);
		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
		TextView localTextView = new TextView(this.activity);
		localTextView.setText(this.resourceLoader.getString("product_label"));
		localTextView.setTextColor(Color.parseColor("#333333"));
		localTextView.setTextSize(2, 14.0F);
		TextView localTextView2 = new TextView(this.activity);
		localTextView2.setText(paramString);
		localTextView2.setTextColor(Color.parseColor("#333333"));
		localTextView2.setTextSize(2, 14.0F);
		localLinearLayout2.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, 0, 0);

		localLinearLayout2.addView(localTextView);
		localLinearLayout2.addView(localTextView2);

		if (TextUtils.isEmpty(paramString)) {
			localLinearLayout2.setVisibility(8);
		}
		else
			localLinearLayout2.setVisibility(0);
		LinearLayout localLinearLayout3 = new LinearLayout(this.activity);
		TextView localTextView3 = new TextView(this.activity);
		localTextView3.setText(this.resourceLoader.getString("fast_pay_label"));
		localTextView3.setTextColor(Color.parseColor("#333333"));
		localTextView3.setTextSize(2, 14.0F);
		float localFloat = paramFloat;
		// The amount is converted to text and back, and this call also replaces priceView and
		// priceText.
		View localView = buildAmountRow("" + localFloat);
		localView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		localLinearLayout3.addView(localTextView3);
		localLinearLayout3.addView(localView);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 50.0F));
		localLayoutParams1.setMargins(0, 0, 0, 0);
		localLinearLayout3.setLayoutParams(localLayoutParams1);
		localLinearLayout3.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, 0, 0);
		localLinearLayout3.setGravity(16);
		Button localButton = new Button(this.activity);
		localButton.setText(this.resourceLoader.getString("card_pay_paynow"));
		localButton.setTextSize(2, 16.0F);
		localButton.setTextColor(Color.parseColor("#ffffff"));
		localButton.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F)));
		localButton.setBackgroundDrawable(createPressedDrawable("center_button_normal.9.png", "center_button_press.9.png"));

		localLinearLayout.addView(localLinearLayout2);
		localLinearLayout.addView(localLinearLayout3);

		// Both states use the pressed-map name for selectedMethod.identifier, which only 1003,
		// 1001 and 1000 have.
		Drawable localDrawable = createPressedDrawable((String)this.methodIconNamesPressed.get(Integer.valueOf(this.selectedMethod.identifier)), (String)this.methodIconNamesPressed.get(Integer.valueOf(this.selectedMethod.identifier)));
		String str = this.selectedMethod.name;
		if (str == null)
			str = "empty";
		String str2 = "";
		ImageView localImageView = new ImageView(this.activity);
		localImageView.setImageDrawable(localDrawable);
		localImageView.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localImageView.setId(1);
		localImageView.setScaleType(ImageView.ScaleType.CENTER);
		TextView localTextView4 = new TextView(this.activity);
		localTextView4.setText(str);
		localTextView4.setTextSize(2, 14.0F);
		localTextView4.setTextColor(Color.parseColor("#333333"));
		localTextView4.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localTextView4.setId(2);
		TextView localTextView5 = new TextView(this.activity);
		localTextView5.setText(str2);
		localTextView5.setTextSize(2, 14.0F);
		localTextView5.setTextColor(Color.parseColor("#666666"));
		localTextView5.setId(3);
		this.arrowImage = new ImageView(this.activity);
		this.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.arrowImage.setImageDrawable(createPressedDrawable("select_down_normal.png", "select_down_press.png"));
		this.arrowImage.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		this.arrowImage.setId(4);


		RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
		localRelativeLayout2.setBackgroundDrawable(this.resourceLoader.getDrawable("help_bg.9.png"));
		localRelativeLayout2.setId(5);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 40.0F), DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams2.addRule(9);
		localLayoutParams2.addRule(15, -1);
		localRelativeLayout2.addView(localImageView, localLayoutParams2);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams3.addRule(15, -1);
		localLayoutParams3.addRule(1, localImageView.getId());
		localRelativeLayout2.addView(localTextView4, localLayoutParams3);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams4.addRule(15, -1);
		localLayoutParams4.addRule(1, localTextView4.getId());
		localRelativeLayout2.addView(localTextView5, localLayoutParams4);
	

		RelativeLayout localRelativeLayout3 = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams5.addRule(9);
		localLayoutParams5.addRule(15, -1);
		localRelativeLayout3.addView(localRelativeLayout2, localLayoutParams5);
		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 35.0F), DensityUtils.dip2px(this.activity, 35.0F));
		localLayoutParams6.addRule(11, -1);
		localLayoutParams6.addRule(15, -1);
		localRelativeLayout3.addView(this.arrowImage, localLayoutParams6);
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -2);
		localLayoutParams7.setMargins(0, DensityUtils.dip2px(this.activity, 10.0F), 0, DensityUtils.dip2px(this.activity, 26.0F));
		localRelativeLayout3.setLayoutParams(localLayoutParams7);
		this.arrowImage.setOnClickListener(new ExpandAnimationClickListener(this, localRelativeLayout3, localImageView, localTextView4, localTextView5, localFloat));

		localLinearLayout.addView(localRelativeLayout3);
		localLinearLayout.addView(localButton);
		int i = DensityUtils.dip2px(this.activity, 15.0F);
		localLinearLayout.setPadding(i, DensityUtils.dip2px(this.activity, 10.0F), i, 0);
		localButton.setOnClickListener(new ConfirmClickListener(this));

		return localLinearLayout;
	}

	/**
	 * Builds a standalone selected-method row from a given icon: the framed icon, name and extra
	 * text on the left and a new arrowImage on the right. It replaces the arrowImage field, so the
	 * popup toggles change this row's arrow.
	 */
	private View buildMethodRow(Drawable paramDrawable, String paramString1, String paramString2, float paramFloat)
	{
		String str = paramString1;
		// A null name is shown as "empty".
		if (str == null)
			str = "empty";
		String extraText = paramString2;
		// A null extra text becomes "", so the third view is empty rather than holding null.
		if (extraText == null)
			extraText = "";
		ImageView localImageView = new ImageView(this.activity);
		localImageView.setImageDrawable(paramDrawable);
		localImageView.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localImageView.setId(1);
		localImageView.setScaleType(ImageView.ScaleType.CENTER);
		TextView localTextView1 = new TextView(this.activity);
		localTextView1.setText(str);
		localTextView1.setTextSize(2, 14.0F);
		localTextView1.setTextColor(Color.parseColor("#333333"));
		localTextView1.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localTextView1.setId(2);
		TextView localTextView2 = new TextView(this.activity);
		localTextView2.setText(extraText);
		localTextView2.setTextSize(2, 14.0F);
		localTextView2.setTextColor(Color.parseColor("#666666"));
		localTextView2.setId(3);
		this.arrowImage = new ImageView(this.activity);
		this.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.arrowImage.setImageDrawable(createPressedDrawable("select_down_normal.png", "select_down_press.png"));
		this.arrowImage.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		this.arrowImage.setId(4);


		RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity);
		localRelativeLayout1.setBackgroundDrawable(this.resourceLoader.getDrawable("help_bg.9.png"));
		localRelativeLayout1.setId(5);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 40.0F), DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams1.addRule(9);
		localLayoutParams1.addRule(15, -1);
		localRelativeLayout1.addView(localImageView, localLayoutParams1);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams2.addRule(15, -1);
		localLayoutParams2.addRule(1, localImageView.getId());
		localRelativeLayout1.addView(localTextView1, localLayoutParams2);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams3.addRule(15, -1);
		localLayoutParams3.addRule(1, localTextView1.getId());
		localRelativeLayout1.addView(localTextView2, localLayoutParams3);
	
	
		RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 40.0F));
		localLayoutParams4.addRule(9);
		localLayoutParams4.addRule(15, -1);
		localRelativeLayout2.addView(localRelativeLayout1, localLayoutParams4);
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 35.0F), DensityUtils.dip2px(this.activity, 35.0F));
		localLayoutParams5.addRule(11, -1);
		localLayoutParams5.addRule(15, -1);
		localRelativeLayout2.addView(this.arrowImage, localLayoutParams5);
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
		localLayoutParams6.setMargins(0, DensityUtils.dip2px(this.activity, 10.0F), 0, DensityUtils.dip2px(this.activity, 26.0F));
		localRelativeLayout2.setLayoutParams(localLayoutParams6);
		// The arrow's listener gets this row's views and the amount, so a choice made from the
		// popup can update them.
		this.arrowImage.setOnClickListener(new ExpandAnimationClickListener(this, localRelativeLayout2, localImageView, localTextView1, localTextView2, paramFloat));
		return localRelativeLayout2;
	}

	/**
	 * Toggles a one-item popup below paramView. The first call flips arrowImage to the up arrows
	 * and opens the item built for paramFloat; the next call, or any call while another popup of
	 * this instance is open, restores the down arrows and closes it.
	 */
	private void showAlipayPopup(View paramView, float paramFloat)
	{
		// popupWindow is shared with the amount and method popups, so an open popup of either kind
		// is closed here instead.
		if (this.popupWindow != null)
		{
			this.arrowImage.setImageDrawable(createPressedDrawable("select_down_normal.png", "select_down_press.png"));
			this.popupWindow.dismiss();
			this.popupWindow = null;
			return;
		}

		// arrowImage must be set by one of the fast-pay builders before this runs.
		this.arrowImage.setImageDrawable(createPressedDrawable("select_up_normal.png", "select_up_press.png"));

		View localView = buildAlipayPopupItem(paramFloat);
		// The popup matches the anchor's width and is 35 dp tall, enough for the single 30 dp
		// item.
		this.popupWindow = new PopupWindow(localView, paramView.getWidth(), DensityUtils.dip2px(this.activity, 35.0F));
		this.popupWindow = new PopupWindow(localView, paramView.getWidth(), DensityUtils.dip2px(this.activity, 35.0F));

		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(false);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Dropped 2 dp below the anchor's bottom edge.
		this.popupWindow.showAsDropDown(paramView, 0, DensityUtils.dip2px(this.activity, 2.0F));
	}

	/**
	 * Toggles the list of methods under the selected method's row, as showAlipayPopup does its
	 * item: a call while it is open closes it. Picking a method shows it in icon, name and price.
	 */
	void showMethodPopup(RelativeLayout row, ImageView icon, TextView nameView, TextView priceView, float amount)
	{
		// This toggle shares popupWindow with the amount and fast-pay popups, so while any of them
		// is open this call only closes it and restores the down arrow.
		if (this.popupWindow != null)
		{
			this.arrowImage.setImageDrawable(createPressedDrawable("select_down_normal.png", "select_down_press.png"));
			this.popupWindow.dismiss();
			this.popupWindow = null;
			return;
		}
		this.arrowImage.setImageDrawable(createPressedDrawable("select_up_normal.png", "select_up_press.png"));
		// WRAP_CONTENT height, so the popup grows with the number of entries in chargeMethods.
		this.popupWindow = new PopupWindow(buildMethodList(icon, nameView, priceView), row.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(false);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.popupWindow.showAsDropDown(row, 0, DensityUtils.dip2px(this.activity, 2.0F));
	}

	/**
	 * Builds one clickable row per entry of the static chargeMethods, read at call time, separated
	 * by pop_line.png dividers. All rows share one MethodSelectClickListener that holds the icon
	 * and text views to update.
	 */
	private View buildMethodList(ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
		localLinearLayout.setBackgroundDrawable(this.resourceLoader.getDrawable("pop_bg.9.png"));
		localLinearLayout.setLayoutParams(localLayoutParams1);
		localLinearLayout.setOrientation(1);

		MethodSelectClickListener localMethodSelectClickListener = new MethodSelectClickListener(this, paramImageView, paramTextView1, paramTextView2);
		// Iterates the static list, so methods removed earlier by PaymentListAdapter do not
		// appear.
		for (int i = 0; i < chargeMethods.size(); i++) {
			ChargeMethod localChargeMethod = (ChargeMethod)chargeMethods.get(i);
			Integer localInteger = Integer.valueOf(localChargeMethod.identifier);
			String str1 = (String)this.methodIconNames.get(localInteger);
			if (str1 == null)
				str1 = "icon_card.png";
			Drawable localDrawable = this.resourceLoader.getDrawable(str1);
			String str2 = "";
			str2 = localChargeMethod.name;

			ImageView localImageView = new ImageView(this.activity);
			Drawable localDrawable2 = createPressedDrawable("icon_edit_alipay.png", "icon_edit_alipay.png");
			localImageView.setImageDrawable(localDrawable2);
			localImageView.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
			localImageView.setId(1);
			TextView localTextView1 = new TextView(this.activity);
			localTextView1.setText(str2);
			localTextView1.setTextSize(2, 14.0F);
			localTextView1.setTextColor(Color.parseColor("#333333"));
			localTextView1.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
			localTextView1.setId(2);
			TextView localTextView2 = new TextView(this.activity);
			localTextView2.setText("");
			localTextView2.setTextSize(2, 14.0F);
			localTextView2.setTextColor(Color.parseColor("#666666"));
			localTextView2.setId(3);


			RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity);
			localRelativeLayout1.setBackgroundDrawable(this.resourceLoader.getDrawable("help_bg.9.png"));
			localRelativeLayout1.setId(5);
			RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
			localLayoutParams2.addRule(9);
			localLayoutParams2.addRule(15, -1);
			localRelativeLayout1.addView(localImageView, localLayoutParams2);
			RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
			localLayoutParams3.addRule(15, -1);
			localLayoutParams3.addRule(1, localImageView.getId());
			localRelativeLayout1.addView(localTextView1, localLayoutParams3);
			RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
			localLayoutParams4.addRule(15, -1);
			localLayoutParams4.addRule(1, localTextView1.getId());
			localRelativeLayout1.addView(localTextView2, localLayoutParams4);
		
		
			RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
			RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 30.0F));
			localLayoutParams5.addRule(9);
			localLayoutParams5.addRule(15, -1);
			localRelativeLayout2.addView(localRelativeLayout1, localLayoutParams5);
			LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 20.0F));
			localRelativeLayout2.setLayoutParams(localLayoutParams6);
			// The ChargeMethod is stored as the row's tag so that the shared listener can tell
			// which row was tapped.
			localRelativeLayout2.setTag(localChargeMethod);
			localRelativeLayout2.setOnClickListener(localMethodSelectClickListener);

			localLinearLayout.addView(localRelativeLayout2);
			View localView = new View(this.activity);
			// 1 dp dividers with 2 dp side margins.
			LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 1.0F));
			localLayoutParams7.setMargins(DensityUtils.dip2px(this.activity, 2.0F), 0, DensityUtils.dip2px(this.activity, 2.0F), 0);
			localView.setLayoutParams(localLayoutParams7);
			localView.setBackgroundDrawable(this.resourceLoader.getDrawable("pop_line.png"));
			localLinearLayout.addView(localView);
		}
		return localLinearLayout;
	}

	/**
	 * Builds one row like those in buildMethodList, with a fixed icon and the given name and extra
	 * text, but with no tag and no click listener.
	 */
	private View buildMethodItem(String paramString1, String paramString2)
	{
		ImageView localImageView = new ImageView(this.activity);
		Drawable localDrawable = createPressedDrawable("icon_edit_alipay.png", "icon_edit_alipay.png");
		localImageView.setImageDrawable(localDrawable);
		localImageView.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localImageView.setId(1);
		TextView localTextView1 = new TextView(this.activity);
		localTextView1.setText(paramString1);
		localTextView1.setTextSize(2, 14.0F);
		localTextView1.setTextColor(Color.parseColor("#333333"));
		localTextView1.setPadding(DensityUtils.dip2px(this.activity, 5.0F), 0, DensityUtils.dip2px(this.activity, 5.0F), 0);
		localTextView1.setId(2);
		TextView localTextView2 = new TextView(this.activity);
		// A null extra text is shown as empty.
		localTextView2.setText(paramString2 == null ? "" : paramString2);
		localTextView2.setTextSize(2, 14.0F);
		localTextView2.setTextColor(Color.parseColor("#666666"));
		localTextView2.setId(3);


		RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity);
		localRelativeLayout1.setBackgroundDrawable(this.resourceLoader.getDrawable("help_bg.9.png"));
		localRelativeLayout1.setId(5);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams2.addRule(9);
		localLayoutParams2.addRule(15, -1);
		localRelativeLayout1.addView(localImageView, localLayoutParams2);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams3.addRule(15, -1);
		localLayoutParams3.addRule(1, localImageView.getId());
		localRelativeLayout1.addView(localTextView1, localLayoutParams3);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams4.addRule(15, -1);
		localLayoutParams4.addRule(1, localTextView1.getId());
		localRelativeLayout1.addView(localTextView2, localLayoutParams4);


		RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 30.0F));
		localLayoutParams5.addRule(9);
		localLayoutParams5.addRule(15, -1);
		localRelativeLayout2.addView(localRelativeLayout1, localLayoutParams5);
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 20.0F));
		localRelativeLayout2.setLayoutParams(localLayoutParams6);return localRelativeLayout2;
	}

	/**
	 * Builds the content of showAlipayPopup: a single 30 dp row showing the fast_pay_other string,
	 * #157dfb while pressed, whose click goes to an AmountClickListener holding paramFloat.
	 */
	private View buildAlipayPopupItem(float paramFloat)
	{
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		localLinearLayout.setBackgroundDrawable(this.resourceLoader.getDrawable("pop_bg.9.png"));
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setOrientation(1);

		TextView localTextView = new TextView(this.activity);
		localTextView.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 30.0F)));
		localTextView.setGravity(16);
		localTextView.setPadding(DensityUtils.dip2px(this.activity, 3.0F), 0, 0, 0);
		localTextView.setText(this.resourceLoader.getString("fast_pay_other"));
		localTextView.setTextColor(createTextColorList(Color.parseColor("#333333"), Color.parseColor("#157dfb"), Color.parseColor("#333333"), Color.parseColor("#333333")));
		// The amount is fixed when the popup is built.
		localTextView.setOnClickListener(new AmountClickListener(this, paramFloat));

		localLinearLayout.addView(localTextView);

		return localLinearLayout;
	}

	/**
	 * Returns a StateListDrawable showing paramString2 while pressed and paramString1 otherwise.
	 * Package-private, because the inner listener classes also use it.
	 */
	final StateListDrawable createPressedDrawable(String paramString1, String paramString2)
	{
		StateListDrawable localStateListDrawable = new StateListDrawable();
		Drawable localDrawable1 = this.resourceLoader.getDrawable(paramString1);
		Drawable localDrawable2 = this.resourceLoader.getDrawable(paramString2);

		// StateListDrawable uses the first entry whose states all match, so the pressed entry must
		// come before the plain enabled one. The empty set at the end matches any state, including
		// disabled.
		localStateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, localDrawable2);
		localStateListDrawable.addState(new int[] { android.R.attr.state_enabled }, localDrawable1);
		localStateListDrawable.addState(new int[0], localDrawable1);
		return localStateListDrawable;
	}

	/**
	 * Builds a ColorStateList from six state sets paired by index with six colours. ColorStateList
	 * uses the first set that matches, and the final empty set matches any state, so normalColor
	 * is the fallback.
	 */
	private static ColorStateList createTextColorList(int normalColor, int pressedColor, int disabledColor, int focusedColor)
	{
		int[] arrayOfInt1 = { pressedColor, disabledColor, normalColor, disabledColor, focusedColor, normalColor };
		// The order of these state sets decides which colour wins when several match, so they must
		// stay in step with the colour array above.
		int[][] arrayOfInt = { { 16842919, 16842910 }, { 16842910, 16842908 }, { 16842910 }, { 16842908 }, { 16842909 }, new int[0] };

		return new ColorStateList(arrayOfInt, arrayOfInt1);
	}

	/**
	 * Writes the same eight pairs that the constructor puts in methodIconNames. HashMap.put
	 * replaces existing values, so calling this again changes nothing.
	 */
	private void fillIconNames()
	{
		methodIconNames.put(Integer.valueOf(1003),"dsky_charge_center_yilian_icon");
		methodIconNames.put(Integer.valueOf(1001),"dsky_charge_center_wechat_icon");
		methodIconNames.put(Integer.valueOf(1000),"dsky_charge_center_alipya_icon");
		methodIconNames.put(Integer.valueOf(1005),"dsky_charge_center_wechat_friends_icon");
		methodIconNames.put(Integer.valueOf(1004),"dsky_charge_center_wechat_timeline_icon");
		methodIconNames.put(Integer.valueOf(1009),"dsky_charge_center_ewallet_icon");
		methodIconNames.put(Integer.valueOf(1010),"dsky_charge_center_wechat_icon");
		methodIconNames.put(Integer.valueOf(1011),"dsky_charge_center_qq_icon_proc");
	}

	/**
	 * Writes the same three pairs the constructor puts in methodIconNamesPressed; repeated calls
	 * change nothing.
	 */
	private void fillPressIconNames()
	{
		methodIconNamesPressed.put(Integer.valueOf(1003),"dsky_charge_center_yilian_icon");
		methodIconNamesPressed.put(Integer.valueOf(1001),"dsky_charge_center_wechat_icon");
		methodIconNamesPressed.put(Integer.valueOf(1000),"dsky_charge_center_alipya_icon");
	}

	/**
	 * Looks up the icon name for a method identifier and falls back to icon_card.png for
	 * identifiers without an entry. The drawable is loaded through the resource loader, not the
	 * app's resources.
	 */
	private Drawable loadMethodIcon(Integer methodType)
	{
		String str = (String)this.methodIconNames.get(methodType);
		if (str == null) {
			str = "icon_card.png";
		}
		return this.resourceLoader.getDrawable(str);
	}

	/**
	 * Gives the image the same pressed behaviour as the header's help icon: id 1550, the plain
	 * drawable shown, and a colour-filtered second copy passed to PressedStateTouchListener for
	 * touches.
	 */
	private void setCheckTint(ImageView image, String drawableName)
	{
		StateListDrawable localStateListDrawable = new StateListDrawable();
		Drawable localDrawable1 = this.resourceLoader.getDrawable(drawableName);
		Drawable localDrawable2 = this.resourceLoader.getDrawable(drawableName);

		image.setId(1550);
		localDrawable2.setColorFilter(new ColorMatrixColorFilter(new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 170.0F, 0.0F, 0.0F, 0.0F, 0.0F, 170.0F, 0.0F, 0.0F, 0.0F, 0.0F, 170.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F }));
		image.setImageDrawable(localDrawable1);

		image.setOnTouchListener(new PressedStateTouchListener(this, image, localDrawable2, localDrawable1));
	}

	/**
	 * Returns a StateListDrawable showing paramString2 when checked and paramString1 otherwise. It
	 * is used as a checkbox button image.
	 */
	private Drawable createCheckDrawable(String paramString1, String paramString2)
	{
		StateListDrawable localStateListDrawable = new StateListDrawable();
		Drawable localDrawable1 = this.resourceLoader.getDrawable(paramString1);
		Drawable localDrawable2 = this.resourceLoader.getDrawable(paramString2);

		// The checked entry must come first, because StateListDrawable uses the first matching
		// entry.
		localStateListDrawable.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_enabled }, localDrawable2);
		localStateListDrawable.addState(new int[] { android.R.attr.state_enabled }, localDrawable1);
		localStateListDrawable.addState(new int[0], localDrawable1);
		return localStateListDrawable;
	}

	/**
	 * Returns "" for a null or empty key, when the loader is null, or when getString throws.
	 * Otherwise it returns whatever getString returns.
	 */
	String getText(String key)
	{
		String str = "";
		try {
			// TextUtils.isEmpty already covers the null case, so a null key simply yields "".
			if ((this.resourceLoader != null) && (key != null) && (!TextUtils.isEmpty(key))) {
				str = this.resourceLoader.getString(key);
			}
		} catch (Exception localException) {
			str = "";
		}
		return str;
	}

    /**
     * Static, so the click throttle is shared by every caller in the process; it starts at 0, so
     * the first call returns false.
     */
    private static long lastClickTime;


    /**
     * Returns true when fewer than 1500 ms have passed since the last call that returned false.
     * lastClickTime only advances when false is returned: after a call at t=0 returns false, a
     * call at 1000 ms returns true, and one at 1600 ms returns false and moves lastClickTime to
     * 1600.
     */
    public static boolean isRapidClick(long minInterval) {
        long now = System.currentTimeMillis();
        // The threshold is the fixed 1500 ms in this comparison.
        if (now - lastClickTime < 1500) {
            return true;
        }
        // Updated only on accepted calls, so a burst of rejected taps does not push the window
        // forward.
        lastClickTime = now;
        return false;
    }
}
