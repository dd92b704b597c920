/*
 * Converts between dp, sp and pixels, and reads screen and system-bar sizes. dpToPx and
 * dpToPxFloat use a density cached once from the system resources when the class loads. pxToDp and
 * pxToSp read the given Context on each call, and spToPx reads the system resources on each call.
 * Screen sizes come from the Context held by ContextHolder and are 0 when it holds none.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
	private static float density = 1.0f; 

	static {
		// Read once at class load, so a later density change does not reach dpToPx.
		density = Resources.getSystem().getDisplayMetrics().density;

	}

	public static int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel; at density
		// 2.75, 10 dp is 27.5 + 0.5 = 28 px.
		return (int) (dp * density + 0.5f);
	}
	public static float dpToPxFloat(float dp) {
        return dp * density + 0.5f;
    }


	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by the Context's density with the same +0.5 rounding; 28 px at density 2.75 is
		// 10.18 + 0.5, so 10 dp.
		return (int) (px / scale + 0.5f);
	}


	public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
	public static int spToPx(float sp) {
		return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
	}


	private static WindowManager getWindowManager(Context context) {
		Object tmp = context.getSystemService(Context.WINDOW_SERVICE); 
		if (null == tmp) {
			return null;
		}
		return (WindowManager) tmp;

	}

	private static Display getDefaultDisplay(Context context) {
		WindowManager wm = getWindowManager(context);
		if (null == wm) {
			return null;
		}
		return wm.getDefaultDisplay();
	}

	public static int getScreenHeight() {
		Context context = ContextHolder.getContext();
		if (null == context) {
			return 0;
		}
		// From KITKAT on, getRealMetrics gives the full display size including system decorations.
		// If no WindowManager is returned, dm stays zeroed and 0 is returned.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				windowManager.getDefaultDisplay().getRealMetrics(dm);
			}
			return dm.heightPixels;
		}
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth() {
		Context context = ContextHolder.getContext();
		if (null == context) {
			return 0;
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				windowManager.getDefaultDisplay().getRealMetrics(dm);
			}
			return dm.widthPixels;
		}
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns the default display's metrics from getMetrics, or null when the context gives no
	 * WindowManager.
	 */
	private static DisplayMetrics getDisplayMetrics2(Context context) {
		Display d = getDefaultDisplay(context);
		if (null != d) {
			DisplayMetrics dm = new DisplayMetrics();
			d.getMetrics(dm);
			return dm;
		} else {
			return null;
		}
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the framework dimension status_bar_height by name and returns 0 when that
		// resource is absent.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		result = resources.getDimensionPixelSize(resourceId);
		return result;
	}

}
