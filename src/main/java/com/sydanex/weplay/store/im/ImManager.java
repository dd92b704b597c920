/*
 * Process-wide singleton in front of the IM SDK. init starts the SDK through ImSdkInitializer and
 * then logs in through a new ImLogin, reporting to a LoginCallback. It also wraps profile updates,
 * logout, group join and quit, and installs an offline push listener. autoReconnect and
 * initialized are plain flags that callers set and read; this class never changes them itself.
 */
package com.sydanex.weplay.store.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;

import java.util.Map;

public class ImManager {
    private static final String TAG = "d";
    private Context context;

    private boolean autoReconnect = true;
    private boolean initialized;
    /**
     * Public and static, so it is shared by every caller; when false, setOfflinePushListener2
     * installs nothing.
     */
    public static boolean offlinePushEnabled = true;


    private ImManager() {

    }

    public static final ImManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The holder class delays creating the instance until the first getInstance call; JVM class
     * initialization makes this thread-safe without locks.
     */
    private static class SingletonHolder {
        private static final ImManager INSTANCE = new ImManager();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Counts as logged in only when the SDK reports a non-empty login user; null and "" both mean
     * logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * The SDK is initialized before the login attempt, and context is stored first because
     * loginWithParams hands it to ImLogin.
     */
    public void init(Context context, Map<String, String> identifiers, final LoginCallback callback) {
        this.context = context;
        initImSdk();
        loginWithParams(identifiers, callback);
    }

    public void initImSdk() {
        ImSdkInitializer.init2();
    }

    /**
     * Uses the context saved by init; if called before init, it passes null.
     */
    public void loginWithParams(Map<String, String> identifiers, final LoginCallback callback) {
        ImLogin con = new ImLogin();
        con.login2(context, identifiers, callback);
    }

    public interface LoginCallback {
        void onSuccess2();

        void onError3(int errorCode);
    }

    /**
     * Nickname and avatar go through two separate SDK calls whose outcomes are discarded, so one
     * can succeed while the other fails.
     */
    public void setProfile(String name, String avatar) {
        TIMFriendshipManager.getInstance().setNickName(name, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        TIMFriendshipManager.getInstance().setFaceUrl(avatar, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void logout2() {
        TIMManager.getInstance().logout();
    }

    /**
     * Applies with an empty reason and hands the SDK result straight to cb.
     */
    public void joinGroup(String gId, TIMCallBack cb) {
        TIMGroupManager.getInstance().applyJoinGroup(gId, "", cb);
    }

    public void quitGroup2(String gId, TIMCallBack cb) {
        TIMGroupManager.getInstance().quitGroup(gId, cb);
    }

    /**
     * Maps the SDK result onto GroupJoinCallback; callback must be non-null, because both outcomes
     * call it.
     */
    public void joinGroupWithCallback(String gId, String reason, final GroupJoinCallback callback) {
        TIMGroupManager.getInstance().applyJoinGroup(gId, reason, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // error code 10013 is treated as a successful join
                if (i == 10013) {
                    callback.onJoined();
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess() {
                callback.onJoined();
            }
        });
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface GroupJoinCallback {
        void onJoined();

        void onFailed();
    }

    public static void setOfflinePushListener2(final Application application, final int notificationId, TIMOfflinePushListener listener) {
        if (offlinePushEnabled) {
            // A null listener is replaced by one that shows each notification using the given
            // Application and notificationId.
            TIMOfflinePushListener damoListener = listener == null ? new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    notification.doNotify(application, notificationId);
                }
            } : listener;
            Log.d(TAG, "初始化推送监听");
            TIMManager.getInstance().setOfflinePushListener(damoListener);
        }
    }
}
