package com.brinetec.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brinetec.android.plugin.webbridge.JsBridge;
import com.zalrivio.android.ylpay.YlpayPlugin;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

    private static final String ACTION = "com.skynet.charge.android.ylpay";

    private final Application app = RuntimeEnvironment.getApplication();
    private BrinetecPluginLoadingActivity screen;
    private ShadowWebView web;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private JsBridge open(String order) {
        Intent intent = new Intent(app, BrinetecPluginLoadingActivity.class)
                .putExtra("upPay.Req", "{\"orderId\":\"" + order + "\"}").putExtra("Broadcast", ACTION)
                .putExtra("orientation_mode", "por").putExtra("Environment", "01");
        screen = Robolectric.buildActivity(BrinetecPluginLoadingActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        web = shadowOf((WebView) content.getChildAt(0));
        return (JsBridge) web.getJavascriptInterface("mybridge");
    }

    private JSONObject reported() throws Exception {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ACTION, last.getAction());
        return new JSONObject(last.getStringExtra("upPay.Rsp"));
    }

    @Test
    public void thePagesPayCallIsAnsweredAndTheServersAnswerIsReportedOnClose() throws Exception {
        JsBridge bridge = open("A100");
        assertEquals(System.getProperty("weplay.server") + "/brinetec.example/plugin/index.html?env=01",
                web.getLastLoadedUrl());
        assertEquals("{\"orderId\":\"A100\"}", new JSONObject(bridge.syn("getSettings")).getString("upPay.Req"));

        bridge.callHandler("handleAction", "{\"path\":\"/pay\",\"data\":{\"orderId\":\"A100\"}}", "1");
        for (int i = 0; i < 200 && !"javascript:funcs[1]=null;".equals(web.getLastLoadedUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("javascript:funcs[1]=null;", web.getLastLoadedUrl());
        List<StubServer.Call> calls = StubServer.received("brinetec.example");
        assertEquals("{\"orderId\":\"A100\"}", calls.get(calls.size() - 1).bodyText());

        bridge.syn("openAppSettings");
        assertTrue(screen.isFinishing());
        assertEquals("1001", reported().getString("respCode"));
    }

    @Test
    public void theYlpayPluginThatOpenedThePageGetsItsResult() throws Exception {
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", "p1");
        params.put("pay_from", ActionReporter.code04);
        params.put("context", cashier);
        params.put("order.id", "A300");
        params.put("extra", "{\"RetCode\":\"0000\",\"orderId\":\"A300\"}");
        List<PluginResult> results = new ArrayList<>();
        YlpayPlugin plugin = new YlpayPlugin();
        plugin.queryOrder(params, results::add);
        plugin.onPause(cashier);

        screen = Robolectric.buildActivity(BrinetecPluginLoadingActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        screen.finish();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PluginResult.Status.CANCEL, results.get(0).getStatus());
    }

    @Test
    public void aStringHandedToThePageStaysOneScriptString() {
        open("A400").callScript("show", "it's\nfine", null);
        assertEquals("javascript:show(\"it's\\nfine\")", web.getLastLoadedUrl());
    }

    @Test
    public void closingBeforeTheServerAnsweredReportsACancel() throws Exception {
        open("A200");
        screen.finish();
        assertEquals("W101", reported().getString("respCode"));
    }
}
