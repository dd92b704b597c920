package stubserver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the statistics servers (not the real services): the tracking SDK's stat host (v1
 * events, GET stat/...; device normalisation, POST s/ua_e), its v2 report host (POST v2/report),
 * the ads tracking host (GET track/active, checking the md5 token; its udid update is UdidService's), and the
 * CDN file that hands out the stat address (sdk/action-sat-domain.dat, DES-encrypted). It
 * takes every report that is complete, and StubServer keeps what arrived. {@link #down} makes
 * all of them answer 503, as a server that can't be reached.
 */
public final class StatServers implements StubServer.Service {

    /** Set only by a test's own call: every request is answered 503 while it is true. */
    public static volatile boolean down;

    /** The stat address that the CDN file hands out. */
    public static volatile String cdnStatUrl = "http://stat.tracker.example/";

    @Override
    public String[] hosts() {
        return new String[] {"stat.tracker.example", "dev1.stat.devhost.example", "dlog.tracker.example",
                "dev1.dlog.devhost.example", "track.example", "test.track.example", "sandbox.track.example",
                "dl.tracker.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        if (down) {
            call.respond(503, "text/plain", "down");
            return;
        }
        Map<String, String> params = call.params();
        if (call.path.equals("/s/ua_e")) {
            // the server's reading of brand,model,resolution,os,os version,operator: trimmed, unknown when empty
            String[] parts = params.getOrDefault("p", "").split(",", -1);
            if (parts.length != 6) {
                call.json(v1(1, "p needs six parts", ""));
                return;
            }
            StringBuilder result = new StringBuilder();
            for (String part : parts) {
                String value = part.trim();
                result.append(result.length() == 0 ? "" : ",")
                        .append(value.isEmpty() || value.equals("null") ? "unknown" : value);
            }
            call.json(v1(0, "", URLEncoder.encode(result.toString(), "UTF-8")));
        } else if (call.path.startsWith("/stat/")) {
            boolean complete = !params.getOrDefault("consumerkey", "").isEmpty();
            call.json(complete ? v1(0, "", String.valueOf(count(call))) : v1(1, "consumerkey missing", ""));
        } else if (call.path.equals("/v2/report")) {
            if (params.getOrDefault("AppId", "").isEmpty() || params.getOrDefault("EventName", "").isEmpty()) {
                call.respond(400, "application/json", "{\"code\":1,\"msg\":\"AppId and EventName needed\"}");
            } else {
                call.json("{\"code\":0,\"received\":" + count(call) + "}");
            }
        } else if (call.path.equals("/track/active")) {
            boolean valid = tokenMatches(params.get("data"), params.get("encrypt_str"));
            call.respond(valid ? 200 : 403, "application/json", "{\"code\":" + (valid ? 0 : 1) + "}");
        } else if (call.path.equals("/sdk/action-sat-domain.dat")) {
            // "01" (DES), an 8-digit key, then the hex of {"url","expire"} encrypted under that key
            String key = String.valueOf(10000000 + new Random().nextInt(90000000));
            try {
                Cipher des = Cipher.getInstance("DES");
                des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
                String address = "{\"url\":\"" + cdnStatUrl + "\",\"expire\":3600}";
                call.respond(200, "text/plain", "01" + key + hex(des.doFinal(address.getBytes("UTF-8"))));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String v1(int errCode, String errMsg, String result) {
        return "{\"err_code\":" + errCode + ",\"err_msg\":\"" + errMsg + "\",\"result\":\"" + result + "\"}";
    }

    /** How many requests for this host and path have arrived, this one included. */
    private static int count(StubServer.Call call) {
        int n = 0;
        for (StubServer.Call c : StubServer.received(call.host)) {
            if (c.path.equals(call.path)) n++;
        }
        return n;
    }

    /**
     * The tracking record is '|'-separated: appId is field 3, the time field 9, the tracking id
     * field 15; the token is md5("token" + appId + time + trackingId).
     */
    static boolean tokenMatches(String data, String token) throws UnsupportedEncodingException {
        if (data == null || token == null) return false;
        String[] f = data.split("\\|", -1);
        if (f.length < 16) return false;
        try {
            return hex(MessageDigest.getInstance("MD5").digest(("token" + f[3] + f[9] + f[15]).getBytes("UTF-8")))
                    .equals(token);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
