package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginHelper;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginRequest;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.bean.CodeType;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.callback.InternalUnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;
import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;
import com.ixlavik.lingdo.unifylogin.tools.UnifyErrorCode;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;

import java.util.HashMap;

/**
 * Phone number and SMS code: logs in (CodeType.login) or binds the phone to the logged-in account
 * (the bind constructor). A wrong code is shown and the dialog stays; success dismisses it and
 * reaches the listener, closing it reaches listener.onCancel().
 */
public class PhoneLoginDialog extends Dialog {
    protected final Activity activity;
    protected final ResourceTools res;
    private final CodeType codeType;
    private final UnifyLoginListener listener;
    private EditText phone;
    private EditText code;

    public PhoneLoginDialog(Activity activity, CodeType codeType, UnifyLoginListener listener) {
        super(activity);
        this.activity = activity;
        this.res = ResourceTools.getInstances(activity);
        this.codeType = codeType;
        this.listener = listener;
    }

    public PhoneLoginDialog(Activity activity, InternalUnifyLoginListener listener) {
        this(activity, CodeType.bind, listener);
    }

    public void showDialog(Activity activity) {
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(res.getLayout("unifylogin_phone"));
        setCancelable(false);
        if (codeType == CodeType.bind) {
            title().setText(res.getString("unifylogin_bind_phone_title"));
        }
        phone = (EditText) findViewById(res.getId("unifylogin_phone"));
        code = (EditText) findViewById(res.getId("unifylogin_code"));
        findViewById(res.getId("unifylogin_getcode")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", codeType.name());
                map.put("mobile", phone.getText().toString());
                UnifyLoginApi.getVerificationCode(activity, map, new UnifyListener() {
                    @Override
                    public void onResult(int result, Object msg) {
                        if (result == 0) {
                            Toast.makeText(activity, res.getString("unifylogin_code_sent"), Toast.LENGTH_SHORT).show();
                        } else if (result == UnifyErrorCode.errCode_GetCode_HasBind) {
                            showError(msg);
                        }
                    }
                });
            }
        });
        findViewById(res.getId("unifylogin_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(phone.getText().toString(), code.getText().toString());
            }
        });
        findViewById(res.getId("unifylogin_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    protected TextView title() {
        return (TextView) findViewById(res.getId("unifylogin_title"));
    }

    private void submit(final String number, String smsCode) {
        if (codeType == CodeType.login) {
            UnifyLoginHelper.getInstance().phoneLogin(activity, number, smsCode, false, new UnifyLoginListener() {
                @Override
                public void loginSuccess(UserInfo userInfo) {
                    dismiss();
                    listener.loginSuccess(userInfo);
                }

                @Override
                public void loginFail(int code, String msg) {
                    showError(msg);
                }

                @Override
                public void loginout() {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            UnifyLoginHelper.getInstance().bindphone(number, smsCode, new RequestCallback() {
                @Override
                public void onSuccess(int code, Object msg) {
                    AccountManager.getInstance().updateLocalphone(number);
                    dismiss();
                    listener.loginSuccess(UserInfo.createUserInfo());
                }

                @Override
                public void onFail(int code, Object msg) {
                    showError(msg);
                }
            });
        }
    }

    private void showError(Object msg) {
        Toast.makeText(activity, UnifyLoginRequest.getInstance().getResult(String.valueOf(msg)).desc, Toast.LENGTH_SHORT).show();
    }
}
