/*
 * Loads login settings into the shared UnifyLoginCache and starts the requests the SDK needs once
 * a device id arrives. initUdid builds its request from the cache's game id and access token,
 * which initAppKey and initToken fill, so values set after the request is built are not used. On
 * success the id is stored first because initDlogHelper reads it back from the cache. The
 * analytics setup, the switch request and the agreement request follow. Two static flags make
 * initSwitch and getAccountagreement do nothing after one success. A failure leaves a flag false,
 * so a later call sends that request again.
 */
package com.ixlavik.lingdo.unifylogin.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.e.a.a.UuidCallback;
import com.e.a.a.UuidGetManager;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginRequest;
import com.ixlavik.lingdo.unifylogin.action.UserHelper;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;

import java.util.HashMap;

public class InitHelper {

    private static final String TAG = InitHelper.class.getSimpleName();
    /**
     * True after the first successful switch request and never reset here.
     */
    private static boolean initSwitch = false;
    private static boolean isgetAgreement = false;


    /**
     * guest is handed to the request builder as is. On failure only a log line is written, so the
     * cache keeps its previous device id and none of the follow-up steps run.
     */
    public static void initUdid(final Activity activity , final boolean guest) {
        UuidGetManager.getInstance()
                .newRequest()
                .setGameId(UnifyLoginCache.get().getGameId())
                .setAccessToken(UnifyLoginCache.get().getAccessToken()).setGuest(guest)
                .setCallback(new UuidCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG, "uuid_onSuccess = " + s);
                        // Must come before initDlogHelper, which passes getNudid() to the
                        // analytics init.
                        UnifyLoginCache.get().setNudid(s);
                        InitHelper.initDlogHelper();
                        initSwitch();
                        getAccountagreement();
                    }

                    @Override
                    public void onFailed(String s) {
                        Log.i(TAG, "uudid_onFailed");
                    }
                }).request(activity);
    }

    /**
     * A missing app key, secret or NotUI key gives null from getObjectWithMap, and toString() on
     * it throws; the catch below logs that and nothing is stored. A non-String game id fails the
     * cast the same way. UnifyKey_NotUI "1" gives NotUI true, and any other value, such as "0",
     * gives false. The cache is written only when key and secret are both non-empty, and then all
     * four values are written together.
     */
    public static void initAppKey(Activity context , HashMap<String, Object> initParam){
    	 try {
             if(initParam != null && !initParam.isEmpty()) {
                 String ConsumerKey = getObjectWithMap(initParam, "UnifyKey_AppKey").toString();
                 String ConsumerSecret = getObjectWithMap(initParam, "UnifyKey_AppSecret").toString();
                 String GameId = (String)getObjectWithMap(initParam, "UnifyKey_Game_id");
                 String temp_notui = getObjectWithMap(initParam, "UnifyKey_NotUI").toString();
                 boolean NotUI = temp_notui.equals("1");

                 if (!TextUtils.isEmpty(ConsumerKey) && !TextUtils.isEmpty(ConsumerSecret)) {
                     UnifyLoginCache.get(context).setConsumerKey(ConsumerKey);
                     UnifyLoginCache.get(context).setConsumerSecret(ConsumerSecret);
                     UnifyLoginCache.get(context).setGameId(GameId);
                     UnifyLoginCache.get(context).setNotUI(NotUI);
                 }
             }
         } catch (Exception e) {
             Log.e("UnifyAccount", "无配置文件版本初始化参数解析错误 ===>>>> " + initParam);
             e.printStackTrace();
         }
    }

    /**
     * Returns "" for an empty key or a null map, otherwise the map's value, which is null when the
     * key is absent.
     */
    private static Object getObjectWithMap(HashMap initParam, String key) {
        try {
            if(TextUtils.isEmpty(key) || initParam == null){
                return "";
            }
            return initParam.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies the stored access token and token secret from UserHelper into the cache, where
     * initUdid and the first stringRequest overload read the token.
     */
    public static void initToken(Activity context){
        UnifyLoginCache.get().setAccessToken(new UserHelper(context).getAccessToken());
        UnifyLoginCache.get().setTokenSecret(new UserHelper(context).getTokenSecret());
    }

    /**
     * Forwards cached values; DlogHelper ignores the call when its analytics library cannot be
     * loaded.
     */
    public static void initDlogHelper(){
        UnifyLoginCache context = UnifyLoginCache.get();
        DlogHelper.initDlogSdk(context.getmActivity(), context.getGameId(), context.getConsumerKey(),
                context.getChannel(), context.getNudid(),context.getSdkVersion());
    }

    public static void initSwitch(){
        initSwitch(null);
    }

    /**
     * Reports 0 with the response data on success and -1 with the data on failure; the listener
     * may be null, as in the no-argument overload.
     */
    public static void initSwitch(UnifyListener listener){
        if(initSwitch){
            return;
        }
        UnifyLoginRequest.getInstance().consoleSwitch(null, new RequestCallback() {
            @Override
            public void onSuccess(int flag, Object data) {
                initSwitch = true;
                if(listener != null){
                    listener.onResult(0,data);
                }
            }

            @Override
            public void onFail(int flag, Object data) {
                if(listener != null){
                    listener.onResult(-1,data);
                }
            }
        });
    }

    /**
     * Success only sets the flag and logs; the response data is not kept here.
     */
    public static void getAccountagreement(){
        if(isgetAgreement){
            return;
        }
        UnifyLoginRequest.getInstance().accountagreement(new RequestCallback() {
            @Override
            public void onSuccess(int flag, Object data) {
                isgetAgreement = true;
                Log.i("UnifyAccount","getUserAgreement.onSuccess: ");
            }

            @Override
            public void onFail(int flag, Object data) {
                Log.i("UnifyAccount","getUserAgreement.onFail: ");
            }
        });
    }
}
