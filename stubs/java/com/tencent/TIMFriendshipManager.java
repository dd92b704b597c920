// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's profile, and other users' profiles. */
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

    /** The profiles of users, in their order (empty for a user whom the service has none of). */
    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final int code = TIMManager.getInstance().checkOnline();
        final List<TIMUserProfile> profiles = new ArrayList<>();
        for (String user : users) {
            profiles.add(ImServer.profile(user));
        }
        ImServer.done(code, profiles, cb);
    }

    private void update(String nickName, String faceUrl, final TIMCallBack cb) {
        final int code = TIMManager.getInstance().checkOnline();
        if (code == 0) {
            ImServer.setProfile(TIMManager.getInstance().getLoginUser(), nickName, faceUrl);
        }
        ImServer.done(code, cb);
    }
}
