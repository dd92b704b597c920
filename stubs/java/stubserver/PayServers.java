// Stand-in for the MiriRen pay server (pay.miriren.com, its sandbox and the other hosts of
// com.zalrivio.lib.config.AppConfig) and for the login SDK's order server (sdkpay.sdk.example):
// billing services, not rebuilt. Not the real services.
package stubserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay server as the SDK talks to it. A request carries data = Base64 JSON (URL-encoded once
 * more) and sign = UPPER(MD5(data + appKey)); a reply is {code, msg, result:{data, sign}} signed the
 * same way. Apps are known by id with their key; orders are kept in memory and stay unpaid unless a
 * test's own call marks one paid.
 */
public final class PayServers implements StubServer.Service {

    private static final Map<String, String> APP_KEYS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> PAY_LISTS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> PAYMENTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    /** Makes an app known to the server (appId with its signing key). */
    public static void registerApp(String appId, String appKey) {
        APP_KEYS.put(appId, appKey);
    }

    /** The payment methods an app's cashier offers (method ids with their names), in this order. */
    public static void offerMethods(String appId, String... idsAndNames) {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i + 1 < idsAndNames.length; i += 2) {
                list.put(new JSONObject().put("payMethod", idsAndNames[i]).put("name", idsAndNames[i + 1])
                        .put("discount", "100").put("sequence", String.valueOf(i / 2)).put("recommend", i == 0 ? "1" : "0"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PAY_LISTS.put(appId, list);
    }

    /** A test's own call: the order has been paid. */
    public static void markPaid(String orderNo) {
        JSONObject order = ORDERS.get(orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        try {
            order.put("status", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment records that the SDK created after a payment (payments/create), by id. */
    public static Map<String, JSONObject> payments() {
        return new LinkedHashMap<>(PAYMENTS);
    }

    /** The orders created so far, by number. */
    public static List<String> orders() {
        return new ArrayList<>(ORDERS.keySet());
    }

    @Override
    public String[] hosts() {
        return new String[] {"pay.miriren.com", "sb-dpay.miriren.com", "signin.miriren.com", "192.168.141.209",
                "sdkpay.sdk.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        Map<String, String> params = call.params();
        try {
            if (call.host.equals("sdkpay.sdk.example")) {
                // the login SDK's order creation (ChargePlugin): for a player whose token the account
                // server issued; the order stays unpaid
                if (!call.path.equals("/order/create") || UdidService.playerOf(params.get("access_token")) == null) {
                    call.json("{\"code\":1001,\"desc\":\"unknown token\"}");
                    return;
                }
                String orderNo = "L" + NEXT_ORDER.getAndIncrement();
                ORDERS.put(orderNo, new JSONObject(params).put("orderNo", orderNo).put("status", 0));
                call.json(new JSONObject().put("code", 0).put("desc", "ok").put("result",
                        new JSONObject().put("id", orderNo).put("game_id", params.get("game_id"))).toString());
                return;
            }
            switch (call.path) {
                case "/user/behavior":
                    call.json(envelope(0, "ok", null));
                    return;
                case "/payments/create":
                    String id = "P" + NEXT_ORDER.getAndIncrement();
                    PAYMENTS.put(id, new JSONObject(params));
                    call.json(envelope(0, "ok", new JSONObject().put("id", id).put("price", params.getOrDefault("price", "0"))
                            .put("cb", "1".equals(params.get("cb")) ? 1 : 0)));
                    return;
                case "/app/init":
                case "/app/createOrder":
                case "/app/orderQuery":
                    break;
                default:
                    call.respond(404, "text/plain", "no such API " + call.path);
                    return;
            }
            String data = URLDecoder.decode(params.getOrDefault("data", ""), "UTF-8");
            JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
            String appKey = APP_KEYS.get(request.optString("appId"));
            if (appKey == null) {
                call.json(envelope(-1, "unknown app", null));
                return;
            }
            if (!md5Upper(data + appKey).equals(params.get("sign"))) {
                call.json(envelope(-3, "sign error", null));
                return;
            }
            JSONObject answer;
            if (call.path.equals("/app/init")) {
                answer = new JSONObject().put("paymentList", PAY_LISTS.getOrDefault(request.optString("appId"), new JSONArray())).put("update", 0);
            } else if (call.path.equals("/app/createOrder")) {
                answer = createOrder(request);
            } else {
                JSONObject order = ORDERS.get(request.optString("orderNo"));
                if (order == null) {
                    call.json(envelope(-4, "no such order", null));
                    return;
                }
                answer = new JSONObject().put("orderNo", order.getString("orderNo")).put("status", order.getInt("status"));
            }
            String out = Base64.getEncoder().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8));
            call.json(envelope(0, "ok", new JSONObject().put("data", out).put("sign", md5Upper(out + appKey))));
        } catch (JSONException | IllegalArgumentException e) {
            call.json(envelope(-2, "bad request: " + e.getMessage(), null));
        }
    }

    private static JSONObject createOrder(JSONObject request) throws JSONException {
        String orderNo = "MR" + System.currentTimeMillis() % 100000000 + "-" + NEXT_ORDER.getAndIncrement();
        int quantity = Math.max(1, request.optInt("quantity", 1));
        double total = request.optDouble("price", 0) * quantity;
        String nonce = md5Upper(orderNo).substring(0, 16).toLowerCase();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject payInfo = new JSONObject()
                .put("deepLink", "weixin://wap/pay?prepayid=" + orderNo)
                .put("appid", request.optString("appId")).put("partnerid", request.optString("appId"))
                .put("prepayid", orderNo).put("noncestr", nonce).put("timestamp", time)
                .put("packagevalue", "Sign=WXPay").put("sign", md5Upper(orderNo + nonce + time))
                .put("appId", request.optString("appId")).put("tokenId", orderNo).put("nonce", nonce)
                .put("timeStamp", time).put("bargainorId", request.optString("appId"))
                .put("sig", md5Upper(orderNo + nonce + time)).put("sigType", "HMAC-SHA1");
        JSONObject order = new JSONObject()
                .put("orderNo", orderNo).put("appId", request.optString("appId"))
                .put("outOrderNo", request.optString("outOrderNo")).put("productId", request.optString("productId"))
                .put("productName", request.optString("productName", "")).put("payMethod", request.optString("payMethod"))
                .put("totalPrice", String.format(java.util.Locale.US, "%.2f", total)).put("status", 0);
        ORDERS.put(orderNo, order);
        return new JSONObject(order.toString()).put("payInfo", payInfo);
    }

    private static String envelope(int code, String msg, JSONObject result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", String.valueOf(code));
        m.put("msg", msg);
        if (result != null) m.put("result", result);
        return new JSONObject(m).toString();
    }

    static String md5Upper(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
