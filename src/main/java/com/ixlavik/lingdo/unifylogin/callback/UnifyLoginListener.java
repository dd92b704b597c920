package com.ixlavik.lingdo.unifylogin.callback;

import com.ixlavik.lingdo.unifylogin.bean.UserInfo;

/**
 * The game's listener for logins, logouts and cancels of the unified login.
 */
public interface UnifyLoginListener {
    void loginSuccess(UserInfo userInfo);

    void loginFail(int code, String msg);

    void loginout();

    void onCancel();
}
