package stubserver;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment server of the payment plugin's web page (com.brinetec), not the real
 * service. GET /plugin/index.html is a plain page that pays through the native bridge ("mybridge");
 * POST /pay with a JSON body {"orderId":...} answers with the order's state: unpaid
 * ({"respCode":"1001"}) unless a test's own call has marked the order paid ({@link #markPaid}), then
 * {"respCode":"0000"}.
 */
public final class BrinetecPayService implements StubServer.Service {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>\n"
            + "<button onclick=\"pay()\">Pay</button> <button onclick=\"mybridge.syn('openAppSettings')\">Close</button>\n"
            + "<p id=\"result\"></p>\n"
            + "<script>\n"
            + "var funcs = {}, next = 0;\n"
            + "function pay() {\n"
            + "  var id = ++next, settings = JSON.parse(mybridge.syn('getSettings'));\n"
            + "  funcs[id] = function (answer) { document.getElementById('result').textContent = JSON.parse(answer).respDesc; };\n"
            + "  mybridge.callHandler('handleAction', JSON.stringify({path: '/pay', data: JSON.parse(settings['upPay.Req'])}), String(id));\n"
            + "}\n"
            + "</script></body></html>\n";

    /** Only a test calls this: the order counts as paid from now on. */
    public static void markPaid(String orderId) {
        PAID.add(orderId);
    }

    @Override
    public String[] hosts() {
        return new String[] {"brinetec.example"};
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        if (call.path.equals("/plugin/index.html")) {
            call.respond(200, "text/html", PAGE);
        } else if (call.path.equals("/pay") && call.method.equals("POST")) {
            try {
                String order = new JSONObject(call.bodyText()).getString("orderId");
                call.json(PAID.contains(order) ? "{\"respCode\":\"0000\",\"respDesc\":\"paid\"}"
                        : "{\"respCode\":\"1001\",\"respDesc\":\"unpaid\"}");
            } catch (JSONException e) {
                call.json("{\"respCode\":\"1002\",\"respDesc\":\"no order\"}");
            }
        }
    }
}
