/*
 * Signs a user in with a phone number and a code, and links to account login and to the user
 * agreement. Like the account screen, it plays the logo GIF once, starts the IdsLingdo SDK and
 * passes its lifecycle events and permission results to it. A tap on the CountDownTextView runs
 * onSendCode, which validates the number and requests a login code. onLogin requires the agreement
 * box, a valid number and a code, then calls loginWithSms. Success stores the player id, saves the
 * unify token, opens MainActivity and closes this screen.
 */
package com.zalderix.ipgclub.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.zalderix.ipgclub.ui.other.UserAgreementActivity;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.magicalxu.library.CountDownTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录 Activity
 */

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView mLogoIV;
    @BindView(R.id.id_verify_code) //验证码时间事件
    CountDownTextView mVerifyCode;
    /**
     * Must be checked before onLogin sends anything.
     */
    @BindView(R.id.id_license_box)
    CheckBox mLicenseBox;
    @BindView(R.id.et_phone_num)
    EditText mPhoneNumET;

    @BindView(R.id.et_code)
    EditText mCodeET;



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        // Loaded as a GIF that plays one pass. gifDrawable is set here so onResume can replay it.
        Glide.with(mLogoIV).asGif()
                .load(Integer.valueOf(R.raw.img_login_logo))
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        gifDrawable = resource;
                        gifDrawable.setLoopCount(1);
                        mLogoIV.setImageDrawable(resource);
                        gifDrawable.start();
                    }
                });

        //设置接口回调监听
        mVerifyCode.setSendListener(v -> {
            if(mVerifyCode.d()){
                return;
            }
            onSendCode();
        });

        // Init errors are only logged; IdsLingdo.onCreate is called regardless.
        AccountApi.initSdk(this, new IdsLingdo.InitListener() {
            @Override
            public void onSuccess() {
            
            }
            
            @Override
            public void onError(String errorMessage) {
                Logger.error(TAG, errorMessage);
            }
        });
        IdsLingdo.onCreate(this, null);
    }
    
    private void onSendCode(){
        String phoneNum = mPhoneNumET.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请先输入手机号！");
            return;
        }
        if(!ValidationUtils.isMobile(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }
        // Reached only for a non-empty number that passes isMobile. a() follows a successful send,
        // and c() a failed one.
        AccountApi.sendLoginCode(this, phoneNum, new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onSucceeded(String s) {
                mVerifyCode.a();
                ToastUtils.showShort("已成功发送验证码！");
            }
            
            @Override
            public void onFailed(String errorMessage) {
                mVerifyCode.c();
                try {
                    // Shows desc from a JSON error body. Plain text, or a body without desc, falls
                    // back to the raw message.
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
    
    
    /**
     * Null until Glide's callback fires; onResume checks it first.
     */
    GifDrawable gifDrawable;
    
    
    /**
     * Each lifecycle override calls super, then hands the same event to IdsLingdo.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IdsLingdo.onStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        IdsLingdo.onStop(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IdsLingdo.onDestroy(this);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        IdsLingdo.onRestart(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses.
        ActivityUtils.hideSoftInput((Context) this);
        IdsLingdo.onPause(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IdsLingdo.onNewIntent(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (gifDrawable != null) {
            gifDrawable.start();
        }
        IdsLingdo.onResume(this);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results also go to the unified login SDK.
        UnifyLoginApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    
    @OnClick(R.id.tv_login)
    public void onLogin() {
        // Checks run in order: agreement box, phone, code. The first failure toasts and stops, so
        // an unchecked box is reported even when the number is empty.
        if(!mLicenseBox.isChecked()){
            ToastUtils.showShort("需要同意服务协议才可登录");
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
            ToastUtils.showShort("请先输入验证码");
            return;
        }
        // dismissProcess is called only from onSuccess, onFailed and onCancel.
        showProcee();
        AccountApi.loginWithSms(this, phoneNum, code, new IdsLingdo.LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissProcess();
                UserManager.setPlayerId(userInfo.playerId);
                AccountApi.saveUnifyToken();
                MainActivity.show(PhoneLoginActivity.this);
                // finish() takes this screen off the back stack, leaving MainActivity on top.
                finish();
            }
            
            @Override
            public void onFailed(int errorCode, String errorMessage) {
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
        
            @Override
            public void onCancel() {
                dismissProcess();
            
            }
        
            @Override
            public void onLogout() {
            
            }
        });
    }
    
    @OnClick(R.id.tv_login_account)
    public void onShowAccountLogin() {
        // Opens account login above this screen. That screen's phone-login link only closes it,
        // which returns here.
        AccountLoginActivity.show(this);
    }
    
    @OnClick(R.id.iv_delete)
    public void onDeletePhoneNum() {
        // Clears only the phone number; the code field keeps its text.
        mPhoneNumET.setText("");
    }
    
    /**
     * Opens UserAgreementActivity when the view with this id is tapped.
     */
    @OnClick(2131362084)
    public void onShowLicence() {
        startActivity(new Intent(this, UserAgreementActivity.class));
    }
    
}
