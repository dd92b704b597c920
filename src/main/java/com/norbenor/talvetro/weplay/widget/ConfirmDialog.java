package com.norbenor.talvetro.weplay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.norbenor.utils.R;

/**
 * A question with OK and (optionally) Cancel.
 */
public class ConfirmDialog {

    private final Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public Dialog show(Activity activity, String message, DialogInterface.OnClickListener positive) {
        return show(activity, null, message, true, true, R.string.norbenor_ok, R.string.norbenor_cancel, positive, null);
    }

    public Dialog show(Activity activity, String title, String message, boolean cancelable, boolean showNegative,
                       @StringRes int positiveText, @StringRes int negativeText,
                       DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positive);
        if (showNegative) {
            builder.setNegativeButton(negativeText, negative);
        }
        AlertDialog dialog = builder.create();
        if (activity == null || !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
