/*
 * Runs the instant-messaging login and the app logout. When IM is not logged in, a login runs
 * asynchronously in four steps: fetch a user signature through AccountApi, rebuild it into a
 * parameter map, initialise ImManager with that map, and on success post an EventBus message and
 * apply to join a fixed IM group. The static loggingIn flag, shared by these callbacks, lets only
 * one such login run at a time. logout closes IM, reports the logout, replaces the stored user
 * with an empty one and brings the UI back to PhoneLoginActivity.
 */
package com.zalderix.ipgclub.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.model.account.ChatLoginInfo;
import com.zalderix.ipgclub.model.account.UserInfoWrapper;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.login.PhoneLoginActivity;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.callback.UserInfoCallback;
import com.norbenor.talvetro.weplay.constant.AppConstants;
import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.sydanex.weplay.store.im.ImManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    private static boolean loggingIn;
    private static final String TAG = "g";

    /**
     * Returns true only when IM is already logged in. Otherwise it returns false at once while a
     * login may start in the background, so callers learn the result later, for example from the
     * EventBus message posted on success.
     */
    public static boolean ensureImLogin(Activity activityRootVCForUI) {
        ImManager manager = ImManager.getInstance();
        if (manager.isLoggedIn()) {
            return true;
        }
        startImLogin(activityRootVCForUI);
        return false;
    }

    public static void startImLogin(Activity activityRootVCForUI) {
        // loggingIn blocks parallel requests; it is cleared by the IM login callbacks, or when the
        // signature request fails or parses to null or without a user signature.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        AccountApi.GETUSERSIG(activityRootVCForUI, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // A response that parses to null is handled by the check below, which clears
                // loggingIn.
                ChatLoginInfo result = gson.fromJson(response, ChatLoginInfo.class);
                if (result != null && !TextUtils.isEmpty(result.userSig)) {
                    String strUri = result.userSig;
                    // Drops the first character of userSig, e.g. "xABC" becomes "ABC"; an empty or
                    // null userSig does not reach here.
                    String redirectParam = strUri.substring(1, strUri.length());
                    Map<String, String> imMaps = new HashMap<>();
                    imMaps.put("accountType", result.accountType);
                    imMaps.put("appidAt3rd", result.appidAt3rd);
                    imMaps.put("identifier", result.identifier);
                    imMaps.put("sdkAppId", result.sdkAppId);
                    imMaps.put("userSig", redirectParam);
                    loginIm(imMaps);
                } else {
                    loggingIn = false;
                }
            }

            @Override
            public void onFailure(int code, String message) {
                loggingIn = false;
            }
        });
    }

    private static void loginIm(Map<String, String> imMaps) {
        ImManager.getInstance().init(WePlayGameApplication.INSTANCE, imMaps, new ImManager.LoginCallback() {
            @Override
            public void onError3(int errCode) {
                // Auto-reconnect is switched off on both the error path and the success path.
                ImManager.getInstance().setAutoReconnect(false);
                loggingIn = false;
            }

            @Override
            public void onSuccess2() {
                // Posted as soon as the login succeeds, before the group application is sent, so
                // subscribers do not wait for the join.
                EventMessage eventMessage = new EventMessage(1, 10086);
                EventBus.getDefault().post(eventMessage);
                ImManager.getInstance().setAutoReconnect(false);
                onLoginSuccess();
                // 申请加入群
                TIMGroupManager.getInstance().applyJoinGroup(AppConstants.IM_GROUP_ID, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {

                        // A failed group application is only logged; the IM login still stands.
                        Log.e("LoginManager", "applyJoinGroup:" + code + ":" + desc);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                // Cleared right after the join request is issued, not when the join answers.
                loggingIn = false;
            }
        });
    }

    public static void onLoginSuccess() {
    }

    /**
     * 退出登录
     */
    public static void logout(Activity currentActivity) {
        // DlogManager.onPlayerLogout must run before replaceUser, because it reads the player and
        // game ids from the current stored user.
        ImManager.getInstance().logout2();
        DlogManager.onPlayerLogout();
        // Through updateUser, this also rewrites the user file with the empty wrapper.
        UserManager.getInstance().replaceUser(new UserInfoWrapper());
        AccountApi.LOGOUT(currentActivity);
        //跳转到登陆页面
        Intent i = new Intent(currentActivity, PhoneLoginActivity.class);
        currentActivity.startActivity(i);
        // Runs after startActivity, so the login page is launched before the rest of the stack is
        // closed.
        ActivityStack.getInstance().finishAllExcept(PhoneLoginActivity.class);
        EventMessage eventMessage = new EventMessage(2);
        eventMessage.arg = 15;
        EventBus.getDefault().post(eventMessage);
    }

    public static void buildThirdPartyLoginMap(Context context, Object obj, String platform, String unionId, UserInfoCallback callback) {
    }

    public static void handleLoginResult(Context context, int requestCode, String openId,
                                         String unionId, String nickname, String gender, String headimgurl, UserInfoCallback callback) {
        // platform is requestCode as text, for example 3 becomes "3". Each profile field is added
        // only when it is non-empty, and headimgurl goes under the key "avatar". A capacity of 10
        // holds all six keys without resizing.
        HashMap<String, String> map = new HashMap<>(10);
        map.put("platform", String.valueOf(requestCode));
        if (!TextUtils.isEmpty(openId)) {
            map.put("openid", openId);
        }
        if (!TextUtils.isEmpty(unionId)) {
            map.put("unionid", unionId);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(gender)) {
            map.put("gender", gender);
        }
        if (!TextUtils.isEmpty(headimgurl)) {
            map.put("avatar", headimgurl);
        }
    }

}
