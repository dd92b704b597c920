/*
 * Signs a user in with an account name and a password through AccountApi, and keeps the IdsLingdo
 * SDK informed of this Activity's lifecycle. handleChildLogic loads a logo GIF, starts the SDK and
 * calls IdsLingdo.onCreate. Each later lifecycle override, and the permission result, is passed on
 * to the SDK. A login tap reads both fields and sends them to loginWithPassword behind a progress
 * indicator. On success the listener stores the player id, saves the unify token and opens
 * MainActivity; on failure it toasts the error. Other taps toggle password visibility, clear the
 * account field, open ModifyPasswordActivity, or close this screen.
 */
package com.zalderix.ipgclub.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录 Activity
 */

public class AccountLoginActivity extends BaseActivity {
    
    @BindView(R.id.iv_logo)
    ImageView mLogoIV;
    
    @BindView(R.id.iv_password_show)
    ImageView mPasswordShowIV;
    
    @BindView(R.id.et_password)
    EditText mPasswordET;
    
    @BindView(R.id.et_account)
    EditText mAccountET;
    
    @BindView(R.id.tv_login)
    TextView tvLogin;
    
    
    /**
     * Starts this screen from the given activity with an explicit Intent that carries no extras.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, AccountLoginActivity.class));
        
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_login;
    }
    
    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        // Glide decodes the raw GIF resource, and setLoopCount(1) makes it play a single pass. The
        // drawable is kept in gifDrawable so onResume can start it again when the screen comes
        // back.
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
        
        // The SDK is set up before IdsLingdo.onCreate is called. Init success does nothing, and an
        // init error is only logged, so the screen stays open either way.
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
    
    /**
     * Null until Glide delivers the GIF, which is why onResume checks it: a resume can happen
     * before loading has finished.
     */
    GifDrawable gifDrawable;
    
    
    /**
     * Each lifecycle override calls super first, then hands the same event to IdsLingdo.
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
        // Hides the keyboard whenever the screen pauses, before the SDK is told.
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
        // Replays the one-pass logo animation on each resume, but only once it has loaded.
        if (gifDrawable != null) {
            gifDrawable.start();
        }
        IdsLingdo.onResume(this);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the unified login SDK as well as to the superclass.
        UnifyLoginApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    
    @OnClick(R.id.iv_password_show)
    public void onHandlePasswordShow() {
        // The icon's selected state records whether the password is visible, with selected meaning
        // plain text. Tapping flips it: from unselected, it becomes selected and the field
        // switches to VISIBLE_PASSWORD, so typed characters show.
        if (mPasswordShowIV.isSelected()) {
            mPasswordShowIV.setSelected(false);
            mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mPasswordShowIV.setSelected(true);
            mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
    
    @OnClick(R.id.iv_delete)
    public void onDeletePhoneNum() {
        mAccountET.setText("");
    }
    
    @OnClick(R.id.tv_forget)
    public void onForget() {
        ModifyPasswordActivity.show(this);
    }
    
    @OnClick(R.id.tv_login_phone)
    public void onShowLoginPhone() {
        finish();
    }
    
    @OnClick(R.id.tv_login)
    public void onLogin() {
        // Both fields must be non-empty. Here an empty field just returns, with no toast.
        String account = mAccountET.getText().toString();
        if(TextUtils.isEmpty(account)){
            return;
        }
        String password = mPasswordET.getText().toString();
        if(TextUtils.isEmpty(password)){
            return;
        }
        // dismissProcess is called only from onSuccess, onFailed and onCancel.
        showProcee();
        // On success the player id is recorded and the unify token saved before MainActivity is
        // opened, so both are already in place when it starts.
        AccountApi.loginWithPassword(this, account, password, new IdsLingdo.LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissProcess();
                UserManager.setPlayerId(userInfo.playerId);
                AccountApi.saveUnifyToken();
                MainActivity.show(AccountLoginActivity.this);
            }
        
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissProcess();
                try {
                    // errorMessage is parsed as JSON and its desc field is shown. If the text is
                    // not JSON, or has no desc, a JSONException is thrown and the raw message is
                    // shown instead. For example, {"desc":"x"} shows x, while plain text shows
                    // itself.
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
        
            // Logout needs no handling on this screen.
            @Override
            public void onLogout() {
            
            }
        });
    }
    
}
