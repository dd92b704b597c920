/*
 * Renders a follow-state button whose text and background follow one of three relation types. The
 * constructor reads text size, colour, bold and the two backgrounds from styled attributes,
 * falling back to resources, then starts in the unfollowed state. setRelationType maps unfollowed
 * to the enable look and followed or mutual to the disable look, and userCenterMode swaps in fixed
 * colours and a white background for those looks. setIsFollow is a boolean shortcut onto the same
 * path.
 */
package com.talvetro.wandao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.zalderix.ipgclub.R;

public class RelationButton extends AppCompatButton {

	/**
	 * 未关注 关注
	 */
	public static final int TYPE_UNFOLLOWED = 2;
	/**
	 * 已关注
	 */
	public static final int TYPE_FOLLOWED = 3;
	/**
	 * 相互关注
	 */
	public static final int TYPE_MUTUAL = 4;
	// 已关注/未关注/相互关注
	private int relationType = TYPE_UNFOLLOWED;
	private int textColor;
	/**
	 * Read by setEnableText and setDisableText when they run; setIsUserCenterAndForum does not
	 * redraw the current state, so it must be called before setRelationType to take effect.
	 */
	private boolean userCenterMode;
	private boolean boldText;
	private float textSize;
	private Drawable enableBackground;
	private Drawable disableBackground;

	/**
	 * Indexed by type minus 2: 0 unfollowed, 1 followed, 2 mutual; followed and mutual share the
	 * same string.
	 */
	private int[] defaultTextIds = {
			R.string.relation_focus,
			R.string.relation_already_focus,
			R.string.relation_already_focus
	};
	private int[] textIds;

	public RelationButton(Context context) {
		this(context, null);
	}

	public RelationButton(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelationButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by position in R.styleable.RelationButton, not by name: 0 disable
		// background, 1 enable background, 2 text colour, 3 text size, 4 bold. Reordering the
		// declared attributes changes what each read gets.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RelationButton);
		boldText = ta.getBoolean(4, true);

		// getDimension returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX.
		textSize = ta.getDimension(3, getResources().getDimension(R.dimen.wd_t3));
		textColor = ta.getColor(2, getResources().getColor(R.color.wd_c1));

		enableBackground = ta.getDrawable(1);
		if (enableBackground == null) {
			enableBackground = ContextCompat.getDrawable(context, R.drawable.shape_round_yellow);
		}
		disableBackground = ta.getDrawable(0);
		if (disableBackground == null) {
			disableBackground = ContextCompat.getDrawable(context, R.drawable.shape_round_black);
		}
		// Recycled once all five values are read; the TypedArray must not be used after this.
		ta.recycle();

		userCenterMode = false;
		textIds = defaultTextIds;
		// Applies the unfollowed text and enable background before size, colour and typeface are
		// set.
		setRelationType(TYPE_UNFOLLOWED);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextColor(textColor);

		if (boldText) {
			setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		setGravity(Gravity.CENTER);

		setBackground(enableBackground);
		textIds = defaultTextIds;

	}

	public void setRelationType(int type) {
		// Any exception, such as a missing string resource, is printed and swallowed, and
		// relationType stays updated.
		try {

			this.relationType = type;
			switch (relationType) {
				case TYPE_UNFOLLOWED:
					// 未关注
					setEnableText(textIds[0]);
					break;
				case TYPE_FOLLOWED:
					// 已关注
					setDisableText(textIds[1]);
					break;
				case TYPE_MUTUAL:
					// 相互关注
					setDisableText(textIds[2]);
					break;
				// Unknown types are stored but leave the text and background unchanged.
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setEnableText(int str) {
		setBackgroundAndText(enableBackground, str);
		// In userCenterMode the enable look also gets fake-bold paint and the wd_c1 colour,
		// replacing the colour from the attributes.
		if (userCenterMode) {
			TextPaint tp = getPaint();
			tp.setFakeBoldText(true);
			setTextColor(ContextCompat.getColor(getContext(), R.color.wd_c1));
		}
	}

	public void setDisableText(int str) {
		// userCenterMode uses the fixed white round shape and the wd_c7 colour instead of the
		// disable background from the attributes.
		if (userCenterMode) {
			setBackgroundResAndText(R.drawable.shape_round_white, str);
			TextPaint tp = getPaint();
			tp.setFakeBoldText(true);
			setTextColor(ContextCompat.getColor(getContext(), R.color.wd_c7));
		} else {

			setBackgroundAndText(disableBackground, str);
		}
	}

	private void setBackgroundAndText(Drawable drawable, int str) {
		setBackground(drawable);
		setText(str);
	}

	private void setBackgroundResAndText(int resId, int str) {
		setBackground(getResources().getDrawable(resId));
		setText(str);
	}

	public void setIsFollow(boolean isFollow) {
		// true gives TYPE_FOLLOWED and false gives TYPE_UNFOLLOWED; TYPE_MUTUAL is reached only
		// through setRelationType.
		setRelationType(isFollow ? TYPE_FOLLOWED : TYPE_UNFOLLOWED);
	}
	public void setIsUserCenterAndForum(boolean mode){
		this.userCenterMode = mode;
	}
}
