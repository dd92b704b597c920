package stubserver;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device-id (udid) server, not the real service: udid.example acknowledges
 * GET /update_udid?udid&amp;old_udid with the new udid (StubServer.received keeps what arrived). It
 * also keeps which account each token stands for: AccountService binds the tokens that it issues
 * and answers the udid SDK's lookup (account.example/account/v2/getUdidByToken) from them.
 */
public final class UdidService implements StubServer.Service {

    private static final Map<String, String> PLAYER_BY_TOKEN = new ConcurrentHashMap<>();

    /** Makes token stand for the account with this player id. */
    public static void bind(String token, String playerId) {
        PLAYER_BY_TOKEN.put(token, playerId);
    }

    /** The player id of the account that token stands for, or null. */
    public static String playerOf(String token) {
        return token == null ? null : PLAYER_BY_TOKEN.get(token);
    }

    @Override
    public String[] hosts() {
        return new String[] {"udid.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        Map<String, String> p = call.params();
        if (call.path.equals("/update_udid") && p.get("udid") != null) {
            call.json("{\"code\":0,\"udid\":\"" + p.get("udid") + "\"}");
        }
    }
}
