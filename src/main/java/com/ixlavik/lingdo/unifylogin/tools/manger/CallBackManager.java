package com.ixlavik.lingdo.unifylogin.tools.manger;

import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;

/**
 * Holds the game's login listener.
 */
public class CallBackManager {
    private static final CallBackManager INSTANCE = new CallBackManager();
    private UnifyLoginListener loginListener;

    public static CallBackManager getInstance() {
        return INSTANCE;
    }

    public void setLoginListener(UnifyLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public UnifyLoginListener getLoginListener() {
        return loginListener;
    }
}
