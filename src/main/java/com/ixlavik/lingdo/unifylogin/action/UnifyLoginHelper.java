package com.ixlavik.lingdo.unifylogin.action;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.utils.BasicConfig;
import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.bean.LoginType;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.dialog.SafeNotifyDialog;
import com.ixlavik.lingdo.unifylogin.tools.LoadingDialogUtil;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;
import com.ixlavik.lingdo.unifylogin.tools.ThirdSDKReflex.QQReflex;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The login paths against the account server (guest, phone and SMS code, account and password,
 * QQ, WeChat, a saved account's token) and the account's phone and real name. A login reports
 * loginSuccess with the new UserInfo, or loginFail with the server's code and answer.
 */
public class UnifyLoginHelper {
    private static final UnifyLoginHelper INSTANCE = new UnifyLoginHelper();
    /** BasicConfig keys of the QQ and WeChat authorisations, replayed by a token login. */
    private static final String QQ_AUTH = "KEY_TENCENT_CACHE";
    private static final String WECHAT_AUTH = "user_wx_wx_login_access_token";

    public static UnifyLoginHelper getInstance() {
        return INSTANCE;
    }

    /** The device's guest account (fresh: a new one). */
    public void guestLogin(Activity activity, boolean fresh, UnifyLoginListener listener) {
        login(activity, "login/guest", UnifyLoginRequest.params("udid", UnifyLoginCache.get().getNudid(), "fresh", fresh ? "1" : "0"),
                LoginType.Hdevice, listener);
    }

    /** unBind: log in to the account that the phone is bound to even if it is bound elsewhere. */
    public void phoneLogin(Activity activity, String phone, String code, boolean unBind, UnifyLoginListener listener) {
        login(activity, "login/phone", UnifyLoginRequest.params("phone", phone, "code", code, "unbind", unBind ? "1" : "0"), LoginType.Hphone, listener);
    }

    public void loginByUserName(Activity activity, String username, String password, UnifyLoginListener listener) {
        login(activity, "login/account", UnifyLoginRequest.params("username", username, "password", password), LoginType.Haccount, listener);
    }

    public void qqLogin(Activity activity, HashMap<String, Object> params, UnifyLoginListener listener) {
        login(activity, "login/third", UnifyLoginRequest.params("platform", "qq", "openid", (String) params.get("openid"),
                "access_token", (String) params.get("access_token")), LoginType.Hqq, listener);
    }

    public void wechatLogin(Activity activity, HashMap<String, Object> params, UnifyLoginListener listener) {
        login(activity, "login/third", UnifyLoginRequest.params("platform", "wechat", "code", (String) params.get("code")), LoginType.Hwx, listener);
    }

    /** Logs out and logs in to a saved account with its token. */
    public void switchAccount(Activity activity, UnifyLoginResult account, UnifyLoginListener listener) {
        UnifyLoginApi.logout(activity);
        UnifyLoginCache.get().setAccessToken(account.access_token);
        UnifyLoginCache.get().setTokenSecret(account.token_secret);
        UnifyLoginRequest.getInstance().login("verify_credentials", null, LoginType.Haccount, result(activity, listener, false));
    }

    /** QQ authorises in its app; its openid and token then log in (and are kept for token logins). */
    public void qqAuth(final Activity activity, final UnifyLoginListener listener) {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
        QQReflex.getInstance().login(activity, WechatAndQQHelper.await(new Auth(listener) {
            @Override
            public void onSuccess(int code, Object answer) {
                JSONObject json = (JSONObject) answer;
                HashMap<String, Object> params = new HashMap<>();
                params.put("openid", json.optString("openid"));
                params.put("access_token", json.optString("access_token"));
                BasicConfig.putString(QQ_AUTH, new Gson().toJson(params));
                qqLogin(activity, params, listener);
            }
        }));
    }

    /** WeChat authorises in its app; its code then logs in (and is kept for token logins). */
    public void wechatAuth(final Activity activity, final UnifyLoginListener listener) {
        String appId = IdsLingdoCache.get() == null ? null : (String) IdsLingdoCache.get().getParamsValue("WECHAT_APP_ID");
        IWXAPI api = WechatAndQQHelper.wechatSupported ? WXAPIFactory.createWXAPI(activity, appId, false) : null;
        if (api == null || TextUtils.isEmpty(appId) || !api.isWXAppInstalled()) {
            listener.loginFail(-1, ResourceTools.getInstances(activity).getString("unifylogin_wechat_missing"));
            return;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "unifylogin";
        WechatAndQQHelper.await(new Auth(listener) {
            @Override
            public void onSuccess(int code, Object wechatCode) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("code", wechatCode);
                BasicConfig.putString(WECHAT_AUTH, new Gson().toJson(params));
                wechatLogin(activity, params, listener);
            }
        });
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
        api.sendReq(req);
    }

    public HashMap<String, Object> getQQLoginParams(Activity activity) {
        return saved(QQ_AUTH);
    }

    public HashMap<String, Object> getWechatLoginParams(Activity activity) {
        return saved(WECHAT_AUTH);
    }

    public void removeQQAuthParams(Activity activity) {
        BasicConfig.putString(QQ_AUTH, "");
    }

    public void removeWechatAuthParams(Activity activity) {
        BasicConfig.putString(WECHAT_AUTH, "");
    }

    /** The safety prompt, for an account that has no phone to recover it with. */
    public void showSafeDilaogByWorth(Activity activity) {
        if (AccountManager.getInstance().getUnifyLoginResult() != null && !AccountManager.getInstance().isBindPhone()) {
            new SafeNotifyDialog(activity).show();
        }
    }

    public void bindphone(String phone, String code, RequestCallback cb) {
        UnifyLoginRequest.getInstance().bindPhone(phone, code, cb);
    }

    public void readName(String name, String idCard, RequestCallback cb) {
        UnifyLoginRequest.getInstance().realName(name, idCard, cb);
    }

    private void login(final Activity activity, String path, Map<String, String> params, LoginType type,
                       UnifyLoginListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.getInstance().showLoadingBar(activity);
            }
        });
        UnifyLoginRequest.getInstance().login(path, params, type, result(activity, listener, type == LoginType.Hdevice));
    }

    /** guest: with GuestLoginShowPhoneLogs the safety prompt follows the login. */
    private RequestCallback result(final Activity activity, final UnifyLoginListener listener, final boolean guest) {
        return new RequestCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                listener.loginSuccess(UserInfo.createUserInfo());
                if (guest && UnifyLoginApi.guestLoginShowPhoneLogs) {
                    showSafeDilaogByWorth(activity);
                }
            }

            @Override
            public void onFail(int code, Object msg) {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                listener.loginFail(code, String.valueOf(msg));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> saved(String key) {
        String json = BasicConfig.getString(key);
        return TextUtils.isEmpty(json) ? new HashMap<String, Object>() : new Gson().fromJson(json, HashMap.class);
    }

    /** An authorisation's failure or cancel ends the login. */
    private abstract static class Auth implements RequestCallback {
        private final UnifyLoginListener listener;

        Auth(UnifyLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFail(int code, Object msg) {
            LoadingDialogUtil.getInstance().closeLoadingBar();
            if (code == -2) {
                listener.onCancel();
            } else {
                listener.loginFail(code, String.valueOf(msg));
            }
        }
    }
}
