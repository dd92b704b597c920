package com.zalderix.ipgclub.net.api;

import android.app.Activity;

import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.config.UserTokenStore;
import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;

import java.util.HashMap;

/**
 * The account: sign-in, codes, password, phone and real name through the login SDK (IdsLingdo's
 * unified login), and the app server's account requests (IM signature, phone change).
 */
public class AccountApi {

    /** Unified login types (IdsLingdo.loginUnify). */
    static final int LOGIN_TOKEN = 2;
    static final int LOGIN_SMS = 5;
    static final int LOGIN_PASSWORD = 7;

    /** Verification code types of the login SDK. */
    public static final String CODE_LOGIN = "login";
    public static final String CODE_RESET_PASSWORD = "reset";
    public static final String CODE_BIND = "bind";

    /** setPasswordUnify type: a forgotten password set again with a code. */
    static final int PASSWORD_RESET = 1;

    static String url(String path) {
        return AppConfig.getInstance().getBaseUrl() + path;
    }

    /** Starts the login SDK; listener hears when it is ready. */
    public static void initSdk(Activity activity, IdsLingdo.InitListener listener) {
        IdsLingdo.setInitListener(listener);
        IdsLingdo.Settings settings = new IdsLingdo.Settings(activity.getString(R.string.login_sdk_key),
                activity.getString(R.string.login_sdk_secret));
        settings.getParams().put("GAME_ID", activity.getString(R.string.login_sdk_game_id));
        IdsLingdo.initialize(activity, settings);
    }

    /** Signs in again with the login SDK's stored token. */
    public static void loginWithUnify(Activity activity, IdsLingdo.LoginListener listener) {
        IdsLingdo.setLoginListener(listener);
        IdsLingdo.loginUnify(activity, LOGIN_TOKEN, new HashMap<String, Object>());
    }

    public static void loginWithSms(Activity activity, String phone, String code, IdsLingdo.LoginListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        IdsLingdo.setLoginListener(listener);
        IdsLingdo.loginUnify(activity, LOGIN_SMS, map);
    }

    public static void loginWithPassword(Activity activity, String account, String password, IdsLingdo.LoginListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", account);
        map.put("password", password);
        IdsLingdo.setLoginListener(listener);
        IdsLingdo.loginUnify(activity, LOGIN_PASSWORD, map);
    }

    public static void sendLoginCode(Activity activity, String phone, IdsLingdo.IdsLingdoCallBack callBack) {
        IdsLingdo.getVerificationCodeUnify(activity, phone, CODE_LOGIN, callBack);
    }

    public static void sendResetPasswordCode(Activity activity, String phone, IdsLingdo.IdsLingdoCallBack callBack) {
        IdsLingdo.getVerificationCodeUnify(activity, phone, CODE_RESET_PASSWORD, callBack);
    }

    public static void sendBindCode(Activity activity, String phone, IdsLingdo.IdsLingdoCallBack callBack) {
        IdsLingdo.getVerificationCodeUnify(activity, phone, CODE_BIND, callBack);
    }

    public static void resetPassword(Activity activity, String phone, String newPassword, String code,
                                     IdsLingdo.IdsLingdoCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", PASSWORD_RESET);
        map.put("mobile", phone);
        map.put("password", newPassword);
        map.put("code", code);
        IdsLingdo.setPasswordUnify(activity, map, callBack);
    }

    public static void bindPhone(Activity activity, String phone, String code, IdsLingdo.IdsLingdoCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        IdsLingdo.bindPhoneUnify(activity, map, callBack);
    }

    public static void verifyIdentity(Activity activity, String name, String cardId, IdsLingdo.IdsLingdoCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("card", cardId);
        map.put("card_type", "1");
        IdsLingdo.verifyIDUnify(activity, map, callBack);
    }

    /** Keeps the login SDK's token of the account just signed in (UserTokenStore). */
    public static void saveUnifyToken() {
        IdsLingdoCache cache = IdsLingdoCache.get();
        Object token = cache == null ? null : cache.get("access_token");
        UserTokenStore.saveToken(token == null ? "" : token.toString());
    }

    /** Signs out of the login SDK and forgets the stored token. */
    public static void LOGOUT(Activity activity) {
        UserTokenStore.clear();
        IdsLingdo.logoutUnify(activity);
    }

    /** The IM login of the signed-in account: ChatLoginInfo. */
    public static void GETUSERSIG(Activity activity, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(activity, url("v1/im/user-sig"), null, callback);
    }

    /** Sends an SMS code of the app server; type "replace" is for changing the bound phone. */
    public static void requestSmsCode(String tag, String phone, String type, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/sms/send-code"), params, callback);
    }

    /** Replaces the bound phone with phone, proved by the "replace" code sent to it. */
    public static void changePhone(String tag, String phone, String code, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/user/change-phone"), params, callback);
    }
}
