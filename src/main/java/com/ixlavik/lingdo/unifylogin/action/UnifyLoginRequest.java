package com.ixlavik.lingdo.unifylogin.action;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.bean.LoginType;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.tools.AgreementCache;
import com.ixlavik.lingdo.unifylogin.tools.RequestHelper;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;
import com.ixlavik.lingdo.unifylogin.tools.manger.SwitchManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The account server's requests: JSON posts (with the game's game_id) to BASE + path (through
 * weplay.server when it is set),
 * answered with {"code":0 or an error code,"desc":...,"result":...}. A code other than 0 reaches
 * onFail(code, body); success reaches onSuccess(0, body).
 */
public class UnifyLoginRequest {
    static final String BASE = "https://account.example:443/account/v2/";
    private static final UnifyLoginRequest INSTANCE = new UnifyLoginRequest();
    private final Gson gson = new Gson();

    public static UnifyLoginRequest getInstance() {
        return INSTANCE;
    }

    /** The server's answer; for a text that is no answer, code -1 and the text as desc. */
    public static class Response {
        public int code = -1;
        public String desc;
        public JsonElement result;
    }

    public Response getResult(String body) {
        try {
            Response response = gson.fromJson(body, Response.class);
            if (response != null) {
                return response;
            }
        } catch (RuntimeException e) {
            // not an answer of the server
        }
        Response response = new Response();
        response.desc = body;
        return response;
    }

    public void accountGetcode(String type, String phone, RequestCallback cb) {
        post("getcode", params("type", type, "phone", phone), cb);
    }

    /** Checks the cached token; the server answers with the token's account, which becomes the login. */
    public void verifyCredentials(Object params, RequestCallback cb) {
        login("verify_credentials", null, null, cb);
    }

    /** Type 0: keys old_password and password. */
    public void accountUpdataPasswd(HashMap<String, String> map, RequestCallback cb) {
        post("update_passwd", params("old_password", get(map, "old_password"), "password", get(map, "password")), cb);
    }

    /** Type 1: keys mobile, code (an SMS code of type reset) and password. */
    public void accountresetPassword(HashMap map, RequestCallback cb) {
        post("reset_passwd", params("phone", get(map, "mobile"), "code", get(map, "code"), "password", get(map, "password")), cb);
    }

    public void consoleSwitch(Object params, final RequestCallback cb) {
        post("console_switch", null, new Result(cb) {
            @Override
            void take(JsonElement result) {
                SwitchManager.getInstance().setSwitchInfo(gson.fromJson(result, SwitchManager.SwitchInfo.class));
            }
        });
    }

    public void accountagreement(final RequestCallback cb) {
        post("agreement", null, new Result(cb) {
            @Override
            void take(JsonElement result) {
                JsonObject agreement = result.getAsJsonObject();
                AgreementCache.set(agreement.get("version").getAsString(), agreement.get("title").getAsString(),
                        agreement.get("content").getAsString());
            }
        });
    }

    void bindPhone(String phone, String code, RequestCallback cb) {
        post("bindphone", params("phone", phone, "code", code), cb);
    }

    void realName(String name, String idCard, RequestCallback cb) {
        post("realname", params("name", name, "id_card", idCard), cb);
    }

    /** A request whose answer is an account with its token: it becomes the login before cb hears of it. */
    void login(String path, Map<String, String> params, final LoginType type, RequestCallback cb) {
        post(path, params, new Result(cb) {
            @Override
            void take(JsonElement result) {
                AccountManager.getInstance().login(gson.fromJson(result, UnifyLoginResult.class), type);
            }
        });
    }

    private void post(String path, Map<String, String> params, final RequestCallback cb) {
        params = params == null ? new HashMap<String, String>() : params;
        params.put("game_id", UnifyLoginCache.get().getGameId());
        RequestHelper.stringRequest(IdsLingdoConfig.server(BASE + path), params, new RequestCallback() {
            @Override
            public void onSuccess(int flag, Object body) {
                Response response = getResult(String.valueOf(body));
                if (response.code == 0) {
                    cb.onSuccess(0, body);
                } else {
                    cb.onFail(response.code, body);
                }
            }

            @Override
            public void onFail(int flag, Object msg) {
                cb.onFail(flag, msg);
            }
        });
    }

    /** Hands a successful answer's result to take before cb. */
    private abstract class Result implements RequestCallback {
        private final RequestCallback cb;

        Result(RequestCallback cb) {
            this.cb = cb;
        }

        abstract void take(JsonElement result);

        @Override
        public void onSuccess(int code, Object msg) {
            take(getResult(String.valueOf(msg)).result);
            cb.onSuccess(code, msg);
        }

        @Override
        public void onFail(int code, Object msg) {
            cb.onFail(code, msg);
        }
    }

    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static String get(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }
}
