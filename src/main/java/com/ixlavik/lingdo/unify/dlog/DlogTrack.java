package com.ixlavik.lingdo.unify.dlog;

import com.calbedex.v2.CalbeDexV2API;
import com.calbedex.v2.vo.RequestVo;

/**
 * Reports the unified login's logins and logouts to the tracking SDK.
 */
public class DlogTrack {

    public static void dlogLoginTrack(String playerId, String openId, String gameId) {
        CalbeDexV2API.PlayerLogin(player(playerId, openId, gameId));
    }

    public static void dlogLogoutTrack(String playerId, String openId, String gameId) {
        CalbeDexV2API.PlayerLogout(player(playerId, openId, gameId));
    }

    private static RequestVo player(String playerId, String openId, String gameId) {
        RequestVo vo = new RequestVo();
        vo.setvUsersid(playerId);
        vo.setvOpenId(openId);
        vo.setvGameId(gameId);
        return vo;
    }
}
