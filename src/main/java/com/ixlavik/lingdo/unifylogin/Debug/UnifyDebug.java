package com.ixlavik.lingdo.unifylogin.Debug;

import android.app.Activity;

import com.e.a.a.a.UdidEncoder;
import com.ixlavik.lingdo.unifylogin.bean.Player;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;
import com.ixlavik.lingdo.unifylogin.tools.manger.CallBackManager;

/**
 * The debug mode (openDebugMode(1)): every login is answered on the device, without the account
 * server, as a player whose id is the device id.
 */
public class UnifyDebug {
    private static final UnifyDebug INSTANCE = new UnifyDebug();
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static UnifyDebug getInstance() {
        return INSTANCE;
    }

    public void setDebugModel(int runType) {
        debug = runType == 1;
    }

    /** Logs in the device's debug player; listener null means the game's login listener. */
    public void login(Activity activity, UnifyLoginListener listener) {
        UnifyLoginResult result = new UnifyLoginResult();
        result.player = new Player();
        result.player.player_id = UdidEncoder.getUdid(activity);
        result.player.bind_type = "debug";
        result.account = new UnifyLoginResult.Account();
        result.game = new UnifyLoginResult.Game();
        result.game.id = UnifyLoginCache.get(activity).getGameId();
        AccountManager.getInstance().setUnifyLoginResult(result);
        UnifyLoginListener target = listener != null ? listener : CallBackManager.getInstance().getLoginListener();
        if (target != null) {
            target.loginSuccess(UserInfo.createUserInfo());
        }
    }
}
