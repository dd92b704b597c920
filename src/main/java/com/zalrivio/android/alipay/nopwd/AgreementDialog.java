/*
 * Builds, entirely in code, a fixed-size modal dialog with a title row, an info text and two
 * buttons, and offers a static check of an order signature against a configured key. createDialog
 * first loads strings and images into the static resourceLoader. It then stacks a title bar, a
 * divider, the info panel, a second divider and a button bar in a vertical LinearLayout, and wraps
 * that column in a Dialog that is sized, dims what is behind it and cannot be cancelled. The
 * helper builders and createStateDrawable all read that same static loader, so createDialog has to
 * run before any of them. verifyOrderSign does not touch the UI.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;

import java.security.MessageDigest;

public final class AgreementDialog {
	private static final String TAG = "AlipayFastUnsignDialog";
    
	private  static final int TERMINATE_INFO_ID = 1001;
	private  static final int BUTTON_BAR_ID = 10;
	private  static final int TITLE_ID = 12;
	
	/**
	 * Created lazily in getInstance with no locking, so getInstance must be called from a single
	 * thread to keep exactly one instance.
	 */
	private static AgreementDialog instance = null;
	
	/**
	 * Holds the Dialog most recently returned by createDialog, and is null until the first call;
	 * it is package-private.
	 */
	Dialog dialog = null;

	/**
	 * Static and shared by every builder and by createStateDrawable; each createDialog call
	 * replaces it with a fresh loader for the new context.
	 */
	static ResourceProvider resourceLoader;
	private AgreementDialog(){
		
	}
	public static AgreementDialog getInstance(){
		if( instance == null ){
			instance = new AgreementDialog();
		}
		return instance;
	}
	
	/**
	 * Each call loads resources again, builds a new view tree and a new Dialog, stores it in the
	 * dialog field and returns it; the caller still has to show it.
	 */
	public final Dialog createDialog(Context context) {
		resourceLoader = new ResourceProvider(context);
		// Registers a strings file and a drawable directory with the loader; load() runs after
		// them and before the first getString or getDrawable below.
		resourceLoader.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		resourceLoader.addResourceDirs("miriren/resouce", new String[] { "drawable" });
		resourceLoader.load();
		
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		// 头部栏目
		RelativeLayout l_title = new RelativeLayout(context);
		TextView txt_title = new TextView(context);
		txt_title.setText(resourceLoader.getString("alipay_agreenment_quickly_pay"));
		RelativeLayout.LayoutParams txt_title_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, so this matches the one-argument addRule form used for
		// ALIGN_PARENT_RIGHT on the close icon.
		txt_title_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		txt_title.setLayoutParams(txt_title_params);
		txt_title.setTextColor(Color.parseColor("#333333"));
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		// The icon's LEFT_OF rule refers to this id.
		txt_title.setId(TITLE_ID);
		ImageView v_icon = new ImageView(context);
		// The same image is passed for both states, so the logo does not change when pressed.
		v_icon.setImageDrawable(createStateDrawable("thrid_alipay_logo.png", "thrid_alipay_logo.png"));
		RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,25f),
				DensityUtils.dip2px(context,25f));
		iv_params.addRule(RelativeLayout.LEFT_OF, TITLE_ID );
		iv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		v_icon.setPadding(0, 0, DensityUtils.dip2px(context,3), 0);
		v_icon.setLayoutParams(iv_params);
		v_icon.setScaleType(ScaleType.FIT_CENTER);
		
		ImageView v_close = new ImageView(context);
		v_close.setImageDrawable(createStateDrawable("third_close_normal.png", "third_close_press.png"));
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,30f),DensityUtils.dip2px(context,30f));
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		params5.setMargins(0, DensityUtils.dip2px(context,12f), DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,12f));
		v_close.setLayoutParams(params5);
		v_close.setScaleType(ScaleType.FIT_CENTER);
		// The close icon and the cancel button both get an AgreementCloseClickListener built on
		// this instance.
		v_close.setOnClickListener(new AgreementCloseClickListener(this));
		
		LinearLayout titleLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,45f));
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(titleParams);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(v_icon);
		titleLayout.addView(txt_title);
		
		// The title row is a fixed 45dp tall, and that figure is part of the 230dp window height
		// set further down.
		l_title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,45f)));
		l_title.addView(titleLayout);
		
		l_title.addView(v_close);
		baseLayout.addView(l_title);
		// 分割线
		baseLayout.addView(createDividerView(context));
		RelativeLayout infoPanel = new RelativeLayout(context);
		// 提示信息
		TextView terminateInfoTextView = new TextView(context);
		terminateInfoTextView.setText(resourceLoader.getString("alipay_agreenment_terminate_info"));
		RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,40f));
		re.addRule(RelativeLayout.BELOW, TERMINATE_INFO_ID );
		terminateInfoTextView.setLayoutParams(re);
		terminateInfoTextView.setTextColor(Color.parseColor("#9a9a9a"));
		terminateInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		terminateInfoTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		infoPanel.addView(terminateInfoTextView);
		// There is 20dp of padding on the left, top and right and none at the bottom; with the
		// 40dp text row, 60dp of the panel's 82dp height is used.
		infoPanel.setPadding(DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,20f), 0);
		infoPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,82f)));
		
		baseLayout.addView(infoPanel);
		
		// 分割线
		baseLayout.addView(createDividerView(context));
		
		ConfigStore.getInstance().hasAlipay();
		// This zero-size view is an anchor centred in the button panel. One button sits LEFT_OF it
		// and the other RIGHT_OF it, each with a 15dp margin toward it, so the two 145dp buttons
		// sit symmetrically with a 30dp gap across the centre line.
		View v = new View(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(0, 0);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		v.setId(BUTTON_BAR_ID);
		RelativeLayout btn1Panel = new RelativeLayout(context);
		RelativeLayout.LayoutParams positiveButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,145f),
				DensityUtils.dip2px(context,44f));
		positiveButtonParams.addRule(RelativeLayout.LEFT_OF, BUTTON_BAR_ID);
		positiveButtonParams.setMargins(0, 0, DensityUtils.dip2px(context,15), 0);
		final Button positiveButton = new Button(context);
		positiveButton.setText(resourceLoader.getString("alipay_agreenment_sure_terminate"));
		positiveButton.setTextColor(Color.parseColor("#9a9a9a"));
		positiveButton.setBackgroundDrawable(createStateDrawable("third_unsign_normal.9.png", "third_unsign_press.9.png"));
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		// Unlike the close listeners, this listener also receives the context.
		positiveButton.setOnClickListener(new UnsignConfirmClickListener(this, context));
		RelativeLayout.LayoutParams negativeButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,145f),
				DensityUtils.dip2px(context,44f));
		negativeButtonParams.addRule(RelativeLayout.RIGHT_OF, BUTTON_BAR_ID );
		negativeButtonParams.setMargins(DensityUtils.dip2px(context,15), 0, 0, 0);
		final Button negativeButton = new Button(context);
		negativeButton.setText(resourceLoader.getString("cancel"));
		negativeButton.setTextColor(Color.WHITE);
		negativeButton.setBackgroundDrawable(createStateDrawable("third_alipay_normal.9.png", "third_alipay_press.9.png"));
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		// Cancel reuses the close icon's listener type, so both controls go through the same
		// handling.
		negativeButton.setOnClickListener(new AgreementCloseClickListener(this));
		btn1Panel.addView(v, rp);
		btn1Panel.addView(positiveButton, positiveButtonParams);
		btn1Panel.addView(negativeButton, negativeButtonParams);
		// The panel is 30dp top padding plus the 44dp buttons plus 20dp bottom padding, 94dp in
		// total.
		btn1Panel.setPadding(DensityUtils.dip2px(context,10f), DensityUtils.dip2px(context,30f), 
				DensityUtils.dip2px(context,10f), DensityUtils.dip2px(context,20f));
		baseLayout.addView(btn1Panel);
		// The nine-patch image is set as the background of the whole column rather than of the
		// window.
		baseLayout.setBackgroundDrawable(resourceLoader.getDrawable("thrid_bg.9.png"));

		new Dialog(context);
		Dialog dialog = new Dialog(context);
		// Alpha 00 makes the window background fully transparent, so only the column's own
		// nine-patch background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// Android requires window features to be requested before content is set, so this call has
		// to stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setContentView(baseLayout);
		dialog.setCanceledOnTouchOutside(false);
		// With both of these set to false, neither the back key nor a touch outside closes the
		// dialog; it closes through the listeners or an explicit dismiss().
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new OtherDismissListener(this));
		WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
		// The rows add up to 45 + 1 + 82 + 1 + 94 = 223dp, which fits inside this 230dp height.
		mParams.height = DensityUtils.dip2px(context,230f);
		mParams.width = DensityUtils.dip2px(context,320f);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// setAttributes pushes the edited size back to the window; the flag was added just before
		// it.
		dialog.getWindow().setAttributes(mParams);
		// This overwrites any earlier reference, and the earlier dialog is not dismissed here.
		this.dialog = dialog;
		return this.dialog;
	}
	/**
	 * Applies the same window setup as the end of createDialog around any content view. The result
	 * is returned but not stored in the dialog field.
	 */
	private Dialog buildDialog(Context context, View contentView, int width, int height) {
		 new Dialog(context);
		 Dialog dialog = new Dialog(context);
		
		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.getWindow().setContentView(contentView);
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.setCancelable(false);
		 dialog.setOnDismissListener(new OtherDismissListener(this));
		 WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
		 mParams.height = DensityUtils.dip2px(context,230f);
		 mParams.width = DensityUtils.dip2px(context,320f);
		 dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 dialog.getWindow().setAttributes(mParams);
		 return dialog;
	}
	/**
	 * Builds the same column as createDialog: title row, divider, info panel, divider, button bar
	 * and nine-patch background. It reads the static resourceLoader, so createDialog must have
	 * loaded it first.
	 */
	private View createContentView(Context context){
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		// 头部栏目
		RelativeLayout l_title = new RelativeLayout(context);
		TextView txt_title = new TextView(context);
		txt_title.setText(resourceLoader.getString("alipay_agreenment_quickly_pay"));
		RelativeLayout.LayoutParams txt_title_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txt_title_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		txt_title.setLayoutParams(txt_title_params);
		txt_title.setTextColor(Color.parseColor("#333333"));
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		txt_title.setId(TITLE_ID);
		ImageView v_icon = new ImageView(context);
		v_icon.setImageDrawable(createStateDrawable("thrid_alipay_logo.png", "thrid_alipay_logo.png"));
		RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,25f),
				DensityUtils.dip2px(context,25f));
		iv_params.addRule(RelativeLayout.LEFT_OF, TITLE_ID );
		iv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		v_icon.setPadding(0, 0, DensityUtils.dip2px(context,3), 0);
		v_icon.setLayoutParams(iv_params);
		v_icon.setScaleType(ScaleType.FIT_CENTER);
		
		ImageView v_close = new ImageView(context);
		v_close.setImageDrawable(createStateDrawable("third_close_normal.png", "third_close_press.png"));
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,30f),DensityUtils.dip2px(context,30f));
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		params5.setMargins(0, DensityUtils.dip2px(context,12f), DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,12f));
		v_close.setLayoutParams(params5);
		v_close.setScaleType(ScaleType.FIT_CENTER);
		v_close.setOnClickListener(new AgreementCloseClickListener(this));
		
		LinearLayout titleLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,45f));
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(titleParams);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(v_icon);
		titleLayout.addView(txt_title);
		
		l_title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,45f)));
		l_title.addView(titleLayout);
		l_title.addView(v_close);
		baseLayout.addView(l_title);
		// 分割线
		baseLayout.addView(createDividerView(context));
		RelativeLayout terminateInfoPanel = new RelativeLayout(context);
		// 提示信息
		TextView terminateInfoTextView = new TextView(context);
		terminateInfoTextView.setText(resourceLoader.getString("alipay_agreenment_terminate_info"));
		RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,40f));
		re.addRule(RelativeLayout.BELOW, TERMINATE_INFO_ID );
		terminateInfoTextView.setLayoutParams(re);
		terminateInfoTextView.setTextColor(Color.parseColor("#9a9a9a"));
		terminateInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		terminateInfoTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		terminateInfoPanel.addView(terminateInfoTextView);
		terminateInfoPanel.setPadding(DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,20f), 0);
		terminateInfoPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,82f)));
		
		baseLayout.addView(terminateInfoPanel);
		
		// 分割线
		baseLayout.addView(createDividerView(context));
		
		ConfigStore.getInstance().hasAlipay();
		View v = new View(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(0, 0);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		v.setId(BUTTON_BAR_ID);
		RelativeLayout btn1Panel = new RelativeLayout(context);
		RelativeLayout.LayoutParams positiveButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,145f),
				DensityUtils.dip2px(context,44f));
		positiveButtonParams.addRule(RelativeLayout.LEFT_OF, BUTTON_BAR_ID);
		positiveButtonParams.setMargins(0, 0, DensityUtils.dip2px(context,15), 0);
		final Button positiveButton = new Button(context);
		positiveButton.setText(resourceLoader.getString("alipay_agreenment_sure_terminate"));
		positiveButton.setTextColor(Color.parseColor("#9a9a9a"));
		positiveButton.setBackgroundDrawable(createStateDrawable("third_unsign_normal.9.png", "third_unsign_press.9.png"));
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		positiveButton.setOnClickListener(new UnsignConfirmClickListener(this, context));
		RelativeLayout.LayoutParams negativeButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,145f),
				DensityUtils.dip2px(context,44f));
		negativeButtonParams.addRule(RelativeLayout.RIGHT_OF, BUTTON_BAR_ID );
		negativeButtonParams.setMargins(DensityUtils.dip2px(context,15), 0, 0, 0);
		final Button negativeButton = new Button(context);
		negativeButton.setText(resourceLoader.getString("cancel"));
		negativeButton.setTextColor(Color.WHITE);
		negativeButton.setBackgroundDrawable(createStateDrawable("third_alipay_normal.9.png", "third_alipay_press.9.png"));
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		negativeButton.setOnClickListener(new AgreementCloseClickListener(this));
		btn1Panel.addView(v, rp);
		btn1Panel.addView(positiveButton, positiveButtonParams);
		btn1Panel.addView(negativeButton, negativeButtonParams);
		btn1Panel.setPadding(DensityUtils.dip2px(context,10f), DensityUtils.dip2px(context,30f), 
				DensityUtils.dip2px(context,10f), DensityUtils.dip2px(context,20f));
		baseLayout.addView(btn1Panel);
		baseLayout.setBackgroundDrawable(resourceLoader.getDrawable("thrid_bg.9.png"));
		return baseLayout;
	}
	
	private static View createDividerView(Context context) {
		View v = new View(context);
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,1f)));
		v.setBackgroundColor(Color.parseColor("#CBCCD0"));
		return v;
	}
	
	/**
	 * Builds the same centred two-button panel as createDialog, anchored on the zero-size
	 * BUTTON_BAR_ID view. The labels and backgrounds come from the static resourceLoader.
	 */
	private View createButtonBar(Context context){
		ConfigStore.getInstance().hasAlipay();
		View v = new View(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(0, 0);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		v.setId(BUTTON_BAR_ID);
		RelativeLayout btn1Panel = new RelativeLayout(context);
		RelativeLayout.LayoutParams positiveButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,145f),
				DensityUtils.dip2px(context,44f));
		positiveButtonParams.addRule(RelativeLayout.LEFT_OF, BUTTON_BAR_ID);
		positiveButtonParams.setMargins(0, 0, DensityUtils.dip2px(context,15), 0);
		final Button positiveButton = new Button(context);
		positiveButton.setText(resourceLoader.getString("alipay_agreenment_sure_terminate"));
		positiveButton.setTextColor(Color.parseColor("#9a9a9a"));
		positiveButton.setBackgroundDrawable(createStateDrawable("third_unsign_normal.9.png", "third_unsign_press.9.png"));
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		positiveButton.setOnClickListener(new UnsignConfirmClickListener(this, context));
		RelativeLayout.LayoutParams negativeButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(context,145f),
				DensityUtils.dip2px(context,44f));
		negativeButtonParams.addRule(RelativeLayout.RIGHT_OF, BUTTON_BAR_ID );
		negativeButtonParams.setMargins(DensityUtils.dip2px(context,15), 0, 0, 0);
		final Button negativeButton = new Button(context);
		negativeButton.setText(resourceLoader.getString("cancel"));
		negativeButton.setTextColor(Color.WHITE);
		negativeButton.setBackgroundDrawable(createStateDrawable("third_alipay_normal.9.png", "third_alipay_press.9.png"));
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		negativeButton.setOnClickListener(new AgreementCloseClickListener(this));
		btn1Panel.addView(v, rp);
		btn1Panel.addView(positiveButton, positiveButtonParams);
		btn1Panel.addView(negativeButton, negativeButtonParams);
		btn1Panel.setPadding(DensityUtils.dip2px(context,10f), DensityUtils.dip2px(context,30f), 
				DensityUtils.dip2px(context,10f), DensityUtils.dip2px(context,20f));
		return btn1Panel;
	}
	
	/**
	 * Returns true only when the key is present and sign, byte for byte, equals the upper-cased
	 * MD5 text of data with the key appended. For example, data "a=1" with key K hashes "a=1K", so
	 * a sign sent in lower case does not match. Any exception yields false.
	 */
	static boolean verifyOrderSign(String data, String sign) {
		boolean result = false;  
        try  
        {  
            // The key is read again on every call, so a change in ConfigStore takes effect on the
            // next check.
            String priKey = ConfigStore.getInstance().getString("appKey");
            
            // The log shows only "empty" or "***", never the key itself.
            DebugLog.debug(TAG, "orderCreateDataVerify success sign priKey:" + (TextUtils.isEmpty(priKey) ? "empty" : "***"));
            // A missing or empty key returns false before any hashing.
            if( priKey == null || TextUtils.isEmpty(priKey)){
            	return false;
            }
            
            // the sign is the upper-case MD5 of the data followed by the app key
            data = data+priKey;
            String md5Sign = Md5Utils.md5(data).toUpperCase();
            DebugLog.debug(TAG, "orderCreateDataVerify data md5:"+md5Sign);
            if( 
            		data != null && !TextUtils.isEmpty(data) &&
            		md5Sign != null && !TextUtils.isEmpty(md5Sign) &&
            		MessageDigest.isEqual(sign.getBytes("UTF-8"), md5Sign.getBytes("UTF-8")) ){
            	result = true;
            }
            
        } catch (Exception e) {  
        	// result is still false at this point, so every exception path reports a failed check.
        	e.printStackTrace();
        	DebugLog.debug(TAG, "orderCreateDataVerify signVerify exception:"+e.getMessage());
            return result;  
        }  
        return result;  
	}
	
	/**
	 * Builds the info panel on its own, with the same text, colour and 82dp padded layout used
	 * inline in createDialog.
	 */
	private static View createTerminateInfoView(Context context) {
		RelativeLayout terminateInfoPanel = new RelativeLayout(context);
		TextView terminateInfoTextView = new TextView(context);
		terminateInfoTextView.setText(resourceLoader.getString("alipay_agreenment_terminate_info"));
		RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,40f));
		re.addRule(RelativeLayout.BELOW, TERMINATE_INFO_ID );
		terminateInfoTextView.setLayoutParams(re);
		terminateInfoTextView.setTextColor(Color.parseColor("#9a9a9a"));
		terminateInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		terminateInfoTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		terminateInfoPanel.addView(terminateInfoTextView);
		terminateInfoPanel.setPadding(DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,20f), DensityUtils.dip2px(context,20f), 0);
		terminateInfoPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context,82f)));
		return terminateInfoPanel;
	}
	
	/**
	 * A two-method listener contract; an implementer has to supply both the cancel hook and the
	 * confirm hook.
	 */
	public interface Callback2{
		void onCancel();
		void onConfirm();
	}
	
	/**
	 * A TextView whose text is drawn turned 45 degrees. Its constructors are private, and as an
	 * inner class each instance needs an enclosing AgreementDialog.
	 */
	public final class RotatedTextView extends TextView
	{

	    private RotatedTextView(Context context)
	    {
	        super(context);
	    }

	    private RotatedTextView(Context context, AttributeSet attrs)
	    {
	        super(context, attrs);
	    }

	    private RotatedTextView(Context context, AttributeSet attrs, int defStyle)
	    {
	        super(context, attrs, defStyle);
	    }

	    @Override
	    protected final void onDraw(Canvas canvas)
	    {
	        // The pivot uses integer division before the multiply. A 100px-wide view gives 100/3*2
	        // = 33*2 = 66, not 66.67, and the rotation has to happen before super.onDraw so the
	        // text is drawn on the turned canvas.
	        canvas.rotate(45, getMeasuredWidth()/3 *2, getMeasuredHeight()/3*2);
	        super.onDraw(canvas);
	    }
	}
	
	//create white background
	private static Drawable createWhiteBackground(){
		int strokeColor = Color.parseColor("#ffffff");//边框颜色  
		int fillColor = Color.parseColor("#ffffff");//内部填充颜色  
		
		GradientDrawable gd = new GradientDrawable();//创建drawable  
		gd.setColor(fillColor);  
		// A radius of 0 keeps the corners square.
		gd.setCornerRadius(0);  
		// The stroke width is 0, so no border is drawn even though a stroke colour is set.
		gd.setStroke(0, strokeColor);  
		return gd;
	}
	
	
	/**
	 * StateListDrawable uses the first state set that matches, checked in the order they were
	 * added. That gives the pressed image while pressed and enabled, and the normal image
	 * otherwise.
	 */
	private static StateListDrawable createStateDrawable(String normal, String pressed){
		StateListDrawable drawable = new StateListDrawable();
		Drawable normalDrawable = resourceLoader.getDrawable(normal);
		Drawable pressedDrawable = resourceLoader.getDrawable(pressed);
		// This entry must come first. If the enabled-only set or the empty set were added before
		// it, they would also match a pressed view and hide the pressed image.
		drawable.addState(new int[] {
				 android.R.attr.state_pressed, android.R.attr.state_enabled},
				pressedDrawable);
		 drawable.addState(new int[] { android.R.attr.state_enabled},
				 normalDrawable);
		 // An empty state set matches any state, so it catches disabled views and has to stay
		 // last.
		 drawable.addState(new int[] {},
				 normalDrawable);
		 return drawable;
	}
	
}
