package com.ixlavik.lingdo.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixlavik.lingdo.base.plugin.PluginResultHandler;

import java.util.HashMap;

/**
 * The unified login plugin ("unifylogin") as IdsLingdo calls it.
 */
public interface UnifyLoginInterface {
    void onCreate(Activity activity);

    void onRestart(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void login(Activity activity, HashMap<String, Object> params, int acType, PluginResultHandler handler);

    void showBindPhoneDialog(Activity activity, PluginResultHandler handler);

    void bindPhone(Activity activity, HashMap<String, Object> params, PluginResultHandler handler);

    void verifyIDViewUnify(Activity activity, PluginResultHandler handler);

    void verifyID(Activity activity, HashMap<String, Object> params, PluginResultHandler handler);

    void showUserCenterUnify(Activity activity, PluginResultHandler handler);

    void setmUserTaskCallback(Activity activity, PluginResultHandler handler);

    void switchAccountUnify(Activity activity, PluginResultHandler handler);

    void logoutUnify(Activity activity, PluginResultHandler handler);

    void showAlertPopUpUnify(Activity activity, PluginResultHandler handler);

    void getUserAccountUnify(Activity activity, PluginResultHandler handler);

    void showUserAgreementViewUnify(Activity activity, PluginResultHandler handler);

    void getVerificationCodeUnify(Activity activity, String phone, String type, PluginResultHandler handler);

    void setPassword(Activity activity, HashMap<String, Object> params, PluginResultHandler handler);

    void setUserdataTypeUnify(int type);
}
