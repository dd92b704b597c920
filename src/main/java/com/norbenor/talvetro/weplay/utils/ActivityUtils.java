package com.norbenor.talvetro.weplay.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norbenor.talvetro.weplay.widget.LoadingDialog;

/**
 * Soft keyboard, window mode and loading helpers for screens.
 */
public class ActivityUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    public static void hideKeyboard(Context context) {
        hideSoftInput(context);
    }

    /** Sets the window's soft input mode (WindowManager.LayoutParams.SOFT_INPUT_*). */
    public static void setMode(Activity activity, int softInputMode) {
        activity.getWindow().setSoftInputMode(softInputMode);
    }

    /** Shows a loading dialog on the screen; it goes when the screen does. */
    public static LoadingDialog showLoading(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }
}
