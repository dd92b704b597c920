/*
 * Runs a ShareSDK login for a named platform and reports the outcome to a Handler.Callback through
 * UIHandler messages. MSG_COMPLETE and MSG_ERROR carry the platform's PlatformDb in obj, while
 * MSG_CANCEL carries nothing. Call login after construction; detach drops the callback reference.
 */
package com.zalderix.ipgclub.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.norbenor.talvetro.weplay.utils.Logger;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ThirdPartyLoginDelegate {

    public static final int MSG_CANCEL = 3;
    public static final int MSG_ERROR = 4;
    public static final int MSG_COMPLETE = 5;
    private static final String TAG = "ThirdLoginDelegate";
    private Handler.Callback callback;

    public ThirdPartyLoginDelegate(Handler.Callback callback) {
        this.callback = callback;
    }

    public void login(final String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            Logger.error(TAG," platform name can not be empty!");
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        // The listener is set before showUser, so the request's result has a receiver. Each
        // callback builds its Message with Message.obtain, which reuses pooled instances.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb db = platform.getDb();
                Message msg = Message.obtain();
                msg.what = MSG_COMPLETE;
                msg.obj = db;
                UIHandler.sendMessage(msg, callback);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.error(TAG," onError : exception->" + throwable.getMessage());
                PlatformDb db = platform.getDb();
                Message msg = Message.obtain();
                msg.what = MSG_ERROR;
                // The error path also passes the PlatformDb, so the receiver must check msg.what
                // rather than treat a filled db as success.
                msg.obj = db;
                UIHandler.sendMessage(msg, callback);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIHandler.sendEmptyMessage(MSG_CANCEL, callback);
            }
        });
        platform.showUser(null);
    }

    public void detach() {
        if(callback != null){
            // After detach, any outcome that still arrives is sent with a null callback, so it no
            // longer reaches the former owner.
            callback = null;
        }
    }
}
