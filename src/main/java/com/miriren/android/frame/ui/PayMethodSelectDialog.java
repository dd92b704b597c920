/*
 * Builds, entirely in code, a modal payment-method dialog with three parts: a title bar with a
 * close button, a grey row showing a caller-supplied label beside "¥" plus the amount, and a
 * one-column GridView with one row per SelectMeThod showing a logo, a title, a tip and an optional
 * discount badge. createDialog must run first each time, because it replaces the shared static
 * ResourceProvider and refills the three static maps that the row helpers read by method id.
 * Method ids not in those maps fall back to the sms logo and strings. Clicks on the close button
 * and on rows go to listener objects that receive this instance and the caller's SelectListener.
 */
package com.miriren.android.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.frame.SelectMeThod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no views of its own; its only instance state is the cancelled flag, while the resource
 * provider and lookup tables are static fields shared by every dialog it builds.
 */
public final class PayMethodSelectDialog {
	/**
	 * Log tag passed to DebugLog when discount text is formatted.
	 */
	private final static String TAG = "SelectDialog";
	/**
	 * Created lazily by getInstance and never cleared, so every caller shares one object and its
	 * cancelled flag.
	 */
	private static PayMethodSelectDialog instance = null;
	/**
	 * Replaced at the start of each createDialog call; the static lookup helpers and the adapter
	 * read it, so they use whichever context built the latest dialog, and they throw
	 * NullPointerException if they reach it before any createDialog has run.
	 */
	private static ResourceProvider resourceLoader = null;
	/**
	 * 187 is also one of the ids that the maps filled in createDialog treat as wechat.
	 */
	private final static int WECHAT_METHOD_ID = 187;
	
	/**
	 * Ids given to views in the price row so that RelativeLayout rules can refer to them; they
	 * only need to be unique among the children of one RelativeLayout.
	 */
	private final static int LOGO_VIEW_ID = 1001;
	private final static int TITLE_VIEW_ID = 1002;
	private final static int AMOUNT_ID = 1005;
	private final static int EXTRA_ID = 1007;
	private final static int DIVIDER_ID = 1008;
	
	/**
	 * Maps a method id to a drawable file name; it is filled in createDialog and read by
	 * getLogoDrawable, whose fallback covers any id not present.
	 */
	private static HashMap<Integer, String> logoNames = new HashMap<Integer, String>();
	/**
	 * Maps a method id to a title string resolved through the provider when the map is filled, so
	 * the text comes from whichever loader was current when createDialog last ran.
	 */
	private static HashMap<Integer, String> titleTexts = new HashMap<Integer, String>();
	/**
	 * Maps a method id to the grey sub-line shown under each row's title, with the same fill
	 * timing and fallback as the title map.
	 */
	private static HashMap<Integer, String> tipTexts = new HashMap<Integer, String>();
	
	/**
	 * Reset to false at the start of every createDialog call; as an instance field of the shared
	 * singleton it would otherwise carry over from one dialog to the next.
	 */
	boolean cancelled = false;
	
	/**
	 * Private, so getInstance is the only way to get the object.
	 */
	private PayMethodSelectDialog() {

	}


	/**
	 * Callback that the caller passes to createDialog; it is handed, together with this instance,
	 * to the close button's listener and to the grid's item listener.
	 */
	public static interface SelectListener {
		void onSelect(int payMethod, double discount);
		void onClose();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PayMethodSelectDialog getInstance() {
		if(instance == null)
			instance = new PayMethodSelectDialog();
		return instance;
	}
	
	/**
	 * Builds and configures a Dialog but does not show it; the caller calls show(). price is shown
	 * as given on the left of the grey row, amount is appended to "¥", methods supplies one grid
	 * row each in list order, and listener receives close and selection events. The steps must run
	 * in this order: load resources, fill the maps, then build the views, whose adapter reads
	 * those maps whenever the grid draws a row.
	 */
	public final Dialog createDialog(Context mcontext, String price, float amount,
			ArrayList<SelectMeThod> methods, SelectListener listener) {
		// Cleared before anything else, so a flag left set by an earlier dialog on the shared
		// instance does not leak into this one.
		cancelled = false;
		
		// A new provider for each call, bound to this call's context; it replaces the static one
		// that all helpers use.
		resourceLoader = new ResourceProvider(mcontext);
		// The string keys looked up below, such as thrird_center_dialog_title, are resolved from
		// what this registration adds.
		resourceLoader.addResources("miriren/resouce", "string", new String[]{"values.xml"});
		resourceLoader.addResourceDirs("miriren/resouce", new String[]{"drawable"});
		// load() has to come after both registrations and before any getString or getDrawable call
		// below.
		resourceLoader.load();
		
		// put overwrites, so refilling on every call keeps one entry per id; ids 6, 31 and 157
		// share the alipay image, and 79, 161, 186 and 187 share the wechat image.
		logoNames.put(6, "third_center_alipay_logo.png");  //支付宝
		logoNames.put(44, "third_center_yilan_logo.png");
		logoNames.put(79, "third_center_wechat_logo.png");  //微信
		logoNames.put(187, "third_center_wechat_logo.png"); //微信
		
		logoNames.put(31, "third_center_alipay_logo.png");  //支付宝
		logoNames.put(157, "third_center_alipay_logo.png");  //支付宝
		logoNames.put(161, "third_center_wechat_logo.png"); //微信
		logoNames.put(186, "third_center_wechat_logo.png"); //微信
		
		// Titles are read now from the freshly loaded provider; an id left out of this list gets
		// the sms title from getTitleText instead.
		titleTexts.put(6, resourceLoader.getString("thrird_center_dialog_alipay"));  //支付宝
		titleTexts.put(44, resourceLoader.getString("thrird_center_dialog_yilian"));
		titleTexts.put(79, resourceLoader.getString("thrird_center_dialog_wechat"));  //微信
		titleTexts.put(187, resourceLoader.getString("thrird_center_dialog_wechat")); //微信
		titleTexts.put(161, resourceLoader.getString("thrird_center_dialog_wechat")); //微信
		
		titleTexts.put(31, resourceLoader.getString("thrird_center_dialog_alipay"));  //支付宝
		titleTexts.put(157, resourceLoader.getString("thrird_center_dialog_alipay"));  //支付宝
		titleTexts.put(186, resourceLoader.getString("thrird_center_dialog_wechat")); //微信
		
		// Same ids as the title map, each paired with its matching tip key.
		tipTexts.put(6, resourceLoader.getString("thrird_center_dialog_alipay_tip"));  //支付宝
		tipTexts.put(44, resourceLoader.getString("thrird_center_dialog_yilian_tip"));
		tipTexts.put(79, resourceLoader.getString("thrird_center_dialog_wechat_tip"));  //微信
		tipTexts.put(187, resourceLoader.getString("thrird_center_dialog_wechat_tip")); //微信
		tipTexts.put(161, resourceLoader.getString("thrird_center_dialog_wechat_tip")); //微信
		
		tipTexts.put(31, resourceLoader.getString("thrird_center_dialog_alipay_tip"));  //支付宝
		tipTexts.put(157, resourceLoader.getString("thrird_center_dialog_alipay_tip"));  //支付宝
		tipTexts.put(186, resourceLoader.getString("thrird_center_dialog_wechat_tip")); //微信
		
		// Root column holding, in order: the title bar, a divider, the price row, a second divider
		// and the list of methods.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);

			// 45dp-high bar with the title centered and the close button pinned to its right edge.
			RelativeLayout titleContainer = new RelativeLayout(mcontext);
			TextView titleText = new TextView(mcontext);
						titleText.setText(resourceLoader.getString("thrird_center_dialog_title"));//中心弹框标题
						RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// CENTER_IN_PARENT centers the title both ways in the bar, independent of
						// where the close button sits.
						titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								RelativeLayout.TRUE);
						titleText.setLayoutParams(titleParams);
						titleText.setTextColor(Color.parseColor("#333333"));
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						titleText.setId(1);
						
						ImageView closeBtn = new ImageView(mcontext);
					
						// The close icon swaps images while pressed. StateListDrawable uses the
						// first entry whose states all match, so the pressed entry must come
						// before the plain enabled one and the empty set must come last as the
						// catch-all; in any other order the pressed image would never be chosen.
						StateListDrawable drawable116 = new StateListDrawable();
						Drawable d116normal = resourceLoader.getDrawable("third_close_normal.png");
						Drawable d116pressed = resourceLoader
								.getDrawable("third_close_press.png");
						drawable116.addState(
								new int[] { android.R.attr.state_pressed,
										android.R.attr.state_enabled },
										d116pressed);
						drawable116.addState(new int[] { android.R.attr.state_enabled },
								d116normal);
						drawable116.addState(new int[] {}, d116normal);
						
					closeBtn.setImageDrawable(drawable116);
					
					// dip2px converts dp to pixels for this context's density; here 30dp sets the
					// square size of the button.
					RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
						DensityUtils.dip2px(mcontext, 30), DensityUtils.dip2px(mcontext, 30));
					
					closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					// The 12dp right margin keeps the icon clear of the bar's right edge.
					closeBtnParams.setMargins(0, DensityUtils.dip2px(mcontext, 12), DensityUtils.dip2px(mcontext, 12), DensityUtils.dip2px(mcontext, 12));
					closeBtn.setLayoutParams(closeBtnParams);
					closeBtn.setScaleType(ScaleType.FIT_CENTER);
					// The listener is given this instance and the caller's callback.
					closeBtn.setOnClickListener(new MethodDialogClickListener(this,listener));
					
					// Uses RelativeLayout.LayoutParams through the imported name; 45dp fixes the
					// bar's height.
					LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(mcontext, 45));
					titleContainer.setLayoutParams(params5);
					
				// The title is added before the close button, so the button draws on top if the
				// two overlap.
				titleContainer.addView(titleText);
				titleContainer.addView(closeBtn);
				
				//充值金额信息
				
				RelativeLayout titleContainer1 = new RelativeLayout(mcontext);
				
				TextView titleText11 = new TextView(mcontext);
				RelativeLayout.LayoutParams titleParams11 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								RelativeLayout.TRUE);
					titleText11.setText(price);
					titleText11.setLayoutParams(titleParams11);
					titleText11.setTextColor(Color.parseColor("#333333"));
					titleText11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					TextView titleText12 = new TextView(mcontext);
					RelativeLayout.LayoutParams titleParams12 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
						titleText12.setText(price);
						titleText12.setLayoutParams(titleParams12);
						titleText12.setTextColor(Color.parseColor("#333333"));
						titleText12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				
				titleContainer1.addView(titleText11);
				titleContainer1.addView(titleText12);
				
				layout.addView(titleContainer);
				// Divider between the title bar and the price row.
				layout.addView(createDivider(mcontext));
				
				//金额
				RelativeLayout priceRow1 =new RelativeLayout(mcontext);
				// Left side of the grey row: the caller's price string, shown as given.
				TextView titleText1 = new TextView(mcontext);
				titleText1.setText(price);
				RelativeLayout.LayoutParams  titleParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 40));
				titleParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				titleText1.setLayoutParams(titleParams1);
				// AMOUNT_ID and TITLE_VIEW_ID mark the two texts of this row, and they differ so
				// that any rule aimed at one of them resolves to that view alone.
				titleText1.setId(AMOUNT_ID);
				titleText1.setTextColor(Color.parseColor("#333333"));
				titleText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				titleText1.setGravity(Gravity.CENTER);
				//金额
				TextView titleText2 =new TextView(mcontext);
				// Concatenating a float uses Float.toString, so an amount of 6f shows as "¥6.0"
				// and 0.1f as "¥0.1"; there is no currency formatting or rounding.
				titleText2.setText("¥" + amount);
				RelativeLayout.LayoutParams  titleParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 40));
				// ALIGN_PARENT_RIGHT plus a 12dp right padding puts the amount at the row's right
				// edge while the label stays on the left.
				titleParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				titleParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				titleText2.setPadding(0, 0, DensityUtils.dip2px(mcontext, 12), 0);
				titleText2.setLayoutParams(titleParams2);
				titleText2.setTextColor(Color.parseColor("#ff6000"));
				titleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				// Fake bold thickens the strokes through the Paint without needing a bold
				// typeface.
				titleText2.getPaint().setFakeBoldText(true);
				titleText2.setGravity(Gravity.LEFT|Gravity.CENTER);
				titleText2.setId(TITLE_VIEW_ID);
				
				View anchor = new View(mcontext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
				params.addRule(RelativeLayout.BELOW,LOGO_VIEW_ID);
				anchor.setLayoutParams(params);
				anchor.setBackgroundColor(Color.parseColor("#dbdbdb"));
				anchor.setId(DIVIDER_ID);
				
				priceRow1.addView(titleText1);
				priceRow1.addView(titleText2);
			
				// The 20dp left padding indents the label; the amount gets its right-hand gap from
				// its own padding instead.
				priceRow1.setPadding(DensityUtils.dip2px(mcontext, 20), 0, 0, 0);
				// Fixed 78dp height; the two 40dp-high texts are centered vertically inside it.
				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 78));
				priceRow1.setLayoutParams(params6);
				priceRow1.setBackgroundColor(Color.parseColor("#ebebeb"));
				
				layout.addView(priceRow1);

				View secondDivider = createDivider(mcontext);

				// Divider between the price row and the list.
				layout.addView(secondDivider);
						
						// White container that holds the grid below the price row.
						LinearLayout list = new LinearLayout(mcontext);
						list.setOrientation(LinearLayout.VERTICAL);
						list.setBackgroundColor(Color.parseColor("#ffffff"));
						list.setLayoutParams(new LinearLayout.LayoutParams(
								-1, -1));

						// A one-column GridView with zero spacing behaves as a vertical list of
						// 60dp rows.
						GridView grid = new GridView(mcontext);
						AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						// The height is changed to WRAP_CONTENT after construction, replacing the
						// MATCH_PARENT passed to the constructor.
						gridParams.height = LayoutParams.WRAP_CONTENT;
						int linetop = DensityUtils.dip2px(mcontext, 2);
						grid.setPadding(0, 0, 0, 0);
						grid.setLayoutParams(gridParams);
						// One column, so each SelectMeThod row spans the full width.
						grid.setNumColumns(1);
						grid.setHorizontalSpacing(DensityUtils.dip2px(mcontext, 0));
						grid.setVerticalSpacing(DensityUtils.dip2px(mcontext, 0));
						// The adapter holds the caller's list itself, so the rows follow that
						// list's contents and order.
						grid.setAdapter(new PayMethodAdapter(mcontext, methods));
						// A fully transparent selector, so the only press feedback is each row's
						// own white-to-grey state background.
						grid.setSelector(new ColorDrawable(0));

						list.addView(grid);

						// Item clicks go to a listener given this instance, the callback and the
						// same methods list, so click positions line up with the adapter's rows.
						grid.setOnItemClickListener(new MethodItemClickListener(this,listener,methods));
				layout.addView(list);
				// 1dp padding on each side and 3dp at the bottom keep the content inset from the
				// edges of the background image set next.
				layout.setPadding(DensityUtils.dip2px(mcontext, 1), 0,
						DensityUtils.dip2px(mcontext, 1), DensityUtils.dip2px(mcontext, 3));
				// Background image taken from the drawable directory registered above.
				layout.setBackgroundDrawable(resourceLoader.getDrawable("thrid_bg.9.png"));
				
		Dialog dialog = new Dialog(mcontext);
		dialog = new Dialog(mcontext);
		// Transparent window background, so only the column's own background image is drawn around
		// the content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The content is set on the window only after the no-title request.
		dialog.getWindow().setContentView(layout);
		// Together with setCancelable(false), neither a tap outside nor the back key dismisses the
		// dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// The window's attribute object is edited here and then passed to setAttributes so the
		// window applies the new size.
		android.view.WindowManager.LayoutParams attributes = dialog.getWindow()
				.getAttributes();
		attributes.height = LayoutParams.WRAP_CONTENT;
		// Fixed 320dp width on every screen; the height follows the content.
		attributes.width = DensityUtils.dip2px(mcontext, 320);
		// Dims the activity behind the dialog.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setAttributes(attributes);
		// Returned unshown; each call builds a new Dialog with its own views.
		return dialog;
	}

	/**
	 * Builds the same view tree as createDialog but returns it without a Dialog, and it does not
	 * touch the cancelled flag, the provider or the maps, so resourceLoader must already have been
	 * loaded by an earlier createDialog call.
	 */
	private View buildContentView(Context mcontext, String price, float amount,
			ArrayList<SelectMeThod> methods, SelectListener listener) {

		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);

			RelativeLayout titleContainer = new RelativeLayout(mcontext);
			TextView titleText = new TextView(mcontext);
						// Reads the static provider left by the latest createDialog; nothing in
						// this method loads resources.
						titleText.setText(resourceLoader.getString("thrird_center_dialog_title"));//中心弹框标题
						RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								RelativeLayout.TRUE);
						titleText.setLayoutParams(titleParams);
						titleText.setTextColor(Color.parseColor("#333333"));
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						titleText.setId(1);
						
						ImageView closeBtn = new ImageView(mcontext);
					
						StateListDrawable drawable116 = new StateListDrawable();
						Drawable d116normal = resourceLoader.getDrawable("third_close_normal.png");
						Drawable d116pressed = resourceLoader
								.getDrawable("third_close_press.png");
						drawable116.addState(
								new int[] { android.R.attr.state_pressed,
										android.R.attr.state_enabled },
										d116pressed);
						drawable116.addState(new int[] { android.R.attr.state_enabled },
								d116normal);
						drawable116.addState(new int[] {}, d116normal);
						
					closeBtn.setImageDrawable(drawable116);
					
					RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
						DensityUtils.dip2px(mcontext, 30), DensityUtils.dip2px(mcontext, 30));
					
					closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					closeBtnParams.setMargins(0, DensityUtils.dip2px(mcontext, 12), DensityUtils.dip2px(mcontext, 12), DensityUtils.dip2px(mcontext, 12));
					closeBtn.setLayoutParams(closeBtnParams);
					closeBtn.setScaleType(ScaleType.FIT_CENTER);
					closeBtn.setOnClickListener(new MethodDialogClickListener(this,listener));
					
					LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(mcontext, 45));
					titleContainer.setLayoutParams(params5);
					
				titleContainer.addView(titleText);
				titleContainer.addView(closeBtn);
				
				//充值金额信息
				
				RelativeLayout titleContainer1 = new RelativeLayout(mcontext);
				
				TextView titleText11 = new TextView(mcontext);
				RelativeLayout.LayoutParams titleParams11 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								RelativeLayout.TRUE);
					titleText11.setText(price);
					titleText11.setLayoutParams(titleParams11);
					titleText11.setTextColor(Color.parseColor("#333333"));
					titleText11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					TextView titleText12 = new TextView(mcontext);
					RelativeLayout.LayoutParams titleParams12 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
						titleText12.setText(price);
						titleText12.setLayoutParams(titleParams12);
						titleText12.setTextColor(Color.parseColor("#333333"));
						titleText12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				
				titleContainer1.addView(titleText11);
				titleContainer1.addView(titleText12);
				
				layout.addView(titleContainer);
				layout.addView(createDivider(mcontext));
				
				//金额
				RelativeLayout priceRow1 =new RelativeLayout(mcontext);
				TextView titleText1 = new TextView(mcontext);
				titleText1.setText(price);
				RelativeLayout.LayoutParams  titleParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 40));
				titleParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				titleText1.setLayoutParams(titleParams1);
				titleText1.setId(AMOUNT_ID);
				titleText1.setTextColor(Color.parseColor("#333333"));
				titleText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				titleText1.setGravity(Gravity.CENTER);
				//金额
				TextView titleText2 =new TextView(mcontext);
				titleText2.setText("¥" + amount);
				RelativeLayout.LayoutParams  titleParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 40));
				titleParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				titleParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				titleText2.setPadding(0, 0, DensityUtils.dip2px(mcontext, 12), 0);
				titleText2.setLayoutParams(titleParams2);
				titleText2.setTextColor(Color.parseColor("#ff6000"));
				titleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				titleText2.getPaint().setFakeBoldText(true);
				titleText2.setGravity(Gravity.LEFT|Gravity.CENTER);
				titleText2.setId(TITLE_VIEW_ID);
				
				View anchor = new View(mcontext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
				params.addRule(RelativeLayout.BELOW,LOGO_VIEW_ID);
				anchor.setLayoutParams(params);
				anchor.setBackgroundColor(Color.parseColor("#dbdbdb"));
				anchor.setId(DIVIDER_ID);
				
				priceRow1.addView(titleText1);
				priceRow1.addView(titleText2);
			
				priceRow1.setPadding(DensityUtils.dip2px(mcontext, 20), 0, 0, 0);
				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 78));
				priceRow1.setLayoutParams(params6);
				priceRow1.setBackgroundColor(Color.parseColor("#ebebeb"));
				
				layout.addView(priceRow1);

				View secondDivider = createDivider(mcontext);

				layout.addView(secondDivider);
						
						LinearLayout list = new LinearLayout(mcontext);
						list.setOrientation(LinearLayout.VERTICAL);
						list.setBackgroundColor(Color.parseColor("#ffffff"));
						list.setLayoutParams(new LinearLayout.LayoutParams(
								-1, -1));

						GridView grid = new GridView(mcontext);
						AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						gridParams.height = LayoutParams.WRAP_CONTENT;
						int linetop = DensityUtils.dip2px(mcontext, 2);
						grid.setPadding(0, 0, 0, 0);
						grid.setLayoutParams(gridParams);
						grid.setNumColumns(1);
						grid.setHorizontalSpacing(DensityUtils.dip2px(mcontext, 0));
						grid.setVerticalSpacing(DensityUtils.dip2px(mcontext, 0));
						grid.setAdapter(new PayMethodAdapter(mcontext, methods));
						grid.setSelector(new ColorDrawable(0));

						list.addView(grid);

						// Clicks are routed just as in createDialog: this instance, the callback
						// and the same list go to the item listener.
						grid.setOnItemClickListener(new MethodItemClickListener(this,listener,methods));
				layout.addView(list);
				layout.setPadding(DensityUtils.dip2px(mcontext, 1), 0,
						DensityUtils.dip2px(mcontext, 1), DensityUtils.dip2px(mcontext, 3));
				layout.setBackgroundDrawable(resourceLoader.getDrawable("thrid_bg.9.png"));
				
		// The caller owns the returned view and decides where to attach it.
		return layout;
	}

	/**
	 * Returns a 1dp line; callers add it to the vertical column between sections.
	 */
	private static View createDivider(Context mcontext) {
		View divider = new View(mcontext);
		RelativeLayout.LayoutParams dtopparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mcontext, 1));
		divider.setLayoutParams(dtopparams);
		divider.setBackgroundColor(Color.parseColor("#CBCCD0"));
		return divider;
	}
	
	/**
	 * Applies the same window setup as the end of createDialog to any view: transparent
	 * background, no title, no dismissal by outside tap or back key, a dimmed backdrop, 320dp wide
	 * and as tall as its content.
	 */
	private static Dialog wrapInDialog(Context mcontext,View view,int width,int height){
		Dialog dialog = new Dialog(mcontext);
		dialog = new Dialog(mcontext);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		android.view.WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = DensityUtils.dip2px(mcontext, 320);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setAttributes(params);
		return dialog;
	}

	/**
	 * Builds the grey price row on its own, with the price label on the left and "¥" plus amount
	 * on the right, 78dp high with 20dp left padding, matching the price row built inline in
	 * createDialog.
	 */
	private static View createPriceRow(Context mcontext, String price, float amount) {
		RelativeLayout priceRow = new RelativeLayout(mcontext);
		TextView titleText = new TextView(mcontext);
		titleText.setText(price);
		RelativeLayout.LayoutParams  titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 40));
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleText.setLayoutParams(titleParams);
		titleText.setId(AMOUNT_ID);
		titleText.setTextColor(Color.parseColor("#333333"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setGravity(Gravity.CENTER);
		//金额

		TextView titleText1 =new TextView(mcontext);
		titleText1.setText("¥" + amount);
		RelativeLayout.LayoutParams  titleParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 40));
		titleParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleText1.setPadding(0, 0, DensityUtils.dip2px(mcontext, 12), 0);
		titleText1.setLayoutParams(titleParams1);
		titleText1.setTextColor(Color.parseColor("#ff6000"));
		titleText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText1.getPaint().setFakeBoldText(true);
		titleText1.setGravity(Gravity.LEFT|Gravity.CENTER);
		titleText1.setId(TITLE_VIEW_ID);
		
		View anchor = new View(mcontext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
		params.addRule(RelativeLayout.BELOW,LOGO_VIEW_ID);
		anchor.setLayoutParams(params);
		anchor.setBackgroundColor(Color.parseColor("#dbdbdb"));
		anchor.setId(DIVIDER_ID);
		
		priceRow.addView(titleText);
		priceRow.addView(titleText1);
		priceRow.setPadding(DensityUtils.dip2px(mcontext, 20), 0, 0, 0);
		priceRow.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mcontext, 78)));
		priceRow.setBackgroundColor(Color.parseColor("#ebebeb"));
		return priceRow;
	}

	/**
	 * Wraps a one-column grid bound to methods in a white column; item clicks go to a listener
	 * that holds this instance, the callback and the same list.
	 */
	private LinearLayout createListView(Context mcontext,  ArrayList<SelectMeThod> methods, final SelectListener listener) {
		LinearLayout list = new LinearLayout(mcontext);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.parseColor("#ffffff"));
		list.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -1));
		GridView grid = new GridView(mcontext);
		AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridParams.height = LayoutParams.WRAP_CONTENT;
		int linetop = DensityUtils.dip2px(mcontext, 2);
		grid.setPadding(0, 0, 0, 0);
		grid.setLayoutParams(gridParams);
		grid.setNumColumns(1);
		grid.setHorizontalSpacing(DensityUtils.dip2px(mcontext, 0));
		grid.setVerticalSpacing(DensityUtils.dip2px(mcontext, 0));
		grid.setAdapter(new PayMethodAdapter(mcontext, methods));
		grid.setSelector(new ColorDrawable(0));
		list.addView(grid);
		grid.setOnItemClickListener(new MethodItemClickListener(this,listener,methods));
		return list;
	}

	/*
	 * 优惠折扣角标背景
	 */
	private static Drawable createRoundedBackground() {
	  
		// The stroke color equals the fill, so the badge appears as a single solid rounded shape.
		int strokeWidth = 0; // 边框宽度
		// The radius is in raw pixels rather than dp, so the corners look smaller on denser
		// screens.
		int roundRadius = 5; // 圆角半径(px)
		int strokeColor = Color.parseColor("#F7385F");
		int fillColor = Color.parseColor("#F7385F");
		
		// Built fresh on each call, so every discount badge gets its own drawable.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokeColor); 

		return gd;
	}

	/*
	 * 计费点logo
	 */
	private static Drawable getLogoDrawable(int code){
		// Ids missing from logoNames fall back to the sms logo; resourceLoader must already be
		// loaded either way.
		String fname = logoNames.get(code);
		if (fname == null)  //其他类型默认短信
			fname = "third_center_sms_logo.png";
		return resourceLoader.getDrawable(fname);
	}

	//计费点标题
	private static String getTitleText(int code){
		// Same fallback pattern: an id that is absent gets the thrird_center_dialog_sms string,
		// which is looked up on every call.
		String text = titleTexts.get(code);
		if (text == null)	//其他类型默认短信
			text = resourceLoader.getString("thrird_center_dialog_sms");
		return text;
	}

	//计费点子标题
	private static String getTipText(int code){
		// An id that is absent gets the thrird_center_dialog_sms_tip string.
		String text = tipTexts.get(code);
		if (text == null)	//其他类型默认短信
			text = resourceLoader.getString("thrird_center_dialog_sms_tip");
		return text;
	}

	/**
	 * Fills the three maps with the same ids and keys that createDialog adds inline; it reads
	 * resourceLoader, so it can only run after a provider has been loaded.
	 */
	private static void initMaps() {
		logoNames.put(6, "third_center_alipay_logo.png");  //支付宝
		logoNames.put(44, "third_center_yilan_logo.png");
		logoNames.put(79, "third_center_wechat_logo.png");  //微信
		logoNames.put(187, "third_center_wechat_logo.png"); //微信
		
		logoNames.put(31, "third_center_alipay_logo.png");  //支付宝
		logoNames.put(157, "third_center_alipay_logo.png");  //支付宝
		logoNames.put(161, "third_center_wechat_logo.png"); //微信
		logoNames.put(186, "third_center_wechat_logo.png"); //微信
		
		titleTexts.put(6, resourceLoader.getString("thrird_center_dialog_alipay"));  //支付宝
		titleTexts.put(44, resourceLoader.getString("thrird_center_dialog_yilian"));
		titleTexts.put(79, resourceLoader.getString("thrird_center_dialog_wechat"));  //微信
		titleTexts.put(187, resourceLoader.getString("thrird_center_dialog_wechat")); //微信
		titleTexts.put(161, resourceLoader.getString("thrird_center_dialog_wechat")); //微信
		
		titleTexts.put(31, resourceLoader.getString("thrird_center_dialog_alipay"));  //支付宝
		titleTexts.put(157, resourceLoader.getString("thrird_center_dialog_alipay"));  //支付宝
		titleTexts.put(186, resourceLoader.getString("thrird_center_dialog_wechat")); //微信
		
		tipTexts.put(6, resourceLoader.getString("thrird_center_dialog_alipay_tip"));  //支付宝
		tipTexts.put(44, resourceLoader.getString("thrird_center_dialog_yilian_tip"));
		tipTexts.put(79, resourceLoader.getString("thrird_center_dialog_wechat_tip"));  //微信
		tipTexts.put(187, resourceLoader.getString("thrird_center_dialog_wechat_tip")); //微信
		tipTexts.put(161, resourceLoader.getString("thrird_center_dialog_wechat_tip")); //微信
		
		tipTexts.put(31, resourceLoader.getString("thrird_center_dialog_alipay_tip"));  //支付宝
		tipTexts.put(157, resourceLoader.getString("thrird_center_dialog_alipay_tip"));  //支付宝
		tipTexts.put(186, resourceLoader.getString("thrird_center_dialog_wechat_tip")); //微信
	}

	/**
	 * Image-based pressed/normal drawable in the same entry order as the close button: pressed and
	 * enabled first, enabled second, empty set last, because StateListDrawable takes the first
	 * entry that matches.
	 */
	private static StateListDrawable createStateDrawable(String normalImage, String pressedImage){
		StateListDrawable drawable116 = new StateListDrawable();
		Drawable d116normal = resourceLoader.getDrawable(normalImage);
		Drawable d116pressed = resourceLoader
				.getDrawable(pressedImage);
		drawable116.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled },
						d116pressed);
		drawable116.addState(new int[] { android.R.attr.state_enabled },
				d116normal);
		drawable116.addState(new int[] {}, d116normal);
		return drawable116;
	}

	/**
	 * Same entry order with plain colors; Color.parseColor throws IllegalArgumentException for a
	 * malformed string. Rows use it with white as the normal color and light grey when pressed.
	 */
	private static StateListDrawable createColorStateDrawable(String normalColor, String pressedColor){
		StateListDrawable drawable = new StateListDrawable();
		ColorDrawable normalDrawable =  new ColorDrawable(Color.parseColor(normalColor));
		ColorDrawable pressedDrawable =  new ColorDrawable(Color.parseColor(pressedColor));
		drawable.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled },
						pressedDrawable);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				normalDrawable);
		drawable.addState(new int[] {}, normalDrawable);
		return drawable;
	}

	/**
	 * Inner adapter that feeds SelectMeThod entries to the grid as 60dp rows each; it calls the
	 * outer static helpers for the logo, title and tip, and formats each discount into a badge.
	 */
	final class PayMethodAdapter extends BaseAdapter {
		/**
		 * Context used to build rows and to convert dp sizes.
		 */
		private Context context = null;
		/**
		 * The caller's list itself rather than a copy; a null list makes getCount throw
		 * NullPointerException.
		 */
		private List<SelectMeThod> items = null;
		
		/**
		 * Ids unique within a row so its RelativeLayout rules can place the name right of the logo
		 * and above the centering line; every row reuses the same ids, which works because rules
		 * only resolve among siblings.
		 */
		private int logoViewId = 11;
		private int nameViewId = 12;
		private int topLineId = 13;
		

		public PayMethodAdapter(Context context, ArrayList<SelectMeThod> methods) {
			this.context = context;
			items = methods;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			// A position outside the list throws IndexOutOfBoundsException from the list.
			return items.get(position);
		}

		/**
		 * Returns the row for a position. A fresh row has its views built, stored in a ViewHolder
		 * set as the row's tag, and bound; a recycled row gets its holder back through that tag
		 * and is only rebound, so every per-item value, visibility included, has to be reset
		 * there.
		 */
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A row is built only here, when the grid hands in no view to recycle; a recycled row
			// is bound again in the else branch.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				Context mcontext = this.context;
				SelectMeThod item = items.get(position);
				RelativeLayout row = new RelativeLayout(mcontext);
				holder.logo = new ImageView(mcontext);
				// 24dp square logo at the left, centered vertically, with 15dp before it and 12dp
				// after it so the text starts to its right.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DensityUtils.dip2px(mcontext, 24), DensityUtils.dip2px(mcontext, 24));
					params.addRule(
					RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					params.addRule(
					RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

					params.setMargins(DensityUtils.dip2px(mcontext, 15), 0, DensityUtils.dip2px(mcontext, 12), 0);
					holder.logo.setLayoutParams(params);
					holder.logo.setScaleType(ScaleType.FIT_CENTER);
					holder.logo.setId(logoViewId);
				
				// A 100dp by 1dp view at the row's vertical center with no color set; it serves as
				// an anchor so the name can sit just above the middle and the tip below the name.
				holder.topLine = new View(mcontext);
				RelativeLayout.LayoutParams params1 =new RelativeLayout.LayoutParams(
						DensityUtils.dip2px(mcontext, 100), DensityUtils.dip2px(mcontext, 1));
				params1.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.topLine.setLayoutParams(params1);
				holder.topLine.setId(topLineId);
				
					holder.nameView = new TextView(mcontext);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// RIGHT_OF the logo and ABOVE the center anchor, so the title's bottom
						// edge sits on the row's midline.
						params2.addRule(
								RelativeLayout.RIGHT_OF, logoViewId);
						params2.addRule(
								RelativeLayout.ABOVE, topLineId);
						params2.setMargins(0, 0, 0, 0);
						holder.nameView.setTextColor(Color.parseColor("#333333"));
						holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						holder.nameView.setGravity(Gravity.LEFT);
						holder.nameView.setLayoutParams(params2);
						holder.nameView.setId(nameViewId);
						
						holder.tipView = new TextView(mcontext);
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							// BELOW the name, so the tip's position follows the title's height
							// rather than the midline.
							params3.addRule(
									RelativeLayout.RIGHT_OF, logoViewId);
							params3.addRule(
									RelativeLayout.BELOW, nameViewId);
							params2.setMargins(0, DensityUtils.dip2px(mcontext, 6), 0, 0);
							holder.tipView.setTextColor(Color.parseColor("#b6b6b6"));
							holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							holder.tipView.setGravity(Gravity.LEFT);
							holder.tipView.setLayoutParams(params3);
						
						// 70dp-wide badge at the right edge, centered vertically, drawn on the
						// rounded red background.
						holder.discountView = new TextView(mcontext);
					RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
							DensityUtils.dip2px(mcontext, 70), LayoutParams.WRAP_CONTENT);
						params4.addRule(
								RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						params4.addRule(
								RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

						params4.setMargins(0, 0, DensityUtils.dip2px(mcontext, 12), 0);
						holder.discountView.setTextColor(Color.parseColor("#FFF29A"));
						holder.discountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						holder.discountView.setGravity(Gravity.CENTER);
						holder.discountView.setLayoutParams(params4);
						holder.discountView.setBackgroundDrawable(createRoundedBackground());
						
					// 1dp separator along the row's bottom; the last row hides it.
					holder.bottomLine = new View(mcontext);
					RelativeLayout.LayoutParams params5 =new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mcontext, 1));
					params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					holder.bottomLine.setLayoutParams(params5);
					holder.bottomLine.setBackgroundColor(Color.parseColor("#dbdbdb"));
					
					row.addView(holder.logo);
					row.addView(holder.topLine);
					row.addView(holder.nameView);
					row.addView(holder.tipView);
					row.addView(holder.discountView);
					row.addView(holder.bottomLine);
					
					// Ids not found in the maps fall back to the sms logo and strings.
					holder.logo.setImageDrawable(getLogoDrawable(item.methodid));
					holder.nameView.setText(getTitleText(item.methodid));
					holder.tipView.setText(getTipText(item.methodid));
					
					TextView tdiscount = holder.discountView;
					// Scales the factor to tenths, so a discount of 0.8 becomes 8.0 and 0.95
					// becomes 9.5.
					double discount = item.discount * 10;
					StringBuilder builder = new StringBuilder();
					// setScale(1, 4) rounds with mode 4, ROUND_HALF_UP, to one decimal place, so
					// the text always ends in exactly one fractional digit, as in "8.0" or "9.5".
					builder.append(new BigDecimal(discount).setScale(1,4).toString());
					// Logs the last character, the one the next test checks.
					DebugLog.info(TAG, " last = "+ builder.charAt(builder.length()-1));
					String discountPrefixNumberStr = null;
					// 小数位为0时去掉 ".0"
					if(builder.charAt(builder.length()-1) == '0'){
						// When that digit is '0', dropping the last two characters removes ".0":
						// "8.0" becomes "8", while "9.5" stays whole.
						discountPrefixNumberStr = builder.substring(0, builder.length()-2);
					}else{
						discountPrefixNumberStr  = builder.toString();
					}
					// Suffix text that follows the number in the badge.
					String discountPostfixStr = 
						resourceLoader.getString("thrird_center_dialog_discount");
					SpannableString dsp = new SpannableString(discountPrefixNumberStr + discountPostfixStr);
					// AbsoluteSizeSpan sizes are in pixels here, so 14dp is converted for the
					// number, which is also made bold, and the suffix gets 10dp; with "8" the
					// number spans index 0 to 1 and the suffix runs from 1 to the end.
					dsp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mcontext, 14)), 0,
							discountPrefixNumberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					dsp.setSpan(new StyleSpan(Typeface.BOLD), 0,
							discountPrefixNumberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					dsp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mcontext, 10)), discountPrefixNumberStr.length(), 
							discountPrefixNumberStr.length() + discountPostfixStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tdiscount.setText(dsp);
					
					// A factor of exactly 1.0 means there is no discount, so the badge is hidden;
					// a fresh row is visible by default, so only the hide case needs setting here.
					if(item.discount == 1.0){
						holder.discountView.setVisibility(View.GONE);
					}
					// The last row drops its bottom line, so no separator is drawn below the final
					// item.
					if(position == items.size()-1){
						holder.bottomLine.setVisibility(View.GONE);
					}
					
					// White background that turns light grey while pressed, giving the press
					// feedback that the transparent selector leaves out.
					row.setBackgroundDrawable(createColorStateDrawable("#ffffff","#ebebeb"));
					
					// Children of an AbsListView need AbsListView.LayoutParams; the height is then
					// fixed at 60dp.
					AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					gridParams.height = DensityUtils
							.dip2px(mcontext, 60);
					row.setLayoutParams(gridParams);
					// The holder is found again through this tag when the grid recycles the row.
					row.setTag(holder);
				convertView = row;
			} else {
				// A recycled row keeps its child views from the holder; nothing is rebuilt.
				ViewHolder holder = (ViewHolder) convertView.getTag();
				SelectMeThod item = items.get(position);
				holder.logo.setImageDrawable(getLogoDrawable(item.methodid));
				holder.nameView.setText(getTitleText(item.methodid));
				holder.tipView.setText(getTipText(item.methodid));
				// Same number formatting and spans as the fresh-row path, done through
				// formatDiscount and createDiscountText.
				holder.discountView.setText(createDiscountText(formatDiscount(item.discount * 10, position),
						resourceLoader.getString("thrird_center_dialog_discount")));
				// Both visibility states are set explicitly, because a recycled row may still be
				// GONE from the item it showed before.
				holder.discountView.setVisibility(item.discount == 1.0 ? View.GONE : View.VISIBLE);
				holder.bottomLine.setVisibility(position == items.size()-1 ? View.GONE : View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Rounds the tenths value half-up to one decimal and drops a trailing ".0": 8.0 gives "8",
		 * 9.5 gives "9.5", and 10.0 gives "10".
		 */
		private String formatDiscount(double discount, int position) {
			StringBuilder builder = new StringBuilder();
			builder.append(new BigDecimal(discount).setScale(1,4).toString());
			DebugLog.info(TAG, " last = "+ builder.charAt(builder.length()-1));
			return builder.charAt(builder.length()-1) == '0' ? builder.substring(0, builder.length()-2)
					: builder.toString();
		}

		/**
		 * Builds and binds a fresh row the same way as the first branch of getView, filling the
		 * given holder's fields; it does not set the holder as the row's tag.
		 */
		private View createRow(Context mcontext, ViewHolder holder, int position) {
			SelectMeThod item = items.get(position);
			RelativeLayout row = new RelativeLayout(mcontext);
			holder.logo = new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context, 24), DensityUtils.dip2px(context, 24));
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params.setMargins(DensityUtils.dip2px(context, 15), 0, DensityUtils.dip2px(context, 12), 0);
			holder.logo.setLayoutParams(params);
			holder.logo.setScaleType(ScaleType.FIT_CENTER);
			holder.logo.setId(logoViewId);

			holder.topLine = new View(context);
			RelativeLayout.LayoutParams params1 =new RelativeLayout.LayoutParams(
					DensityUtils.dip2px(context, 100), DensityUtils.dip2px(context, 1));
			params1.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.topLine.setLayoutParams(params1);
			holder.topLine.setId(topLineId);

			holder.nameView = new TextView(context);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.RIGHT_OF, logoViewId);
			params2.addRule(RelativeLayout.ABOVE, topLineId);
			params2.setMargins(0, 0, 0, 0);
			holder.nameView.setTextColor(Color.parseColor("#333333"));
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.nameView.setGravity(Gravity.LEFT);
			holder.nameView.setLayoutParams(params2);
			holder.nameView.setId(nameViewId);

			holder.tipView = new TextView(context);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.RIGHT_OF, logoViewId);
			params3.addRule(RelativeLayout.BELOW, nameViewId);
			params2.setMargins(0, DensityUtils.dip2px(context, 6), 0, 0);
			holder.tipView.setTextColor(Color.parseColor("#b6b6b6"));
			holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.tipView.setGravity(Gravity.LEFT);
			holder.tipView.setLayoutParams(params3);

			holder.discountView = new TextView(context);
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
					DensityUtils.dip2px(context, 70), LayoutParams.WRAP_CONTENT);
			params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params4.setMargins(0, 0, DensityUtils.dip2px(context, 12), 0);
			holder.discountView.setTextColor(Color.parseColor("#FFF29A"));
			holder.discountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.discountView.setGravity(Gravity.CENTER);
			holder.discountView.setLayoutParams(params4);
			holder.discountView.setBackgroundDrawable(createRoundedBackground());

			holder.bottomLine = new View(context);
			RelativeLayout.LayoutParams params5 =new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1));
			params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			holder.bottomLine.setLayoutParams(params5);
			holder.bottomLine.setBackgroundColor(Color.parseColor("#dbdbdb"));

			row.addView(holder.logo);
			row.addView(holder.topLine);
			row.addView(holder.nameView);
			row.addView(holder.tipView);
			row.addView(holder.discountView);
			row.addView(holder.bottomLine);

			holder.logo.setImageDrawable(getLogoDrawable(item.methodid));
			holder.nameView.setText(getTitleText(item.methodid));
			holder.tipView.setText(getTipText(item.methodid));

			TextView tdiscount = holder.discountView;
			double discount = item.discount * 10;
			StringBuilder builder = new StringBuilder();
			builder.append(new BigDecimal(discount).setScale(1,4).toString());
			DebugLog.info(TAG, " last = "+ builder.charAt(builder.length()-1));
			String discountPrefixNumberStr = null;
			if(builder.charAt(builder.length()-1) == '0'){
				discountPrefixNumberStr = builder.substring(0, builder.length()-2);
			}else{
				discountPrefixNumberStr  = builder.toString();
			}
			String discountPostfixStr =
				resourceLoader.getString("thrird_center_dialog_discount");
			SpannableString dsp = new SpannableString(discountPrefixNumberStr + discountPostfixStr);
			dsp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 14)), 0,
					discountPrefixNumberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dsp.setSpan(new StyleSpan(Typeface.BOLD), 0,
					discountPrefixNumberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dsp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10)), discountPrefixNumberStr.length(),
					discountPrefixNumberStr.length() + discountPostfixStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tdiscount.setText(dsp);

			if(item.discount == 1.0){
				holder.discountView.setVisibility(View.GONE);
			}
			if(position == items.size()-1){
				holder.bottomLine.setVisibility(View.GONE);
			}

			row.setBackgroundDrawable(createColorStateDrawable("#ffffff","#ebebeb"));
			// Fixed 60dp height, set as AbsListView.LayoutParams because the row is a child of the
			// grid.
			row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 60)));
			return row;
		}

		/**
		 * Makes the number bold at 14dp (converted to pixels) and the suffix 10dp; for number "8"
		 * the spans cover index 0 to 1 and then 1 to the end.
		 */
		private SpannableString createDiscountText(String number, String suffix) {
			SpannableString dsp = new SpannableString(number + suffix);
			dsp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 14)), 0,
					number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dsp.setSpan(new StyleSpan(Typeface.BOLD), 0,
					number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dsp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10)), number.length(),
					number.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return dsp;
		}

		@Override
		public final long getItemId(int position) {
			// The position doubles as the id, so an id stays tied to an item only while the list
			// is unchanged.
			return position;
		}

		/**
		 * Holds one row's child views and is attached as the row's tag, so a recycled row can be
		 * rebound without searching its children.
		 */
		final class ViewHolder {
			public ImageView logo;
			public View topLine;
			public TextView nameView;
			public TextView tipView;
			public TextView discountView;
			public View bottomLine;
		}
	}
}
