package com.ixlavik.lingdo.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.ixlavik.lingdo.api.IdsLingdo;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin that IdsLingdo reaches as "noUi": social init, float view, charge and the activity
 * lifecycle.
 */
public interface UserLoginInterface {
    void socialInit(Activity activity, HashMap<String, Object> params);

    void showFloatView(Activity activity, boolean refreshUserTips);

    void dismissFloatView();

    void charge(Activity activity, Map<Object, Object> payInfo, IdsLingdo.ChargeListener listener);

    void startPayByMethodId(Activity activity, Map<Object, Object> payInfo, IdsLingdo.ChargeListener listener);

    void setCharegeOnce(boolean once);

    void onNewIntent(Intent intent);

    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
