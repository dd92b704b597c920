package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;
import com.ixlavik.lingdo.unifylogin.tools.AgreementCache;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;

/**
 * The account server's current user agreement. Agreeing keeps its version as accepted (code 0);
 * declining reports code 1 and leaves it unaccepted.
 */
public class UserAgreementDialog extends Dialog {
    private final Activity activity;
    private final UnifyListener listener;

    public UserAgreementDialog(Activity activity, UnifyListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ResourceTools res = ResourceTools.getInstances(activity);
        setContentView(res.getLayout("unifylogin_agreement"));
        setCancelable(false);
        ((TextView) findViewById(res.getId("unifylogin_title"))).setText(AgreementCache.getTitle());
        ((TextView) findViewById(res.getId("unifylogin_content"))).setText(AgreementCache.getContent());
        findViewById(res.getId("unifylogin_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementCache.agree();
                dismiss();
                listener.onResult(0, "agree");
            }
        });
        findViewById(res.getId("unifylogin_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onResult(1, "disagree");
            }
        });
    }
}
