package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the account server of the unified login (account.example), not the real service.
 * POST /account/v2/&lt;path&gt; with a JSON body (with the game's game_id); the account's token comes in the Authorization header
 * (OAuth oauth_token="..." or the bare token). Every answer is {"code":0 or an error,"desc":...,
 * "result":...}; a login's result is the account with a new token (access_token, token_secret,
 * player, account, game), bound to its player with UdidService.bind.
 * getcode {type login|bind|reset, phone} issues a 6-digit SMS code; {@link #codeSentTo} reads the
 * last one like the phone's inbox. login/phone {phone, code} (the account of the phone, made on
 * first use), login/guest {udid, fresh}, login/account {username = phone or uid, password},
 * login/third {platform qq|wechat, openid and access_token, or a WeChat code, which here names the
 * WeChat user since no WeChat server is asked}. With a token: verify_credentials, bindphone
 * {phone, code}, realname {name, id_card} (2020 no phone, 2019 not a valid ID number, 2018 the number
 * belongs to another account), update_passwd {old_password, password}; reset_passwd {phone, code,
 * password} needs a reset code. console_switch and agreement give the game's switches and user
 * agreement. Codes: 1001 unknown token, 1003 bad phone, 1004 no such account, 1005 wrong code,
 * 1006 wrong password, 2006 the phone is bound to another account.
 * Also GET /account/v2/getUdidByToken?oauth_token&amp;req_time&amp;sign (the udid SDK's lookup): the
 * token's player id after checking sign = md5("oauth_token=&lt;t&gt;&amp;req_time=&lt;ms&gt;").
 */
public final class AccountService implements StubServer.Service {

    private static final class Account {
        String playerId;
        String uid;
        String bindType;
        String phone = "";
        String password;
        String realName = "";
        String idCard;
    }

    private static final Map<String, Account> BY_PLAYER = new ConcurrentHashMap<>();
    private static final Map<String, String> PLAYER_BY_KEY = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> INBOX = new ConcurrentHashMap<>();
    private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(700001);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    /** The last SMS code sent to phone, or null. */
    public static String codeSentTo(String phone) {
        return INBOX.get(phone);
    }

    /** The phone of the account with this player id (its login or bound phone), "" when none. */
    static String phoneOf(String playerId) {
        Account account = BY_PLAYER.get(playerId);
        return account == null ? "" : account.phone;
    }

    /** Binds phone to the account with this player id (the app server's phone change); none, nothing. */
    static void setPhone(String playerId, String phone) {
        Account account = BY_PLAYER.get(playerId);
        if (account != null) {
            PLAYER_BY_KEY.remove("phone:" + account.phone);
            PLAYER_BY_KEY.put("phone:" + phone, account.playerId);
            account.phone = phone;
        }
    }

    @Override
    public String[] hosts() {
        return new String[] {"account.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        if (call.path.equals("/account/v2/getUdidByToken")) {
            udid(call, call.params());
            return;
        }
        if (!call.path.startsWith("/account/v2/") || !call.method.equals("POST")) return;
        try {
            JSONObject in = call.body.length == 0 ? new JSONObject() : new JSONObject(call.bodyText());
            call.json(answer(call.path.substring("/account/v2/".length()), in, token(call)).toString());
        } catch (JSONException e) {
            call.respond(400, "text/plain", String.valueOf(e));
        }
    }

    private static JSONObject answer(String path, JSONObject in, String token) throws JSONException {
        String phone = in.optString("phone");
        Account me = token == null ? null : BY_PLAYER.get(String.valueOf(UdidService.playerOf(token)));
        switch (path) {
            case "getcode": {
                String type = in.optString("type");
                Account owner = byKey("phone:" + phone);
                if (!phone.matches("1\\d{10}")) return error(1003, "手机号格式不正确");
                if (type.equals("bind") && owner != null && owner != me) return error(2006, "该手机号已绑定其他账号");
                if (type.equals("reset") && owner == null) return error(1004, "该手机号未注册");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                CODES.put(phone + "|" + type, code);
                INBOX.put(phone, code);
                return ok("验证码已发送", null);
            }
            case "login/phone": {
                if (!useCode(phone, "login", in.optString("code"))) return error(1005, "验证码错误");
                Account account = byKey("phone:" + phone);
                if (account == null) {
                    account = create("phone:" + phone, "phone");
                    account.phone = phone;
                }
                return login(account, in);
            }
            case "login/guest": {
                String key = "guest:" + in.optString("udid");
                Account account = in.optString("fresh").equals("1") ? null : byKey(key);
                return login(account != null ? account : create(key, "guest"), in);
            }
            case "login/account": {
                String name = in.optString("username");
                Account account = byKey("phone:" + name);
                for (Account a : BY_PLAYER.values()) {
                    if (account == null && a.uid.equals(name)) account = a;
                }
                if (account == null || account.password == null || !account.password.equals(hash(in.optString("password")))) {
                    return error(1006, "账号或密码错误");
                }
                return login(account, in);
            }
            case "login/third": {
                String platform = in.optString("platform");
                String id = platform.equals("wechat") && in.has("code") ? in.optString("code") : in.optString("openid");
                if (id.isEmpty() || (platform.equals("qq") && in.optString("access_token").isEmpty())) {
                    return error(1007, "授权无效");
                }
                Account account = byKey(platform + ":" + id);
                return login(account != null ? account : create(platform + ":" + id, platform), in);
            }
            case "reset_passwd": {
                Account account = byKey("phone:" + phone);
                if (account == null) return error(1004, "该手机号未注册");
                if (!useCode(phone, "reset", in.optString("code"))) return error(1005, "验证码错误");
                account.password = hash(in.optString("password"));
                return ok("密码已重置", null);
            }
            case "console_switch":
                return ok("ok", new JSONObject().put("phone_return", 1).put("uid_return", 1));
            case "agreement":
                return ok("ok", new JSONObject().put("version", "1").put("title", "用户协议")
                        .put("content", "使用本账号即表示您同意遵守本协议。"));
            default:
                break;
        }
        if (me == null) return error(1001, "登录已过期，请重新登录");
        switch (path) {
            case "verify_credentials":
                return ok("ok", result(me, token, in));
            case "bindphone": {
                Account owner = byKey("phone:" + phone);
                if (owner != null && owner != me) return error(2006, "该手机号已绑定其他账号");
                if (!useCode(phone, "bind", in.optString("code"))) return error(1005, "验证码错误");
                setPhone(me.playerId, phone);
                return ok("绑定成功", null);
            }
            case "realname": {
                String card = in.optString("id_card").toUpperCase();
                if (me.phone.isEmpty()) return error(2020, "当前账号暂未绑定手机");
                if (!validIdCard(card) || in.optString("name").isEmpty()) return error(2019, "实名制认证失败");
                for (Account a : BY_PLAYER.values()) {
                    if (a != me && card.equals(a.idCard)) return error(2018, "身份证已被实名制认证");
                }
                me.realName = in.optString("name");
                me.idCard = card;
                return ok("认证成功", null);
            }
            case "update_passwd":
                if (me.password != null && !me.password.equals(hash(in.optString("old_password")))) {
                    return error(1006, "原密码错误");
                }
                me.password = hash(in.optString("password"));
                return ok("密码已修改", null);
            default:
                return error(404, "unknown request " + path);
        }
    }

    private static Account create(String key, String bindType) {
        Account account = new Account();
        account.playerId = String.valueOf(NEXT.getAndIncrement());
        account.uid = "u" + account.playerId;
        account.bindType = bindType;
        BY_PLAYER.put(account.playerId, account);
        PLAYER_BY_KEY.put(key, account.playerId);
        return account;
    }

    private static Account byKey(String key) {
        String playerId = PLAYER_BY_KEY.get(key);
        return playerId == null ? null : BY_PLAYER.get(playerId);
    }

    /** A code is good once, for the phone and type that it was sent for. */
    private static boolean useCode(String phone, String type, String code) {
        return !code.isEmpty() && CODES.remove(phone + "|" + type, code);
    }

    private static JSONObject login(Account account, JSONObject in) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        SECRETS.put(token, UUID.randomUUID().toString().replace("-", ""));
        UdidService.bind(token, account.playerId);
        return ok("登录成功", result(account, token, in));
    }

    /** The account as the game sees it, in the game that asked (game_id). */
    private static JSONObject result(Account a, String token, JSONObject in) throws JSONException {
        return new JSONObject().put("access_token", token).put("token_secret", SECRETS.get(token))
                .put("openid", md5("open:" + a.playerId)).put("sessionid", md5(token))
                .put("player", new JSONObject().put("player_id", a.playerId).put("bind_type", a.bindType)
                        .put("nickname", "玩家" + a.playerId).put("unionid", md5("union:" + a.playerId)).put("image", ""))
                .put("account", new JSONObject().put("uid", a.uid).put("phone", a.phone).put("real_name", a.realName).put("gender", 0))
                .put("game", new JSONObject().put("id", in.optString("game_id")).put("name", ""));
    }

    private static String token(StubServer.Call call) {
        String header = call.headers.containsKey("Authorization") ? call.headers.get("Authorization").get(0) : null;
        if (header == null || header.isEmpty()) return null;
        Matcher m = TOKEN.matcher(header);
        String token = m.find() ? m.group(1) : header;
        return token.isEmpty() ? null : token;
    }

    /** 17 digits and a check character (ISO 7064 MOD 11-2). */
    private static boolean validIdCard(String card) {
        if (!card.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }

    private static void udid(StubServer.Call call, Map<String, String> p) throws IOException {
        String token = p.get("oauth_token");
        String playerId = token == null ? null : UdidService.playerOf(token);
        if (!md5("oauth_token=" + token + "&req_time=" + p.get("req_time")).equals(p.get("sign"))) {
            call.json("{\"code\":1002,\"desc\":\"sign mismatch\"}");
        } else if (playerId == null) {
            call.json("{\"code\":1001,\"desc\":\"token not valid\"}");
        } else {
            call.json("{\"code\":0,\"result\":{\"player_id\":\"" + playerId + "\"}}");
        }
    }

    private static JSONObject ok(String desc, JSONObject result) throws JSONException {
        return new JSONObject().put("code", 0).put("desc", desc).putOpt("result", result);
    }

    private static JSONObject error(int code, String desc) throws JSONException {
        return new JSONObject().put("code", code).put("desc", desc);
    }

    private static String hash(String password) {
        return md5("pw:" + password);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
