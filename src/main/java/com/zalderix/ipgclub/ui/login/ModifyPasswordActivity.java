/*
 * Resets a password by phone. The user requests a code, then submits the phone number, that code,
 * and a new password typed twice. A tap on the CountDownTextView runs onSendCode unless its d()
 * check is true. onSendCode validates the number and calls sendResetPasswordCode, then calls a()
 * or c() on the view depending on the outcome. onConfirm checks every field in a fixed order,
 * shows a progress indicator and calls resetPassword; the screen closes only on success.
 */
package com.zalderix.ipgclub.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.magicalxu.library.CountDownTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码 Activity
 */

public class ModifyPasswordActivity extends BaseActivity {
    
    @BindView(R.id.id_verify_code)
    CountDownTextView mVerifyCode;
    
    @BindView(R.id.et_repeat_password)
    EditText mRepeatPassET;
    
    @BindView(R.id.et_new_password)
    EditText mNewPassET;
    
    @BindView(R.id.et_phone_num)
    EditText mPhoneNumET;
    
    @BindView(R.id.et_code)
    EditText mCodeET;
    
    /**
     * Starts this screen with an explicit Intent and no extras.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
    }
    
    
    @Override
    protected boolean addTitleBar() {
        return true;
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_modify_password;
    }
    
    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle("修改密码");

        //设置接口回调监听
        mVerifyCode.setSendListener(new CountDownTextView.a() {
            @Override
            public void a(View view) {
                // When d() is true the tap is ignored and no request is sent.
                if(mVerifyCode.d()){
                    return;
                }
                onSendCode();
            }
        });
    }
    
    private void onSendCode() {
        // An empty or malformed number is rejected with a toast before any request, so the SDK
        // only receives numbers that pass ValidationUtils.isMobile.
        String phoneNum = mPhoneNumET.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请先输入手机号！");
            return;
        }
        if(!ValidationUtils.isMobile(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }
        AccountApi.sendResetPasswordCode(this, phoneNum, new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onSucceeded(String s) {
                // a() runs only after the send succeeds, and c() only after it fails.
                mVerifyCode.a();
                ToastUtils.showShort("已成功发送验证码！");
            }
    
            @Override
            public void onFailed(String errorMessage) {
                mVerifyCode.c();
                // Shows the desc field of a JSON error body. Non-JSON text, or a body without
                // desc, falls back to showing the raw message.
                try {
                    JSONObject errorJson = new JSONObject(errorMessage);
                    String errorDesc = errorJson.getString("desc");
                    ToastUtils.showShort(errorDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(errorMessage);
                }
        
            }
        });
    }
    
    @OnClick(R.id.tv_confirm)
    public void onConfirm() {
        // Checks run in a fixed order: new password, repeat, match, phone, code. The first failure
        // shows its own toast and stops, so mismatched passwords are reported even when the phone
        // field is empty.
        String newPass = mNewPassET.getText().toString();
        String repeatPass = mRepeatPassET.getText().toString();
        if (TextUtils.isEmpty(newPass)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(repeatPass)) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        if (!newPass.equals(repeatPass)) {
            ToastUtils.showShort("密码不一致");
            return;
        }
        
        String phoneNum = mPhoneNumET.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请先输入手机号！");
            return;
        }
        if(!ValidationUtils.isMobile(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }
        String code = mCodeET.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        showProcee();
        // The progress indicator is dismissed in both callbacks. Only success shows the
        // confirmation toast and closes the screen.
        AccountApi.resetPassword(this, phoneNum, newPass, code, new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onSucceeded(String s) {
                dismissProcess();
                ToastUtils.showShort("修改成功");
                finish();
            }
    
            @Override
            public void onFailed(String errorMessage) {
                dismissProcess();
                try {
                    JSONObject errorJson = new JSONObject(errorMessage);
                    String errorDesc = errorJson.getString("desc");
                    ToastUtils.showShort(errorDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(errorMessage);
                }
            }
        });
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard as the screen is destroyed.
        ActivityUtils.hideSoftInput((Context) this);
    }
}
