package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;

import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;

/** The home tab of the chosen game: GameHomeData. */
public class HomeApi {

    public static void getHomeData(Object tag, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", UserManager.getGameId());
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/home/index"), params, callback);
    }
}
