// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This device's client: one user logged in at a time, with a signature that ImServer knows. Results
 * and incoming messages arrive on the main thread.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    Context context;
    private volatile String loginUser = "";
    private volatile String userSig;
    /** The user whose messages are pushed to this device while offline, until logout. */
    volatile String pushUser;
    private TIMUserStatusListener statusListener;
    TIMOfflinePushListener pushListener;
    final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in sends no usage reports, with or without this call. */
    public void disableBeaconReport() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        statusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        pushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** Logs in after the service has checked the signature. */
    public void login(int sdkAppId, final TIMUser user, final String userSig, final TIMCallBack cb) {
        ImServer.post(() -> {
            int code = context == null ? ImServer.ERR_NOT_INITIALIZED : ImServer.checkSig(user.getIdentifier(), userSig);
            if (code != 0) {
                cb.onError(code, ImServer.describe(code));
                return;
            }
            TIMManager.this.userSig = userSig;
            pushUser = user.getIdentifier();
            loginUser = pushUser;
            cb.onSuccess();
        });
    }

    public void logout() {
        loginUser = "";
        pushUser = null;
        userSig = null;
    }

    /** The logged-in identifier, or "" when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * 0 while the user is logged in with a valid signature. A signature that has expired since
     * the login logs the user out, and the status listener hears of it.
     */
    int checkOnline() {
        if (loginUser.isEmpty()) {
            return ImServer.ERR_NOT_LOGGED_IN;
        }
        if (ImServer.checkSig(loginUser, userSig) != 0) {
            loginUser = "";
            notifyStatus(false);
            return ImServer.ERR_SIG_EXPIRED_ONLINE;
        }
        return 0;
    }

    /** Another device logged in as this device's user. */
    void kickOut() {
        loginUser = "";
        notifyStatus(true);
    }

    private void notifyStatus(final boolean forceOffline) {
        final TIMUserStatusListener l = statusListener;
        if (l != null) {
            ImServer.post(() -> {
                if (forceOffline) {
                    l.onForceOffline();
                } else {
                    l.onUserSigExpired();
                }
            });
        }
    }
}
