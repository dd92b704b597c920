package com.ixlavik.lingdo.unifylogin.tools;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading bar of the unified login, shown while a request or an authorisation runs.
 */
public class LoadingDialogUtil {
    private static final LoadingDialogUtil INSTANCE = new LoadingDialogUtil();
    private ProgressDialog dialog;

    public static LoadingDialogUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void showLoadingBar(Activity activity) {
        closeLoadingBar();
        dialog = ProgressDialog.show(activity, null, ResourceTools.getInstances(activity).getString("unifylogin_loading"));
    }

    public synchronized void closeLoadingBar() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
