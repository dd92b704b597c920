package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app's own server (not the real service): every request of the app's net.api
 * classes and of the forum's ForumApi/UserApi at api.app.example, and forum image uploads at
 * bbs.app.example. It starts from the seed file stubs/data/app.json (found through the system
 * property stubs.data) and keeps everything that happens in memory: players, points and their
 * history, sign-ins, tasks, exchanges and orders, gift claims and codes, addresses, follows,
 * albums, uploads, tickets, SMS codes, IM signatures, and the forum's threads, replies and praises.
 * <p>
 * Every request must carry "time" and "sign" = md5 of the other parameters as key=value sorted by
 * key and joined with '&amp;', followed by the seed's app_key (the app's HttpRequestHelper), else
 * it gets code 1002. The caller is the player that the login SDK bound to the "token" header
 * (UdidService); calls that need a player get code 1001 without one. Answers are
 * {"code":0,"msg":"","data":...}, or a code and msg.
 */
public final class AppService implements StubServer.Service {

    public static final String HOST = "api.app.example";
    public static final String BBS_HOST = "bbs.app.example";

    static final int ERR_NOT_LOGGED_IN = 1001;
    static final int ERR_SIGN = 1002;
    static final int ERR_PARAM = 1003;
    static final int ERR_NOT_FOUND = 1004;
    static final int ERR_CODE = 1005;
    static final int ERR_ROLE = 8889;
    static final int ERR_POINTS_SHORT = 19204;
    static final int ERR_CODES_SHORT = 19217;
    static final int ERR_DONE = 3001;
    static final int ERR_NO_GIFT = 3003;

    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    private static JsonObject seed;
    private static JsonObject upgrade;
    private static final Map<String, Player> PLAYERS = new LinkedHashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, JsonObject> TICKETS = new LinkedHashMap<>();
    private static final Map<String, List<String>> CODES = new HashMap<>();
    private static final Map<String, Integer> FAQ_VIEWS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 1;

    /** One player of the club, as the server keeps it. */
    static final class Player {
        String playerId;
        String uid;
        String username;
        int gender;
        String sightml = "";
        String birthday = "";
        String province = "";
        String city = "";
        String avatarUrl = "";
        String imSig;
        int points;
        final List<JsonObject> history = new ArrayList<>();
        final Set<String> signDays = new LinkedHashSet<>();
        final Set<String> follows = new LinkedHashSet<>();
        final List<JsonObject> album = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Set<String> tasksReceived = new LinkedHashSet<>();
        /** gift id -> its claim (GiftReceive and log row) */
        final Map<String, JsonObject> giftClaims = new LinkedHashMap<>();
        /** game id -> the days of the sign-in gift and what each gave */
        final Map<String, Map<String, JsonObject>> giftSignDays = new HashMap<>();
    }

    // ------------------------------------------------------------------ test hooks

    /** The last SMS code that the server sent to mobile, or null. */
    public static synchronized String smsSentTo(String mobile) {
        seed();
        return SMS.get(mobile);
    }

    /** Publishes a new release: the next settings answer offers it. */
    public static synchronized void publishVersion(int versionCode, String versionName, boolean enforce) {
        seed();
        upgrade.addProperty("version_code", versionCode);
        upgrade.addProperty("version_name", versionName);
        upgrade.addProperty("is_enforce", enforce ? 1 : 0);
    }

    /** Customer service answers a ticket (status 3, solved). */
    public static synchronized void answerTicket(String bugId, String reply) {
        JsonObject ticket = TICKETS.get(bugId);
        ticket.addProperty("status", 3);
        ticket.addProperty("reply_content", reply);
        ticket.addProperty("finish_time", now());
    }

    // ------------------------------------------------------------------ serving

    @Override
    public String[] hosts() {
        return new String[] {HOST, BBS_HOST};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        synchronized (AppService.class) {
            seed();
            String path = call.path.replaceAll("/+", "/");
            if (path.startsWith("/img/") || path.startsWith("/files/")) {
                byte[] bytes = FILES.get(path.startsWith("/img/") ? "placeholder.png" : path.substring("/files/".length()));
                if (bytes != null) {
                    call.respond(200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
                }
                return;
            }
            if (path.equals("/v1/common/agreement")) {
                call.respond(200, "text/html", seed.get("agreement").getAsString());
                return;
            }
            if (path.startsWith("/v1/page/")) {
                call.respond(200, "text/html", "<html><body>" + path.substring("/v1/page/".length()) + "</body></html>");
                return;
            }
            Map<String, String> params = new HashMap<>(call.params());
            Map<String, byte[]> files = new HashMap<>();
            String type = call.headers.containsKey("Content-Type") ? call.headers.get("Content-Type").get(0) : "";
            if (type.startsWith("multipart/form-data")) {
                multipart(call.body, type.substring(type.indexOf("boundary=") + 9), params, files);
            }
            if (!signed(params)) {
                error(call, ERR_SIGN, "sign error");
                return;
            }
            List<String> tokens = call.headers.get("token");
            Player me = tokens == null ? null : player(UdidService.playerOf(tokens.get(0)));
            if (path.equals("/v1/common/setting")) {
                JsonObject data = new JsonObject();
                data.add("upgrade", upgrade.deepCopy());
                ok(call, data);
            } else if (me == null) {
                error(call, ERR_NOT_LOGGED_IN, "请先登录");
            } else {
                route(call, path, params, files, me);
            }
        }
    }

    private void route(StubServer.Call call, String path, Map<String, String> p, Map<String, byte[]> files, Player me)
            throws IOException {
        String game = p.get("game_id");
        switch (path) {
            // account and profile
            case "/v1/im/user-sig": {
                if (me.imSig == null) {
                    me.imSig = Long.toHexString(RANDOM.nextLong());
                }
                JsonObject sig = seed.getAsJsonObject("im").deepCopy();
                sig.addProperty("player_id", me.playerId);
                sig.addProperty("identifier", me.playerId);
                sig.addProperty("userSig", "1" + me.imSig);
                // the IM service knows it for a day; the app drops the first character before use
                com.tencent.ImServer.registerUserSig(me.playerId, me.imSig, System.currentTimeMillis() + 86400000L);
                // the player's IM profile: the name and avatar that others' chat lists show
                com.tencent.ImServer.setProfile(me.playerId, me.username, url(me.avatarUrl));
                ok(call, sig);
                return;
            }
            case "/v1/sms/send-code": {
                String mobile = p.get("mobile");
                if (!isMobile(mobile)) {
                    error(call, ERR_PARAM, "手机号格式不正确");
                    return;
                }
                SMS.put(mobile, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
                ok(call, new JsonObject());
                return;
            }
            case "/v1/user/change-phone": {
                String mobile = p.get("mobile");
                if (mobile == null || p.get("code") == null || !p.get("code").equals(SMS.get(mobile))) {
                    error(call, ERR_CODE, "验证码错误");
                    return;
                }
                SMS.remove(mobile);
                // the phone is the account's, as the account server holds it (user/info reads it there)
                AccountService.setPhone(me.playerId, mobile);
                ok(call, userInfo(me));
                return;
            }
            case "/v1/user/info": {
                JsonObject info = new JsonObject();
                info.add("member_info", memberBrief(me));
                info.add("user_info", userInfo(me));
                info.add("album", albums(me));
                ok(call, info);
                return;
            }
            case "/v1/user/profile": {
                Player other = byUid(p.get("uid"));
                if (other == null) {
                    error(call, ERR_NOT_FOUND, "用户不存在");
                } else {
                    ok(call, profile(me, other));
                }
                return;
            }
            case "/v1/user/update": {
                if (p.containsKey("username") && p.get("username").trim().isEmpty()) {
                    error(call, ERR_PARAM, "昵称不能为空");
                    return;
                }
                if (p.containsKey("gender") && !p.get("gender").matches("[012]")) {
                    error(call, ERR_PARAM, "性别不正确");
                    return;
                }
                if (p.containsKey("birthday") && !p.get("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    error(call, ERR_PARAM, "生日格式不正确");
                    return;
                }
                me.username = p.getOrDefault("username", me.username);
                me.sightml = p.getOrDefault("sightml", me.sightml);
                me.gender = p.containsKey("gender") ? Integer.parseInt(p.get("gender")) : me.gender;
                me.birthday = p.getOrDefault("birthday", me.birthday);
                me.province = p.getOrDefault("province", me.province);
                me.city = p.getOrDefault("city", me.city);
                ok(call, userInfo(me));
                return;
            }
            case "/v1/user/album-add": {
                byte[] image = files.get("image");
                if (image == null || image.length == 0) {
                    error(call, ERR_PARAM, "请选择图片");
                    return;
                }
                if (me.album.size() >= seed.getAsJsonObject("new_player").get("album_limit").getAsInt()) {
                    error(call, ERR_PARAM, "相册已满");
                    return;
                }
                String url = store(image, "jpg");
                JsonObject album = obj("albumid", String.valueOf(nextId++), "imgurl", url, "pre_imgurl", url);
                me.album.add(album);
                if (me.album.size() == 1) {
                    me.avatarUrl = url;
                }
                ok(call, album);
                return;
            }
            case "/v1/user/follow": {
                Player other = byUid(p.get("uid"));
                if (other == null || other == me) {
                    error(call, ERR_NOT_FOUND, "用户不存在");
                    return;
                }
                if ("1".equals(p.get("follow"))) {
                    me.follows.add(other.uid);
                } else {
                    me.follows.remove(other.uid);
                }
                ok(call, obj("relation_to_me", relation(me, other)));
                return;
            }
            case "/v1/user/friends": {
                JsonArray list = new JsonArray();
                boolean fans = "2".equals(p.get("show_type"));
                for (Player other : PLAYERS.values()) {
                    if (fans ? other.follows.contains(me.uid) : me.follows.contains(other.uid)) {
                        list.add(obj("uid", other.uid, "username", other.username, "idsid", other.playerId,
                                "gender", String.valueOf(other.gender), "avatar_url", url(other.avatarUrl),
                                "relation_to_me", relation(me, other)));
                    }
                }
                ok(call, list);
                return;
            }
            case "/v1/member/privilege": {
                JsonObject level = level(me);
                JsonObject vip = obj("member_id", level.get("level").getAsInt(), "img_url", url(str(level, "img_url")),
                        "card_name", str(level, "card_name"), "type", level.get("level").getAsInt(),
                        "current_growth_value", growth(me), "start_value", str(level, "start_value"),
                        "end_value", str(level, "end_value"), "desc", str(level, "desc"),
                        "avatar_url", url(me.avatarUrl), "min_value", str(level, "start_value"));
                JsonArray privileges = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("privileges")) {
                    JsonObject pri = e.getAsJsonObject().deepCopy();
                    pri.addProperty("icon_full_edition", url(str(pri, "icon_full_edition")));
                    if (pri.has("dragon_card")) {
                        pri.getAsJsonObject("dragon_card").addProperty("url", url(str(pri.getAsJsonObject("dragon_card"), "url")));
                    }
                    privileges.add(pri);
                }
                JsonObject data = new JsonObject();
                data.add("user_info", vip);
                data.add("privilege", privileges);
                ok(call, data);
                return;
            }
            // addresses
            case "/v1/address/list": {
                JsonArray list = new JsonArray();
                me.addresses.forEach(list::add);
                ok(call, list);
                return;
            }
            case "/v1/address/delete": {
                JsonObject address = find(me.addresses, "id", p.get("id"));
                if (address == null) {
                    error(call, ERR_NOT_FOUND, "地址不存在");
                    return;
                }
                me.addresses.remove(address);
                if ("1".equals(str(address, "is_default")) && !me.addresses.isEmpty()) {
                    me.addresses.get(0).addProperty("is_default", "1");
                }
                ok(call, new JsonObject());
                return;
            }
            case "/v1/address/edit": {
                if (empty(p.get("consignee")) || !isMobile(p.get("mobile")) || empty(p.get("pcd")) || empty(p.get("address"))) {
                    error(call, ERR_PARAM, "请填写完整的收货信息");
                    return;
                }
                JsonObject address = empty(p.get("id")) ? null : find(me.addresses, "id", p.get("id"));
                if (address == null) {
                    if (!empty(p.get("id"))) {
                        error(call, ERR_NOT_FOUND, "地址不存在");
                        return;
                    }
                    address = obj("id", String.valueOf(nextId++));
                    me.addresses.add(address);
                }
                for (String key : new String[] {"consignee", "mobile", "pcd", "address", "zipcode"}) {
                    address.addProperty(key, p.getOrDefault(key, ""));
                }
                boolean makeDefault = "1".equals(p.get("is_default")) || me.addresses.size() == 1;
                for (JsonObject other : me.addresses) {
                    if (makeDefault) {
                        other.addProperty("is_default", other == address ? "1" : "0");
                    }
                }
                if (!address.has("is_default")) {
                    address.addProperty("is_default", "0");
                }
                ok(call, address);
                return;
            }
            // games
            case "/v1/game/list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("games")) {
                    list.add(gameInfo(me, e.getAsJsonObject()));
                }
                ok(call, list);
                return;
            }
            case "/v1/game/servers": {
                JsonObject g = game(game);
                if (g == null) {
                    error(call, ERR_NOT_FOUND, "游戏不存在");
                    return;
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("servers")) {
                    list.add(obj("id", e.getAsJsonObject().get("id").getAsInt(), "name", str(e.getAsJsonObject(), "name")));
                }
                ok(call, list);
                return;
            }
            case "/v1/game/role": {
                JsonObject role = role(game, p.get("server_id"), p.get("role_name"));
                if (role == null) {
                    error(call, ERR_NOT_FOUND, "该区服没有这个角色");
                } else {
                    ok(call, obj("roleId", role.get("id").getAsInt()));
                }
                return;
            }
            case "/v1/game/introduction": {
                JsonObject g = game(game);
                if (g == null) {
                    error(call, ERR_NOT_FOUND, "游戏不存在");
                    return;
                }
                JsonObject intro = g.getAsJsonObject("introduction").deepCopy();
                intro.addProperty("video_img", url(str(intro, "video_img")));
                for (JsonElement e : intro.getAsJsonArray("rivileges_list")) {
                    e.getAsJsonObject().addProperty("content", url(str(e.getAsJsonObject(), "content")));
                }
                for (JsonElement e : intro.getAsJsonObject("introduction").getAsJsonArray("attach_info")) {
                    e.getAsJsonObject().addProperty("url", url(str(e.getAsJsonObject(), "url")));
                }
                ok(call, intro);
                return;
            }
            case "/v1/home/index": {
                JsonObject g = game(game);
                if (g == null) {
                    error(call, ERR_NOT_FOUND, "请先选择游戏");
                    return;
                }
                ok(call, home(me, g));
                return;
            }
            case "/v1/activity/list": {
                ok(call, page(activities(game), page(p)));
                return;
            }
            // gifts
            case "/v1/gift/list": {
                JsonObject g = game(game);
                JsonObject center = obj("is_auto_grant", g == null ? 0 : Integer.parseInt(str(g, "auto_grant")));
                JsonArray cumulate = new JsonArray();
                JsonObject sign = signGift(game);
                if (sign != null) {
                    JsonObject row = gift(str(sign, "gift_id"), "sign", str(sign, "title"), sign.getAsJsonArray("items"));
                    row.addProperty("status", signedToday(me, game) ? 1 : 0);
                    cumulate.add(row);
                }
                center.add("cumulate", cumulate);
                for (String type : new String[] {"gift", "special", "login", "birthday"}) {
                    JsonArray list = new JsonArray();
                    for (JsonObject gift : gifts(game, type)) {
                        list.add(giftRow(me, gift));
                    }
                    center.add(type, list);
                }
                ok(call, center);
                return;
            }
            case "/v1/gift/log": {
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject claim : me.giftClaims.values()) {
                    if (game == null || game.equals(str(claim, "game_id"))) {
                        rows.add(0, claim.getAsJsonObject("log"));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("log_list", page(rows, page(p)));
                JsonObject g = game(game);
                data.add("open_url", g == null ? null : g.get("open_url"));
                ok(call, data);
                return;
            }
            case "/v1/gift/rule": {
                JsonObject rules = seed.getAsJsonObject("gift_rules");
                String type = p.get("gift_type");
                if (type == null || !rules.has(type)) {
                    error(call, ERR_NOT_FOUND, "没有该类礼包的规则");
                } else {
                    ok(call, obj("rule", str(rules, type)));
                }
                return;
            }
            case "/v1/gift/receive": {
                receiveGift(call, me, game, p);
                return;
            }
            case "/v1/gift/sign-detail": {
                JsonObject sign = signGift(game);
                if (sign == null) {
                    error(call, ERR_NOT_FOUND, "该游戏没有签到礼包");
                } else {
                    ok(call, signDetail(me, game, sign));
                }
                return;
            }
            case "/v1/gift/sign-log": {
                JsonArray logs = new JsonArray();
                for (Player player : PLAYERS.values()) {
                    JsonObject todays = signDays(player, game).get(today());
                    if (todays != null) {
                        logs.add(obj("player_name", player.username, "package_name", str(todays, "name")));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("gift_log", logs);
                ok(call, data);
                return;
            }
            case "/v1/gift/cumulate-detail": {
                JsonObject reward = reward(game, p.get("reward_id"));
                if (reward == null) {
                    error(call, ERR_NOT_FOUND, "奖励不存在");
                } else {
                    JsonObject data = new JsonObject();
                    data.add("gift_detail", images(reward.getAsJsonArray("detail")));
                    ok(call, data);
                }
                return;
            }
            case "/v1/gift/red-dot": {
                boolean claimable = signGift(game) != null && !signedToday(me, game);
                for (JsonObject gift : gifts(game, null)) {
                    claimable |= !me.giftClaims.containsKey(str(gift, "id"));
                }
                if (claimable) {
                    ok(call, new JsonObject());
                } else {
                    error(call, ERR_NO_GIFT, "没有可领取的礼包");
                }
                return;
            }
            // points
            case "/v1/integral/home": {
                JsonObject mall = new JsonObject();
                mall.add("user", obj("points_total", String.valueOf(me.points)));
                JsonArray goods = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("goods")) {
                    JsonObject item = e.getAsJsonObject();
                    goods.add(obj("id", str(item, "id"), "gid", str(item, "gid"), "name", str(item, "name"),
                            "logo_img", url(str(item, "logo_img")), "integral_price", str(item, "integral_price"),
                            "status", str(item, "status"), "is_hot", str(item, "is_hot"),
                            "goods_type", str(item, "goods_type"), "selling_type", str(item, "selling_type")));
                }
                mall.add("integral_list", goods);
                JsonArray banners = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.addProperty("image_url", url(str(banner, "image_url")));
                    banner.addProperty("target_url", url(str(banner, "target_url")));
                    banners.add(banner);
                }
                mall.add("banner", banners);
                JsonObject g = game(game);
                mall.addProperty("is_auto_grant", g == null ? 0 : Integer.parseInt(str(g, "auto_grant")));
                ok(call, mall);
                return;
            }
            case "/v1/integral/task-red-dot": {
                boolean taskReady = false;
                for (JsonObject task : tasks()) {
                    taskReady |= taskStatus(me, task) == 1;
                }
                ok(call, obj("have_sign", me.signDays.contains(today()) ? 0 : 1, "have_task", taskReady ? 1 : 0));
                return;
            }
            case "/v1/integral/detail": {
                JsonObject goods = goods(p.get("id"));
                if (goods == null) {
                    error(call, ERR_NOT_FOUND, "商品不存在");
                    return;
                }
                JsonObject detail = goods.deepCopy();
                detail.remove("codes");
                detail.addProperty("logo_img", url(str(goods, "logo_img")));
                detail.addProperty("inventory", inventory(goods));
                detail.addProperty("sold_num", sold(goods));
                detail.addProperty("integral_total", String.valueOf(me.points));
                ok(call, detail);
                return;
            }
            case "/v1/integral/exchange": {
                exchange(call, me, p);
                return;
            }
            case "/v1/integral/exchange-records": {
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject order : me.orders) {
                    rows.add(0, order);
                }
                ok(call, page(rows, page(p)));
                return;
            }
            case "/v1/integral/signin-info": {
                JsonArray record = new JsonArray();
                String month = today().substring(0, 7);
                for (String day : me.signDays) {
                    if (day.startsWith(month)) {
                        record.add(day);
                    }
                }
                ok(call, obj("today_date", today(), "signin_total", String.valueOf(record.size()),
                        "status", me.signDays.contains(today()) ? 1 : 0, "signin_record", record));
                return;
            }
            case "/v1/integral/signin": {
                if (me.signDays.contains(today())) {
                    error(call, ERR_DONE, "今天已经签到过了");
                    return;
                }
                me.signDays.add(today());
                int points = seed.get("signin_points").getAsInt();
                addPoints(me, points, "签到");
                // the daily sign-in task's reward is this one: the task is done
                me.tasksReceived.add(taskKey(find(tasks(), "task_type", "11")));
                ok(call, obj("integral_points", points));
                return;
            }
            case "/v1/integral/tasks": {
                JsonArray daily = new JsonArray();
                JsonArray once = new JsonArray();
                for (JsonObject task : tasks()) {
                    JsonObject row = task.deepCopy();
                    row.addProperty("receive_status", taskStatus(me, task));
                    ("daily".equals(str(task, "category")) ? daily : once).add(row);
                }
                JsonObject data = new JsonObject();
                data.add("daily_task", daily);
                data.add("once_task", once);
                ok(call, data);
                return;
            }
            case "/v1/integral/task-receive": {
                JsonObject task = find(tasks(), "id", p.get("task_id"));
                if (task == null) {
                    error(call, ERR_NOT_FOUND, "任务不存在");
                    return;
                }
                int status = taskStatus(me, task);
                if (status != 1) {
                    error(call, ERR_DONE, status == 0 ? "任务未完成" : "奖励已领取");
                    return;
                }
                me.tasksReceived.add(taskKey(task));
                int reward = Integer.parseInt(str(task, "task_reward"));
                addPoints(me, reward, str(task, "task_name"));
                ok(call, obj("integral_points", reward));
                return;
            }
            case "/v1/integral/history": {
                int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : PAGE;
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject item : me.history) {
                    rows.add(0, item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", String.valueOf(me.points));
                data.add("list", page(rows, page(p), limit));
                ok(call, data);
                return;
            }
            case "/v1/integral/intro": {
                ok(call, seed.get("integral_intro"));
                return;
            }
            case "/v1/integral/dragon-pass": {
                // the app names the record by its goods id: the first card of those goods not yet activated
                JsonObject order = null;
                for (JsonObject o : me.orders) {
                    if (str(o, "id").equals(p.get("record_id")) && !o.has("dragonpass_card_url")) {
                        order = o;
                        break;
                    }
                }
                if (order == null || !"2".equals(str(order, "goods_type"))) {
                    error(call, ERR_NOT_FOUND, "订单不存在");
                } else if (empty(p.get("name")) || !isMobile(p.get("mobile"))) {
                    error(call, ERR_PARAM, "请填写姓名和手机号");
                } else {
                    String url = url("v1/page/card?order=" + str(order, "order_id"));
                    order.addProperty("dragonpass_card_url", url);
                    ok(call, obj("url", url));
                }
                return;
            }
            // customer service
            case "/v1/service/qa-list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("faqs")) {
                    JsonObject faq = e.getAsJsonObject().deepCopy();
                    faq.remove("content");
                    faq.addProperty("view_num", String.valueOf(faqViews(faq)));
                    list.add(faq);
                }
                ok(call, list);
                return;
            }
            case "/v1/service/qa-detail": {
                JsonObject faq = find(seed.getAsJsonArray("faqs"), "id", p.get("id"));
                if (faq == null) {
                    error(call, ERR_NOT_FOUND, "问题不存在");
                    return;
                }
                FAQ_VIEWS.put(str(faq, "id"), faqViews(faq) + 1);
                ok(call, obj("subject", str(faq, "subject"), "content", str(faq, "content")));
                return;
            }
            case "/v1/service/sample": {
                JsonObject sample = find(seed.getAsJsonArray("samples"), "issue_type", p.get("issue_type"));
                if (sample == null) {
                    error(call, ERR_NOT_FOUND, "没有范例");
                } else {
                    ok(call, sample);
                }
                return;
            }
            case "/v1/service/upload": {
                byte[] file = files.get("file");
                if (file == null || file.length == 0) {
                    error(call, ERR_PARAM, "请选择图片");
                    return;
                }
                JsonArray urls = new JsonArray();
                urls.add(store(file, "jpg"));
                ok(call, urls);
                return;
            }
            case "/v1/service/bug-submit": {
                if (empty(p.get("issue_type")) || empty(p.get("description")) || !isMobile(p.get("tel"))) {
                    error(call, ERR_PARAM, "请填写完整的问题信息");
                    return;
                }
                String bugId = String.valueOf(100000 + nextId++);
                JsonObject ticket = obj("bug_id", bugId, "status", 1, "eval_status", 0, "read_status", 0,
                        "create_time", now(), "update_time", now(), "reply_content", "");
                for (String key : new String[] {"issue_type", "server_name", "role_name", "description", "tel",
                        "charge_phone", "merchant_order_number", "recharge_time", "issue_time", "phone_brand",
                        "refund_type", "source", "game_id"}) {
                    ticket.addProperty(key, p.getOrDefault(key, ""));
                }
                for (String key : new String[] {"recharge_money", "redemption_source", "redemption_time"}) {
                    ticket.addProperty(key, number(p.get(key)));
                }
                ticket.addProperty("issue_type", number(p.get("issue_type")));
                ticket.addProperty("game_id", number(p.get("game_id")));
                JsonObject g = game(p.get("game_id"));
                ticket.addProperty("game_name", g == null ? "" : str(g, "name"));
                ticket.add("image", empty(p.get("image")) ? new JsonArray() : new JsonParser().parse(p.get("image")));
                ticket.addProperty("owner", me.playerId);
                TICKETS.put(bugId, ticket);
                ok(call, obj("bug_id", bugId));
                return;
            }
            case "/v1/service/bug-list": {
                boolean solved = "1".equals(p.get("type"));
                int pageSize = p.containsKey("page_size") ? Integer.parseInt(p.get("page_size")) : PAGE;
                List<JsonElement> rows = new ArrayList<>();
                int unread = 0;
                for (JsonObject ticket : TICKETS.values()) {
                    if (me.playerId.equals(str(ticket, "owner")) && solved == ticket.get("status").getAsInt() >= 3) {
                        rows.add(0, shown(ticket));
                        unread += ticket.get("read_status").getAsInt() == 0 && !empty(str(ticket, "reply_content")) ? 1 : 0;
                    }
                }
                int page = page(p);
                ok(call, obj("page", page, "page_size", pageSize, "total_count", rows.size(),
                        "total_page", (rows.size() + pageSize - 1) / pageSize, "unread_count", unread,
                        "bugs", page(rows, page, pageSize)));
                return;
            }
            case "/v1/service/bug-detail": {
                JsonObject ticket = TICKETS.get(p.get("bug_id"));
                if (ticket == null || !me.playerId.equals(str(ticket, "owner"))) {
                    error(call, ERR_NOT_FOUND, "工单不存在");
                    return;
                }
                ticket.addProperty("read_status", 1);
                ok(call, shown(ticket));
                return;
            }
            case "/v1/service/evaluate": {
                JsonObject ticket = TICKETS.get(p.get("bug_id"));
                if (ticket == null || !me.playerId.equals(str(ticket, "owner")) || ticket.get("status").getAsInt() < 3) {
                    error(call, ERR_NOT_FOUND, "工单未解决，不能评价");
                    return;
                }
                if (ticket.get("eval_status").getAsInt() != 0) {
                    error(call, ERR_DONE, "已经评价过了");
                    return;
                }
                ticket.addProperty("eval_status", 1);
                ticket.addProperty("eval_time", now());
                for (String key : new String[] {"customer_service_rating", "efficiency_rating", "satisfaction_rating"}) {
                    ticket.addProperty(key, number(p.get(key)));
                }
                ticket.addProperty("is_satisfaction", p.getOrDefault("is_satisfaction", ""));
                ok(call, new JsonObject());
                return;
            }
            // forum
            case "/v1/forum/forum-list": {
                JsonArray top = new JsonArray();
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : forum().getAsJsonArray("threads")) {
                    JsonObject thread = e.getAsJsonObject();
                    if (thread.get("top").getAsInt() == 1) {
                        top.add(obj("thread_id", str(thread, "thread_id"), "subject", str(thread, "subject")));
                    }
                    list.add(0, thread(me, thread));
                }
                ok(call, obj("top", page(p) == 1 ? top : new JsonArray(), "list", page(list, page(p))));
                return;
            }
            case "/v1/forum/moderatorlist": {
                JsonArray list = new JsonArray();
                for (JsonElement e : forum().getAsJsonArray("moderators")) {
                    Player moderator = PLAYERS.get(e.getAsString());
                    list.add(obj("username", moderator.username, "uid", moderator.uid,
                            "avatar_url", url(moderator.avatarUrl), "relation_to_me", relation(me, moderator)));
                }
                ok(call, list);
                return;
            }
            case "/v1/forum/info": {
                JsonObject forum = forum();
                int threads = forum.getAsJsonArray("threads").size();
                ok(call, obj("icon", url(str(forum, "icon")), "name", str(forum, "name"),
                        "posts", threads, "threads", String.valueOf(threads)));
                return;
            }
            case "/v1/forum/upload-image-attach": {
                byte[] file = files.get("filedata");
                if (file == null || file.length == 0) {
                    error(call, ERR_PARAM, "请选择图片");
                    return;
                }
                String url = store(file, "jpg");
                ok(call, obj("attach_id", url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')), "attach_url", url));
                return;
            }
            case "/v1/forum/forum-publish": {
                if (empty(p.get("subject")) || empty(p.get("content"))) {
                    error(call, ERR_PARAM, "标题和内容不能为空");
                    return;
                }
                String tid = String.valueOf(nextId++);
                JsonObject thread = obj("thread_id", tid, "subject", p.get("subject"), "content", p.get("content"),
                        "author", me.playerId, "created", now(), "top", 0);
                JsonObject main = posts(thread).get(0).getAsJsonObject();
                for (int i = 0; p.containsKey("attach_ids[" + i + "]"); i++) {
                    String file = p.get("attach_ids[" + i + "]") + ".jpg";
                    if (!FILES.containsKey(file)) {
                        error(call, ERR_NOT_FOUND, "图片不存在");
                        return;
                    }
                    main.getAsJsonArray("attach_info").add(obj("url", base() + "/files/" + file, "width", 0, "height", 0));
                }
                forum().getAsJsonArray("threads").add(thread);
                // the app reads the new thread's id under the key that its requests give it, ""
                ok(call, obj("", tid));
                return;
            }
            case "/v1/forum/forum-view-thread": {
                JsonObject thread = find(forum().getAsJsonArray("threads"), "thread_id", p.get(""));
                if (thread == null) {
                    error(call, ERR_NOT_FOUND, "帖子不存在");
                    return;
                }
                JsonArray posts = posts(thread);
                List<JsonObject> replies = new ArrayList<>();
                for (int i = 1; i < posts.size(); i++) {
                    replies.add("1".equals(p.get("desc")) ? 0 : replies.size(), shown(me, thread, posts.get(i).getAsJsonObject()));
                }
                JsonArray rows = page(replies, page(p));
                if (page(p) == 1) {
                    thread.addProperty("views", thread.get("views").getAsInt() + 1);
                    JsonObject main = shown(me, thread, posts.get(0).getAsJsonObject());
                    main.addProperty("subject", str(thread, "subject"));
                    // the main post's attachments go as JSON text (TopicDetail.parse2 reads them so)
                    main.addProperty("attach_info", main.get("attach_info").toString());
                    JsonArray withMain = new JsonArray();
                    withMain.add(main);
                    withMain.addAll(rows);
                    rows = withMain;
                }
                ok(call, obj("data", rows, "replies", String.valueOf(replies.size()),
                        "views", String.valueOf(thread.get("views").getAsInt()), "title", str(thread, "subject"),
                        "share_content", str(thread, "content"), "share_url", base() + "/thread/" + str(thread, "thread_id"),
                        "icon", url(str(forum(), "icon"))));
                return;
            }
            case "/v1/forum/forum-reply": {
                JsonObject thread = find(forum().getAsJsonArray("threads"), "thread_id", p.get(""));
                String parent = p.getOrDefault("pid", "");
                if (thread == null || (!parent.isEmpty() && find(posts(thread), "pid", parent) == null)) {
                    error(call, ERR_NOT_FOUND, "帖子不存在");
                    return;
                }
                if (empty(p.get("content"))) {
                    error(call, ERR_PARAM, "内容不能为空");
                    return;
                }
                JsonObject post = post(me.playerId, p.get("content"), parent, posts(thread).size() + 1);
                posts(thread).add(post);
                ok(call, obj("reply_id", str(post, "pid"), "position", posts(thread).size()));
                return;
            }
            case "/v1/forum/forum-praise":
            case "/v1/reply/praise": {
                JsonObject post = null;
                for (JsonElement e : forum().getAsJsonArray("threads")) {
                    JsonObject found = find(posts(e.getAsJsonObject()), "pid", path.contains("forum") ? p.get("pid") : p.get("reply_id"));
                    post = found != null ? found : post;
                }
                if (post == null) {
                    error(call, ERR_NOT_FOUND, "帖子不存在");
                    return;
                }
                JsonArray praisers = post.getAsJsonArray("praisers");
                JsonPrimitive mine = new JsonPrimitive(me.playerId);
                boolean praise = path.contains("forum") || "1".equals(p.get("status"));
                if (praise == praisers.contains(mine)) {
                    error(call, ERR_DONE, praise ? "已经赞过了" : "还没有赞过");
                    return;
                }
                if (praise) {
                    praisers.add(mine);
                } else {
                    praisers.remove(mine);
                }
                ok(call, obj("praise", praisers.size()));
                return;
            }
            case "/v1/reply/morelist": {
                JsonObject thread = find(forum().getAsJsonArray("threads"), "thread_id", p.get("thread_id"));
                JsonObject floor = thread == null ? null : find(posts(thread), "pid", p.get("p_reply_id"));
                if (floor == null) {
                    error(call, ERR_NOT_FOUND, "回复不存在");
                    return;
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : posts(thread)) {
                    JsonObject post = e.getAsJsonObject();
                    if (post != floor && below(thread, post, str(floor, "pid"))) {
                        JsonObject to = find(posts(thread), "pid", str(post, "parent"));
                        list.add(obj("reply_id", str(post, "pid"), "content", str(post, "message"),
                                "position", post.get("position").getAsInt(), "created", str(post, "datetime"),
                                "author_data", authorData(me, PLAYERS.get(str(post, "author"))),
                                "to_user_data", authorData(me, PLAYERS.get(str(to, "author"))),
                                "attachment_data", new JsonArray()));
                    }
                }
                ok(call, obj("list", page(list, page(p)), "reply_detail", shown(me, thread, floor)));
                return;
            }
            case "/v2/user/follow": {
                Player other = byUid(p.get("follow_user_id"));
                if (other == null || other == me) {
                    error(call, ERR_NOT_FOUND, "用户不存在");
                    return;
                }
                if ("1".equals(p.get("type"))) {
                    me.follows.add(other.uid);
                } else {
                    me.follows.remove(other.uid);
                }
                ok(call, obj("relation_to_me", relation(me, other)));
                return;
            }
            default:
                error(call, ERR_NOT_FOUND, "no such api: " + path);
        }
    }

    // ------------------------------------------------------------------ gifts

    private static void receiveGift(StubServer.Call call, Player me, String game, Map<String, String> p) throws IOException {
        String giftId = p.get("gift_id");
        JsonObject sign = signGift(game);
        JsonObject g = game(game);
        if (g == null || giftId == null) {
            error(call, ERR_PARAM, "请先选择游戏");
            return;
        }
        JsonArray detail;
        String title;
        if (sign != null && giftId.equals(str(sign, "gift_id"))) {
            if (signedToday(me, game)) {
                error(call, ERR_DONE, "今天已经领取过了");
                return;
            }
            JsonArray items = sign.getAsJsonArray("items");
            JsonObject item = items.get(signDays(me, game).size() % items.size()).getAsJsonObject();
            signDays(me, game).put(today(), item);
            detail = new JsonArray();
            detail.add(item);
            title = str(sign, "title");
        } else if (reward(game, giftId) != null) {
            JsonObject reward = reward(game, giftId);
            if (me.giftClaims.containsKey(giftId)) {
                error(call, ERR_DONE, "奖励已领取");
                return;
            }
            if (signDays(me, game).size() < reward.get("signin_num").getAsInt()) {
                error(call, ERR_DONE, "累计签到天数不足");
                return;
            }
            detail = reward.getAsJsonArray("detail");
            title = str(reward, "name");
        } else {
            JsonObject gift = find(gifts(game, null), "id", giftId);
            if (gift == null) {
                error(call, ERR_NOT_FOUND, "礼包不存在");
                return;
            }
            if (me.giftClaims.containsKey(giftId)) {
                error(call, ERR_DONE, "已经领取过了");
                return;
            }
            detail = gift.getAsJsonArray("detail");
            title = str(gift, "title");
        }
        String code = "1".equals(str(g, "auto_grant")) ? "" : ("GF" + game + "-" + Long.toHexString(RANDOM.nextLong()).substring(0, 8)).toUpperCase(Locale.ROOT);
        String expire = "2030-12-31";
        JsonObject receive = obj("code", code, "expire_time", expire, "gift_detail", images(detail), "open_url", g.get("open_url"));
        String claimId = giftId.equals(sign == null ? null : str(sign, "gift_id")) ? giftId + "@" + today() : giftId;
        JsonObject log = obj("id", String.valueOf(nextId++), "title", title, "datetime", now(), "code", code,
                "game_name", str(g, "name"), "is_auto_grant", str(g, "auto_grant"), "expire_time", expire,
                "gift_descript", describe(detail), "game_server_id", p.get("server_id"),
                "game_server_name", p.get("server_name"), "game_player_role_id", p.get("role_id"),
                "game_player_role_name", p.get("role_name"));
        me.giftClaims.put(claimId, obj("game_id", game, "log", log));
        ok(call, receive);
    }

    private static JsonObject signDetail(Player me, String game, JsonObject sign) {
        Map<String, JsonObject> days = signDays(me, game);
        JsonObject today = days.get(today());
        JsonArray rewards = new JsonArray();
        for (JsonElement e : sign.getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            int status = me.giftClaims.containsKey(str(reward, "id")) ? 2 : days.size() >= reward.get("signin_num").getAsInt() ? 1 : 0;
            rewards.add(obj("id", str(reward, "id"), "img", url(str(reward, "img")), "name", str(reward, "name"),
                    "count", str(reward, "count"), "signin_num", reward.get("signin_num").getAsInt(), "status", status));
        }
        JsonObject detail = obj("receive_status", today == null ? 0 : 1, "receive_num", days.size(),
                "gift_id", str(sign, "gift_id"), "gift_type", "sign", "signin_reward_list", rewards,
                "gift_info", images(sign.getAsJsonArray("items")));
        if (today != null) {
            detail.add("receive_package_detail", image(today));
        }
        return detail;
    }

    private static JsonObject gift(String id, String type, String title, JsonArray detail) {
        return obj("id", id, "type", type, "title", title, "detail", images(detail));
    }

    private static JsonObject giftRow(Player me, JsonObject gift) {
        JsonObject row = gift(str(gift, "id"), str(gift, "type"), str(gift, "title"), gift.getAsJsonArray("detail"));
        row.addProperty("status", me.giftClaims.containsKey(str(gift, "id")) ? 1 : 0);
        return row;
    }

    private static List<JsonObject> gifts(String game, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (str(gift, "game_id").equals(game) && (type == null || type.equals(str(gift, "type")))) {
                out.add(gift);
            }
        }
        return out;
    }

    private static JsonObject signGift(String game) {
        return find(seed.getAsJsonArray("sign_gifts"), "game_id", game);
    }

    private static JsonObject reward(String game, String rewardId) {
        JsonObject sign = signGift(game);
        return sign == null ? null : find(sign.getAsJsonArray("rewards"), "id", rewardId);
    }

    private static Map<String, JsonObject> signDays(Player me, String game) {
        return me.giftSignDays.computeIfAbsent(String.valueOf(game), k -> new LinkedHashMap<>());
    }

    private static boolean signedToday(Player me, String game) {
        return signDays(me, game).containsKey(today());
    }

    private static String describe(JsonArray items) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : items) {
            text.append(text.length() == 0 ? "" : "，").append(str(e.getAsJsonObject(), "name"))
                    .append("*").append(str(e.getAsJsonObject(), "count"));
        }
        return text.toString();
    }

    // ------------------------------------------------------------------ home

    private static JsonObject home(Player me, JsonObject g) {
        String game = str(g, "game_id");
        JsonObject home = obj("introduction_banner", url(str(g, "introduction_banner")), "package", str(g, "package"),
                "gs_player_id", me.playerId, "is_auto_grant", Integer.parseInt(str(g, "auto_grant")));
        JsonObject sign = signGift(game);
        if (sign != null) {
            home.add("gift_info", gift(str(sign, "gift_id"), "sign", str(sign, "title"), sign.getAsJsonArray("items")));
            home.addProperty("gift_receive_status", signedToday(me, game) ? 1 : 0);
        }
        List<JsonObject> special = gifts(game, "special");
        if (!special.isEmpty()) {
            home.add("special_gift", giftRow(me, special.get(0)));
            home.addProperty("special_gift_status", me.giftClaims.containsKey(str(special.get(0), "id")) ? 1 : 0);
        }
        JsonArray activities = new JsonArray();
        for (JsonElement e : activities(game)) {
            if (activities.size() < 3) {
                activities.add(e);
            }
        }
        home.add("actvity", activities);
        JsonArray hot = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.get("is_hot").getAsInt() == 1 && str(goods, "game_id").equals(game)) {
                hot.add(obj("id", str(goods, "id"), "name", str(goods, "name"), "logo", url(str(goods, "logo_img")),
                        "price", str(goods, "integral_price")));
            }
        }
        home.add("integral_hot_mallList", hot);
        return home;
    }

    private static List<JsonElement> activities(String game) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            if (str(e.getAsJsonObject(), "game_id").equals(game)) {
                JsonObject activity = e.getAsJsonObject().deepCopy();
                activity.addProperty("image_url", url(str(activity, "image_url")));
                activity.addProperty("target_url", url(str(activity, "target_url")));
                out.add(activity);
            }
        }
        return out;
    }

    private static JsonObject gameInfo(Player me, JsonObject g) {
        boolean hasGift = signGift(str(g, "game_id")) != null && !signedToday(me, str(g, "game_id"));
        for (JsonObject gift : gifts(str(g, "game_id"), null)) {
            hasGift |= !me.giftClaims.containsKey(str(gift, "id"));
        }
        return obj("game_id", str(g, "game_id"), "gid", str(g, "gid"), "fid", str(g, "fid"), "name", str(g, "name"),
                "logo", url(str(g, "logo")), "background_image", url(str(g, "background_image")),
                "introduction_banner", url(str(g, "introduction_banner")), "package", str(g, "package"),
                "auto_grant", str(g, "auto_grant"), "played", 0, "hasGift", hasGift);
    }

    private static JsonObject game(String gameId) {
        return find(seed.getAsJsonArray("games"), "game_id", gameId);
    }

    private static JsonObject role(String gameId, String serverId, String name) {
        JsonObject g = game(gameId);
        JsonObject server = g == null ? null : find(g.getAsJsonArray("servers"), "id", serverId);
        return server == null ? null : find(server.getAsJsonArray("roles"), "name", name);
    }

    // ------------------------------------------------------------------ points

    private static void exchange(StubServer.Call call, Player me, Map<String, String> p) throws IOException {
        JsonObject goods = goods(p.get("id"));
        int number = (int) number(p.get("number"));
        if (goods == null || number < 1) {
            error(call, ERR_PARAM, "商品或数量不正确");
            return;
        }
        int goodsType = goods.get("goods_type").getAsInt();
        int cost = goods.get("integral_price").getAsInt() * number;
        int quota = goods.get("person_quota_quantity").getAsInt();
        int bought = 0;
        for (JsonObject order : me.orders) {
            bought += str(order, "id").equals(str(goods, "id")) ? Integer.parseInt(str(order, "number")) : 0;
        }
        JsonObject address = null;
        if (goods.get("selling_type").getAsInt() == 1 && quota > 0 && bought + number > quota) {
            error(call, ERR_PARAM, "超出每人限购数量");
            return;
        }
        if (inventory(goods) < number) {
            error(call, ERR_CODES_SHORT, "库存不足");
            return;
        }
        if (goodsType == 3 && role(str(goods, "game_id"), p.get("server_id"), p.get("role_name")) == null) {
            error(call, ERR_ROLE, "区服或角色信息有误，请重新选择");
            return;
        }
        if (goodsType == 1 && (address = find(me.addresses, "id", p.get("address_id"))) == null) {
            error(call, ERR_PARAM, "请选择收货地址");
            return;
        }
        if (me.points < cost) {
            error(call, ERR_POINTS_SHORT, "G分不足");
            return;
        }
        JsonArray codes = new JsonArray();
        if (goodsType == 4) {
            List<String> left = CODES.get(str(goods, "id"));
            for (int i = 0; i < number; i++) {
                codes.add(obj("code", left.remove(0), "expire", str(goods, "expire"), "expire_time", str(goods, "expire")));
            }
        }
        addPoints(me, -cost, "兑换" + str(goods, "name"));
        String orderId = String.valueOf(nextId++);
        JsonObject g = game(str(goods, "game_id"));
        JsonObject openUrl = g == null ? null : g.getAsJsonObject("open_url");
        JsonObject order = obj("id", str(goods, "id"), "player_id", me.playerId,
                "order_id", orderId, "order_no", "NO" + orderId, "goods_name", str(goods, "name"),
                "logo_img", url(str(goods, "logo_img")), "status", "1", "amount", String.valueOf(cost),
                "price", str(goods, "price"), "number", String.valueOf(number),
                "integral_price", str(goods, "integral_price"), "integral_amount", String.valueOf(cost),
                "created", now(), "goods_type", String.valueOf(goodsType), "open_url", openUrl,
                "delivery_status", goodsType == 1 ? "0" : "1", "can_buy", 1, "goods_content", goods.get("content"),
                "is_auto_grant", g == null ? "0" : str(g, "auto_grant"), "plat", "0",
                "dragonpass_point", goods.has("dragonpass_point") ? goods.get("dragonpass_point").getAsInt() : 0,
                "code_info", codes);
        if (address != null) {
            for (String key : new String[] {"consignee", "mobile", "zipcode"}) {
                order.addProperty(key, str(address, key));
            }
            order.addProperty("address", str(address, "pcd") + " " + str(address, "address"));
        }
        me.orders.add(order);
        ok(call, obj("logo_img", str(order, "logo_img"), "number", String.valueOf(number), "order_id", orderId,
                "integral_amount", String.valueOf(cost), "integral_price", str(goods, "integral_price"),
                "third_order_no", "NO" + orderId, "open_url", openUrl, "code_info", codes));
    }

    private static JsonObject goods(String id) {
        return find(seed.getAsJsonArray("goods"), "id", id);
    }

    private static int sold(JsonObject goods) {
        int sold = 0;
        for (Player player : PLAYERS.values()) {
            for (JsonObject order : player.orders) {
                sold += str(order, "id").equals(str(goods, "id")) ? Integer.parseInt(str(order, "number")) : 0;
            }
        }
        return sold;
    }

    private static int inventory(JsonObject goods) {
        if (goods.has("codes")) {
            return CODES.get(str(goods, "id")).size();
        }
        return goods.get("inventory").getAsInt() - sold(goods);
    }

    private static void addPoints(Player me, int points, String source) {
        me.points += points;
        me.history.add(obj("id", String.valueOf(nextId++), "created", now(),
                "points", (points > 0 ? "+" : "") + points, "source_type", source));
    }

    private static int growth(Player me) {
        int growth = 0;
        for (JsonObject item : me.history) {
            growth += Math.max(0, Integer.parseInt(str(item, "points").replace("+", "")));
        }
        return growth;
    }

    private static JsonObject level(Player me) {
        int growth = growth(me);
        JsonObject level = null;
        for (JsonElement e : seed.getAsJsonArray("member_levels")) {
            if (growth >= e.getAsJsonObject().get("start_value").getAsInt()) {
                level = e.getAsJsonObject();
            }
        }
        return level;
    }

    private static List<JsonObject> tasks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String taskKey(JsonObject task) {
        return "daily".equals(str(task, "category")) ? str(task, "id") + "@" + today() : str(task, "id");
    }

    /** 0 not done, 1 done and its reward waiting, 2 reward taken. */
    private static int taskStatus(Player me, JsonObject task) {
        if (me.tasksReceived.contains(taskKey(task))) {
            return 2;
        }
        boolean done;
        switch (str(task, "task_type")) {
            case "3":
                done = !me.sightml.isEmpty() && !me.birthday.isEmpty() && me.gender != 0;
                break;
            case "34":
                done = !AccountService.phoneOf(me.playerId).isEmpty();
                break;
            case "6":
                done = !me.orders.isEmpty();
                break;
            default:
                done = false;
        }
        return done ? 1 : 0;
    }

    // ------------------------------------------------------------------ users

    private static JsonObject userInfo(Player me) {
        int mutual = 0;
        int fans = 0;
        for (Player other : PLAYERS.values()) {
            fans += other.follows.contains(me.uid) ? 1 : 0;
            mutual += other.follows.contains(me.uid) && me.follows.contains(other.uid) ? 1 : 0;
        }
        return obj("uid", me.uid, "player_id", me.playerId, "username", me.username, "avatar_url", url(me.avatarUrl),
                "gender", me.gender, "gpoint", String.valueOf(me.points), "mobile", AccountService.phoneOf(me.playerId),
                "sightml", me.sightml, "birthday", me.birthday, "province", me.province, "city", me.city, "friend", String.valueOf(mutual),
                "friend_fans", String.valueOf(fans), "friend_follow", String.valueOf(me.follows.size()),
                "album_limit", str(seed.getAsJsonObject("new_player"), "album_limit"));
    }

    private static JsonObject memberBrief(Player me) {
        JsonObject level = level(me);
        return obj("id", level.get("level").getAsInt() + 1, "name", str(level, "card_name"),
                "levelName", str(level, "name"), "level", level.get("level").getAsInt(), "growthValue", growth(me),
                "icon", url(str(level, "img_url")), "url", "", "description", str(level, "desc"));
    }

    private static JsonObject profile(Player me, Player other) {
        JsonObject level = level(other);
        JsonObject member = obj("member_id", str(level, "level"), "member_level_id", level.get("level").getAsInt(),
                "level_name", str(level, "name"), "img_url", url(str(level, "img_url")),
                "current_growth_value", String.valueOf(growth(other)), "is_member", 1);
        JsonArray threads = new JsonArray();
        for (JsonElement e : forum().getAsJsonArray("threads")) {
            JsonObject thread = e.getAsJsonObject();
            if (str(thread, "author").equals(other.playerId)) {
                threads.add(obj("tid", str(thread, "thread_id"), "subject", str(thread, "subject"),
                        "message", str(thread, "content"), "datetime", str(thread, "created"),
                        "author", other.username, "forum_name", str(forum(), "name")));
            }
        }
        int fans = 0;
        for (Player p : PLAYERS.values()) {
            fans += p.follows.contains(other.uid) ? 1 : 0;
        }
        boolean mine = me.follows.contains(other.uid);
        boolean theirs = other.follows.contains(me.uid);
        // 3 each follows the other, 2 I follow them, 1 they follow me, 0 neither
        int isFriend = mine ? (theirs ? 3 : 2) : theirs ? 1 : 0;
        return obj("is_friend", isFriend, "uid", Long.parseLong(other.uid), "ledou_id", other.playerId,
                "username", other.username, "gender", String.valueOf(other.gender), "points", other.points,
                "is_self", other == me ? 1 : 0, "sightml", other.sightml, "province", other.province,
                "city", other.city, "birthday", other.birthday,
                "album_limit", str(seed.getAsJsonObject("new_player"), "album_limit"), "medal_info", new JsonArray(),
                "task_uncompleted_count", 0, "friend", 0, "friendFollow", other.follows.size(), "friendFans", fans,
                "album", albums(other), "member_info", member, "threadlist", threads,
                "post_count", String.valueOf(threads.size()), "avatar_url", url(other.avatarUrl),
                "avatar_big_url", url(other.avatarUrl));
    }

    private static JsonArray albums(Player me) {
        JsonArray list = new JsonArray();
        me.album.forEach(list::add);
        return list;
    }

    /** How other stands to me: "1" we follow each other, "2" I follow them, "3" they follow me (or neither). */
    private static String relation(Player me, Player other) {
        boolean mine = me.follows.contains(other.uid);
        boolean theirs = other.follows.contains(me.uid);
        return mine && theirs ? "1" : mine ? "2" : "3";
    }

    private static Player byUid(String uid) {
        for (Player player : PLAYERS.values()) {
            if (player.uid.equals(uid) || player.playerId.equals(uid)) {
                return player;
            }
        }
        return null;
    }

    /** The player with this id; a player whom the login SDK knows is made on first sight. */
    private static Player player(String playerId) {
        if (playerId == null) {
            return null;
        }
        Player player = PLAYERS.get(playerId);
        if (player == null) {
            JsonObject fresh = seed.getAsJsonObject("new_player");
            player = newPlayer(playerId, "玩家" + playerId);
            addPoints(player, fresh.get("points").getAsInt(), str(fresh, "source"));
        }
        return player;
    }

    private static Player newPlayer(String playerId, String username) {
        Player player = new Player();
        player.playerId = playerId;
        player.uid = String.valueOf(10000 + PLAYERS.size() + 1);
        player.username = username;
        PLAYERS.put(playerId, player);
        return player;
    }

    // ------------------------------------------------------------------ forum

    private static JsonObject forum() {
        return seed.getAsJsonObject("forum");
    }

    private static JsonObject thread(Player me, JsonObject thread) {
        JsonArray posts = posts(thread);
        return obj("thread_id", str(thread, "thread_id"), "subject", str(thread, "subject"),
                "content", str(thread, "content"), "created", str(thread, "created"),
                "view_times", String.valueOf(thread.get("views").getAsInt()), "reply_times", String.valueOf(posts.size() - 1),
                "praise_times", posts.get(0).getAsJsonObject().getAsJsonArray("praisers").size(),
                "thread_icon", new JsonArray(), "attachment_data", new JsonArray(),
                "app_id", "", "app_name", str(forum(), "name"),
                "author_data", authorData(me, PLAYERS.get(str(thread, "author"))));
    }

    private static JsonObject authorData(Player me, Player author) {
        return obj("authorid", author.playerId, "author", author.username, "avatar_url", url(author.avatarUrl),
                "is_moderator", forum().getAsJsonArray("moderators").contains(new JsonPrimitive(author.playerId)) ? 1 : 0,
                "is_followed", me.follows.contains(author.uid) ? "1" : "0");
    }

    /** A thread's posts, its main post first; a seed thread gets them (and its view count) on first use. */
    private static JsonArray posts(JsonObject thread) {
        if (!thread.has("posts")) {
            JsonArray posts = new JsonArray();
            posts.add(post(str(thread, "author"), str(thread, "content"), "", 1));
            posts.get(0).getAsJsonObject().addProperty("datetime", str(thread, "created"));
            thread.add("posts", posts);
            thread.addProperty("views", 0);
        }
        return thread.getAsJsonArray("posts");
    }

    /** A post; parent is the pid of the post that it answers ("" for the thread). */
    private static JsonObject post(String author, String message, String parent, int position) {
        return obj("pid", String.valueOf(nextId++), "author", author, "message", message, "datetime", now(),
                "parent", parent, "position", position, "praisers", new JsonArray(), "attach_info", new JsonArray());
    }

    /** True when post answers the post pid, directly or through other answers. */
    private static boolean below(JsonObject thread, JsonObject post, String pid) {
        for (JsonObject p = post; p != null && !str(p, "parent").isEmpty(); p = find(posts(thread), "pid", str(p, "parent"))) {
            if (str(p, "parent").equals(pid)) {
                return true;
            }
        }
        return false;
    }

    /** A post as the thread screens read it: the author's keys beside the post's, and what it quotes. */
    private static JsonObject shown(Player me, JsonObject thread, JsonObject post) {
        JsonObject out = authorData(me, PLAYERS.get(str(post, "author")));
        JsonArray praisers = post.getAsJsonArray("praisers");
        int answers = 0;
        for (JsonElement e : posts(thread)) {
            answers += below(thread, e.getAsJsonObject(), str(post, "pid")) ? 1 : 0;
        }
        for (Map.Entry<String, JsonElement> e : obj("tid", str(thread, "thread_id"), "pid", str(post, "pid"),
                "reply_id", str(post, "pid"), "message", str(post, "message"), "datetime", str(post, "datetime"),
                "position", String.valueOf(post.get("position").getAsInt()), "praise", praisers.size(),
                "has_praised", praisers.contains(new JsonPrimitive(me.playerId)) ? "1" : "0", "reply_times", answers,
                "attach_info", post.getAsJsonArray("attach_info").deepCopy()).entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        JsonObject quoted = find(posts(thread), "pid", str(post, "parent"));
        if (quoted != null) {
            out.add("quote", obj("username", PLAYERS.get(str(quoted, "author")).username,
                    "message", str(quoted, "message"), "datetime", str(quoted, "datetime")));
        }
        return out;
    }

    // ------------------------------------------------------------------ customer service

    private static JsonObject shown(JsonObject ticket) {
        JsonObject out = ticket.deepCopy();
        out.remove("owner");
        return out;
    }

    private static int faqViews(JsonObject faq) {
        Integer views = FAQ_VIEWS.get(str(faq, "id"));
        return views != null ? views : Integer.parseInt(str(faq, "view_num"));
    }

    // ------------------------------------------------------------------ plumbing

    private static synchronized void seed() {
        if (seed != null) {
            return;
        }
        String dir = System.getProperty("stubs.data", "stubs/data");
        try {
            seed = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "app.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            FILES.put("placeholder.png", Files.readAllBytes(new File(dir, "placeholder.png").toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + dir + "/app.json", e);
        }
        upgrade = seed.getAsJsonObject("upgrade").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.has("codes")) {
                List<String> codes = new ArrayList<>();
                goods.getAsJsonArray("codes").forEach(c -> codes.add(c.getAsString()));
                CODES.put(str(goods, "id"), codes);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject seeded = e.getAsJsonObject();
            Player player = newPlayer(str(seeded, "player_id"), str(seeded, "username"));
            player.gender = seeded.get("gender").getAsInt();
            player.sightml = str(seeded, "sightml");
            player.avatarUrl = str(seeded, "avatar_url");
        }
        for (JsonElement e : seed.getAsJsonArray("players")) {
            Player player = PLAYERS.get(str(e.getAsJsonObject(), "player_id"));
            for (JsonElement followed : e.getAsJsonObject().getAsJsonArray("follows")) {
                player.follows.add(PLAYERS.get(followed.getAsString()).uid);
            }
        }
    }

    private static boolean signed(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null || !params.containsKey("time")) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(text + seed.get("app_key").getAsString()).equals(sign);
    }

    /** Reads a multipart/form-data body into its text fields and its files. */
    static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String store(byte[] bytes, String extension) {
        String name = (nextId++) + "." + extension;
        FILES.put(name, bytes);
        return base() + "/files/" + name;
    }

    /** The stand-in's own address for a seed image name ("img/x.png"); full URLs stay. */
    private static String url(String name) {
        if (name == null || name.isEmpty() || name.contains("://")) {
            return name;
        }
        return base() + "/" + name;
    }

    private static String base() {
        String server = System.getProperty(StubServer.SETTING);
        return (server == null ? "http:/" : server) + "/" + HOST;
    }

    private static <T extends JsonElement> JsonArray page(List<T> rows, int page) {
        return page(rows, page, PAGE);
    }

    private static <T extends JsonElement> JsonArray page(List<T> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, (int) number(p.get("page")));
    }

    private static JsonArray images(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(image(e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject image(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("img", url(str(item, "img")));
        return copy;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && e.getAsJsonObject().has(key) && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long number(String s) {
        return s != null && s.matches("\\d{1,18}") ? Long.parseLong(s) : 0;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static void ok(StubServer.Call call, JsonElement data) throws IOException {
        JsonObject answer = obj("code", 0, "msg", "");
        answer.add("data", data);
        call.json(answer.toString());
    }

    private static void error(StubServer.Call call, int code, String msg) throws IOException {
        call.json(obj("code", code, "msg", msg).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
