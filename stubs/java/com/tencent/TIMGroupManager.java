// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

/** Joins and leaves the groups that ImServer holds. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups here let anyone in; the reason is not kept. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        int code = TIMManager.getInstance().checkOnline();
        if (code == 0) {
            code = ImServer.joinGroup(groupId, TIMManager.getInstance().getLoginUser(), true);
        }
        ImServer.done(code, cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        int code = TIMManager.getInstance().checkOnline();
        if (code == 0) {
            code = ImServer.joinGroup(groupId, TIMManager.getInstance().getLoginUser(), false);
        }
        ImServer.done(code, cb);
    }
}
