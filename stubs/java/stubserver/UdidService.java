package stubserver;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device-id (udid) servers, not the real service. account.example answers
 * GET /account/v2/getUdidByToken?oauth_token&req_time&sign with the player id of the account that
 * the token belongs to ({"result":{"player_id":...}}), after checking
 * sign = md5("oauth_token=<t>&req_time=<ms>"); an unknown token or a wrong sign gets an error
 * without a result. udid.example acknowledges GET /update_udid?udid&old_udid with the new udid
 * (StubServer.received keeps what arrived).
 * Accounts are bound to tokens by whoever issues them (bind).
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
        return new String[] {"account.example", "udid.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        Map<String, String> p = call.params();
        if (call.path.equals("/account/v2/getUdidByToken")) {
            String token = p.get("oauth_token");
            String playerId = token == null ? null : PLAYER_BY_TOKEN.get(token);
            if (!md5("oauth_token=" + token + "&req_time=" + p.get("req_time")).equals(p.get("sign"))) {
                call.json("{\"code\":1002,\"desc\":\"sign mismatch\"}");
            } else if (playerId == null) {
                call.json("{\"code\":1001,\"desc\":\"token not valid\"}");
            } else {
                call.json("{\"code\":0,\"result\":{\"player_id\":\"" + playerId + "\"}}");
            }
        } else if (call.path.equals("/update_udid") && p.get("udid") != null) {
            call.json("{\"code\":0,\"udid\":\"" + p.get("udid") + "\"}");
        }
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
