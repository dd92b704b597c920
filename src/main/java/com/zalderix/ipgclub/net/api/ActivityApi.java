package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;

import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;

/** The chosen game's activities. */
public class ActivityApi {

    /** One page of ActvityBean. */
    public static void getActivityList(Object tag, SimpleJsonCallback callback, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", UserManager.getGameId());
        params.put("page", String.valueOf(page));
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/activity/list"), params, callback);
    }
}
