/*
 * Builds, in code and without XML layouts, a fixed-size modal dialog whose views are filled from
 * strings and images loaded at run time through a ResourceProvider. createDialog loads the
 * resources into the static field, then stacks a header (logo, caption and close button), a
 * divider, a two-line text block, another divider and a clickable line whose second half is
 * coloured and underlined. The helper builders read that static provider, so createDialog (or
 * another loader of it) has to run before any of them. Click and dismiss handling goes to listener
 * classes that receive this instance, and the built dialog is kept in the dialog field.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;

public final class AlipayFastUnsignDialog {
	private static final String TAG = "AlipayFastUnsignDialog";

	/**
	 * TextView that draws its content turned 45 degrees clockwise; being a non-static inner class
	 * with private constructors, it can only be created from code inside the enclosing class with
	 * an outer instance.
	 */
	public final class RotatedTextView extends TextView {
		private RotatedTextView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		private RotatedTextView(Context context) {
			super(context);
		}

		private RotatedTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected final void onDraw(Canvas canvas) {
			// Pivot is two thirds of the measured size, using integer division first: a 100 x 60
			// view gives (100/3)*2 = 66 and (60/3)*2 = 40. The rotation is applied before
			// super.onDraw so the text itself is drawn on the rotated canvas.
			canvas.rotate(45, (this.getMeasuredWidth() / 3) * 2, (this.getMeasuredHeight() / 3) * 2);
			super.onDraw(canvas);
		}
	}

	/**
	 * Static so the static builders (createHeaderView, createStateDrawable) can reach it; it is
	 * replaced on every createDialog call and is null until the first one.
	 */
	private static ResourceProvider resources;

	/**
	 * View id shared by the title text and the link text; RelativeLayout resolves BELOW rules only
	 * among its own children, so the BELOW rule in the title block finds the title text.
	 */
	private static final int titleId = 1001;

	/**
	 * Reset to false at the start of every createDialog; nothing else shown here writes it.
	 */
	private boolean dismissed = false;
	/**
	 * Holds the most recent dialog returned by createDialog; package-visible, not private.
	 */
	Dialog dialog = null;
	/**
	 * View id given to the header caption so the logo's LEFT_OF rule can name it.
	 */
	private int mainTextId = 12;

	private static AlipayFastUnsignDialog instance;

	private AlipayFastUnsignDialog() {

	}

	/**
	 * Lazily creates one shared instance on the first call and returns that same object
	 * afterwards; there is no locking, so concurrent first calls could each create one.
	 */
	public static AlipayFastUnsignDialog getInstance() {
		if (instance == null) {
			instance = new AlipayFastUnsignDialog();
		}
		return instance;
	}

	/**
	 * Returns a new dialog on every call, rebuilding all views and reloading the resources; the
	 * created dialog also replaces the dialog field.
	 */
	public final Dialog createDialog(Context context) {

		dismissed = false;
		resources = new ResourceProvider(context);
		// Resource sources are registered first and load() is called after, before any getString
		// or getDrawable below reads from the provider.
		resources.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		resources.addResourceDirs("miriren/resouce", new String[] { "drawable" });
		resources.load();

		// 内容框
		LinearLayout contentView = new LinearLayout(context);

		contentView.setOrientation(LinearLayout.VERTICAL);

		// 头部框
		RelativeLayout header = new RelativeLayout(context);

		// 支付宝字体提示
		TextView zhifuhiTips = new TextView(context);

		zhifuhiTips.setText(resources.getString("alipay_agreenment_quickly_pay"));
		android.widget.RelativeLayout.LayoutParams mainTextLayoutParams =
			new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE, so this turns the CENTER_IN_PARENT rule on; the
		// same -1 appears on the other boolean rules below.
		mainTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		zhifuhiTips.setLayoutParams(mainTextLayoutParams);
		zhifuhiTips.setTextColor(Color.parseColor("#333333"));
		zhifuhiTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		zhifuhiTips.setId(mainTextId);
		//支付宝图标
		ImageView zhifuhLogo = new ImageView(context);

		// Both states use the same image, so the logo does not change look when pressed; the state
		// list is built only to share createStateDrawable.
		Drawable logoImg =
			createStateDrawable("thrid_alipay_logo.png",
								"thrid_alipay_logo.png");
		zhifuhLogo.setImageDrawable(logoImg);

		android.widget.RelativeLayout.LayoutParams imgLayoutParams =
			new android.widget.RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 25), DensityUtils.dip2px(context, 25));
		imgLayoutParams.addRule(android.widget.RelativeLayout.LEFT_OF, mainTextId);
		imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		zhifuhLogo.setPadding(0, 0, DensityUtils.dip2px(context, 3), 0);
		zhifuhLogo.setLayoutParams(imgLayoutParams);
		zhifuhLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// 关闭图标
		ImageView closeBut = new ImageView(context);

		Drawable but =
			createStateDrawable("third_close_normal.png",
								"third_close_press.png");
		closeBut.setImageDrawable(but);
		RelativeLayout.LayoutParams imgLayoutParams2 =
			new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 30));
		imgLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// The 12 dp top and bottom margins plus the 30 dp height fill the 45 dp header row in a 12
		// + 30 + 12 = 54 dp box, and the right margin keeps the button 20 dp from the edge.
		imgLayoutParams2
			.setMargins(0, DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 12));
		closeBut.setLayoutParams(imgLayoutParams2);
		closeBut.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The close button's click is handled by a listener given this instance, not by the dialog
		// directly.
		closeBut.setOnClickListener(new CancelStatClickListener(this));
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutParams =
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 45));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(zhifuhLogo);
		linearLayout.addView(zhifuhiTips);
		// Header row is a fixed 45 dp tall, the same height as the centred logo-and-caption row
		// inside it.
		header.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 45)));

		header.addView(linearLayout);

		header.addView(closeBut);
		contentView.addView(header);
		contentView.addView(createDivider(context));

		//提示框
		RelativeLayout titleLayout = new RelativeLayout(context);
		TextView commentTv = new TextView(context);
		commentTv.setText(resources.getString("alipay_agreenment_quickly_pay_define"));
		commentTv
			.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 40)));
		commentTv.setId(titleId);
		commentTv.setTextColor(Color.parseColor("#555555"));
		commentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		commentTv.setGravity(Gravity.CENTER);

		TextView descTv = new TextView(context);

		descTv.setText(resources.getString("alipay_agreenment_quickly_pay_open_info"));
		RelativeLayout.LayoutParams relativeParams =
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 40));
		// Places the description under the view with titleId; both texts are 40 dp tall, so the
		// block's 82 dp height leaves 2 dp below the pair.
		relativeParams.addRule(RelativeLayout.BELOW, titleId);
		descTv.setLayoutParams(relativeParams);
		descTv.setTextColor(Color.parseColor("#9a9a9a"));
		descTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		descTv.setGravity(Gravity.LEFT);
		titleLayout.addView(commentTv);
		titleLayout.addView(descTv);
		titleLayout.setPadding(DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20),
										0);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
														DensityUtils.dip2px(context, 82)));
		contentView.addView(titleLayout);
		contentView.addView(createDivider(context));
		//解约框
		FrameLayout terminteContainer = new FrameLayout(context);
		TextView tv = new TextView(context);
		String none = resources.getString("alipay_agreenment_not_quickly_pay_info");
		String unsign = resources.getString("alipay_agreenment_terminate");
		// The visible line is the two strings joined; only the second part gets the styling below.
		SpannableString spannable = new SpannableString(none + unsign);

		// Both spans run from the end of the first string to the end of the whole text: with a
		// 10-character first string and a 4-character second, they cover indices 10 to 14.
		// EXCLUSIVE_EXCLUSIVE keeps later insertions at either edge outside the span.
		spannable.setSpan(
			new ForegroundColorSpan(
				Color.parseColor("#019cd7")),
			none.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), none.length(), spannable.length(),
						  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 44));
		tv.setLayoutParams(lp);
		tv.setId(titleId);
		tv.setTextColor(Color.parseColor("#555555"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setGravity(Gravity.LEFT);
		terminteContainer.addView(tv, lp);
		// The listener is attached to the whole TextView, so a tap anywhere on the line, not only
		// on the styled part, triggers it.
		tv.setOnClickListener(new ShowAgreementDialogClickListener(this, context));
		terminteContainer.setPadding(DensityUtils.dip2px(context, 10),
										DensityUtils.dip2px(context, 30), DensityUtils
											.dip2px(context, 10), DensityUtils.dip2px(context, 20));
		contentView.addView(terminteContainer);
		// The nine-patch background drawn by contentView is what the user sees as the dialog
		// frame, since the window background is set fully transparent below.
		contentView.setBackgroundDrawable(resources.getDrawable("thrid_bg.9.png"));

		Dialog d = new Dialog(context);

		d = new Dialog(context);
		// Alpha 00 makes the window background transparent so only contentView's own background
		// shows.
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// Android requires window features to be requested before content is set, which is why
		// this comes before setContentView.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setContentView(contentView);
		// Neither a touch outside nor the back key closes this dialog; only code paths such as the
		// close button listener can dismiss it.
		d.setCanceledOnTouchOutside(false);
		d.setCancelable(false);
		d.setOnDismissListener(new DialogDismissListener(this));
		// Content heights add up to 45 + 1 + 82 + 1 + 44 + 30 + 20 = 223 dp, fitting inside the
		// fixed 230 dp window height; a change to any section's height should keep this sum in
		// mind.
		WindowManager.LayoutParams layoutParam = d.getWindow().getAttributes();
		layoutParam.height = DensityUtils.dip2px(context, 230);
		layoutParam.width = DensityUtils.dip2px(context, 320);
		// FLAG_DIM_BEHIND darkens whatever is under the dialog while it is shown.
		d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The attributes are set back on the window so the size changes above take effect.
		d.getWindow().setAttributes(layoutParam);
		dialog = d;
		return dialog;
	}

	/**
	 * Applies the same window setup as createDialog to an already built view and returns the
	 * dialog without storing it in the dialog field.
	 */
	private Dialog wrapInDialog(Context context, View view, int width, int height) {
		Dialog d = new Dialog(context);

		d = new Dialog(context);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setContentView(view);
		d.setCanceledOnTouchOutside(false);
		d.setCancelable(false);
		d.setOnDismissListener(new DialogDismissListener(this));
		WindowManager.LayoutParams layoutParam = d.getWindow().getAttributes();
		layoutParam.height = DensityUtils.dip2px(context, 230);
		layoutParam.width = DensityUtils.dip2px(context, 320);
		d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		d.getWindow().setAttributes(layoutParam);
		return d;
	}

	/**
	 * Builds the same view tree as createDialog does inline and returns it without a dialog; it
	 * depends on resources already being loaded by an earlier createDialog call.
	 */
	private View createContentView(Context context) {
		// 内容框
		LinearLayout contentView = new LinearLayout(context);

		contentView.setOrientation(LinearLayout.VERTICAL);

		// 头部框
		RelativeLayout header = new RelativeLayout(context);

		// 支付宝字体提示
		TextView zhifuhiTips = new TextView(context);

		zhifuhiTips.setText(resources.getString("alipay_agreenment_quickly_pay"));
		android.widget.RelativeLayout.LayoutParams mainTextLayoutParams =
			new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		zhifuhiTips.setLayoutParams(mainTextLayoutParams);
		zhifuhiTips.setTextColor(Color.parseColor("#333333"));
		zhifuhiTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		zhifuhiTips.setId(mainTextId);
		//支付宝图标
		ImageView zhifuhLogo = new ImageView(context);

		Drawable logoImg =
			createStateDrawable("thrid_alipay_logo.png",
								"thrid_alipay_logo.png");
		zhifuhLogo.setImageDrawable(logoImg);

		android.widget.RelativeLayout.LayoutParams imgLayoutParams =
			new android.widget.RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 25), DensityUtils.dip2px(context, 25));
		imgLayoutParams.addRule(android.widget.RelativeLayout.LEFT_OF, mainTextId);
		imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		zhifuhLogo.setPadding(0, 0, DensityUtils.dip2px(context, 3), 0);
		zhifuhLogo.setLayoutParams(imgLayoutParams);
		zhifuhLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// 关闭图标
		ImageView closeBut = new ImageView(context);

		Drawable but =
			createStateDrawable("third_close_normal.png",
								"third_close_press.png");
		closeBut.setImageDrawable(but);
		RelativeLayout.LayoutParams imgLayoutParams2 =
			new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 30));
		imgLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		imgLayoutParams2
			.setMargins(0, DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 12));
		closeBut.setLayoutParams(imgLayoutParams2);
		closeBut.setScaleType(ImageView.ScaleType.FIT_CENTER);
		closeBut.setOnClickListener(new CancelStatClickListener(this));
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutParams =
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 45));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(zhifuhLogo);
		linearLayout.addView(zhifuhiTips);
		header.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 45)));

		header.addView(linearLayout);

		header.addView(closeBut);
		contentView.addView(header);
		contentView.addView(createDivider(context));

		//提示框
		RelativeLayout titleLayout = new RelativeLayout(context);
		TextView commentTv = new TextView(context);
		commentTv.setText(resources.getString("alipay_agreenment_quickly_pay_define"));
		commentTv
			.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 40)));
		commentTv.setId(titleId);
		commentTv.setTextColor(Color.parseColor("#555555"));
		commentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		commentTv.setGravity(Gravity.CENTER);

		TextView descTv = new TextView(context);

		descTv.setText(resources.getString("alipay_agreenment_quickly_pay_open_info"));
		RelativeLayout.LayoutParams relativeParams =
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 40));
		relativeParams.addRule(RelativeLayout.BELOW, titleId);
		descTv.setLayoutParams(relativeParams);
		descTv.setTextColor(Color.parseColor("#9a9a9a"));
		descTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		descTv.setGravity(Gravity.LEFT);
		titleLayout.addView(commentTv);
		titleLayout.addView(descTv);
		titleLayout.setPadding(DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20),
										0);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
														DensityUtils.dip2px(context, 82)));
		contentView.addView(titleLayout);
		contentView.addView(createDivider(context));
		//解约框
		FrameLayout terminteContainer = new FrameLayout(context);
		TextView tv = new TextView(context);
		String none = resources.getString("alipay_agreenment_not_quickly_pay_info");
		String unsign = resources.getString("alipay_agreenment_terminate");
		SpannableString spannable = new SpannableString(none + unsign);

		spannable.setSpan(
			new ForegroundColorSpan(
				Color.parseColor("#019cd7")),
			none.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), none.length(), spannable.length(),
						  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 44));
		tv.setLayoutParams(lp);
		tv.setId(titleId);
		tv.setTextColor(Color.parseColor("#555555"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setGravity(Gravity.LEFT);
		terminteContainer.addView(tv, lp);
		tv.setOnClickListener(new ShowAgreementDialogClickListener(this, context));
		terminteContainer.setPadding(DensityUtils.dip2px(context, 10),
										DensityUtils.dip2px(context, 30), DensityUtils
											.dip2px(context, 10), DensityUtils.dip2px(context, 20));
		contentView.addView(terminteContainer);
		contentView.setBackgroundDrawable(resources.getDrawable("thrid_bg.9.png"));
		return contentView;
	}

	/**
	 * A 1 dp tall, full-width grey line used between the sections of the content view.
	 */
	private static View createDivider(Context context) {
		View view = new View(context);

		view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1)));
		view.setBackgroundColor(Color.parseColor("#CBCCD0"));
		return view;
	}

	/**
	 * Builds just the bottom link section, identical to the one in createDialog, including the
	 * click listener bound to this instance and the given context.
	 */
	private View createTerminateView(Context context) {
		FrameLayout terminteContainer = new FrameLayout(context);
		TextView tv = new TextView(context);
		String none = resources.getString("alipay_agreenment_not_quickly_pay_info");
		String unsign = resources.getString("alipay_agreenment_terminate");
		SpannableString spannable = new SpannableString(none + unsign);

		spannable.setSpan(
			new ForegroundColorSpan(
				Color.parseColor("#019cd7")),
			none.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), none.length(), spannable.length(),
						  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 44));
		tv.setLayoutParams(lp);
		tv.setId(titleId);
		tv.setTextColor(Color.parseColor("#555555"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setGravity(Gravity.LEFT);
		terminteContainer.addView(tv, lp);
		tv.setOnClickListener(new ShowAgreementDialogClickListener(this, context));
		terminteContainer.setPadding(DensityUtils.dip2px(context, 10),
										DensityUtils.dip2px(context, 30), DensityUtils
											.dip2px(context, 10), DensityUtils.dip2px(context, 20));
		return terminteContainer;
	}

	/**
	 * Builds just the two-line text block; as a static method it reads the static resources field,
	 * which createDialog must have filled first.
	 */
	private static View createHeaderView(Context context) {
		RelativeLayout titleLayout = new RelativeLayout(context);
		TextView commentTv = new TextView(context);
		commentTv.setText(resources.getString("alipay_agreenment_quickly_pay_define"));
		commentTv
			.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 40)));
		commentTv.setId(titleId);
		commentTv.setTextColor(Color.parseColor("#555555"));
		commentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		commentTv.setGravity(Gravity.CENTER);

		TextView descTv = new TextView(context);

		descTv.setText(resources.getString("alipay_agreenment_quickly_pay_open_info"));
		RelativeLayout.LayoutParams relativeParams =
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 40));
		relativeParams.addRule(RelativeLayout.BELOW, titleId);
		descTv.setLayoutParams(relativeParams);
		descTv.setTextColor(Color.parseColor("#9a9a9a"));
		descTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		descTv.setGravity(Gravity.LEFT);
		titleLayout.addView(commentTv);
		titleLayout.addView(descTv);
		titleLayout.setPadding(DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20),
										0);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
														DensityUtils.dip2px(context, 82)));
		return titleLayout;
	}

	/**
	 * Produces a solid white rectangle with square corners; the stroke has zero width, so its
	 * colour has no visible effect.
	 */
	private static Drawable createWhiteBackground() {
		final int stroke = Color.parseColor("#ffffff");
		final int fill = Color.parseColor("#ffffff");
		GradientDrawable gradientDrawable = new GradientDrawable();

		gradientDrawable.setColor(fill);
		gradientDrawable.setCornerRadius(0);
		gradientDrawable.setStroke(0, stroke);
		return gradientDrawable;
	}

	/**
	 * StateListDrawable picks the first entry whose states match, so the pressed-and-enabled entry
	 * has to be added before the enabled-only one or the pressed image would never show. WILD_CARD
	 * matches every state, covering the disabled case with the normal image.
	 */
	private static StateListDrawable createStateDrawable(String selecId, String pressedId) {
		StateListDrawable drawable = new StateListDrawable();
		// Both images are looked up by file name through the static provider, so this fails if it
		// runs before createDialog has set resources.
		Drawable selec = AlipayFastUnsignDialog.resources.getDrawable(selecId);
		Drawable pressed = AlipayFastUnsignDialog.resources.getDrawable(pressedId);

		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		drawable.addState(new int[] { android.R.attr.state_enabled }, selec);
		drawable.addState(StateSet.WILD_CARD, selec);
		return drawable;
	}
}
