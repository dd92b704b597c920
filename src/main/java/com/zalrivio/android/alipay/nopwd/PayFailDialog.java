/*
 * Builds a modal, untitled message dialog with a single button, through a process-wide singleton
 * that remembers the dialog it built last. createDialog first loads string and drawable resources
 * into a static ResourceProvider. It then lays out a white vertical panel with a centered message
 * area, a one-pixel divider and a button row. That panel goes into a dimmed 320 by 130 dp window
 * that back and outside touches cannot cancel. The button's DismissClickListener reads the dialog
 * field, so a click closes the most recently created dialog. Two private helpers split the same
 * layout and window steps into separate content and wrapper parts.
 */
package com.zalrivio.android.alipay.nopwd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;

public final class PayFailDialog {
	/**
	 * Set by createDialog and read by DismissClickListener on click; it stays null until
	 * createDialog has run once.
	 */
	Dialog dialog;
	/**
	 * Created on the first getInstance call and shared by every later caller, so all callers share
	 * one dialog field.
	 */
	private static PayFailDialog instance = null;
	/**
	 * Static and replaced on every createDialog call; createContentView also reads it for the
	 * button label, so createDialog must have run before that.
	 */
	private static ResourceProvider resources;

	private PayFailDialog() {
	}
	
	public static PayFailDialog getInstance() {
		if (null == instance) {
			instance = new PayFailDialog();
		}
		return instance;
	}

	private static String TAG = "AlipayFaildDialog";

	public final Dialog createDialog(Context context,String faildMesage) {
		// Resources are reloaded on each call, before the button label is looked up below.
		resources = new ResourceProvider(context);
		resources.addResources("miriren/resouce", "string", new String[]{"values.xml"});
		resources.addResourceDirs("miriren/resouce", new String[]{"drawable"});
        resources.load();

		String message = faildMesage;
		LinearLayout mainlayout = new LinearLayout(context);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(Color.WHITE);
		
		LinearLayout messagelayout = new LinearLayout(context);
		// The message strip is 75 dp high and the button row 55 dp; with the 1 px divider they
		// come to 130 dp plus one pixel, which matches the window height set below.
		messagelayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtils.dip2px(context, 75)));
		messagelayout.setGravity(Gravity.CENTER);
		
		TextView textview = new TextView(context);
		textview.setText(message);
		textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textview.setTextColor(Color.parseColor("#000000"));
		textview.setGravity(Gravity.CENTER);
		messagelayout.addView(textview);
		
		View lineView = new View(context);
		lineView.setBackgroundColor(Color.parseColor("#ededed"));
		lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
		LinearLayout md = new LinearLayout(context);
		md.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(context, 55)));
		md.setGravity(Gravity.CENTER);
		
		Button btn1 = new Button(context);
		btn1.setText(resources.getString("pay_faild_dialog_button_text"));
		btn1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		btn1.setTextColor(Color.parseColor("#44b8e6"));
		btn1.setGravity(Gravity.CENTER);
		// With the background removed, only the colored label marks the button.
		btn1.setBackground(null);

		// Receives this singleton, not the Dialog, so the click dismisses whatever the dialog
		// field holds at that moment.
		btn1.setOnClickListener(new DismissClickListener(this));
		md.addView(btn1);
		// The order of addView calls sets the vertical stacking: message, then divider, then
		// button row.
		mainlayout.addView(messagelayout);
		mainlayout.addView(lineView);
		mainlayout.addView(md);
		Log.i(TAG, "------------------"+message);
		new Dialog(context);
		Dialog failDialog = new Dialog(context);

		// A fully transparent window background, so only the white panel shows.
		failDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		// Called before content is set, because Android rejects requestWindowFeature once a window
		// has content.
		failDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		failDialog.getWindow().setContentView(mainlayout);

		// Neither the back key nor an outside touch closes the dialog, so the user closes it with
		// the button.
		failDialog.setCanceledOnTouchOutside(false);
		failDialog.setCancelable(false);
		WindowManager.LayoutParams lp_1 = failDialog.getWindow().getAttributes();
		// Fixed 320 by 130 dp window size; the changed attributes only take effect through the
		// setAttributes call below.
		lp_1.height = DensityUtils.dip2px(context, 130);
		lp_1.width = DensityUtils.dip2px(context, 320);
		failDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		failDialog.getWindow().setAttributes(lp_1);
		// Stored before returning so DismissClickListener can reach this dialog.
		dialog = failDialog;
		return dialog;
	}

    /**
     * Wraps any content view in the same transparent, untitled, non-cancellable, dimmed 320 by 130
     * dp window that createDialog builds.
     */
    private static Dialog wrapInDialog(Context context, View alipayContentView2, int height, int width) {
        new Dialog(context);
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#00000000")));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(alipayContentView2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp_1 = dialog.getWindow().getAttributes();
        lp_1.height = DensityUtils.dip2px(context, 130);
        lp_1.width = DensityUtils.dip2px(context, 320);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(lp_1);
        return dialog;
    }

    @SuppressLint("NewApi")
    private View createContentView(Context ctx, String message) {
        LinearLayout mainlayout = new LinearLayout(ctx);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setBackgroundColor(Color.WHITE);

        LinearLayout messagelayout = new LinearLayout(ctx);
        messagelayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                DensityUtils.dip2px(ctx, 75)));
        messagelayout.setGravity(Gravity.CENTER);

        TextView textview = new TextView(ctx);
        textview.setText(message);
        textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textview.setTextColor(Color.parseColor("#000000"));
        textview.setGravity(Gravity.CENTER);
        messagelayout.addView(textview);

        View lineView = new View(ctx);
        lineView.setBackgroundColor(Color.parseColor("#ededed"));
        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
        LinearLayout md = new LinearLayout(ctx);
        md.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(ctx, 55)));
        md.setGravity(Gravity.CENTER);

        Button btn1 = new Button(ctx);
        btn1.setText(resources.getString("pay_faild_dialog_button_text"));
        btn1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn1.setTextColor(Color.parseColor("#44b8e6"));
        btn1.setGravity(Gravity.CENTER);
        btn1.setBackground(null);

        // The listener is bound to this instance's dialog field, which this method does not set.
        btn1.setOnClickListener(new DismissClickListener(this));
        md.addView(btn1);
        mainlayout.addView(messagelayout);
        mainlayout.addView(lineView);
        mainlayout.addView(md);

        return mainlayout;
    }
}
