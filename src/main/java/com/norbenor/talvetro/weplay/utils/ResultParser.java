package com.norbenor.talvetro.weplay.utils;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

/**
 * Shows the outcome of a request to the user.
 */
public class ResultParser {

    /** A Snackbar on the anchor's screen, or a toast when there is no anchor. */
    public static void showMessage(View anchor, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (anchor == null) {
            ToastUtils.showShort(msg);
        } else {
            Snackbar.make(anchor, msg, Snackbar.LENGTH_SHORT).show();
        }
    }
}
