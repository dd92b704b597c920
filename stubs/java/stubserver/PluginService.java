package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the plugin server of the plugin SDK (com.zennenex), not the real service. It answers
 * from what has been published to it ({@link #publish}, {@link #putFile}) and from what apps report:
 * GET /plugin/list?tag&amp;appid (the entries offered to an app), /plugin/detail?ids (the plugins of
 * those entries), /app/id?pkg (a published plugin's id by package), /user/register, /user/unbind
 * and /user/player (kept per package), and /files/&lt;name&gt; (published files, with byte ranges).
 * Answers are {"code":0,...}, or a code and "msg" for a refusal.
 */
public final class PluginService implements StubServer.Service {

    private static final List<JSONObject> ENTRIES = new ArrayList<JSONObject>();
    private static final Map<Integer, JSONObject> PLUGINS = new ConcurrentHashMap<Integer, JSONObject>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, Set<String>> USERS = new ConcurrentHashMap<String, Set<String>>();
    private static final Map<String, String> PLAYERS = new ConcurrentHashMap<String, String>();

    /** Offers the plugin (JSON with the plugin SDK's AppInfo2 names) to app appId under tag; gives the entry's id. */
    public static synchronized int publish(int appId, String tag, String plugin) throws JSONException {
        JSONObject p = new JSONObject(plugin);
        PLUGINS.put(p.getInt("appId"), p);
        JSONObject entry = new JSONObject().put("id", ENTRIES.size() + 1).put("appId", appId)
                .put("pluginId", p.getInt("appId")).put("tag", tag);
        ENTRIES.add(entry);
        return entry.getInt("id");
    }

    /** Serves bytes as /files/name; gives its address as the code then sees it (under weplay.server). */
    public static String putFile(String name, byte[] bytes) {
        FILES.put(name, bytes);
        return System.getProperty(StubServer.SETTING) + "/plugin.example/files/" + name;
    }

    /** The users registered for a package and not unbound. */
    public static Set<String> users(String pkg) {
        Set<String> users = USERS.get(pkg);
        return users == null ? new HashSet<String>() : users;
    }

    public static String player(String pkg) {
        return PLAYERS.get(pkg);
    }

    @Override
    public String[] hosts() {
        return new String[] {"plugin.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        Map<String, String> p = call.params();
        try {
            if (call.path.startsWith("/files/")) {
                file(call, FILES.get(call.path.substring("/files/".length())));
            } else if (call.path.equals("/plugin/list")) {
                JSONArray data = new JSONArray();
                synchronized (PluginService.class) {
                    for (JSONObject e : ENTRIES) {
                        if (String.valueOf(e.getInt("appId")).equals(p.get("appid")) && e.getString("tag").equals(p.get("tag"))) {
                            data.put(e);
                        }
                    }
                }
                call.json(new JSONObject().put("code", 0).put("data", data).toString());
            } else if (call.path.equals("/plugin/detail") && p.get("ids") != null) {
                JSONArray data = new JSONArray();
                synchronized (PluginService.class) {
                    for (String id : p.get("ids").split(",")) {
                        int i = Integer.parseInt(id.trim()) - 1;
                        if (i >= 0 && i < ENTRIES.size()) {
                            data.put(PLUGINS.get(ENTRIES.get(i).getInt("pluginId")));
                        }
                    }
                }
                call.json(new JSONObject().put("code", 0).put("data", data).toString());
            } else if (call.path.equals("/app/id")) {
                for (JSONObject plugin : PLUGINS.values()) {
                    if (plugin.getString("url").equals(p.get("pkg"))) {
                        call.json("{\"code\":0,\"appid\":" + plugin.getInt("appId") + "}");
                        return;
                    }
                }
                call.json("{\"code\":1,\"msg\":\"unknown app\"}");
            } else if (call.path.equals("/user/register") && p.get("pkg") != null && p.get("uid") != null) {
                if (!USERS.containsKey(p.get("pkg"))) {
                    USERS.put(p.get("pkg"), ConcurrentHashMap.<String>newKeySet());
                }
                USERS.get(p.get("pkg")).add(p.get("uid"));
                call.json("{\"code\":0}");
            } else if (call.path.equals("/user/unbind")) {
                boolean bound = users(p.get("pkg")).remove(p.get("uid"));
                call.json(bound ? "{\"code\":0}" : "{\"code\":1,\"msg\":\"not bound\"}");
            } else if (call.path.equals("/user/player") && p.get("pkg") != null && p.get("playerid") != null) {
                PLAYERS.put(p.get("pkg"), p.get("playerid"));
                call.json("{\"code\":0}");
            }
        } catch (JSONException e) {
            call.respond(500, "text/plain", String.valueOf(e));
        }
    }

    /** The file, or the part that a "Range: bytes=a-b" header asks for (b past the end reads to the end). */
    private static void file(StubServer.Call call, byte[] bytes) throws IOException {
        if (bytes == null) {
            return;
        }
        List<String> range = call.headers.get("Range");
        if (range == null || !range.get(0).startsWith("bytes=")) {
            call.respond(200, "application/octet-stream", bytes);
            return;
        }
        String[] ends = range.get(0).substring("bytes=".length()).split("-");
        int from = Integer.parseInt(ends[0]);
        int to = ends.length > 1 ? Math.min(Integer.parseInt(ends[1]), bytes.length - 1) : bytes.length - 1;
        byte[] part = new byte[Math.max(0, to - from + 1)];
        System.arraycopy(bytes, from, part, 0, part.length);
        call.respond(206, "application/octet-stream", part,
                "Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
    }
}
