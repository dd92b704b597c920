/*
 * Static helpers that recolor drawables, image views and text views, and that build
 * state-dependent colors and drawables for Android views. Drawable tinting goes through
 * getColorChannels and a color matrix. The matrix replaces each pixel's RGB with the target color
 * and keeps the pixel's alpha, so shapes keep their transparency. The ColorStateList and
 * StateListDrawable builders add states in priority order, because Android picks the first entry
 * whose states all match. LEFT, TOP, RIGHT and BOTTOM select the side for the compound-drawable
 * setters, and no state is kept between calls.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ColorUtils {
	public final static int LEFT = 0;
	public final static int TOP = 1;
	public final static int RIGHT = 2;
	public final static int BOTTOM = 3;

	/**
	 * Returns {red, green, blue}, each in 0..255, and drops alpha; for example 0x80FF8000 gives
	 * {255, 128, 0}.
	 */
	public static int[] getColorChannels(int color) {
		int[] rgbChannels = new int[] { Color.red(color), Color.green(color), Color.blue(color) };
		return rgbChannels;
	}

	public static void applyColorFilter(int color, Drawable drawable) {
		int[] rgbChannels = getColorChannels(color);
		// The first three rows make R', G' and B' constants from the channels, and the last row
		// keeps A' = A. A pixel of any color with alpha 100 becomes the target RGB at alpha 100,
		// and the color's own alpha is ignored.
		float[] matrix = new float[] { 
				0, 0, 0, 0, rgbChannels[0], 
				0, 0, 0, 0, rgbChannels[1], 
				0, 0, 0, 0, rgbChannels[2], 
				0, 0, 0, 1, 0 };
		drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	public static void tintDrawables(Drawable... drawables) {
		for (int i = 0, l = drawables.length; i < l; i++) {
			tintDrawables(new Drawable[] { drawables[i] });
		}
	}

	/**
	 * Each drawable gets its own matrix filter from applyColorFilter; with no arguments nothing
	 * happens.
	 */
	public static void tintDrawablesWithColor(int color, Drawable... drawables) {
		for (Drawable drawable : drawables) {
			applyColorFilter(color, drawable);
		}
	}

	/**
	 * The color is rebuilt with alpha forced to 255, so a translucent input still tints fully
	 * opaque. ImageView.setColorFilter(int) applies it in SRC_ATOP mode, which leaves the image's
	 * transparent areas untouched.
	 */
	public static void tintImageView(@NonNull ImageView imageView, @ColorInt int color) {
		int[] rgbChannels = getColorChannels(color);
		imageView.setColorFilter(Color.argb(255, rgbChannels[0], rgbChannels[1], rgbChannels[2]));
	}

	public static void tintImageViews(@ColorInt int color, @NonNull ImageView... imageViews) {
		for (ImageView iv : imageViews) {
			tintImageView(iv, color);
		}
	}

	public static void applyToViews(@NonNull View... views) {
		for (View v : views) {
			if (v != null) {
				applyToViews(new View[] { v });
			}
		}
	}

	/**
	 * Null entries in the varargs are skipped instead of throwing; setHintTextColors follows the
	 * same rule.
	 */
	public static void setTextColors(@ColorInt final int color, @NonNull TextView... textViews) {
		for (TextView tv : textViews) {
			if (tv != null) {
				tv.setTextColor(color);
			}
		}
	}

	public static void setHintTextColors(@ColorInt final int color, @NonNull TextView... textViews) {
		for (TextView tv : textViews) {
			if (tv != null) {
				tv.setHintTextColor(color);
			}
		}
	}

	/**
	 * Tints with the same alpha-keeping matrix as applyColorFilter, then puts the drawable on one
	 * side. The other three compound drawables are set to null, which removes any existing ones,
	 * and a which outside 0..3 clears all four.
	 */
	public static void setCompoundDrawableTinted(int color, @NonNull TextView textView, int which, @NonNull Drawable drawable) {
		int[] rgbChannels = getColorChannels(color);
		float[] matrix = new float[] { 
				0, 0, 0, 0, rgbChannels[0], 
				0, 0, 0, 0, rgbChannels[1], 
				0, 0, 0, 0, rgbChannels[2], 
				0, 0, 0, 1, 0 };
		drawable.setColorFilter(new ColorMatrixColorFilter(matrix));

		Drawable targetLeftDrawable = null, targetTopDrawable = null, targetRightDrawable = null, targetBottomDrawable = null;
		if (which == LEFT) {
			targetLeftDrawable = drawable;
		} else if (which == TOP) {
			targetTopDrawable = drawable;
		} else if (which == RIGHT) {
			targetRightDrawable = drawable;
		} else if (which == BOTTOM) {
			targetBottomDrawable = drawable;
		}
		// setCompoundDrawables draws with the drawable's current bounds, so they are set here from
		// its minimum size; a drawable with empty bounds draws nothing.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(targetLeftDrawable, targetTopDrawable, targetRightDrawable, targetBottomDrawable);
	}

	public static void setTextColorState(TextView textView, int normalColor, int selectedColor) {
		textView.setTextColor(createTextColorStateList(normalColor, selectedColor));
	}

	public static void applyToViewsUnchecked(View... views) {
		for (int i = 0, l = views.length; i < l; i++) {
			applyToViewsUnchecked(new View[] { views[i] });
		}
	}

	/**
	 * The empty state set matches any state, so it must stay last as the fallback. A view that is
	 * selected but disabled does not match entry 0 and gets normalColor.
	 */
	public static ColorStateList createTextColorStateList(int normalColor, int selectedColor) {
		int[] colors = new int[] { selectedColor, normalColor };
		int[][] states = new int[2][];
		states[0] = new int[] { android.R.attr.state_selected, android.R.attr.state_enabled };
		states[1] = new int[] {};
		return new ColorStateList(states, colors);
	}

	public static ColorStateList createPressedColorStateList(int normalColor, int pressedColor, int focusedColor, int windowFocusedColor) {
		// colors[i] pairs with states[i]. Entry 2 matches any enabled view, so entries 3 and 4 are
		// reached only when the view is disabled. Enabled and focused gives focusedColor, enabled
		// alone gives normalColor, disabled and focused gives focusedColor, and disabled with only
		// window focus gives windowFocusedColor.
		int[] colors = new int[] { pressedColor, focusedColor, normalColor, focusedColor, windowFocusedColor, normalColor };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		return new ColorStateList(states, colors);
	}

	// A color of -1 leaves the corresponding state without a drawable.
	public static StateListDrawable createColorStateListDrawable(int normalColor, int pressedColor) {
		StateListDrawable ret = new StateListDrawable();
		// -1 is 0xFFFFFFFF, so opaque white cannot be passed as a color here; it is read as "no
		// drawable".
		Drawable normal = normalColor == -1 ? null : new ColorDrawable(normalColor);
		Drawable pressed = pressedColor == -1 ? null : new ColorDrawable(pressedColor);
		// The pressed entry must come before the plain enabled entry, which would otherwise match
		// pressed views first.
		ret.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		ret.addState(new int[] { android.R.attr.state_enabled }, normal);
		ret.addState(new int[] {}, normal);
		return ret;
	}

	public static StateListDrawable createSelectorDrawable(Drawable drawable, int normalColor, int selectedColor) {
		StateListDrawable ret = new StateListDrawable();
		// This makes two separate copies from the drawable's constant state. mutate() gives each
		// copy its own state, so the two color filters do not overwrite each other or the source
		// drawable.
		Drawable normalDrawable = drawable.getConstantState().newDrawable();
		Drawable selectedDrawable = drawable.getConstantState().newDrawable();
		normalDrawable.mutate();
		selectedDrawable.mutate();
		applyColorFilter(normalColor, normalDrawable);
		applyColorFilter(selectedColor, selectedDrawable);
		ret.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
		ret.addState(new int[] {}, normalDrawable);
		return ret;
	}

	/**
	 * The argument order is selected color first, the reverse of createSelectorDrawable.
	 */
	public static StateListDrawable createSelectedColorDrawable(int selectedColor, int normalColor) {
		StateListDrawable ret = new StateListDrawable();
		Drawable normal = new ColorDrawable(normalColor);
		Drawable selected = new ColorDrawable(selectedColor);
		ret.addState(new int[] { android.R.attr.state_selected }, selected);
		ret.addState(new int[] {}, normal);
		return ret;
	}

	public static StateListDrawable createDrawableSelector(Drawable selected, Drawable notSelected) {
		StateListDrawable ret = new StateListDrawable();
		// The selected drawable also shows while the view is pressed, and the empty set covers
		// every other state.
		ret.addState(new int[] { android.R.attr.state_selected }, selected);
		ret.addState(new int[] { android.R.attr.state_pressed }, selected);
		ret.addState(new int[] {}, notSelected);
		return ret;
	}

	public static Drawable createCheckableDrawable(Drawable unchecked, Drawable checked) {
		StateListDrawable ret = new StateListDrawable();
		ret.addState(new int[] { android.R.attr.state_checked }, checked);
		// A negative attribute matches when that state is absent, so this entry covers any
		// unchecked view.
		ret.addState(new int[] { -android.R.attr.state_checked }, unchecked);
		ret.addState(new int[] {}, unchecked);
		return ret;
	}

	/**
	 * Uses the same side selection and bounds handling as setCompoundDrawableTinted, without a
	 * color filter; the other three sides are cleared.
	 */
	public static void setCompoundDrawable(@NonNull TextView textView, int which, @NonNull Drawable drawable) {
		Drawable targetLeftDrawable = null, targetTopDrawable = null, targetRightDrawable = null, targetBottomDrawable = null;
		if (which == LEFT) {
			targetLeftDrawable = drawable;
		} else if (which == TOP) {
			targetTopDrawable = drawable;
		} else if (which == RIGHT) {
			targetRightDrawable = drawable;
		} else if (which == BOTTOM) {
			targetBottomDrawable = drawable;
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(targetLeftDrawable, targetTopDrawable, targetRightDrawable, targetBottomDrawable);
	}
}
