package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlavik.lingdo.unifylogin.action.UnifyLoginHelper;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginRequest;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.callback.SettingCallback;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;

/**
 * The real-name check: name and ID card number, checked by the account server. Success gives
 * onSuccess(name); a refusal is shown and the dialog stays; closing gives onCancel with the last
 * refusal's code (an Integer), or a text when nothing was refused.
 */
public class VerifyIDDialog extends Dialog {
    private final Activity activity;
    private final SettingCallback callback;
    private Object cause = "cancel";

    public VerifyIDDialog(Activity activity, SettingCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ResourceTools res = ResourceTools.getInstances(activity);
        setContentView(res.getLayout("unifylogin_verify_id"));
        setCancelable(false);
        final EditText name = (EditText) findViewById(res.getId("unifylogin_name"));
        final EditText card = (EditText) findViewById(res.getId("unifylogin_card"));
        findViewById(res.getId("unifylogin_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String realName = name.getText().toString();
                UnifyLoginHelper.getInstance().readName(realName, card.getText().toString(), new RequestCallback() {
                    @Override
                    public void onSuccess(int code, Object msg) {
                        dismiss();
                        callback.onSuccess(realName);
                    }

                    @Override
                    public void onFail(int code, Object msg) {
                        cause = code;
                        Toast.makeText(activity, UnifyLoginRequest.getInstance().getResult(String.valueOf(msg)).desc,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(res.getId("unifylogin_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel(cause);
            }
        });
    }
}
