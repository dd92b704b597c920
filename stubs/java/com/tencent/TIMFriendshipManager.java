// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

/** The logged-in user's profile. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        update(nickName, null, cb);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        update(null, faceUrl, cb);
    }

    private void update(String nickName, String faceUrl, final TIMCallBack cb) {
        final int code = TIMManager.getInstance().checkOnline();
        if (code == 0) {
            ImServer.setProfile(TIMManager.getInstance().getLoginUser(), nickName, faceUrl);
        }
        ImServer.done(code, cb);
    }
}
