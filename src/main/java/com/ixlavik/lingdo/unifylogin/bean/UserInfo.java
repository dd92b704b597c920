/*
 * Builds a snapshot of the logged-in user by copying fields from the login result held by
 * AccountManager, tokens and channel from UnifyLoginCache, and social ids. It then blanks fields
 * according to the switch settings, and in debug mode it swaps the player id. All fields are
 * public and are filled only by createUserInfo.
 */
package com.ixlavik.lingdo.unifylogin.bean;

import android.text.TextUtils;

import com.e.a.a.a.UdidEncoder;
import com.ixlavik.lingdo.unifylogin.Debug.UnifyDebug;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;
import com.ixlavik.lingdo.unifylogin.tools.manger.SwitchManager;

/**
 * 用户信息，包含账户信息、游戏信息
 * the class use to save all information of user
 */
public class UserInfo {


    /**
     * Both stay null on an instance made with new; only createUserInfo creates them.
     */
    public AccountInfo account_info;
    public GameInfo game_info;

    public AccountInfo getAccountInfo() {
        return account_info;
    }

    public GameInfo getGameInfo() {
        return game_info;
    }

    /**
     * Copied from the cache's access token, while consumerKey takes the cache's token secret.
     */
    public String accessToken;

    public String consumerKey;

    public String openId;

    public String sessionId;

    public String channel_id;

    /**
     * Returns null when AccountManager has no login result. Otherwise it copies everything first,
     * and only then applies the switch masks and the debug override, so those later steps win over
     * the copied values.
     */
    public static UserInfo createUserInfo() {
        UnifyLoginResult result = AccountManager.getInstance().getUnifyLoginResult();
        UserInfo userInfo = new UserInfo();
        if (result == null) {
            return null;
        }
        userInfo.account_info = new AccountInfo();
        userInfo.game_info = new GameInfo();
        userInfo.accessToken = UnifyLoginCache.get().getAccessToken();
        userInfo.consumerKey = UnifyLoginCache.get().getTokenSecret();
        userInfo.account_info.bind = result.player.bind_type.toString();
        userInfo.account_info.mobile = result.account.phone;
        // Computed from the unmasked phone, so hasPhone stays "1" even when the phone switch later
        // blanks mobile. For example, a stored phone with phone_return 0 gives mobile "" and
        // hasPhone "1". hasRealName follows the same pattern.
        userInfo.account_info.hasPhone = TextUtils.isEmpty(result.account.phone)?"0":"1";
        userInfo.account_info.read_name = result.account.real_name;
        userInfo.account_info.hasRealName = TextUtils.isEmpty(result.account.real_name) ? "0" : "1";
        userInfo.account_info.nick_name = result.player.nickname;
        userInfo.account_info.player_id = result.player.player_id;
        userInfo.account_info.uid = result.account.uid;
        userInfo.account_info.unionid = result.player.unionid;
        userInfo.account_info.avatar_url = result.player.image;
        userInfo.account_info.gender = result.account.gender + "";
        userInfo.openId = AccountManager.getInstance().getSocialLoginId().openid;
        userInfo.sessionId = AccountManager.getInstance().getSocialLoginId().sessionid;
        userInfo.game_info.game_id = result.game.id;
        userInfo.game_info.game_name = result.game.name;
        userInfo.channel_id = UnifyLoginCache.get().getChannel();

        // hide the phone number when the switch disables returning it
        if (SwitchManager.getInstance().getSwitchInfo().getPhone_return() == 0) {
            userInfo.account_info.mobile = "";
        }

        // hide the uid when the switch disables returning it
        if (SwitchManager.getInstance().getSwitchInfo().getUid_return() == 0) {
            userInfo.account_info.uid = "";
        }
        // in debug mode the player id is replaced by a device-derived id
        if (UnifyDebug.isDebug()) {
            // The device-derived id replaces the server player_id, so a debug build's player_id no
            // longer matches the account.
            userInfo.account_info.player_id = UdidEncoder.getUdid(UnifyLoginCache.get().getmActivity());
        }
        return userInfo;
    }

    public static class AccountInfo {
        public String avatar_url;//用户头像
        public String bind;//绑定类型
        public String nick_name;//用户昵称
        public String unionid;
        public String player_id;
        public String mobile;//用户手机
        public String uid;//用户uid
        public String read_name;//玩家真实姓名

        public String gender;

        /**
         * Holds the string "0" or "1", not a boolean.
         */
        public String hasPhone;//检测用户是否有手机号

        public String hasRealName;//检测用户是否实名

    }


    public static class GameInfo {
        public String game_name;
        public String game_id;
    }
}
