/*
 * Sends player login and logout reports through CalbeDexV2API, and does nothing at all when
 * AppConfig reports a debug build. initApi has to run before the report methods. onPlayerLogin and
 * onPlayerLogout share the static loggedIn flag, so a login is reported once and a logout is sent
 * only after a reported login. Both read the player and game ids from UserManager and send the
 * same fixed game id and server id. Each logEvent overload passes blanks for the missing arguments
 * and ends in the four-argument version, whose body is empty.
 */
package com.zalderix.ipgclub.session;

import android.content.Context;
import android.text.TextUtils;

import com.calbedex.v2.CalbeDexV2API;
import com.calbedex.v2.vo.RequestVo;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.utils.Logger;

public class DlogManager {
    public static final String TAG = "DlogManager";
    /**
     * Set only once a login report has been sent, and cleared once a logout report has been sent.
     * It lives only in memory, so it starts false in each process.
     */
    private static boolean loggedIn;

    public static void initApi(String server_url, String game_id,
                               String host, String wechat_app_id, String wechat_wx_key, Context context) {
        // In debug builds the API is never initialised, which matches the debug early returns in
        // the report methods.
        if (AppConfig.getInstance().isDebug()) {
            return;
        }
        CalbeDexV2API.initApi(context, server_url, game_id, host, wechat_app_id, wechat_wx_key);
    }

    /**
     * 玩家登录事件
     */
    public static void onPlayerLogin() {
        if (AppConfig.getInstance().isDebug()) {
            return;
        }

        if (loggedIn) {
            return;
        }
        String playerId = UserManager.getPlayerId();
        String rid = UserManager.getGameId();
        String uid = playerId;

        // If either id is empty, loggedIn stays false, so a later call tries the login report
        // again.
        if (!TextUtils.isEmpty(playerId) && !TextUtils.isEmpty(rid)) {
            RequestVo requestVo = new RequestVo();
            requestVo.setvUsersid(uid);
            requestVo.setvGameId("11780");
            requestVo.setZoneId(rid);
            requestVo.setGameSvrId("ipg_version_v1");
            CalbeDexV2API.PlayerLogin(requestVo);
            loggedIn = true;
        } else {
            Logger.log(TAG, "onPlayerLogin 传入参数为空，请检查");
        }
    }

    /**
     * 玩家登出事件
     */
    public static void onPlayerLogout() {
        if (AppConfig.getInstance().isDebug()) {
            return;
        }

        if (!loggedIn) {
            return;
        }

        String playerId = UserManager.getPlayerId();
        String rid = UserManager.getGameId();
        String uid = playerId;

        if (TextUtils.isEmpty(playerId) || TextUtils.isEmpty(rid) || TextUtils.isEmpty(rid)) {
            Logger.log(TAG, "onPlayerLogout 传入参数为空，请检查");
            return;
        }
        RequestVo requestVo = new RequestVo();
        requestVo.setvUsersid(uid);
        requestVo.setvGameId("11780");
        requestVo.setZoneId(rid);
        requestVo.setGameSvrId("ipg_version_v1");
        CalbeDexV2API.PlayerLogout(requestVo);
        // Cleared only after the request has been handed off, so an empty id leaves the flag set
        // and the logout can be tried again.
        loggedIn = false;
    }

    public static void logEvent(String eventID) {
        logEvent(eventID, "", "", "");
    }

    public static void logEvent(String eventID, String key1) {
        logEvent(eventID, key1, "", "");
    }

    public static void logEvent(String eventID, String key1, String value1) {
        logEvent(eventID, key1, value1, "");
    }

    // 事件不做上报
    public static void logEvent(String eventID, String key1, String value1, String value2) {
    }

}
