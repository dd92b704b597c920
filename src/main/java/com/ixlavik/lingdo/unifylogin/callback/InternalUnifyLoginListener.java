package com.ixlavik.lingdo.unifylogin.callback;

import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.tools.manger.CallBackManager;

/**
 * A listener used inside the SDK. What a subclass does not override goes on to the game's login
 * listener (the one set with UnifyLoginApi.setLoginListener).
 */
public class InternalUnifyLoginListener implements UnifyLoginListener {

    @Override
    public void loginSuccess(UserInfo userInfo) {
        if (game() != null) game().loginSuccess(userInfo);
    }

    @Override
    public void loginFail(int code, String msg) {
        if (game() != null) game().loginFail(code, msg);
    }

    @Override
    public void loginout() {
        if (game() != null) game().loginout();
    }

    @Override
    public void onCancel() {
        if (game() != null) game().onCancel();
    }

    private static UnifyLoginListener game() {
        return CallBackManager.getInstance().getLoginListener();
    }
}
