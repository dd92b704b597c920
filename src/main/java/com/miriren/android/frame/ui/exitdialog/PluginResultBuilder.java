/*
 * Builds, in code, the content view of an exit-confirmation dialog and caches one builder per
 * activity and dialog pair. Construction loads string values and drawables from the
 * miriren/resouce location through a ResourceProvider. createView then assembles a vertical
 * layout: a title bar with a close icon sits above a content bar holding a message and a row of
 * confirm and cancel buttons. Confirm clicks call the listener's onConfirm, while the close icon
 * and the cancel button both call onDismiss. The private helpers createTitleBar and createButtons
 * build the same two parts on their own, and createStateDrawable supplies each pressed-state
 * image.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.frame.ui.ConfirmDialogListener;

public final class PluginResultBuilder {
	/**
	 * Single cached builder; it keeps its activity and dialog until getInstance is called with a
	 * different one of either.
	 */
	private static PluginResultBuilder instance;

	private Activity activity = null;
	private ResourceProvider resources = null;
	private Dialog dialog = null;

	private PluginResultBuilder() {
	}

	/**
	 * Registers the values.xml strings and the drawable directory before calling load(). The
	 * dialog is kept only so that getInstance can compare it.
	 */
	private PluginResultBuilder(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.resources = new ResourceProvider(activity);
		this.resources.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		this.resources.addResourceDirs("miriren/resouce", new String[] { "drawable" });
		this.resources.load();
		this.dialog = dialog;
	}

	/**
	 * Later calls with the same activity and dialog return the same builder. Another activity or
	 * dialog gets a new builder bound to it.
	 */
	public static PluginResultBuilder getInstance(Activity activity, Dialog dialog) {
		// References are compared with != rather than equals, so each new activity or dialog
		// object rebuilds the builder and reloads its resources.
		if (instance == null || instance.activity != activity || instance.dialog != dialog)
			instance = new PluginResultBuilder(activity, dialog);
		return instance;
	}

	/**
	 * Returns a new view tree on each call without touching the stored dialog. In these layout
	 * calls -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Orientation 1 is vertical and 0 is
	 * horizontal, and text size unit 2 is scaled pixels.
	 */
	public View createView(ConfirmDialogListener listener) {
		LinearLayout rootLayout = new LinearLayout(this.activity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		rootLayout.setOrientation(1);
		rootLayout.setBackgroundDrawable(this.resources.getDrawable("centerdialog_bg.9.png"));
		String title = this.resources.getString("pay_exit_tip");
		String content = this.resources.getString("pay_exit_tip_content");
		String okText = this.resources.getString("pay_exit_tip_ok");
		String cancelText = this.resources.getString("pay_exit_tip_cacel");
		RelativeLayout localTitleBar = new RelativeLayout(this.activity);
		// The title bar gets 15 of horizontal padding on each side and, below, a fixed height of
		// 45, each a dp value passed through dip2px.
		localTitleBar.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F), 0);
		TextView titleLabel = new TextView(this.activity);
		titleLabel.setText(title);
		titleLabel.setTextSize(2, 16.0F);
		titleLabel.setTextColor(Color.parseColor("#333333"));
		localTitleBar.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F)));
		RelativeLayout.LayoutParams titleLabelLayout = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 12 with -1 (TRUE) is ALIGN_PARENT_BOTTOM and 14 is CENTER_HORIZONTAL, so the title
		// sits centred near the bar's bottom, raised 12dp.
		titleLabelLayout.addRule(12, -1);
		titleLabelLayout.addRule(14);
		titleLabelLayout.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 12.0F));
		localTitleBar.addView(titleLabel, titleLabelLayout);
		ImageView closeSign = new ImageView(this.activity);
		closeSign.setImageDrawable(createStateDrawable("icon_close_normal.png", "icon_close_press.png"));
		RelativeLayout.LayoutParams closeSignLayout = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F),
				DensityUtils.dip2px(this.activity, 30.0F));
		// Rule 11 is ALIGN_PARENT_RIGHT, so the 30dp square close icon sits at the bar's bottom
		// right, 9dp above the bottom edge.
		closeSignLayout.addRule(11);
		closeSignLayout.addRule(12, -1);
		closeSignLayout.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 9.0F));
		closeSign.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The close icon dismisses exactly like the cancel button, since both use
		// CancelClickListener.
		closeSign.setOnClickListener(new CancelClickListener(this, listener));
		localTitleBar.addView(closeSign, closeSignLayout);
		rootLayout.addView(localTitleBar);
		TextView contentLabel = new TextView(this.activity);
		contentLabel.setText(content);
		contentLabel.setTextColor(Color.parseColor("#919191"));
		contentLabel.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		contentLabel.setTextSize(2, 18.0F);
		// Gravity 17 is CENTER for the message text.
		contentLabel.setGravity(17);
		Button btnConfirm = new Button(this.activity);
		btnConfirm.setTextSize(2, 15.0F);
		btnConfirm.setTextColor(Color.parseColor("#919191"));
		btnConfirm.setText(okText);
		btnConfirm.setBackgroundDrawable(createStateDrawable("btn_white.9.png", "btn_white_press.9.png"));
		btnConfirm.setOnClickListener(new ConfirmClickListener(this, listener));
		// Both buttons share these params with weight 1 each, and the spacer has weight 1.8. All
		// three request MATCH_PARENT width, so LinearLayout measures each at the row width W and
		// takes the 2W overflow back by weight. Each button ends near W - 2W/3.8 ≈ 0.47W, and the
		// spacer near W - 3.6W/3.8 ≈ 0.05W.
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(-1, -1, 1.0F);
		// Gravity 16 centres the buttons vertically within the 45dp row.
		btnLayout.gravity = 16;
		btnConfirm.setLayoutParams(btnLayout);
		Button btnCancel = new Button(this.activity);
		btnCancel.setTextSize(2, 15.0F);
		btnCancel.setTextColor(Color.parseColor("#ffffff"));
		btnCancel.setText(cancelText);
		btnCancel.setBackgroundDrawable(createStateDrawable("btn_green.9.png", "btn_green_press.9.png"));
		btnCancel.setOnClickListener(new CancelClickListener(this, listener));
		btnCancel.setLayoutParams(btnLayout);
		View spacer = new View(this.activity);
		spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.8F));
		LinearLayout l2 = new LinearLayout(this.activity);
		l2.setOrientation(0);
		l2.addView(btnConfirm);
		l2.addView(spacer);
		l2.addView(btnCancel);
		LinearLayout contentBar = new LinearLayout(this.activity);
		contentBar.setBackgroundDrawable(DensityUtils.createBackground());
		contentBar.setOrientation(1);
		ViewGroup.LayoutParams contentBarParams = new ViewGroup.LayoutParams(-1, -1);
		contentBar.setLayoutParams(contentBarParams);
		View topSpace = new View(this.activity);
		ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 10.0F));
		topSpace.setLayoutParams(spaceParams);
		new View(this.activity);
		ViewGroup.LayoutParams spaceParams2 = new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 10.0F));
		topSpace.setLayoutParams(spaceParams2);
		// Padding of 15dp on each side and 10dp at the bottom frames the message and the button
		// row.
		contentBar.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F),
				DensityUtils.dip2px(this.activity, 10.0F));
		LinearLayout.LayoutParams contentLabelParams = new LinearLayout.LayoutParams(-1, -2);
		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F));
		// Message margins of 25dp above and 30dp below separate it from the title bar and the 45dp
		// button row. These params replace the ones set on the label earlier.
		contentLabelParams.setMargins(0, DensityUtils.dip2px(this.activity, 25.0F), 0, DensityUtils.dip2px(this.activity, 30.0F));
		contentLabel.setLayoutParams(contentLabelParams);
		l2.setLayoutParams(buttonBarParams);
		// Child order sets the vertical stacking: message first, then buttons. The content bar is
		// added after the title bar.
		contentBar.addView(contentLabel);
		contentBar.addView(l2);
		rootLayout.addView(contentBar);
		return rootLayout;
	}

	/**
	 * Makes a 1dp grey separator whose side margins are 24dp in landscape and 12dp otherwise, so
	 * in portrait it is inset 12dp on each side.
	 */
	private View createDivider() {
		View divider = new View(this.activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 1.0F));
		int margin = isLandscape() ? DensityUtils.dip2px(this.activity, 24.0F) : DensityUtils.dip2px(this.activity, 12.0F);

		layoutParams.setMargins(margin, 0, margin, 0);
		divider.setLayoutParams(layoutParams);
		divider.setBackgroundColor(Color.GRAY);
		return divider;
	}

	/**
	 * Builds the same title bar as createView but with a caller-given title: 45dp tall, the title
	 * centred at the bottom, and a close icon on the right that calls onDismiss.
	 */
	private View createTitleBar(String title, ConfirmDialogListener listener) {
		RelativeLayout localTitleBar = new RelativeLayout(this.activity);
		localTitleBar.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F), 0);
		TextView titleLabel = new TextView(this.activity);
		titleLabel.setText(title);
		titleLabel.setTextSize(2, 16.0F);
		titleLabel.setTextColor(Color.parseColor("#333333"));
		ViewGroup.LayoutParams titleBarParams = new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F));
		localTitleBar.setLayoutParams(titleBarParams);
		RelativeLayout.LayoutParams titleLabelParams = new RelativeLayout.LayoutParams(-2, -2);
		titleLabelParams.addRule(12, -1);
		titleLabelParams.addRule(14);
		titleLabelParams.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 12.0F));
		localTitleBar.addView(titleLabel, titleLabelParams);
		ImageView closeSign = new ImageView(this.activity);
		closeSign.setImageDrawable(createStateDrawable("icon_close_normal.png", "icon_close_press.png"));
		RelativeLayout.LayoutParams closeSignParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.activity, 30.0F),
				DensityUtils.dip2px(this.activity, 30.0F));
		closeSignParams.addRule(11);
		closeSignParams.addRule(12, -1);
		closeSignParams.setMargins(0, 0, 0, DensityUtils.dip2px(this.activity, 9.0F));
		closeSign.setScaleType(ImageView.ScaleType.FIT_CENTER);
		closeSign.setOnClickListener(new CancelClickListener(this, listener));
		localTitleBar.addView(closeSign, closeSignParams);
		return localTitleBar;
	}

	/**
	 * Builds the same content bar as createView, reading the message and button labels straight
	 * from resources. The returned bar holds the message above the confirm, spacer and cancel row.
	 */
	private View createButtons(ConfirmDialogListener listener) {
		TextView contentLabel = new TextView(this.activity);
		contentLabel.setText(this.resources.getString("pay_exit_tip_content"));
		contentLabel.setTextColor(Color.parseColor("#919191"));
		contentLabel.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		contentLabel.setTextSize(2, 18.0F);
		contentLabel.setGravity(17);
		Button btnConfirm = new Button(this.activity);
		btnConfirm.setTextSize(2, 15.0F);
		btnConfirm.setTextColor(Color.parseColor("#919191"));
		btnConfirm.setText(this.resources.getString("pay_exit_tip_ok"));
		btnConfirm.setBackgroundDrawable(createStateDrawable("btn_white.9.png", "btn_white_press.9.png"));
		btnConfirm.setOnClickListener(new ConfirmClickListener(this, listener));
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(-1, -1, 1.0F);
		btnLayout.gravity = 16;
		btnConfirm.setLayoutParams(btnLayout);
		Button btnCancel = new Button(this.activity);
		btnCancel.setTextSize(2, 15.0F);
		btnCancel.setTextColor(Color.parseColor("#ffffff"));
		btnCancel.setText(this.resources.getString("pay_exit_tip_cacel"));
		btnCancel.setBackgroundDrawable(createStateDrawable("btn_green.9.png", "btn_green_press.9.png"));
		btnCancel.setOnClickListener(new CancelClickListener(this, listener));
		btnCancel.setLayoutParams(btnLayout);
		View spacer = new View(this.activity);
		spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.8F));
		LinearLayout l2 = new LinearLayout(this.activity);
		l2.setOrientation(0);
		l2.addView(btnConfirm);
		l2.addView(spacer);
		l2.addView(btnCancel);
		LinearLayout contentBar = new LinearLayout(this.activity);
		contentBar.setBackgroundDrawable(DensityUtils.createBackground());
		contentBar.setOrientation(1);
		ViewGroup.LayoutParams contentBarParams = new ViewGroup.LayoutParams(-1, -1);
		contentBar.setLayoutParams(contentBarParams);
		View topSpace = new View(this.activity);
		ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 10.0F));
		topSpace.setLayoutParams(spaceParams);
		new View(this.activity);
		ViewGroup.LayoutParams spaceParams2 = new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(this.activity, 10.0F));
		topSpace.setLayoutParams(spaceParams2);
		contentBar.setPadding(DensityUtils.dip2px(this.activity, 15.0F), 0, DensityUtils.dip2px(this.activity, 15.0F),
				DensityUtils.dip2px(this.activity, 10.0F));
		LinearLayout.LayoutParams contentLabelParams = new LinearLayout.LayoutParams(-1, -2);
		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(this.activity, 45.0F));
		contentLabelParams.setMargins(0, DensityUtils.dip2px(this.activity, 25.0F), 0, DensityUtils.dip2px(this.activity, 30.0F));
		contentLabel.setLayoutParams(contentLabelParams);
		l2.setLayoutParams(buttonBarParams);
		contentBar.addView(contentLabel);
		contentBar.addView(l2);
		return contentBar;
	}

	/**
	 * White GradientDrawable with a 10 pixel corner radius; the zero stroke width leaves no
	 * visible border even though a stroke colour is set.
	 */
	private static Drawable createRoundedBackground() {
		int strokeColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setCornerRadius(10.0F);
		drawable.setStroke(0, strokeColor);
		return drawable;
	}

	/**
	 * StateListDrawable uses the first state set that matches, so pressed-and-enabled must come
	 * before enabled-only. A pressed enabled view shows pressedName, and an unpressed one shows
	 * normalName. The empty set matches any state and catches disabled views, which also show
	 * normalName.
	 */
	private StateListDrawable createStateDrawable(String normalName, String pressedName) {
		StateListDrawable drawable = new StateListDrawable();

		Drawable normalDrawable = this.resources.getDrawable(normalName);
		Drawable pressedDrawable = this.resources.getDrawable(pressedName);

		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
		drawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		drawable.addState(new int[] {}, normalDrawable);

		return drawable;
	}

	/**
	 * Shorthand for DensityUtils.dip2px with this activity.
	 */
	private int dp(float length) {
		return DensityUtils.dip2px(this.activity, length);
	}

	private boolean isLandscape() {
		// Configuration orientation 1 is portrait and 2 is landscape; any other value, such as
		// undefined, counts as not landscape.
		switch (this.activity.getResources().getConfiguration().orientation) {
		case 1:
			return false;
		case 2:
			return true;
		}
		return false;
	}
}
