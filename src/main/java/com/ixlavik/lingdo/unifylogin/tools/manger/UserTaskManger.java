package com.ixlavik.lingdo.unifylogin.tools.manger;

import com.ixlavik.lingdo.unifylogin.bean.Tasktype;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.callback.UserTaskCallback;

/**
 * Tells the game's task callback when an account task is done, with how many of the tasks are.
 */
public class UserTaskManger {
    private static final UserTaskManger INSTANCE = new UserTaskManger();
    public UserTaskCallback userTaskCallback;

    public static UserTaskManger getInstance() {
        return INSTANCE;
    }

    public void notifyUserTaskComplete(Tasktype tasktype) {
        UserInfo user = UserInfo.createUserInfo();
        if (userTaskCallback == null || user == null) {
            return;
        }
        int done = ("1".equals(user.account_info.hasPhone) ? 1 : 0) + ("1".equals(user.account_info.hasRealName) ? 1 : 0);
        userTaskCallback.taskComplete(user, tasktype, done, done / (double) Tasktype.values().length);
    }
}
