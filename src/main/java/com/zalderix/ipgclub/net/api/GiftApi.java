package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.GameCache;

import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;
import static com.zalderix.ipgclub.net.api.GameApi.gameParams;

/** Gift packs of the chosen game: the centre, claims, the daily sign-in gift and its log. */
public class GiftApi {

    /** GiftCenter. */
    public static void getGiftList(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/list"), gameParams(), callback);
    }

    /** GiftLogResponse: one page of my claims. */
    public static void getGiftLogList(Object tag, int page, SimpleJsonCallback callback) {
        HashMap<String, String> params = gameParams();
        params.put("page", String.valueOf(page));
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/log"), params, callback);
    }

    /** {"rule": html} of a gift type. */
    public static void getGiftRule(Object tag, String giftType, SimpleJsonCallback callback) {
        HashMap<String, String> params = gameParams();
        params.put("gift_type", giftType);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/rule"), params, callback);
    }

    /** Claims a gift, into the server and role chosen (GameCache) when both are: GiftReceive (its code, when it has one). */
    public static void receiveGift(Object tag, String giftId, SimpleJsonCallback callback) {
        HashMap<String, String> params = gameParams();
        params.put("gift_id", giftId);
        GameServer server = GameCache.getGameServer();
        GameRole role = GameCache.getGameRole();
        if (server != null && role != null) {
            params.put("server_id", String.valueOf(server.getId()));
            params.put("server_name", server.getName());
            params.put("role_id", String.valueOf(role.getRoleId()));
            params.put("role_name", role.getRoleName());
        }
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/gift/receive"), params, callback);
    }

    /** The daily sign-in gift: SignGiftDetail. */
    public static void signIn(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/sign-detail"), gameParams(), callback);
    }

    /** Today's sign-in claims of all players: {"gift_log": [GiftLog]}. */
    public static void getTodaySignInLog(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/sign-log"), gameParams(), callback);
    }

    /** {"gift_detail": [GiftInfoBean]} of a cumulative sign-in reward. */
    public static void getCumulateSignInDetail(Object tag, String rewardId, SimpleJsonCallback callback) {
        HashMap<String, String> params = gameParams();
        params.put("reward_id", rewardId);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/cumulate-detail"), params, callback);
    }

    /** Succeeds while the chosen game has a gift that I can still claim. */
    public static void getGiftRedDotTips(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/gift/red-dot"), gameParams(), callback);
    }
}
