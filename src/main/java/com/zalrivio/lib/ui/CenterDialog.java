/*
 * Builds a floating dialog entirely in code: a transparent full-window root holds a panel of the
 * caller's width and height, which stacks a header (back button, centred title, close button), a
 * divider, a body and a footer. Both constructors store their settings and then call initViews,
 * which sets up the window and builds every view. The fluent setters (setTitle, setShowClose,
 * setShowBack, setCloseListener, setBackListener) act directly on views that already exist, so
 * they are meant for use after construction. Callers or subclasses place their own content into
 * body and footer.
 */
package com.zalrivio.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalrivio.lib.internal.DialogDelegate;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.DrawableUtils;

public class CenterDialog extends Dialog implements DialogDelegate {

	private static final String TAG = "BaseDialog";
	
	/**
	 * The visible dialog box, sized by the constructor's width and height; header, divider, body
	 * and footer are all its children.
	 */
	protected RelativeLayout panel;
	
	/**
	 * Section containers open to subclasses and the package. Header holds the buttons and title,
	 * body fills the space below the divider, and footer sits at the panel's bottom.
	 */
	protected RelativeLayout header;
	protected RelativeLayout body;
	protected RelativeLayout footer;
	
	private Button closeButton;
	private TextView titleView;
	private Button backButton;
	
	/**
	 * Read while the header is built to choose VISIBLE or GONE, and to decide which buttons get a
	 * default click listener; the setShowX methods update them.
	 */
	private boolean showClose;
	private boolean showBack;
	private boolean isTablet;
	
	private Context context;
	
	// click listeners
	View.OnClickListener closeListener;
	/**
	 * Last listeners handed to setCloseListener and setBackListener; the buttons themselves hold
	 * the active ones.
	 */
	View.OnClickListener backListener;
	/**
	 * Text given to setTitle, which also writes it into titleView.
	 */
	private String title;

	/**
	 * Side length of both square header buttons, passed through DensityUtils.dip2px for width and
	 * height alike.
	 */
	private static final int DEFAULT_BUTTON_SIZE = 30;

	/**
	 * Handed unchanged to the panel's RelativeLayout.LayoutParams, so each is a pixel count or a
	 * constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
	 */
	private int width;
	private int height;

	/**
	 * Supplies the background and button images, looked up by file name.
	 */
	private ResourceProvider resources;

	/**
	 * Full-window transparent content view that holds the panel.
	 */
	private RelativeLayout root;
	
	/**
	 * Both header buttons start hidden. Every field, resources included, is assigned before
	 * initViews runs because initViews reads them.
	 */
	public CenterDialog(Context context, ResourceProvider resources, int width, int height) {
		super(context, android.R.style.Theme_Panel);
		this.context = context;
		this.showClose = false;
		this.showBack = false;
		this.width = width;
		this.height = height;
		this.resources = resources;
		initViews();
	}
	
	/**
	 * Like the other constructor, but the caller chooses which header buttons show; each shown
	 * button also gets its default click listener at the end of initViews.
	 */
	public CenterDialog(Context context, ResourceProvider resources, boolean showClose, boolean showBack, int width, int height) {
		super(context, android.R.style.Theme_Panel);
		this.context = context;
		this.showClose = showClose;
		this.showBack = showBack;
		this.width = width;
		this.height = height;
		
		this.resources = resources;
		initViews();
	}
	
	private static int resolveAlertTheme(Context context) {
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme,
                outValue, true);
        return outValue.resourceId;
    }
	
	private void configureWindow(){
		
		this.setCanceledOnTouchOutside(false);
		Window dialogWindow = this.getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.60f;
		
		dialogWindow.setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	/**
	 * Overloads Dialog.setTitle(CharSequence). A String argument selects this version, which
	 * writes to the header's own TextView and returns this for chaining. A CharSequence that is
	 * not a String goes to the platform method instead.
	 */
	public CenterDialog setTitle(String title) {
		this.title = title;
		titleView.setText(title);
		return this;
	}

	
	/**
	 * Sets up the window, then builds the tree in one pass: root, panel, header and its three
	 * children, divider, body, footer, and finally the default listeners. The order matters
	 * because each BELOW rule names the id of a view created earlier, and the listener step needs
	 * both buttons to exist.
	 */
	private void initViews() {
		
		isTablet = DensityUtils.isTablet(context);
		
		// Taps outside the panel do not dismiss the dialog; the back key keeps the normal Dialog
		// behaviour.
		this.setCanceledOnTouchOutside(false);
		Window dialogWindow = this.getWindow();
		// The window resizes to make room for the soft keyboard instead of being covered by it.
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// The dialog itself stays fully opaque while whatever is behind it is dimmed to 60 %.
		// dimAmount only takes effect together with the FLAG_DIM_BEHIND added just below.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.60f;
		
		dialogWindow.setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// 根背景
		root = new RelativeLayout(context);
		WindowManager.LayoutParams rootParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// root becomes the content view before any child is added, MATCH_PARENT on both axes so it
		// covers the window; its transparent background leaves only the panel visible.
		setContentView(root, rootParams);
		root.setBackgroundColor(Color.parseColor("#00000000"));
		root.setGravity(Gravity.CENTER);
		
		// 独立面板
		panel = new RelativeLayout(context);
        LayoutParams panelParams = new LayoutParams(width, height);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Panel background fetched from the ResourceProvider by file name.
        Drawable dialogContentBack = resources.getDrawable("center_dialog_bg.9.png");
        panel.setBackgroundDrawable(dialogContentBack);
        root.addView(panel, panelParams);
		
		//head view
		header = new RelativeLayout(context);
		// Ids 1 and 2 let the divider and body be placed with BELOW rules. They must differ within
		// panel, because RelativeLayout finds siblings by id.
		header.setId(1);
		LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// The header wraps its content, so its height comes from its tallest child, with these
		// dip2px margins above and below.
		headParams.topMargin = DensityUtils.dip2px(context, 10);
		headParams.bottomMargin = DensityUtils.dip2px(context, 10);
		panel.addView(header, headParams);
		
		//close button view
		closeButton = new Button(context);
		StateListDrawable closeButtonDrawable = DrawableUtils.createSelector(
				resources.getDrawable("center_dialog_close_normal.png"),
				resources.getDrawable("center_dialog_close_press.png"));
		closeButton.setBackgroundDrawable(closeButtonDrawable);
		// Square button, vertically centred against the header's right edge with a 15-unit right
		// margin.
		LayoutParams closeButtonParams = new LayoutParams(DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE), DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE));
		closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.rightMargin = DensityUtils.dip2px(context, 15);
		header.addView(closeButton, closeButtonParams);
		// GONE rather than INVISIBLE, so a hidden button takes no space.
		if (this.showClose) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		
		LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The title is centred on the whole header rather than between the buttons, so it does not
		// move when a button is shown or hidden.
		textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#333333"));
		// The uneven padding (30 left, 60 right) moves the text's own centre 15 units left of the
		// header's centre: (30 − 60) / 2 = −15.
		titleView.setPadding(DensityUtils.dip2px(context, 30), 0,
				DensityUtils.dip2px(context, 60), 0);
		header.addView(titleView, textViewParams);
		if(title != null) 
			titleView.setText(title);
		
		//back button view
		backButton = new Button(context);
		StateListDrawable backButtonDrawable = DrawableUtils.createSelector(
				resources.getDrawable("dec_rd_back_normal.png"),
				resources.getDrawable("dec_rd_back_press.png"));
		backButton.setBackgroundDrawable(backButtonDrawable);
		LayoutParams backButtonParams = new LayoutParams(DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE), DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE));
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Mirrors the close button: same size, vertically centred, 15 units in from the left edge.
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.leftMargin = DensityUtils.dip2px(context, 15);
		header.addView(backButton, backButtonParams);
		if (this.showBack) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		
		// line 
		View line1 = new View(context);
		// A 1-unit-high divider, inset 12 units on each side, placed directly under the header
		// through its id.
		line1.setId(2);
		line1.setBackgroundColor(Color.parseColor("#CDC5BF"));
		LayoutParams line1Params = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1));
		line1Params.leftMargin = DensityUtils.dip2px(context, 12);
		line1Params.rightMargin = DensityUtils.dip2px(context, 12);
		line1Params.addRule(RelativeLayout.BELOW, header.getId());
		panel.addView(line1, line1Params);
		
		// body View
		LayoutParams bodyRelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// body is MATCH_PARENT below the divider, so it takes all remaining panel height. The
		// footer added next overlaps its lower part, because a RelativeLayout draws later children
		// on top.
		bodyRelParams.addRule(RelativeLayout.BELOW, line1.getId());
		body = new RelativeLayout(context);
		panel.addView(body, bodyRelParams);
		
		// footer view
		RelativeLayout.LayoutParams footParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pins the footer to the panel's bottom edge regardless of what the body contains.
		footParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footer = new RelativeLayout(context);
		footer.setBackgroundColor(Color.parseColor("#00000000"));
		panel.addView(footer, footParams);
		
		// Bind event listeners
		if(this.showClose)
			closeButton.setOnClickListener(new DismissClickListener(this));
		// Default listeners go only to buttons shown at construction. A later setCloseListener or
		// setBackListener replaces them, because a View keeps a single click listener.
		if(this.showBack)
			backButton.setOnClickListener(new ForwardClickListener(this));
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	private void bindListeners() {
		if(this.showClose)
			closeButton.setOnClickListener(new DismissClickListener(this));
		if(this.showBack)
			backButton.setOnClickListener(new ForwardClickListener(this));
	}
	
	/**
	 * Replaces whatever click listener the close button had, including the default one; null
	 * leaves it with none. This works whether or not the button is visible.
	 */
	public CenterDialog setCloseListener(View.OnClickListener closeListener) {
		this.closeListener = closeListener;
		closeButton.setOnClickListener(closeListener);
		return this;
	}
	
	/**
	 * Same as setCloseListener, for the back button.
	 */
	public CenterDialog setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
		backButton.setOnClickListener(backListener);
		return this;
	}

	/**
	 * Changes only the flag and visibility and attaches no listener. A button hidden at
	 * construction and shown here does nothing on click until setCloseListener is called.
	 */
	public CenterDialog setShowClose(boolean showClose) {
		this.showClose = showClose;
		if (this.showClose) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Same as setShowClose, for the back button; it likewise needs setBackListener before a click
	 * does anything.
	 */
	public CenterDialog setShowBack(boolean showBack) {
		this.showBack = showBack;
		if (this.showBack) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		return this;
	}
	
	private void buildLayout() {
		// 根背景
		root = new RelativeLayout(context);
		WindowManager.LayoutParams rootParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(root, rootParams);
		root.setBackgroundColor(Color.parseColor("#00000000"));
		root.setGravity(Gravity.CENTER);

		// 独立面板
		panel = new RelativeLayout(context);
        LayoutParams panelParams = new LayoutParams(width, height);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Drawable dialogContentBack = resources.getDrawable("center_dialog_bg.9.png");
        panel.setBackgroundDrawable(dialogContentBack);
        root.addView(panel, panelParams);
		
		//head view
		header = new RelativeLayout(context);
		header.setId(1);
		LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		headParams.topMargin = DensityUtils.dip2px(context, 10);
		headParams.bottomMargin = DensityUtils.dip2px(context, 10);
		panel.addView(header, headParams);
		
		//close button view
		closeButton = new Button(context);
		StateListDrawable closeButtonDrawable = DrawableUtils.createSelector(
				resources.getDrawable("center_dialog_close_normal.png"),
				resources.getDrawable("center_dialog_close_press.png"));
		closeButton.setBackgroundDrawable(closeButtonDrawable);
		LayoutParams closeButtonParams = new LayoutParams(DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE), DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE));
		closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.rightMargin = DensityUtils.dip2px(context, 15);
		header.addView(closeButton, closeButtonParams);
		if (this.showClose) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		
		LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setPadding(DensityUtils.dip2px(context, 30), 0,
				DensityUtils.dip2px(context, 60), 0);
		header.addView(titleView, textViewParams);
		if(title != null) 
			titleView.setText(title);
		
		//back button view
		backButton = new Button(context);
		StateListDrawable backButtonDrawable = DrawableUtils.createSelector(
				resources.getDrawable("dec_rd_back_normal.png"),
				resources.getDrawable("dec_rd_back_press.png"));
		backButton.setBackgroundDrawable(backButtonDrawable);
		LayoutParams backButtonParams = new LayoutParams(DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE), DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE));
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.leftMargin = DensityUtils.dip2px(context, 15);
		header.addView(backButton, backButtonParams);
		if (this.showBack) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		
		// line 
		View line1 = new View(context);
		line1.setId(2);
		line1.setBackgroundColor(Color.parseColor("#CDC5BF"));
		LayoutParams line1Params = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1));
		line1Params.leftMargin = DensityUtils.dip2px(context, 12);
		line1Params.rightMargin = DensityUtils.dip2px(context, 12);
		line1Params.addRule(RelativeLayout.BELOW, header.getId());
		panel.addView(line1, line1Params);
		
		// body View
		LayoutParams bodyRelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyRelParams.addRule(RelativeLayout.BELOW, line1.getId());
		body = new RelativeLayout(context);
		panel.addView(body, bodyRelParams);
		
		// footer view
		RelativeLayout.LayoutParams footParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footer = new RelativeLayout(context);
		footer.setBackgroundColor(Color.parseColor("#00000000"));
		panel.addView(footer, footParams);
	}
}
