/*
 * Runs the launch screen: it records when the screen started, asks the common-settings API whether
 * a newer app version exists, and then either shows an update dialog or schedules login routing.
 * Every path that does not show the dialog ends in postInitLogin, which waits out the rest of the
 * two-second minimum before calling initLogin. Routing sends a user with no stored token to the
 * guide on first launch or to phone login otherwise. With a token it initialises the SDK and tries
 * unify auto-login, opening the main screen on success and falling back to guide or login
 * otherwise. Pending delayed callbacks are dropped when the activity is destroyed.
 */
package com.zalderix.ipgclub.ui.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.config.UserTokenStore;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.zalderix.ipgclub.net.api.CommonSettingApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.model.app.VersionInfo;
import com.zalderix.ipgclub.ui.guide.GuideActivity;
import com.zalderix.ipgclub.ui.login.PhoneLoginActivity;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.data.Preferences;
import com.norbenor.talvetro.weplay.utils.AppUtil;
import com.norbenor.talvetro.weplay.widget.ConfirmDialog;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Set once in handleChildLogic before the version request starts, and read by delayTime to
     * measure how long the splash has already been visible.
     */
    private long startTime;

    private static final long MIN_SPLASH_MILLIS = 2000;

    /**
     * Created as a field initializer, so it is bound to the looper of the thread constructing the
     * activity, and the delayed initLogin runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        checkVersion();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean enableImmersionBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops a pending delayed initLogin from starting another activity
        // after this one has been destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Point where every non-upgrade path converges, so login routing never starts before the
     * minimum splash time has passed.
     */
    private void postInitLogin() {
        handler.postDelayed(() -> {
            initLogin();
        }, delayTime());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the unify-login SDK, which may have requested permissions
        // while initialising or logging in.
        UnifyLoginApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void autoLogin() {
        AccountApi.loginWithUnify(this, new IdsLingdo.LoginListener() {
            @Override
            public void onSuccess(UserInfo info) {
                // The player id is stored before the main screen opens, so MainActivity can read
                // it at startup.
                UserManager.setPlayerId(info.playerId);
                showMainActivity();
            }

            @Override
            public void onFailed(int code, String msg) {
                showGuideOrLogin();
            }

            @Override
            public void onCancel() {
                showGuideOrLogin();
            }

            @Override
            public void onLogout() {

            }
        });
    }

    private void initLogin() {
        // An empty or null token skips SDK initialisation entirely, since there is nothing to log
        // in with.
        if (TextUtils.isEmpty(UserTokenStore.getToken())) {
            showGuideOrLogin();
        } else {
            // Auto-login runs only after init succeeds. On init error the error is logged and
            // routing falls back to the guide or login screen.
            AccountApi.initSdk(this, new IdsLingdo.InitListener() {
                @Override
                public void onSuccess() {
                    autoLogin();
                }

                @Override
                public void onError(String s) {
                    com.norbenor.talvetro.weplay.utils.Logger.e(TAG, s);
                    showGuideOrLogin();
                }
            });
            // Called right after initSdk is issued, whatever the init outcome turns out to be.
            IdsLingdo.onCreate(this, null);
        }
    }

    /** A first launch goes to the guide, any other to the login screen. */
    private void showGuideOrLogin() {
        if (isFirst()) {
            showGuideActivity();
        } else {
            showLoginActivity();
        }
    }

    private boolean isFirst() {
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first launch.
        return Preferences.getBoolean("first_open", true);
    }

    private void showGuideActivity() {
        GuideActivity.show(SplashActivity.this);
        // The flag is cleared only when the guide is actually shown, so a launch that reaches the
        // main screen leaves it untouched.
        Preferences.putBoolean("first_open", false);
        finish();
    }

    private void showLoginActivity() {
        Intent intent = new Intent(SplashActivity.this, PhoneLoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void showMainActivity() {
        MainActivity.show(SplashActivity.this);
        finish();
    }

    /**
     * Only a strictly higher server version code shows the dialog; for example, installed 12
     * against upgrade 13 shows it, while 13 against 13 goes straight to login routing.
     */
    private void checkVersion() {
        CommonSettingApi.loadCommonSetting(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String versionJson = json.optString("upgrade");
                    // A missing or empty "upgrade" field means there is no upgrade info, so
                    // routing continues normally.
                    if (!TextUtils.isEmpty(versionJson)) {
                        Gson gson = new Gson();
                        VersionInfo version = gson.fromJson(versionJson, VersionInfo.class);
                        if (AppUtil.getVersionCode(WePlayGameApplication.INSTANCE) < version.mVersionCode) {
                            onVersionReqSuccess(version);
                        } else {
                            postInitLogin();
                        }
                    } else {
                        postInitLogin();
                    }
                } catch (Exception e) {
                    // Any exception while parsing the JSON or comparing versions falls back to
                    // normal routing rather than blocking the launch.
                    postInitLogin();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                postInitLogin();
            }
        });
    }

    private void onVersionReqSuccess(VersionInfo versionInfo) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // The confirm button only opens the redirect URL with ACTION_VIEW; it does not schedule
        // login routing.
        DialogInterface.OnClickListener confirmListener = (di, i) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(versionInfo.mRedirectUrl));
            startActivity(intent);
        };
        // In the enforced branch no listener here calls postInitLogin, so this screen does not
        // move on to login.
        if (versionInfo.mIsEnforce == 1) {
            // 强制升级
            confirmDialog.show(this,
                    getString(R.string.update_tips),
                    versionInfo.mDescript,
                    false,
                    false,
                    R.string.update_now,
                    R.string.no_need_update,
                    confirmListener,
                    null);
        } else {
            // In the optional branch both the negative button and cancelling the dialog resume
            // login routing.
            confirmDialog.show(this,
                    getString(R.string.update_tips),
                    versionInfo.mDescript,
                    true,
                    true,
                    R.string.update_now,
                    R.string.no_need_update,
                    confirmListener,
                    (dialog1, which) -> {
                        postInitLogin();
                    }).setOnCancelListener(dialog -> {
                postInitLogin();
            });
        }
    }

    /**
     * Returns the remaining wait: for example, 500 ms after start it returns 1500, and at 2000 ms
     * or later it returns 0.
     */
    private long delayTime() {
        long now = System.currentTimeMillis();
        long delta = now - startTime;
        if (delta > MIN_SPLASH_MILLIS) {
            return 0;
        } else {
            return MIN_SPLASH_MILLIS - delta;
        }
    }

}
