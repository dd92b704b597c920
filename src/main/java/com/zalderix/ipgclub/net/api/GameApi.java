package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;

import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;

/** The club's games, and the chosen game's servers, roles and introduction. */
public class GameApi {

    /** Every game of the club: a list of GameInfo. */
    public static void getGameList(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/game/list"), null, callback);
    }

    /** The chosen game's servers: a list of GameServer. */
    public static void getServiceAreaList(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/game/servers"), gameParams(), callback);
    }

    /** The signed-in player's role called roleName on the server: {"roleId":..}. */
    public static void searchGameRole(Object tag, String serverId, String roleName, SimpleJsonCallback callback) {
        HashMap<String, String> params = gameParams();
        params.put("server_id", serverId);
        params.put("role_name", roleName);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/game/role"), params, callback);
    }

    /** GameIntroduction of the chosen game. */
    public static void getGameIntroduction(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/game/introduction"), gameParams(), callback);
    }

    static HashMap<String, String> gameParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", UserManager.getGameId());
        return params;
    }
}
