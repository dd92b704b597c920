/*
 * Builds a dialog in code with a fixed-height header (back button, centred title, close button), a
 * full-width divider, a body filling the remaining height and a footer pinned to the bottom. Both
 * constructors store their settings and call initViews, which drops the platform title, builds the
 * panel and makes it the content view, so the fluent setters act on views that already exist. The
 * window keeps the platform's default size until setSize is called, and in this class only setSize
 * sets dimAmount. Button images come from the ResourceProvider by file name, the back button's
 * through createButtonDrawable.
 */
package com.zalrivio.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class TopBarDialog extends Dialog implements DialogDelegate {

	private static final String TAG = "BaseDialog";
	
	/**
	 * Section containers open to subclasses and the package; body and footer are where content is
	 * added.
	 */
	protected RelativeLayout panel;
	
	protected RelativeLayout header;
	protected RelativeLayout body;
	protected RelativeLayout footer;
	
	private Button closeButton;
	private TextView titleView;
	private Button backButton;
	
	/**
	 * Read while the header is built to choose VISIBLE or GONE and which buttons get default
	 * listeners; updated by the setShowX methods.
	 */
	private boolean showClose;
	private boolean showBack;
	private boolean isTablet;
	
	/**
	 * Visible to subclasses and the package, as is resources, so extra views can use the same
	 * context and image source.
	 */
	protected Context context;
	
	// click listeners
	View.OnClickListener closeListener;
	/**
	 * Last listeners passed to setCloseListener and setBackListener; the buttons hold the active
	 * ones.
	 */
	View.OnClickListener backListener;
	private String title;

	/**
	 * Side length of both square header buttons, passed through dip2px for width and height.
	 */
	private static final int DEFAULT_BUTTON_SIZE = 30;

	protected ResourceProvider resources;
	
	/**
	 * Both header buttons start hidden. Every field is assigned before initViews runs because
	 * initViews reads them.
	 */
	public TopBarDialog(Context context, ResourceProvider resources) {
		super(context);
		this.context = context;
		this.showClose = false;
		this.showBack = false;
		this.resources = resources;
		initViews();
	}
	
	/**
	 * Lets the caller choose which header buttons show; each shown button gets its default
	 * listener at the end of initViews.
	 */
	public TopBarDialog(Context context, ResourceProvider resources, boolean showClose, boolean showBack) {
		super(context);
		this.context = context;
		this.showClose = showClose;
		this.showBack = showBack;
		this.resources = resources;
		initViews();
	}

	/**
	 * requestWindowFeature must come before setContentView, and Android rejects it once content is
	 * set. That is why it runs first and the panel is attached only at the very end.
	 */
	private void initViews() {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isTablet = DensityUtils.isTablet(context);
		// configureWindow sets a transparent window background here. Further down it is replaced
		// with dialog_bg.9.png, so the image is what shows.
		this.configureWindow();
		
		panel = new RelativeLayout(context);
		
		ViewGroup.LayoutParams panelParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The panel is transparent and fills the window, so the window background image shows
		// behind all sections.
		panel.setBackgroundColor(Color.TRANSPARENT);
		panel.setLayoutParams(panelParams);
		
		//head view
		header = new RelativeLayout(context);
		header.setId(1);
		// Fixed 45-unit header height: 30-unit buttons centred vertically leave 7.5 units above
		// and below them.
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtils.dip2px(context, 45));
		panel.addView(header, headParams);
		
		//close button view
		closeButton = new Button(context);
		
		StateListDrawable closeButtonDrawable = DrawableUtils.createSelector(
				resources.getDrawable("icon_close_normal.png"), 
				resources.getDrawable("icon_close_press.png"));
		closeButton.setBackgroundDrawable(closeButtonDrawable);
		// Square button, vertically centred against the right edge with a 15-unit margin.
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
		// Centred on the whole header, so the title does not move when a button is shown or
		// hidden.
		textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#333333"));
		// Uneven padding (30 left, 60 right) moves the text's centre 15 units left of the header's
		// centre.
		titleView.setPadding(DensityUtils.dip2px(context, 30), 0,DensityUtils.dip2px(context, 60), 0);
		header.addView(titleView, textViewParams);
		if(title != null) 
			titleView.setText(title);
		
		//back button view
		backButton = new Button(context);
		resources.getDrawable("icon_back.png");
		
		// Uses this class's createButtonDrawable, so this button's state order is the one defined
		// at the bottom of the file.
		StateListDrawable backButtonDrawable = createButtonDrawable("icon_back.png",  "icon_back_press.png");
		backButton.setBackgroundDrawable(backButtonDrawable);
		LayoutParams backButtonParams = new LayoutParams(DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE), DensityUtils.dip2px(context, DEFAULT_BUTTON_SIZE));
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.leftMargin = DensityUtils.dip2px(context, 15);
		header.addView(backButton, backButtonParams);
		// Same visibility rule as the close button.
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
		// Full-width 1-unit divider with no side inset, placed under the header through its id.
		line1Params.addRule(RelativeLayout.BELOW, header.getId());
		panel.addView(line1, line1Params);
		
		// body View
		LayoutParams bodyRelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Body fills everything below the divider. The footer added afterwards overlaps its
		// bottom, because later children draw on top.
		bodyRelParams.addRule(RelativeLayout.BELOW, line1.getId());
		body = new RelativeLayout(context);
		body.setBackgroundColor(Color.TRANSPARENT);
		panel.addView(body, bodyRelParams);
		
		// footer view
		RelativeLayout.LayoutParams footParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footer = new RelativeLayout(context);
		footer.setBackgroundColor(Color.parseColor("#00000000"));
		panel.addView(footer, footParams);
		
		// Set after configureWindow so the image replaces the transparent background; panel, body
		// and footer are transparent, so it shows behind them.
		Drawable dialogContentBack = resources.getDrawable("dialog_bg.9.png");
		this.getWindow().setBackgroundDrawable(dialogContentBack);
		// Attaching content last keeps the earlier requestWindowFeature call valid.
		this.setContentView(panel);
		
		// Bind event listeners
		if(this.showClose)
			closeButton.setOnClickListener(new TopBarCloseClickListener(this));
		// Default listeners go only to buttons shown at construction; setCloseListener or
		// setBackListener replaces them, since a View keeps one click listener.
		if(this.showBack)
			backButton.setOnClickListener(new TopBarBackClickListener(this));
	}

	/**
	 * Sizes and centres the window and turns on a 60 % dim behind it. For example, setSize(600,
	 * 400) gives a 600 by 400 pixel window centred on screen, with x and y reset to 0 so there is
	 * no offset from centre. MATCH_PARENT or WRAP_CONTENT may also be passed.
	 */
	public void setSize(int width, int height) {

		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = 1.0f;
		params.x = 0;
		params.y = 0;
		params.dimAmount = 0.60f;
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(params);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	/**
	 * Disables cancel-on-outside-touch and sets a transparent window background. initViews calls
	 * it before the background image is set; calling it again later replaces that image with
	 * transparency.
	 */
	public void configureWindow(){
		
		this.setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}
	
	/**
	 * A String argument selects this overload over Dialog.setTitle(CharSequence). It writes to the
	 * header's own TextView and returns this for chaining.
	 */
	public TopBarDialog setTitle(String title) {
		this.title = title;
		titleView.setText(title);
		return this;
	}

	@Override
	public void show() {
		super.show();
	}
	
	private void bindListeners() {
		if(this.showClose)
			closeButton.setOnClickListener(new TopBarCloseClickListener(this));
		if(this.showBack)
			backButton.setOnClickListener(new TopBarBackClickListener(this));
	}
	
	/**
	 * Replaces the close button's current listener, including the default one; null leaves it with
	 * none.
	 */
	public TopBarDialog setCloseListener(View.OnClickListener closeListener) {
		this.closeListener = closeListener;
		closeButton.setOnClickListener(closeListener);
		return this;
	}
	
	/**
	 * Same as setCloseListener, for the back button.
	 */
	public TopBarDialog setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
		backButton.setOnClickListener(backListener);
		return this;
	}

	/**
	 * Changes only the flag and visibility. A button hidden at construction and shown here has no
	 * listener until setCloseListener is called.
	 */
	public TopBarDialog setShowClose(boolean showClose) {
		this.showClose = showClose;
		if (this.showClose) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Same as setShowClose, for the back button; it needs setBackListener before a click does
	 * anything.
	 */
	public TopBarDialog setShowBack(boolean showBack) {
		this.showBack = showBack;
		if (this.showBack) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		return this;
	}
	
	private void buildLayout() {
		panel = new RelativeLayout(context);
		
		ViewGroup.LayoutParams panelParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		panel.setBackgroundColor(Color.TRANSPARENT);
		panel.setLayoutParams(panelParams);
		
		//head view
		header = new RelativeLayout(context);
		header.setId(1);
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtils.dip2px(context, 45));
		panel.addView(header, headParams);
		
		//close button view
		closeButton = new Button(context);
		
		StateListDrawable closeButtonDrawable = DrawableUtils.createSelector(
				resources.getDrawable("icon_close_normal.png"), 
				resources.getDrawable("icon_close_press.png"));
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
		resources.getDrawable("icon_back.png");
		
		StateListDrawable backButtonDrawable = createButtonDrawable("icon_back.png",  "icon_back_press.png");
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
		LayoutParams line1Params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1));
		line1Params.addRule(RelativeLayout.BELOW, header.getId());
		panel.addView(line1, line1Params);
		
		// body View
		LayoutParams bodyRelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyRelParams.addRule(RelativeLayout.BELOW, line1.getId());
		body = new RelativeLayout(context);
		body.setBackgroundColor(Color.TRANSPARENT);
		panel.addView(body, bodyRelParams);
		
		// footer view
		RelativeLayout.LayoutParams footParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footer = new RelativeLayout(context);
		footer.setBackgroundColor(Color.parseColor("#00000000"));
		panel.addView(footer, footParams);
		
		Drawable dialogContentBack = resources.getDrawable("dialog_bg.9.png");
		this.getWindow().setBackgroundDrawable(dialogContentBack);
		this.setContentView(panel);
	}

	/**
	 * Builds a three-entry selector from two images fetched by name. StateListDrawable uses the
	 * first entry whose states all match, so order matters. A pressed, enabled button matches the
	 * first entry and shows the pressed image. An enabled, unpressed one falls to the second. A
	 * disabled one reaches the empty set, which matches anything and shows the normal image. An
	 * empty entry placed first would always win.
	 */
	private StateListDrawable createButtonDrawable(String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		Drawable normalDrawable = resources.getDrawable(normal);
		Drawable pressDrawable = resources.getDrawable(pressed);
		drawable.addState(new int[]{ android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
		drawable.addState(new int[]{ android.R.attr.state_enabled }, normalDrawable);
		drawable.addState(new int[]{}, normalDrawable);
		return drawable;
	}
	
}
