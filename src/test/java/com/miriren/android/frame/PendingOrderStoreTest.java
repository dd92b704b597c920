package com.miriren.android.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.zalrivio.android.wechath5.WechatH5PayPlugin;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.db.DatabaseHelper;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginInfo;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.AbstractPaymentLoader;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.PayServers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderStoreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void anOrderPaidOfflineIsCreatedOnTheServerOnceOnlineAndThenForgotten() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.getInstance(activity).setActivity(activity);
        ConfigStore.getInstance().put("default_p_list", "");
        ConfigStore.getInstance().put("pay", "");
        for (String[] p : new String[][] {{"payment", PaymentPlugin.class.getName()}, {"pay_wechat_h5", WechatH5PayPlugin.class.getName()}}) {
            PluginInfo info = new PluginInfo();
            info.pluginName = p[0];
            info.className = p[1];
            PluginManager.getInstance(activity).registerPlugin(info);
        }
        PaymentPlugin plugin = (PaymentPlugin) PluginManager.getInstance(activity).getPlugin("payment");
        PaymentMethod payFirst = new PaymentMethod();
        payFirst.methodId = 931;
        payFirst.flag = 0x10000;
        payFirst.pluginName = "pay_wechat_h5";
        payFirst.needCreateOrderAfterPaid = true;
        plugin.initPaymentWithMethod(activity, AbstractPaymentLoader.class, payFirst);
        DatabaseHelper db = plugin.getDatabase();
        long before = db.count("p_orders_to_c", null, null);

        ConnectivityManager cm = (ConnectivityManager) plugin.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Bundle paid = new Bundle();
        paid.putInt("method", 931);
        paid.putInt("order_type", 2);
        paid.putFloat("price", 6f);
        Bundle details = new Bundle();
        details.putString("order_id", "ch-931");
        paid.putBundle("order_details", details);
        PendingOrderStore.handlePaidOrder(paid, (WechatH5PayPlugin) PluginManager.getInstance(activity).getPlugin("pay_wechat_h5"));
        assertEquals(before + 1, db.count("p_orders_to_c", null, null));

        shadowOf(cm).setActiveNetworkInfo(online);
        PendingOrderStore.retryPendingOrders(db, plugin.getContext());
        JSONObject created = null;
        for (int i = 0; i < 200 && (created == null || db.count("p_orders_to_c", null, null) > before); i++) {
            Thread.sleep(50);
            for (JSONObject p : PayServers.payments().values()) {
                if ("ch-931".equals(p.optString("order_id"))) created = p;
            }
        }
        assertEquals("931", created.getString("paymethod"));
        assertEquals("6.0", created.getString("price"));
        assertEquals("the row goes once the server has the order", before, db.count("p_orders_to_c", null, null));
    }
}
