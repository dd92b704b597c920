package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;
import com.ixlavik.lingdo.unifylogin.tools.DlogHelper;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;

import java.util.HashMap;

/**
 * The safety prompt for an account without a phone: bind one now, or go on playing.
 */
public class SafeNotifyDialog extends Dialog {
    private final Activity activity;

    public SafeNotifyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ResourceTools res = ResourceTools.getInstances(activity);
        setContentView(res.getLayout("unifylogin_safe_notify"));
        findViewById(res.getId("unifylogin_safe_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DlogHelper.CustomEvent(DlogHelper.BINDTOOLS_SHOWDIALOG_BINDNOW, "", "");
                UnifyLoginApi.showBindPhoneDialog(activity, new HashMap<String, Object>(), new UnifyListener() {
                    @Override
                    public void onResult(int code, Object msg) {
                    }
                });
            }
        });
        findViewById(res.getId("unifylogin_safe_continue")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DlogHelper.CustomEvent(DlogHelper.BINDTOOLS_SHOWDIALOG_CONTINUE, "", "");
            }
        });
    }
}
