package com.zalrivio.android.wechath5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginInfo;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.Md5Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.PayServers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WechatH5PayPluginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        PayServers.registerApp("app-h5", "key-h5");
    }

    private final List<PluginResult> results = new ArrayList<PluginResult>();

    private WechatH5PayPlugin plugin(Activity activity) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ConfigStore store = ConfigStore.getInstance(activity);
        store.put("appId", "app-h5");
        store.put("uid", "u1");
        store.put("channel_id", "c1");
        store.put("appKey", "key-h5");
        PluginInfo info = new PluginInfo();
        info.className = WechatH5PayPlugin.class.getName();
        info.pluginName = "pay_wechat_h5";
        PluginManager.getInstance(activity).registerPlugin(info);
        return (WechatH5PayPlugin) PluginManager.getInstance(activity).getPlugin("pay_wechat_h5");
    }

    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void orderIsCreatedAndStaysUnpaidUntilThePaymentArrives() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatH5PayPlugin plugin = plugin(activity);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("context", activity);
        params.put("id", "p1");
        params.put("productName", "coins");
        params.put("methodid", "1004");
        params.put("price", 6f);
        params.put("type", 1);
        params.put("outOrderNo", "out-1");
        params.put("productId", "p1");
        params.put("quantity", 1);
        params.put("payMethod", "1004");
        PluginCallback callback = new PluginCallback() {
            @Override
            public void onResult(PluginResult r) {
                results.add(r);
            }
        };

        plugin.queryOrder(params, callback);
        Intent wechat = null;
        for (int i = 0; i < 200 && wechat == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            wechat = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("WeChat is opened with the order's deep link", wechat);
        String orderNo = wechat.getData().getQueryParameter("prepayid");
        assertTrue(PayServers.orders().contains(orderNo));

        // back from WeChat without paying: the server reports the order unpaid
        plugin.onResume(activity);
        awaitResults(1);
        assertEquals(PluginResult.Status.ERROR, results.get(0).getStatus());

        PayServers.markPaid(orderNo);
        WechatH5PayPlugin.payState = WechatH5PayPlugin.STATE_LAUNCHED;
        plugin.onResume(activity);
        awaitResults(2);
        assertEquals(PluginResult.Status.OK, results.get(1).getStatus());
        assertEquals(orderNo, results.get(1).getMessage());
    }

    @Test
    public void replySignatureMustMatchTheDataAndTheAppKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatH5PayPlugin plugin = plugin(activity);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "MR1");
        order.addProperty("status", 1);
        String data = Base64Utils.encode(order.toString().getBytes("UTF-8"));
        String sign = Md5Utils.md5(data + "key-h5").toUpperCase();

        assertTrue(plugin.verifySign(data, sign));
        order.addProperty("status", 0);
        assertFalse("changed data", plugin.verifySign(Base64Utils.encode(order.toString().getBytes("UTF-8")), sign));
        assertFalse("signed with another key", plugin.verifySign(data, Md5Utils.md5(data + "other").toUpperCase()));
    }
}
