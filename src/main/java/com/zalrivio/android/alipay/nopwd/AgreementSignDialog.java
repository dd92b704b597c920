/*
 * Builds a full-screen, non-cancelable form for signing an agreement and helps report errors from
 * that flow. The form has a title bar with a back arrow, an account field with a clear icon, a
 * phone row that starts hidden, a code field with a send-code button, a confirm button, a tip line
 * with a tappable link, and a logo. One shared instance keeps the current input fields, the
 * countdown timer and a static resource provider. createDialog must run first, because it creates
 * that provider, and every string and drawable lookup in the class goes through it. Listener
 * objects receive this instance and the caller's callback. readInputs copies the trimmed field
 * text, and the show methods turn an error string into text for a failure dialog.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import java.lang.Character.UnicodeBlock;

/**
 * Only one object of this class exists, reached through getInstance. Its fields point at the views
 * of whichever form was built last, because every build method reassigns accountInput, phoneInput,
 * pinInput and clearButton. So readInputs reads from the most recently built form, not from an
 * earlier one that may still be open.
 */
public final class AgreementSignDialog {

	/**
	 * Zero, used for margins that stay unset; it is also passed through dip2px for margins that
	 * stay zero.
	 */
	private static final int INITIAL_ZERO = 0;
	private static final int INITIAL_ZERO_B = 0;
	/**
	 * Both this and DEFAULT_PADDING_DP are 20, so every label's top and bottom margin,
	 * DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2, works out to 10 - 10 = 0 dp. Changing either
	 * constant alone moves the labels up or down, and making padding larger than the margin gives
	 * a negative margin.
	 */
	private static final int DEFAULT_MARGIN_DP = 20;
	/**
	 * Used only in that subtraction with DEFAULT_MARGIN_DP; it is never applied as padding to a
	 * view by itself.
	 */
	private static final int DEFAULT_PADDING_DP = 20;
	/**
	 * The title row is first sized to this height and then resized to half of it, 100 / 2 = 50 dp,
	 * which is the height it keeps.
	 */
	private static final int ROW_HEIGHT_DP = 100;
	/**
	 * Tag passed to every DebugLog call in this class; log filters must match this exact spelling.
	 */
	private static final String LOG_TAG = "AgreenmentSignDialog";
	
	/**
	 * The four text sizes are applied with TypedValue.COMPLEX_UNIT_SP, so they are scaled pixels
	 * that follow the user's font size setting.
	 */
	private static final int TITLE_TEXT_SIZE = 23;
	private static final int CONFIRM_TEXT_SIZE = 18;
	private static final int TEXT_SIZE = 16;
	private static final int TIP_TEXT_SIZE = 11;
	
	/**
	 * These view ids are anchors for RelativeLayout rules such as RIGHT_OF and BELOW. A rule finds
	 * its anchor only when a sibling in the same parent carries that id, so the ids must stay
	 * distinct within each row.
	 */
	private static final int ACCOUNT_ROW_ID = 2000;
	private static final int PIN_LABEL_ID = 2001;
	/**
	 * The account input's RIGHT_OF rule uses the literal 2004 rather than this name. Changing this
	 * value alone would leave the input without an anchor beside the label.
	 */
	private static final int ACCOUNT_LABEL_ID = 2004;
	private static final int DIVIDER_ID = 2005;
	private static final int PIN_DIVIDER_ID = 2006;
	private static final int TITLE_ID = 2007;
	private static final int ACCOUNT_INPUT_ID = 2008;
	private static final int PIN_INPUT_ID = 2009;
	private static final int GET_PIN_BUTTON_ID = 2010;
	/**
	 * The link text in the tip row is placed RIGHT_OF the view with this id, so the two texts read
	 * as one line.
	 */
	private static final int TIP_ID = 2011;
	private static final int PHONE_ROW_ID = 2012;
	private static final int PHONE_LABEL_ID = 2013;

	/**
	 * Created lazily on the first getInstance call and never reset, so the same object and its
	 * view fields last as long as the class is loaded.
	 */
	private static AgreementSignDialog instance = null;
	
	private AgreementSignDialog(){}
	
	/**
	 * Returns the single shared instance, creating it on the first call; every later call returns
	 * that same object.
	 */
	public static AgreementSignDialog getInstance() {
		if (instance == null) {
			instance = new AgreementSignDialog();
		}
		return instance;
	}
	
	/**
	 * Countdown for the send-code button. It stays null until code outside these methods assigns
	 * it, which is why showPinError and showMessage test it before calling cancel.
	 */
	PinCountdownTimer pinTimer;
	/**
	 * Static so that the static createStateDrawable can read it. Each createDialog call replaces
	 * it with a provider bound to the new context. Every getString and getDrawable call in this
	 * class goes through it, so createDialog must run before any other member that reads it, or
	 * the call hits a null reference.
	 */
	static ResourceProvider resourceHelper;

    /**
     * Builds the whole form and wraps it in a Dialog that covers the screen, returned without
     * being shown. The steps run in this order: load resources; stack the title, divider, body
     * rows, confirm button, tip row and logo in one vertical LinearLayout; then configure the
     * window. Each call makes fresh views and rebinds the shared input fields to them.
     */
    public final Dialog createDialog(Context context, AgreementSignCallback agreementSignCallback)
    {
    	// A new provider bound to this context replaces any earlier one. The getString and
    	// getDrawable calls below, and those in the static helpers, all use it.
    	resourceHelper = new ResourceProvider(context);
    	// Two string sources and one drawable directory are registered before load(). The strings
    	// looked up by key below, such as the title and label texts, come from these
    	// registrations.
    	resourceHelper.addResources("miriren/resouce", "string", new String[] { "values.xml" });
    	resourceHelper.addResources("dsky/resouce/alipay/nopwd", "string", new String[] { "values.xml" });
    	resourceHelper.addResourceDirs("miriren/resouce", new String[] { "drawable" });
    	// load() is called after all the registrations and before the first lookup below; keep
    	// that order if you add new sources.
    	resourceHelper.load();
    	// Root container for every section of the form. It is set as the window content near the
    	// end of this method.
    	LinearLayout dialog = new LinearLayout(context);
    	dialog.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			LinearLayout.LayoutParams.FILL_PARENT));
    	// 1 is LinearLayout.VERTICAL, so the sections stack from top to bottom in the order they
    	// are added.
    	dialog.setOrientation(1);
    	// title start
    	RelativeLayout titleRL = new RelativeLayout(context);
    	// This 100 dp height does not last. The later titleRL.setLayoutParams(titelRLParams)
    	// replaces these params, so the row ends up 50 dp tall.
    	titleRL
    	.setLayoutParams(new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			DensityUtils.dip2px(context, ROW_HEIGHT_DP)));
    	titleRL.setBackgroundColor(Color.parseColor("#212733"));
    	TextView title = new TextView(context);
    	title.setText(resourceHelper.getString("alipay_agreenment_title_tip"));
    	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	// -1 is RelativeLayout.TRUE, the value for rules that take no sibling id. The other
    	// addRule calls with -1 use it the same way.
    	titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    	title.setLayoutParams(titleParams);
    	title.setTextColor(Color.parseColor("#ffffff"));
    	title.setTextSize(
    	    TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
    	title.setId(TITLE_ID);


    	/* 加入返回按钮图片 */
    	ImageView back = new ImageView(context);
    	// The pressed and normal states use the same image, so the back arrow does not change look
    	// when tapped.
    	back.setImageDrawable(createStateDrawable("third_alipay_back.png", "third_alipay_back.png"));
    	RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
    			DensityUtils.dip2px(context, 20),
    			DensityUtils.dip2px(context,20));
    	backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	backParams.addRule(RelativeLayout.CENTER_VERTICAL);
     	// A 20 dp left margin keeps the 20 x 20 dp arrow off the row's edge; the other three sides
     	// stay at zero.
     	backParams.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 0, 0, 0);
     	back.setLayoutParams(backParams);
     	back.setScaleType(ScaleType.FIT_CENTER);
     	// The back arrow's listener gets this instance and the caller's callback. The dialog is
     	// set non-cancelable below, so this arrow is the visible way back rather than the system
     	// back key.
     	back.setOnClickListener(new CallbackClickListener(this,agreementSignCallback));

    	// Half of ROW_HEIGHT_DP: 100 / 2 = 50 dp. This is the title row's final height once these
    	// params are applied.
    	RelativeLayout.LayoutParams titelRLParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT,
    		DensityUtils.dip2px(context, ROW_HEIGHT_DP / 2));
    	LinearLayout titleLLayout = new LinearLayout(context);
    	RelativeLayout.LayoutParams titleLLayoutParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		DensityUtils.dip2px(context, 45));
    	// Centered in the title row, so the title stays in the middle whatever the back arrow on
    	// the left occupies.
    	titleLLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    	titleLLayout.setOrientation( 0 );
    	titleLLayout.setLayoutParams(titleLLayoutParams);
    	titleLLayout.setGravity(Gravity.CENTER_VERTICAL);
    	titleLLayout.addView(title);
    	// Replaces the 100 dp params given when the row was created, so the row takes the 50 dp
    	// height from titelRLParams.
    	titleRL.setLayoutParams(titelRLParams);
    	titleRL.addView(back);
    	titleRL.addView(titleLLayout);

    	dialog.addView(titleRL);
    	// title end
    	View divider1 = new View(context);
    	// A full-width line under the title: -1 is MATCH_PARENT, and the height passed to dip2px
    	// is 1.0 dp.
    	divider1.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 1.0F)));
    	divider1.setBackgroundColor(Color.parseColor("#CBCCD0"));
    	dialog.addView(divider1);


    	// Body column, holding in order: the account row, its divider, the hidden phone row, the
    	// hidden second divider and the code row.
    	LinearLayout bodyLLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams bodyLLayoutParams = new LinearLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	
    	// A 24 dp top padding separates the first input row from the line under the title.
    	bodyLLayout.setPadding(0, DensityUtils.dip2px(context,24), 0,0);
    	bodyLLayout.setOrientation(1);
    	bodyLLayout.setLayoutParams(bodyLLayoutParams);

    	// Account row, 50 dp tall with a white background. Its id, ACCOUNT_ROW_ID, is the anchor
    	// for the divider's BELOW rule.
    	RelativeLayout accountRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams accountRowParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT,
    		DensityUtils.dip2px(context,50));
    	accountRowParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
    	accountRow.setLayoutParams(accountRowParams);
    	accountRow.setId(ACCOUNT_ROW_ID);
    	accountRow.setGravity(Gravity.CENTER_VERTICAL);
    	accountRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	
    	TextView accountLabel = new TextView(context);
    	accountLabel.setText(resourceHelper.getString("alipay_agreenment_account"));
    	RelativeLayout.LayoutParams accountLabelParams
    	= new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		LinearLayout.LayoutParams.WRAP_CONTENT);
    	// Left margin of 20 dp. Top and bottom are 20 / 2 - 20 / 2 = 0 dp with the current
    	// constants, and the right margin is 0.
    	accountLabelParams.setMargins(
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP),
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2),
    	    0,
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2 ));
    	accountLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
    	accountLabel.setLayoutParams(accountLabelParams);
    	accountLabel.setId(ACCOUNT_LABEL_ID);
    	accountLabel.setTextColor(Color.parseColor("#353535"));
    	accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	accountLabel.setGravity(Gravity.LEFT);

    	//初始化账号输入框
    	accountInput = new EditText(context);
    	accountInput.setTextColor(Color.parseColor("#353535"));
    	// -1, -1 fills the space beside the label. The 40 dp right margin is what is left free at
    	// the right edge, while the clear icon with its own 20 dp margin takes 28 + 20 = 48 dp of
    	// that edge.
    	RelativeLayout.LayoutParams accountInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	// 2004 is the value of ACCOUNT_LABEL_ID, so the input sits to the right of the account
    	// label.
    	accountInputParams.addRule(RelativeLayout.RIGHT_OF, 2004);
    	accountInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	accountInputParams.setMargins(0, 0, DensityUtils.dip2px(context,40),0);
    	accountInput.setLayoutParams(accountInputParams);
    	// A null background removes the field's default underline, leaving the divider views as
    	// the only separators between rows.
    	accountInput.setBackgroundDrawable(null);
    	accountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	// Single line keeps the text inside the fixed 50 dp row instead of wrapping onto more
    	// lines.
    	accountInput.setSingleLine(true);
    	accountInput.setId(ACCOUNT_INPUT_ID);


    	//初始化清空按钮
    	clearButton = new ImageView(context);
    	clearButton.setImageDrawable(createStateDrawable("third_alipay_delete.png", "third_alipay_delete.png"));
    	RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(	DensityUtils.dip2px(context, 28),	DensityUtils.dip2px(context, 28));
    	clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	// Only the right margin is non-zero: 20 dp from the row's right edge. The top and bottom
    	// values are INITIAL_ZERO passed through dip2px.
    	clearParams.setMargins(INITIAL_ZERO,  
    		DensityUtils.dip2px(context,INITIAL_ZERO)
    		,  
    		DensityUtils.dip2px(context,DEFAULT_MARGIN_DP),
    		DensityUtils.dip2px(context,INITIAL_ZERO));


     	// 5 dp of padding on every side shrinks the drawn icon inside its 28 dp box, while the
     	// whole box still takes taps.
     	clearButton.setPadding( DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5));
     	clearButton.setLayoutParams(clearParams);
     	clearButton.setScaleType(ScaleType.FIT_CENTER);
     	// 8 is View.GONE, so the icon starts hidden and takes no space. Its click listener
     	// receives this instance.
     	clearButton.setVisibility(8);
     	clearButton.setOnClickListener(new ClearTextClickListener(this));
     	
     	
		// RelativeLayout draws children in the order they are added. The clear icon comes last, so
		// it draws on top where it overlaps the full-width input.
		accountRow.addView(accountLabel);
		accountRow.addView(accountInput);
		accountRow.addView(clearButton);

    	// One-pixel-high line under the account row, placed with a BELOW rule on ACCOUNT_ROW_ID
    	// and given DIVIDER_ID.
    	View divider = new View(context);
    	RelativeLayout.LayoutParams dividerParams =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
    	dividerParams.addRule(RelativeLayout.BELOW,ACCOUNT_ROW_ID);
    	divider.setLayoutParams(dividerParams);
    	divider.setBackgroundColor(Color.parseColor("#CBCCD0"));
    	divider.setId(DIVIDER_ID);
    	// Phone row, built like the account row but set to GONE, so it takes no space at first. It
    	// and divider2 are handed to the AccountTextWatcher attached further down.
    	RelativeLayout phoneRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams pinRowParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context,50));
    	pinRowParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneRow.setLayoutParams(pinRowParams);
    	phoneRow.setId(PHONE_ROW_ID);
    	phoneRow.setGravity(Gravity.CENTER_VERTICAL);
    	phoneRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	phoneRow.setVisibility(View.GONE);

    	TextView phoneLabel = new TextView(context);
    	phoneLabel.setText(resourceHelper.getString("alipay_agreenment_bindphonenum"));
    	RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT,
    		   LinearLayout.LayoutParams.WRAP_CONTENT);
    	phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneLabelParams.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2),0,
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2));
    	phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	phoneLabel.setLayoutParams(phoneLabelParams);
    	phoneLabel.setId(PHONE_LABEL_ID);
    	phoneLabel.setTextColor(Color.parseColor("#353535"));
    	phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	phoneLabel.setGravity(Gravity.CENTER_VERTICAL);

    	// Phone field. TYPE_CLASS_PHONE asks the soft keyboard for its phone-number layout.
    	phoneInput = new EditText(context);
    	RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	phoneInputParams.addRule(RelativeLayout.RIGHT_OF, PHONE_LABEL_ID);
       	phoneInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	// Only a 20 dp right margin here, since this row has no icon or button at its right edge.
    	phoneInputParams.setMargins(0, 0,DensityUtils.dip2px(context,20),0);
    	phoneInput.setLayoutParams(phoneInputParams);
    	phoneInput.setTextColor(Color.parseColor("#353535"));
    	phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	phoneInput.setSingleLine(true);
    	phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    	phoneInput.setBackgroundDrawable(null);

    	phoneRow.addView(phoneLabel);
    	phoneRow.addView(phoneInput);
    	
      
       	// Second divider, also GONE at first. It is passed to the AccountTextWatcher together with
       	// the phone row.
       	View divider2 = new View(context);
    	RelativeLayout.LayoutParams divider2Params =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
    	dividerParams.addRule(RelativeLayout.BELOW, DIVIDER_ID);
    	divider2.setLayoutParams(divider2Params);
       	divider2.setBackgroundColor(Color.parseColor("#CBCCD0"));
       	divider2.setId(PIN_DIVIDER_ID);
       	divider2.setVisibility(View.GONE);
       	
    	// Code row: the label at the left, the code input beside it, and the send-code button
    	// aligned to the right edge.
    	RelativeLayout pinRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams pinRowParams2 = new RelativeLayout.LayoutParams(
    	LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context,50));
    	pinRowParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	pinRow.setLayoutParams(pinRowParams2);
    	pinRow.setGravity(Gravity.CENTER_VERTICAL);
    	pinRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	TextView pinLabel = new TextView(context);
    	pinLabel .setText(resourceHelper.getString("alipay_agreenment_pincode"));
    	RelativeLayout.LayoutParams pinLabelParams2 = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	pinLabelParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
     	// Only the 20 dp left margin is non-zero. The top works out to 10 - 10 = 0 dp, and the
     	// right and bottom are INITIAL_ZERO.
     	pinLabelParams2.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2
    			- DEFAULT_PADDING_DP / 2),
    			INITIAL_ZERO,
    			DensityUtils.dip2px(context,INITIAL_ZERO));
    	pinLabelParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    	pinLabel.setLayoutParams(pinLabelParams2);
    	pinLabel.setId(PIN_LABEL_ID);
    	pinLabel.setTextColor(Color.parseColor("#353535"));
    	pinLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	pinLabel.setGravity(Gravity.LEFT);
    	// Code input. It reuses TYPE_CLASS_PHONE, so the keyboard offers a digit-oriented layout
    	// rather than full text.
    	pinInput = new EditText(context);
    	pinInput.setTextColor(Color.parseColor("#353535"));
    	RelativeLayout.LayoutParams pinInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	pinInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	pinInputParams.addRule(RelativeLayout.RIGHT_OF, PIN_LABEL_ID);
    	// An 80 dp right margin stops the input before the right edge, where the send-code button
    	// is aligned.
    	pinInputParams.setMargins(0, 0,DensityUtils.dip2px(context,80),0);
    	pinInput.setBackgroundDrawable(null);
    	pinInput.setLayoutParams(pinInputParams);
    	pinInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	pinInput.setSingleLine(true);
    	pinInput.setInputType(InputType.TYPE_CLASS_PHONE);
    	pinInput.setId(PIN_INPUT_ID);

    	// Send-code button: text only (null background), blue text, centered. It is passed to
    	// SendCodeClickListener together with this instance, the context and the callback.
    	Button getPinButton = new Button(context);
    	RelativeLayout.LayoutParams getPinButtonParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		-1);
    	getPinButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    	getPinButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	getPinButtonParams.rightMargin = DensityUtils.dip2px(context,10);
    	getPinButton.setLayoutParams(getPinButtonParams);
    	getPinButton.setId(GET_PIN_BUTTON_ID);
    	getPinButton.setText(resourceHelper.getString("alipay_agreenment_getpincode"));
    	getPinButton.setTextColor(Color.parseColor("#18a9e3"));
    	getPinButton.setBackgroundDrawable((Drawable)null);
    	getPinButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	// 17 is Gravity.CENTER, which centers the text both horizontally and vertically.
    	getPinButton.setGravity(17);
    	getPinButton.setOnClickListener(new SendCodeClickListener(this,getPinButton,context,agreementSignCallback));
    	pinRow.addView(pinLabel);
    	pinRow.addView(pinInput);
    	pinRow.addView(getPinButton);

     	// The add order here sets the vertical order. The phone row and divider2 sit between the
     	// account divider and the code row, so making them visible pushes the code row down by
     	// their height.
     	bodyLLayout.addView(accountRow);
    	bodyLLayout.addView(divider);
    	bodyLLayout.addView(phoneRow);
    	bodyLLayout.addView(divider2);
    	bodyLLayout.addView(pinRow);

    	// The watcher is attached only after all five body children exist. It gets this instance,
    	// divider2, the phone row and the body column.
    	accountInput.addTextChangedListener(new AccountTextWatcher(this,divider2,phoneRow,bodyLLayout));

    	dialog.addView(bodyLLayout);

    	// The confirm button sits inside a FrameLayout, and the frame's padding spaces it from the
    	// rows: 10 dp at the sides, 30 dp above and 20 dp below.
    	FrameLayout confirmFL = new FrameLayout(context);
    	Button confirm = new Button(context);
    	
    	confirm.setText(resourceHelper.getString("alipay_agreenment_confirm"));
    	confirm.setTextColor(Color.WHITE);
    	confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONFIRM_TEXT_SIZE);
    	// Normal and pressed nine-patch images are combined through createStateDrawable. This is
    	// the only control in the form whose look changes when it is pressed.
    	confirm.setBackgroundDrawable(createStateDrawable(
    		"third_alipay_normal.9.png", "third_alipay_press.9.png"));
    	// The confirm listener gets this instance, the callback and the context.
    	confirm.setOnClickListener(new SignClickListener(this,agreementSignCallback,context));
    	// -1 fills the frame's width inside its padding; the button is 44 dp tall.
    	confirmFL.addView(confirm,new FrameLayout.LayoutParams(-1, DensityUtils.dip2px(context,44)));
    	confirmFL.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context,30), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 20));
    	
		dialog.addView(confirmFL);

    	// Tip row, 40 dp tall: gray text followed by an underlined blue link, centered as a pair.
    	RelativeLayout tipRL = new RelativeLayout(context);
    	tipRL.setLayoutParams(new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			DensityUtils.dip2px(context, 40)));
    	tipRL.setGravity(Gravity.CENTER);
    	
    	RelativeLayout tipLLayout = new RelativeLayout(context);
    	RelativeLayout.LayoutParams tipLLayoutParams = new RelativeLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		DensityUtils.dip2px(context, 40));
    	tipLLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView tip = new TextView(context);
    	RelativeLayout.LayoutParams tipLParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			DensityUtils.dip2px(context, 40));
    	tip.setLayoutParams(tipLParams);
    	// Single line, so a long tip is cut off rather than wrapped, and the row keeps its fixed
    	// 40 dp height.
    	tip.setSingleLine(true);
    	tip.setId(TIP_ID);
    	tip.setText(resourceHelper.getString("alipay_agreement_tip"));
    	tip.setTextColor(Color.parseColor("#bdbdbd"));
    	tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIP_TEXT_SIZE);
    	tip.setGravity(Gravity.CENTER);
    	
    	TextView tipClick = new TextView(context);
    	RelativeLayout.LayoutParams tipCLParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			DensityUtils.dip2px(context, 40));
    	// The link is placed to the right of the tip text through TIP_ID, so both must stay in the
    	// same container.
    	tipCLParams.addRule(RelativeLayout.RIGHT_OF, TIP_ID);
    	tipClick.setLayoutParams(tipCLParams);
    	tipClick.setSingleLine(true);
    	// The underline flag is added to the existing paint flags, so anti-aliasing and the other
    	// flags on this text paint are kept.
    	tipClick.getPaint().setFlags(tipClick.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    	tipClick.setText(resourceHelper.getString("alipay_agreement_click"));
    	tipClick.setTextColor(Color.parseColor("#0692c8"));
    	tipClick.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIP_TEXT_SIZE);
    	tipClick.setGravity(Gravity.CENTER);
    	// Tapping the link hands this instance and the context to DialogShowClickListener.
    	tipClick.setOnClickListener(new DialogShowClickListener(this,context));
    	
    	tipLLayout.addView(tip);
    	tipLLayout.addView(tipClick);
    	tipRL.addView(tipLLayout);
    	
    	dialog.addView(tipRL);
    	
    	// Logo area. As the last child with MATCH_PARENT height, it takes whatever height the
    	// earlier sections leave, and BOTTOM gravity pushes the logo to the bottom of that space.
    	RelativeLayout logoRl = new RelativeLayout(context);
    	RelativeLayout.LayoutParams logoRLParams = new RelativeLayout.LayoutParams(
    	    			LinearLayout.LayoutParams.FILL_PARENT,
    	    			LinearLayout.LayoutParams.FILL_PARENT);
    	logoRl.setLayoutParams(logoRLParams);
    	logoRl.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    	logoRLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
    	logoRLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    	
		ImageView logo = new ImageView(context);

		logo.setImageDrawable(createStateDrawable("third_alipay_logo.png", "third_alipay_logo.png"));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
						DensityUtils.dip2px(context, 100),
						DensityUtils.dip2px(context,36));
		// A 30 dp bottom margin lifts the 100 x 36 dp logo off the bottom of the window.
		logoParams.bottomMargin = DensityUtils.dip2px(context, 30);
		logo.setLayoutParams(logoParams);
		logo.setScaleType(ScaleType.FIT_CENTER);
		logoRl.addView(logo);
		
		dialog.addView(logoRl);

    	// Nine-patch image set as the root's background, drawn behind every section of the form.
    	dialog.setBackgroundDrawable(resourceHelper.getDrawable("thrid_bg.9.png"));
    	new Dialog(context);
    	// Window setup begins. The fully transparent window background lets only the root's
    	// nine-patch show.
    	Dialog parameterDialog = new Dialog(context);
		parameterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    	
    	// FEATURE_NO_TITLE must be requested before setContentView on the next line; the platform
    	// throws if a window feature is requested after content has been added.
    	parameterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      parameterDialog.getWindow().setContentView(dialog);
      // Neither a touch outside nor the back key dismisses the dialog, so it stays up until code
      // dismisses it.
      parameterDialog.setCanceledOnTouchOutside(false);
      parameterDialog.setCancelable(false);
      
      // FILL_PARENT in both directions makes the window cover the screen, and FLAG_DIM_BEHIND dims
      // whatever is under it.
      WindowManager.LayoutParams lp = parameterDialog.getWindow().getAttributes();
      lp.height = LinearLayout.LayoutParams.FILL_PARENT;
      lp.width = LinearLayout.LayoutParams.FILL_PARENT;
      parameterDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      parameterDialog.getWindow().setAttributes(lp);
      // ADJUST_PAN moves the window up when the soft keyboard opens, so the focused input stays in
      // view without the layout being resized.
      parameterDialog.getWindow().setSoftInputMode(
    		  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

      // Returned without show(); the caller decides when to display it.
      return parameterDialog;
    }
    
    /**
     * Puts the given view into a dialog with the same window setup as the end of createDialog:
     * transparent background, no title, not cancelable, FILL_PARENT both ways, dimmed behind, and
     * panning for the keyboard.
     */
    private static Dialog createFullScreenDialog(Context context, View dialogView, int height, int width) {
        new Dialog(context);
        Dialog parameterDialog = new Dialog(context);
		parameterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    	
    	// Requested before setContentView, as the platform requires for window features.
    	parameterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
      parameterDialog.getWindow().setContentView(dialogView);
      parameterDialog.setCanceledOnTouchOutside(false);
      parameterDialog.setCancelable(false);
      
      WindowManager.LayoutParams lp = parameterDialog.getWindow().getAttributes();
      lp.height = LinearLayout.LayoutParams.FILL_PARENT;
      lp.width = LinearLayout.LayoutParams.FILL_PARENT;
      parameterDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      parameterDialog.getWindow().setAttributes(lp);
      parameterDialog.getWindow().setSoftInputMode(
    		  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

      return parameterDialog;
    }
 
    /**
     * Builds the same view tree as createDialog but returns the root view instead of a Dialog. It
     * does not load resources, so createDialog must already have set resourceHelper. It also
     * reassigns the shared input fields and clearButton to the new views.
     */
    private View buildContentView(Context context, AgreementSignCallback agreementSignCallback) {
    	LinearLayout dialog = new LinearLayout(context);
    	dialog.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
    	dialog.setOrientation(1);
    	// title start
    	RelativeLayout titleRL = new RelativeLayout(context);
    	titleRL.setLayoutParams(new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			DensityUtils.dip2px(context, ROW_HEIGHT_DP)));
    	titleRL.setBackgroundColor(Color.parseColor("#212733"));
    	TextView title = new TextView(context);
    	// String lookups use whichever provider the last createDialog call created.
    	title.setText(resourceHelper.getString("alipay_agreenment_title_tip"));
    	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    	title.setLayoutParams(titleParams);
    	title.setTextColor(Color.parseColor("#ffffff"));
    	title.setTextSize(
    	    TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
    	title.setId(TITLE_ID);


    	/* 加入返回按钮图片 */
    	ImageView back = new ImageView(context);
    	back.setImageDrawable(createStateDrawable("third_alipay_back.png", "third_alipay_back.png"));
    	RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
    			DensityUtils.dip2px(context, 20),
    			DensityUtils.dip2px(context,20));
    	backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	backParams.addRule(RelativeLayout.CENTER_VERTICAL);
     	backParams.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 0, 0, 0);
     	back.setLayoutParams(backParams);
     	back.setScaleType(ScaleType.FIT_CENTER);
     	back.setOnClickListener(new CallbackClickListener(this,agreementSignCallback));

    	RelativeLayout.LayoutParams titelRLParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT,
    		DensityUtils.dip2px(context, ROW_HEIGHT_DP / 2));
    	LinearLayout titleLLayout = new LinearLayout(context);
    	RelativeLayout.LayoutParams titleLLayoutParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		DensityUtils.dip2px(context, 45));
    	titleLLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    	titleLLayout.setOrientation( 0 );
    	titleLLayout.setLayoutParams(titleLLayoutParams);
    	titleLLayout.setGravity(Gravity.CENTER_VERTICAL);
    	titleLLayout.addView(title);
    	// Replaces the 100 dp params given at creation, so this title row is also left 50 dp tall.
    	titleRL.setLayoutParams(titelRLParams);
    	titleRL.addView(back);
    	titleRL.addView(titleLLayout);

    	dialog.addView(titleRL);
    	// title end
    	View divider1 = new View(context);
    	divider1.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 1.0F)));
    	divider1.setBackgroundColor(Color.parseColor("#CBCCD0"));
    	dialog.addView(divider1);


    	LinearLayout bodyLLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams bodyLLayoutParams = new LinearLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	
    	bodyLLayout.setPadding(0, DensityUtils.dip2px(context,24), 0,0);
    	bodyLLayout.setOrientation(1);
    	bodyLLayout.setLayoutParams(bodyLLayoutParams);

    	RelativeLayout accountRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams accountRowParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT,
    		DensityUtils.dip2px(context,50));
    	accountRowParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
    	accountRow.setLayoutParams(accountRowParams);
    	accountRow.setId(ACCOUNT_ROW_ID);
    	accountRow.setGravity(Gravity.CENTER_VERTICAL);
    	accountRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	
    	TextView accountLabel = new TextView(context);
    	accountLabel.setText(resourceHelper.getString("alipay_agreenment_account"));
    	RelativeLayout.LayoutParams accountLabelParams
    	= new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		LinearLayout.LayoutParams.WRAP_CONTENT);
    	// Top and bottom come to 20 / 2 - 20 / 2 = 0 dp; only the 20 dp left margin shows.
    	accountLabelParams.setMargins(
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP),
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2),
    	    0,
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2 ));
    	accountLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
    	accountLabel.setLayoutParams(accountLabelParams);
    	accountLabel.setId(ACCOUNT_LABEL_ID);
    	accountLabel.setTextColor(Color.parseColor("#353535"));
    	accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	accountLabel.setGravity(Gravity.LEFT);

    	//初始化账号输入框
    	accountInput = new EditText(context);
    	accountInput.setTextColor(Color.parseColor("#353535"));
    	RelativeLayout.LayoutParams accountInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	// The literal 2004 equals ACCOUNT_LABEL_ID, which places the input right of the label.
    	accountInputParams.addRule(RelativeLayout.RIGHT_OF, 2004);
    	accountInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	accountInputParams.setMargins(0, 0, DensityUtils.dip2px(context,40),0);
    	accountInput.setLayoutParams(accountInputParams);
    	accountInput.setBackgroundDrawable(null);
    	accountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	accountInput.setSingleLine(true);
    	accountInput.setId(ACCOUNT_INPUT_ID);


    	//初始化清空按钮
    	clearButton = new ImageView(context);
    	clearButton.setImageDrawable(createStateDrawable("third_alipay_delete.png", "third_alipay_delete.png"));
    	RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(	DensityUtils.dip2px(context, 28),	DensityUtils.dip2px(context, 28));
    	clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	clearParams.setMargins(INITIAL_ZERO,  
    		DensityUtils.dip2px(context,INITIAL_ZERO)
    		,  
    		DensityUtils.dip2px(context,DEFAULT_MARGIN_DP),
    		DensityUtils.dip2px(context,INITIAL_ZERO));


     	clearButton.setPadding( DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5));
     	clearButton.setLayoutParams(clearParams);
     	clearButton.setScaleType(ScaleType.FIT_CENTER);
     	// Starts as GONE (8), the same as in createDialog.
     	clearButton.setVisibility(8);
     	clearButton.setOnClickListener(new ClearTextClickListener(this));
     	
     	
		accountRow.addView(accountLabel);
		accountRow.addView(accountInput);
		accountRow.addView(clearButton);

    	View divider = new View(context);
    	RelativeLayout.LayoutParams dividerParams =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
    	dividerParams.addRule(RelativeLayout.BELOW,ACCOUNT_ROW_ID);
    	divider.setLayoutParams(dividerParams);
    	divider.setBackgroundColor(Color.parseColor("#CBCCD0"));
    	divider.setId(DIVIDER_ID);
    	RelativeLayout phoneRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams pinRowParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context,50));
    	pinRowParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneRow.setLayoutParams(pinRowParams);
    	phoneRow.setId(PHONE_ROW_ID);
    	phoneRow.setGravity(Gravity.CENTER_VERTICAL);
    	phoneRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	// Starts GONE and is handed, with divider2, to the AccountTextWatcher attached below.
    	phoneRow.setVisibility(View.GONE);

    	TextView phoneLabel = new TextView(context);
    	phoneLabel.setText(resourceHelper.getString("alipay_agreenment_bindphonenum"));
    	RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT,
    		   LinearLayout.LayoutParams.WRAP_CONTENT);
    	phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneLabelParams.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2),0,
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2));
    	phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	phoneLabel.setLayoutParams(phoneLabelParams);
    	phoneLabel.setId(PHONE_LABEL_ID);
    	phoneLabel.setTextColor(Color.parseColor("#353535"));
    	phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	phoneLabel.setGravity(Gravity.CENTER_VERTICAL);

    	phoneInput = new EditText(context);
    	RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	phoneInputParams.addRule(RelativeLayout.RIGHT_OF, PHONE_LABEL_ID);
       	phoneInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneInputParams.setMargins(0, 0,DensityUtils.dip2px(context,20),0);
    	phoneInput.setLayoutParams(phoneInputParams);
    	phoneInput.setTextColor(Color.parseColor("#353535"));
    	phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	phoneInput.setSingleLine(true);
    	phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    	phoneInput.setBackgroundDrawable(null);

    	phoneRow.addView(phoneLabel);
    	phoneRow.addView(phoneInput);
    	
      
       	View divider2 = new View(context);
    	RelativeLayout.LayoutParams divider2Params =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
    	dividerParams.addRule(RelativeLayout.BELOW, DIVIDER_ID);
    	divider2.setLayoutParams(divider2Params);
       	divider2.setBackgroundColor(Color.parseColor("#CBCCD0"));
       	divider2.setId(PIN_DIVIDER_ID);
       	divider2.setVisibility(View.GONE);
       	
    	RelativeLayout pinRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams pinRowParams2 = new RelativeLayout.LayoutParams(
    	LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context,50));
    	pinRowParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	pinRow.setLayoutParams(pinRowParams2);
    	pinRow.setGravity(Gravity.CENTER_VERTICAL);
    	pinRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	TextView pinLabel = new TextView(context);
    	pinLabel .setText(resourceHelper.getString("alipay_agreenment_pincode"));
    	RelativeLayout.LayoutParams pinLabelParams2 = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	pinLabelParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
     	pinLabelParams2.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2
    			- DEFAULT_PADDING_DP / 2),
    			INITIAL_ZERO,
    			DensityUtils.dip2px(context,INITIAL_ZERO));
    	pinLabelParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    	pinLabel.setLayoutParams(pinLabelParams2);
    	pinLabel.setId(PIN_LABEL_ID);
    	pinLabel.setTextColor(Color.parseColor("#353535"));
    	pinLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	pinLabel.setGravity(Gravity.LEFT);
    	pinInput = new EditText(context);
    	pinInput.setTextColor(Color.parseColor("#353535"));
    	RelativeLayout.LayoutParams pinInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	pinInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	pinInputParams.addRule(RelativeLayout.RIGHT_OF, PIN_LABEL_ID);
    	// The 80 dp right margin leaves room for the send-code button aligned to the right.
    	pinInputParams.setMargins(0, 0,DensityUtils.dip2px(context,80),0);
    	pinInput.setBackgroundDrawable(null);
    	pinInput.setLayoutParams(pinInputParams);
    	pinInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	pinInput.setSingleLine(true);
    	pinInput.setInputType(InputType.TYPE_CLASS_PHONE);
    	pinInput.setId(PIN_INPUT_ID);

    	Button getPinButton = new Button(context);
    	RelativeLayout.LayoutParams getPinButtonParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		-1);
    	getPinButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    	getPinButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	getPinButtonParams.rightMargin = DensityUtils.dip2px(context,10);
    	getPinButton.setLayoutParams(getPinButtonParams);
    	getPinButton.setId(GET_PIN_BUTTON_ID);
    	getPinButton.setText(resourceHelper.getString("alipay_agreenment_getpincode"));
    	getPinButton.setTextColor(Color.parseColor("#18a9e3"));
    	getPinButton.setBackgroundDrawable((Drawable)null);
    	getPinButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	getPinButton.setGravity(17);
    	getPinButton.setOnClickListener(new SendCodeClickListener(this,getPinButton,context,agreementSignCallback));
    	pinRow.addView(pinLabel);
    	pinRow.addView(pinInput);
    	pinRow.addView(getPinButton);

     	bodyLLayout.addView(accountRow);
    	bodyLLayout.addView(divider);
    	bodyLLayout.addView(phoneRow);
    	bodyLLayout.addView(divider2);
    	bodyLLayout.addView(pinRow);

    	// The watcher gets the same four arguments as in createDialog, bound to this tree's views.
    	accountInput.addTextChangedListener(new AccountTextWatcher(this,divider2,phoneRow,bodyLLayout));

    	dialog.addView(bodyLLayout);

    	FrameLayout confirmFL = new FrameLayout(context);
    	Button confirm = new Button(context);
    	
    	confirm.setText(resourceHelper.getString("alipay_agreenment_confirm"));
    	confirm.setTextColor(Color.WHITE);
    	confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONFIRM_TEXT_SIZE);
    	confirm.setBackgroundDrawable(createStateDrawable(
    		"third_alipay_normal.9.png", "third_alipay_press.9.png"));
    	confirm.setOnClickListener(new SignClickListener(this,agreementSignCallback,context));
    	confirmFL.addView(confirm,new FrameLayout.LayoutParams(-1, DensityUtils.dip2px(context,44)));
    	confirmFL.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context,30), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 20));
    	
		dialog.addView(confirmFL);

    	RelativeLayout tipRL = new RelativeLayout(context);
    	tipRL.setLayoutParams(new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			DensityUtils.dip2px(context, 40)));
    	tipRL.setGravity(Gravity.CENTER);
    	
    	RelativeLayout tipLLayout = new RelativeLayout(context);
    	RelativeLayout.LayoutParams tipLLayoutParams = new RelativeLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		DensityUtils.dip2px(context, 40));
    	tipLLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView tip = new TextView(context);
    	RelativeLayout.LayoutParams tipLParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			DensityUtils.dip2px(context, 40));
    	tip.setLayoutParams(tipLParams);
    	tip.setSingleLine(true);
    	tip.setId(TIP_ID);
    	tip.setText(resourceHelper.getString("alipay_agreement_tip"));
    	tip.setTextColor(Color.parseColor("#bdbdbd"));
    	tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIP_TEXT_SIZE);
    	tip.setGravity(Gravity.CENTER);
    	
    	TextView tipClick = new TextView(context);
    	RelativeLayout.LayoutParams tipCLParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			DensityUtils.dip2px(context, 40));
    	tipCLParams.addRule(RelativeLayout.RIGHT_OF, TIP_ID);
    	tipClick.setLayoutParams(tipCLParams);
    	tipClick.setSingleLine(true);
    	tipClick.getPaint().setFlags(tipClick.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    	tipClick.setText(resourceHelper.getString("alipay_agreement_click"));
    	tipClick.setTextColor(Color.parseColor("#0692c8"));
    	tipClick.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIP_TEXT_SIZE);
    	tipClick.setGravity(Gravity.CENTER);
    	tipClick.setOnClickListener(new DialogShowClickListener(this,context));
    	
    	tipLLayout.addView(tip);
    	tipLLayout.addView(tipClick);
    	tipRL.addView(tipLLayout);
    	
    	dialog.addView(tipRL);
    	
    	RelativeLayout logoRl = new RelativeLayout(context);
    	RelativeLayout.LayoutParams logoRLParams = new RelativeLayout.LayoutParams(
    	    			LinearLayout.LayoutParams.FILL_PARENT,
    	    			LinearLayout.LayoutParams.FILL_PARENT);
    	logoRl.setLayoutParams(logoRLParams);
    	logoRl.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    	logoRLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
    	logoRLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    	
		ImageView logo = new ImageView(context);

		logo.setImageDrawable(createStateDrawable("third_alipay_logo.png", "third_alipay_logo.png"));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
						DensityUtils.dip2px(context, 100),
						DensityUtils.dip2px(context,36));
		logoParams.bottomMargin = DensityUtils.dip2px(context, 30);
		logo.setLayoutParams(logoParams);
		logo.setScaleType(ScaleType.FIT_CENTER);
		logoRl.addView(logo);
		
		dialog.addView(logoRl);

    	// Returns the root with its nine-patch background; no window or dialog is created here.
    	dialog.setBackgroundDrawable(resourceHelper.getDrawable("thrid_bg.9.png"));
		return dialog;
    }
    
    /**
     * Builds only the logo area used at the foot of the form: a MATCH_PARENT RelativeLayout with
     * BOTTOM and horizontal-center gravity, holding the 100 x 36 dp logo 30 dp above its bottom.
     */
    private View buildLogoView(Context context) {

    	RelativeLayout logoRl = new RelativeLayout(context);
    	RelativeLayout.LayoutParams logoRLParams = new RelativeLayout.LayoutParams(
    	    			LinearLayout.LayoutParams.FILL_PARENT,
    	    			LinearLayout.LayoutParams.FILL_PARENT);
    	logoRl.setLayoutParams(logoRLParams);
    	logoRl.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    	logoRLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
    	logoRLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    	
		ImageView logo = new ImageView(context);

		// The same image is used for both states, so the logo never changes look.
		logo.setImageDrawable(createStateDrawable("third_alipay_logo.png", "third_alipay_logo.png"));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
						DensityUtils.dip2px(context, 100),
						DensityUtils.dip2px(context,36));
		logoParams.bottomMargin = DensityUtils.dip2px(context, 30);
		logo.setLayoutParams(logoParams);
		logo.setScaleType(ScaleType.FIT_CENTER);
		logoRl.addView(logo);

    	return logoRl;
    }
    
    /**
     * Builds only the tip row: single-line gray text plus an underlined blue link placed RIGHT_OF
     * TIP_ID. The link's tap goes to DialogShowClickListener with this instance and the context.
     */
    private View buildAgreementTipView(Context context) {
    	RelativeLayout tipRL = new RelativeLayout(context);
    	tipRL.setLayoutParams(new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			DensityUtils.dip2px(context, 40)));
    	tipRL.setGravity(Gravity.CENTER);
    	
    	RelativeLayout tipLLayout = new RelativeLayout(context);
    	RelativeLayout.LayoutParams tipLLayoutParams = new RelativeLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		DensityUtils.dip2px(context, 40));
    	tipLLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView tip = new TextView(context);
    	RelativeLayout.LayoutParams tipLParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			DensityUtils.dip2px(context, 40));
    	tip.setLayoutParams(tipLParams);
    	tip.setSingleLine(true);
    	tip.setId(TIP_ID);
    	// Needs resourceHelper to have been set by createDialog before this lookup runs.
    	tip.setText(resourceHelper.getString("alipay_agreement_tip"));
    	tip.setTextColor(Color.parseColor("#bdbdbd"));
    	tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIP_TEXT_SIZE);
    	tip.setGravity(Gravity.CENTER);
    	
    	TextView tipClick = new TextView(context);
    	RelativeLayout.LayoutParams tipCLParams = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			DensityUtils.dip2px(context, 40));
    	tipCLParams.addRule(RelativeLayout.RIGHT_OF, TIP_ID);
    	tipClick.setLayoutParams(tipCLParams);
    	tipClick.setSingleLine(true);
    	// OR-ing the flag into the current flags adds the underline and keeps the other paint
    	// flags.
    	tipClick.getPaint().setFlags(tipClick.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    	tipClick.setText(resourceHelper.getString("alipay_agreement_click"));
    	tipClick.setTextColor(Color.parseColor("#0692c8"));
    	tipClick.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIP_TEXT_SIZE);
    	tipClick.setGravity(Gravity.CENTER);
    	tipClick.setOnClickListener(new DialogShowClickListener(this,context));
    	
    	tipLLayout.addView(tip);
    	tipLLayout.addView(tipClick);
    	tipRL.addView(tipLLayout);
    	
    	return tipRL;
    }
    
    /**
     * Returns a new full-width, 1 dp line in the divider color. Unlike divider2 in the body
     * builders, it gets no id and keeps the default visibility.
     */
    private static View buildDividerView(Context context) {
     	View divider2 = new View(context);
    	RelativeLayout.LayoutParams divider2Params =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
     	divider2.setLayoutParams(divider2Params);
       	divider2.setBackgroundColor(Color.parseColor("#CBCCD0"));
		return divider2;
	}
    
    /**
     * Builds only the confirm section: a full-width, 44 dp button with normal and pressed images
     * inside a frame padded 10, 30, 10 and 20 dp. Tapping it goes to SignClickListener with this
     * instance, the callback and the context.
     */
    private View buildConfirmButton(Context context, AgreementSignCallback agreementSignCallback) {
    	FrameLayout confirmFL = new FrameLayout(context);
    	Button confirm = new Button(context);
    	
    	confirm.setText(resourceHelper.getString("alipay_agreenment_confirm"));
    	confirm.setTextColor(Color.WHITE);
    	confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONFIRM_TEXT_SIZE);
    	confirm.setBackgroundDrawable(createStateDrawable(
    		"third_alipay_normal.9.png", "third_alipay_press.9.png"));
    	confirm.setOnClickListener(new SignClickListener(this,agreementSignCallback,context));
    	confirmFL.addView(confirm,new FrameLayout.LayoutParams(-1, DensityUtils.dip2px(context,44)));
    	confirmFL.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context,30), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 20));
    	
		return confirmFL;
    }
    
/**
 * Inputs of the most recently built form; they are null until a build method runs, so readInputs
 * needs a built form first.
 */
EditText accountInput, phoneInput, pinInput;
/**
 * Clear icon of the latest account row; it starts GONE when built.
 */
ImageView clearButton;
/**
 * Trimmed field values written by readInputs; they keep their previous values until the next call.
 */
String account, phoneNum, accountPin;

    
    /**
     * Copies the trimmed text of the three inputs into account, phoneNum and accountPin, then logs
     * them. For example, an account field holding "  abc  " is stored as "abc".
     */
    void readInputs() {
        account = accountInput.getText().toString().trim();
        phoneNum = phoneInput.getText().toString().trim();
        accountPin = pinInput.getText().toString().trim();
        // The account and phone values are logged as they are. The code value is masked: an empty
        // code logs as an empty string, and any non-empty one, such as "1234", logs as six
        // asterisks whatever its length.
        DebugLog.debug(LOG_TAG, "agreenmentsign params:[account:" + account + ",phoneNum:" + phoneNum + ",accountPIN:" + (TextUtils.isEmpty(accountPin) ? "" : "******") + "]");
    }
    
	/**
	 * Builds only the body column from createDialog and returns it. Like the other builders, it
	 * reassigns accountInput, phoneInput, pinInput and clearButton and attaches an
	 * AccountTextWatcher, so readInputs then reads from these views.
	 */
	private View buildInputLayout(Context context, AgreementSignCallback agreementSignCallback) {
    	LinearLayout bodyLLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams bodyLLayoutParams = new LinearLayout.LayoutParams(
    	        LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	bodyLLayout.setPadding(0, DensityUtils.dip2px(context,24), 0,0);
    	bodyLLayout.setOrientation(1);
    	bodyLLayout.setLayoutParams(bodyLLayoutParams);

    	RelativeLayout accountRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams accountRowParams = new RelativeLayout.LayoutParams(
    	        LinearLayout.LayoutParams.FILL_PARENT,
    		    DensityUtils.dip2px(context,50));
    	accountRowParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
    	accountRow.setLayoutParams(accountRowParams);
    	accountRow.setId(ACCOUNT_ROW_ID);
    	accountRow.setGravity(Gravity.CENTER_VERTICAL);
    	accountRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	

    	
    	TextView accountLabel = new TextView(context);
    	accountLabel.setText(resourceHelper.getString("alipay_agreenment_account"));
    	RelativeLayout.LayoutParams accountLabelParams
    	= new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		LinearLayout.LayoutParams.WRAP_CONTENT);
    	accountLabelParams.setMargins(
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP),
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2),
    	    0,
    	    DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2 ));
    	accountLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
    	accountLabel.setLayoutParams(accountLabelParams);
    	accountLabel.setId(ACCOUNT_LABEL_ID);
    	accountLabel.setTextColor(Color.parseColor("#353535"));
    	accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	accountLabel.setGravity(Gravity.LEFT);

    	//初始化账号输入框
    	accountInput = new EditText(context);
    	accountInput.setTextColor(Color.parseColor("#353535"));
    	RelativeLayout.LayoutParams accountInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	// 2004 is ACCOUNT_LABEL_ID's value, so the input stays right of the label.
    	accountInputParams.addRule(RelativeLayout.RIGHT_OF, 2004);
    	accountInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	accountInputParams.setMargins(0, 0, DensityUtils.dip2px(context,40),0);
    	accountInput.setLayoutParams(accountInputParams);
    	accountInput.setBackgroundDrawable(null);
    	accountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	accountInput.setSingleLine(true);
    	accountInput.setId(ACCOUNT_INPUT_ID);


    	//初始化清空按钮
    	clearButton = new ImageView(context);
    	clearButton.setImageDrawable(createStateDrawable("third_alipay_delete.png", "third_alipay_delete.png"));
    	RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(	DensityUtils.dip2px(context, 28),	DensityUtils.dip2px(context, 28));
    	clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	clearParams.setMargins(INITIAL_ZERO,  
    		DensityUtils.dip2px(context,INITIAL_ZERO)
    		,  
    		DensityUtils.dip2px(context,DEFAULT_MARGIN_DP),
    		DensityUtils.dip2px(context,INITIAL_ZERO));


     	clearButton.setPadding( DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5));
     	clearButton.setLayoutParams(clearParams);
     	clearButton.setScaleType(ScaleType.FIT_CENTER);
     	clearButton.setVisibility(8);
     	clearButton.setOnClickListener(new ClearTextClickListener(this));
     	
     	
		accountRow.addView(accountLabel);
		accountRow.addView(accountInput);
		accountRow.addView(clearButton);

    	View divider = new View(context);
    	RelativeLayout.LayoutParams dividerParams =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
    	dividerParams.addRule(RelativeLayout.BELOW,ACCOUNT_ROW_ID);
    	divider.setLayoutParams(dividerParams);
    	divider.setBackgroundColor(Color.parseColor("#CBCCD0"));
    	divider.setId(DIVIDER_ID);
    	RelativeLayout phoneRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams pinRowParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context,50));
    	pinRowParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneRow.setLayoutParams(pinRowParams);
    	phoneRow.setId(PHONE_ROW_ID);
    	phoneRow.setGravity(Gravity.CENTER_VERTICAL);
    	phoneRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	// The phone row starts GONE, so the body first shows only the account and code rows.
    	phoneRow.setVisibility(View.GONE);

    	TextView phoneLabel = new TextView(context);
    	phoneLabel.setText(resourceHelper.getString("alipay_agreenment_bindphonenum"));
    	RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT,
    		   LinearLayout.LayoutParams.WRAP_CONTENT);
    	phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneLabelParams.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2),0,
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2 - DEFAULT_PADDING_DP / 2));
    	phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	phoneLabel.setLayoutParams(phoneLabelParams);
    	phoneLabel.setId(PHONE_LABEL_ID);
    	phoneLabel.setTextColor(Color.parseColor("#353535"));
    	phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	phoneLabel.setGravity(Gravity.CENTER_VERTICAL);

    	phoneInput = new EditText(context);
    	RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	phoneInputParams.addRule(RelativeLayout.RIGHT_OF, PHONE_LABEL_ID);
       	phoneInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	phoneInputParams.setMargins(0, 0,DensityUtils.dip2px(context,20),0);
    	phoneInput.setLayoutParams(phoneInputParams);
    	phoneInput.setTextColor(Color.parseColor("#353535"));
    	phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	phoneInput.setSingleLine(true);
    	phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    	phoneInput.setBackgroundDrawable(null);

    	phoneRow.addView(phoneLabel);
    	phoneRow.addView(phoneInput);
    	
      
       	View divider2 = new View(context);
    	RelativeLayout.LayoutParams divider2Params =
    			new RelativeLayout.LayoutParams(-1,
    				DensityUtils.dip2px(context,1));
    	dividerParams.addRule(RelativeLayout.BELOW, DIVIDER_ID);
    	divider2.setLayoutParams(divider2Params);
       	divider2.setBackgroundColor(Color.parseColor("#CBCCD0"));
       	divider2.setId(PIN_DIVIDER_ID);
       	divider2.setVisibility(View.GONE);
       	
    	RelativeLayout pinRow = new RelativeLayout(context);
    	RelativeLayout.LayoutParams pinRowParams2 = new RelativeLayout.LayoutParams(
    	LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(context,50));
    	pinRowParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	pinRow.setLayoutParams(pinRowParams2);
    	pinRow.setGravity(Gravity.CENTER_VERTICAL);
    	pinRow.setBackgroundColor(Color.parseColor("#ffffff"));
    	TextView pinLabel = new TextView(context);
    	pinLabel .setText(resourceHelper.getString("alipay_agreenment_pincode"));
    	RelativeLayout.LayoutParams pinLabelParams2 = new RelativeLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	pinLabelParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
     	pinLabelParams2.setMargins(DensityUtils.dip2px(context,DEFAULT_MARGIN_DP), 
    			DensityUtils.dip2px(context,DEFAULT_MARGIN_DP / 2
    			- DEFAULT_PADDING_DP / 2),
    			INITIAL_ZERO,
    			DensityUtils.dip2px(context,INITIAL_ZERO));
    	pinLabelParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    	pinLabel.setLayoutParams(pinLabelParams2);
    	pinLabel.setId(PIN_LABEL_ID);
    	pinLabel.setTextColor(Color.parseColor("#353535"));
    	pinLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	pinLabel.setGravity(Gravity.LEFT);
    	pinInput = new EditText(context);
    	pinInput.setTextColor(Color.parseColor("#353535"));
    	RelativeLayout.LayoutParams pinInputParams = new RelativeLayout.LayoutParams(-1, -1);
    	pinInputParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	pinInputParams.addRule(RelativeLayout.RIGHT_OF, PIN_LABEL_ID);
    	pinInputParams.setMargins(0, 0,DensityUtils.dip2px(context,80),0);
    	pinInput.setBackgroundDrawable(null);
    	pinInput.setLayoutParams(pinInputParams);
    	pinInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	pinInput.setSingleLine(true);
    	pinInput.setInputType(InputType.TYPE_CLASS_PHONE);
    	pinInput.setId(PIN_INPUT_ID);

    	Button getPinButton = new Button(context);
    	RelativeLayout.LayoutParams getPinButtonParams = new RelativeLayout.LayoutParams(
    		LinearLayout.LayoutParams.WRAP_CONTENT,
    		-1);
    	getPinButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    	getPinButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    	getPinButtonParams.rightMargin = DensityUtils.dip2px(context,10);
    	getPinButton.setLayoutParams(getPinButtonParams);
    	getPinButton.setId(GET_PIN_BUTTON_ID);
    	getPinButton.setText(resourceHelper.getString("alipay_agreenment_getpincode"));
    	getPinButton.setTextColor(Color.parseColor("#18a9e3"));
    	getPinButton.setBackgroundDrawable((Drawable)null);
    	getPinButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    	getPinButton.setGravity(17);
    	getPinButton.setOnClickListener(new SendCodeClickListener(this,getPinButton,context,agreementSignCallback));
    	pinRow.addView(pinLabel);
    	pinRow.addView(pinInput);
    	pinRow.addView(getPinButton);

     	bodyLLayout.addView(accountRow);
    	bodyLLayout.addView(divider);
    	bodyLLayout.addView(phoneRow);
    	bodyLLayout.addView(divider2);
    	bodyLLayout.addView(pinRow);

    	// The watcher is attached after the body children are added, with the same four arguments
    	// as the other builders.
    	accountInput.addTextChangedListener(new AccountTextWatcher(this,divider2,phoneRow,bodyLLayout));

    	return bodyLLayout;
    }

	/**
	 * Drives the send-code button through a countdown. Each tick shows the remaining whole seconds
	 * in gray and blocks clicks, while finishing or cancelling restores the blue color, the
	 * original text and clickability. It extends TickTimer, whose scheduling is outside this file,
	 * and reads resourceHelper, so createDialog must have run before it is used.
	 */
	final class PinCountdownTimer extends TickTimer {
		/**
		 * Button whose text, color and clickable state this timer changes on each callback.
		 */
		Button button;

		public PinCountdownTimer(long millisInFuture, long countDownInterval, Button button) {
			// 固定60秒倒计时，每1秒刷新一次
			super(60000, 1000);
			// Kept so the tick, finish and cancel callbacks can update the same button.
			this.button = button;
		}

		/**
		 * 取消倒计时并恢复按钮
		 */
		@Override
		public final synchronized void cancel()
		{
			// Restores the same three properties as onFinish, so a cancelled countdown and a
			// finished one leave the button in the same state.
			super.cancel();
			button.setTextColor(Color.parseColor("#18a9e3"));
			button.setText(resourceHelper.getString("alipay_agreenment_getpincode"));
			button.setClickable(true);
		}

		/**
		 * 定时完成        
		 */
		@Override
		public final void onFinish() // 当倒计时 结束时 调用的方法
		{
			// The same blue as the send-code button is given when it is built, so the restored
			// button looks like a fresh one.
			button.setTextColor(Color.parseColor("#18a9e3")); 
			button.setText(resourceHelper.getString("alipay_agreenment_getpincode"));
			button.setClickable(true);   // 倒计时结束，按钮重新设置为可用
		}

		/**
		 *  定时到指定时间 
		 */
		@Override
		public final void onTick(final long millisUntilFinished) // 每次定时的时间间隔调用的方法
		{
			button.setTextColor(Color.parseColor("#e4e4e4")); // 设置颜色
			// Integer division rounds down: 59999 ms shows 59, and 999 ms shows 0. The suffix
			// string from resources is appended right after the number.
			button.setText((millisUntilFinished / 1000)
					+ resourceHelper.getString("alipay_agreenment_getpincodetimer")); // 按钮不可用下显示的字符
			button.setClickable(false); // 设置按钮为不可用状态
		}
	}
	/**
	 * Builds a StateListDrawable from two images fetched through resourceHelper. The list is
	 * searched in the order the states were added, and the first match wins. Pressed and enabled
	 * uses pressImagePath; otherwise enabled uses imagePath; the empty state set catches
	 * everything else, such as a disabled view, and also uses imagePath. Passing the same path
	 * twice gives a drawable that never changes.
	 */
	private static StateListDrawable createStateDrawable(String imagePath,
			String pressImagePath) {
		StateListDrawable drawable = new StateListDrawable();
		
		// Both lookups go through the static provider, so createDialog must have set it before any
		// view here is built.
		Drawable imagePathDrawable = resourceHelper.getDrawable(imagePath);
		Drawable pressImagePathDrawable = resourceHelper.getDrawable(pressImagePath);
		
		// 分别设置点击图片、可用状态图片和默认图片
		drawable.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressImagePathDrawable);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				imagePathDrawable);
		// The empty state array matches every state, so it must stay last; placed earlier, it
		// would hide the pressed entry.
		drawable.addState(new int[] {}, imagePathDrawable);
		
		return drawable;
	}

	/**
	 * Maps an error string to display text and shows it in a failure dialog. A null or empty
	 * string gives SERVER_ERROR. Text containing a CJK character is shown trimmed as it is. Text
	 * containing the fixed English phrase maps to PLEASE_CALL_AGREENMENTSIGN_FIRST. Anything else
	 * is used as a resource key, with SERVER_ERROR if the lookup throws. Unlike showPinError, it
	 * leaves any countdown running.
	 */
	void showErrorMessage(Context context,String errStr) {
		DebugLog.debug(LOG_TAG, "errCode:" + errStr);
		String errText = "";
		// Null and zero-length strings both go to SERVER_ERROR. A string of only spaces passes
		// this test, is trimmed to an empty string, and so reaches the key lookup below as an
		// empty key.
		if(errStr == null || TextUtils.isEmpty(errStr)) {
			errText = resourceHelper.getString("SERVER_ERROR");
		} else if(containsCjk(errStr.trim())) {
			errText = errStr.trim();
		} else {
			// A substring match, so extra text before or after the phrase still maps to the same
			// resource.
			if((errStr.trim()).contains("please call alipayFastAgreementSign first")) {
				try {
					errText = resourceHelper.getString("PLEASE_CALL_AGREENMENTSIGN_FIRST");
				} catch(Exception e) {
					DebugLog.debug(LOG_TAG, e.getMessage());
					errText = resourceHelper.getString("SERVER_ERROR");
				}
			} else {
				try {
					// The trimmed error string is the resource key, and the result is trimmed as
					// well. For example, " TIMEOUT " looks up the key "TIMEOUT".
					errText = resourceHelper.getString(errStr.trim()).trim();
				} catch(Exception e) {
					DebugLog.debug(LOG_TAG, e.getMessage());
					// Any exception from the lookup or from trimming its result falls back to the
					// generic text. The fallback lookup itself has no guard.
					errText = resourceHelper.getString("SERVER_ERROR");
				}
			}
		}
		DebugLog.debug(LOG_TAG, "errText:" + errText);
		// The dialog returned for this text is shown at once and not kept, so each call shows its
		// own dialog.
		PayFailDialog.getInstance().createDialog(context, errText).show();
	}

	/**
	 * Returns true when the char's Unicode block is one of six: the main and extension A ideograph
	 * blocks, compatibility ideographs, CJK symbols and punctuation, halfwidth and fullwidth
	 * forms, and general punctuation. Because general punctuation counts, an otherwise English
	 * message holding an ellipsis (U+2026) or a curly quote is treated as CJK. It works on single
	 * UTF-16 chars, so ideographs outside the Basic Multilingual Plane arrive as surrogate halves
	 * and do not match.
	 */
	private static boolean isCjkChar(char chr)
	{
		UnicodeBlock block = UnicodeBlock.of(chr);
		if(
			block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
			block == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
			block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
			block == UnicodeBlock.GENERAL_PUNCTUATION ||
			block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
			block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
		{
			return true;
		}
		return false;
	}

	/**
	 * Scans from the left and returns true at the first char isCjkChar accepts. An empty string
	 * has no chars and returns false.
	 */
	private boolean containsCjk(String str)
	{
		char[] chars = str.toCharArray();
		for(int idx = 0; idx < chars.length; idx++)
		{
			if(isCjkChar(chars[idx]))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Applies the same mapping as showErrorMessage, but first cancels any running countdown. That
	 * restores the send-code button to its clickable state before the failure dialog appears.
	 */
	void showPinError(Context context,String errStr) {
		if(pinTimer != null) {
			pinTimer.cancel();
		}
		DebugLog.debug(LOG_TAG,"AlipayLedouApi.agreementSign 获取验证码失败："+errStr);
		// Two debug lines are written for the same error string, the first with a fixed prefix.
		DebugLog.debug(LOG_TAG, "errCode:" + errStr);
		String errText = "";
		if(errStr == null || TextUtils.isEmpty(errStr)) {
			errText = resourceHelper.getString("SERVER_ERROR");
		} else if(containsCjk(errStr.trim())) {
			errText = errStr.trim();
		} else {
			if((errStr.trim()).contains("please call alipayFastAgreementSign first")) {
				try {
					errText = resourceHelper.getString("PLEASE_CALL_AGREENMENTSIGN_FIRST");
				} catch(Exception e) {
					DebugLog.debug(LOG_TAG, e.getMessage());
					errText = resourceHelper.getString("SERVER_ERROR");
				}
			} else {
				try {
					errText = resourceHelper.getString(errStr.trim()).trim();
				} catch(Exception e) {
					DebugLog.debug(LOG_TAG, e.getMessage());
					errText = resourceHelper.getString("SERVER_ERROR");
				}
			}
		}
		DebugLog.debug(LOG_TAG, "errText:" + errText);
		PayFailDialog.getInstance().createDialog(context, errText).show();
	}
	
	/**
	 * Cancels the countdown if there is one, then shows the message unchanged, without the
	 * resource-key mapping the error methods apply.
	 */
	public final void showMessage(Context context, final String message) {
		if(pinTimer != null) {
			pinTimer.cancel();
		}
		PayFailDialog.getInstance().createDialog(context, message).show();
	}
				
	/**
	 * Static, so it never touches the countdown. It shows the text in the same failure dialog as
	 * the other show methods, not as a platform Toast.
	 */
	public static void showToast(Context context, String text) {
		PayFailDialog.getInstance().createDialog(context, text).show();
	}

	/**
	 * Result channel given to the back, send-code and confirm listeners. It reports a success with
	 * two strings, an error with a code string, or a cancel.
	 */
	public interface AgreementSignCallback {
		void onResult	(String agreementNO, String accessToken);

		void onError (String errCode);

		void onCancel ();
	}
	


}
