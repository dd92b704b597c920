package com.ixlavik.lingdo.unifylogin.callback;

import com.ixlavik.lingdo.unifylogin.bean.Tasktype;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;

/**
 * The game's listener for the account tasks (bind a phone, real name).
 */
public interface UserTaskCallback {
    void taskTransfer(Tasktype.TaskTransferType taskTransferType, Object value, UnifyListener unifyListener);

    /** progress: tasks done; percent: the share of all tasks that is done (0..1). */
    void taskComplete(UserInfo userInfo, Tasktype tasktype, double progress, double percent);
}
