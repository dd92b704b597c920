package com.miriren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.miriren.android.frame.ui.IxlavikActivity;
import com.zalrivio.android.wechath5.WechatH5PayPlugin;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.payment.AbstractPaymentLoader;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

import com.miriren.android.frame.PaymentPlugin;
import com.zalderix.ipgclub.R;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.plugin.PluginInfo;
import com.zalrivio.lib.plugin.PluginManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.PayServers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MiriRenLauncherTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        PayServers.registerApp("app-mr", "key-mr");
    }

    private final List<String> events = new ArrayList<String>();

    private Activity setUp(String appKey) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore store = ConfigStore.getInstance(activity);
        store.setActivity(activity);
        store.put("appKey", appKey);
        PluginInfo info = new PluginInfo();
        info.className = PaymentPlugin.class.getName();
        info.pluginName = "payment";
        PluginManager.getInstance(activity).registerPlugin(info);
        return activity;
    }

    /**
     * What the game's pay settings and method table give (the packaged ones are encrypted): no
     * carrier build, no default method list, and WeChat (1001) paid through the H5 plugin.
     */
    private void offerWechat(Activity activity) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ConfigStore store = ConfigStore.getInstance();
        store.put("is_carrier_version", "false");
        store.put("default_p_list", "");
        store.put("pay", "");
        PluginInfo info = new PluginInfo();
        info.className = WechatH5PayPlugin.class.getName();
        info.pluginName = "pay_wechat_h5";
        PluginManager.getInstance(activity).registerPlugin(info);
        PaymentMethod method = new PaymentMethod();
        method.methodId = 1001;
        method.flag = 1;
        method.pluginName = "pay_wechat_h5";
        method.methodLabelStringId = "pay_wechat_h5";
        method.description = "WeChat";
        ((PaymentGateway) PluginManager.getInstance(activity).getPlugin("payment"))
                .initPaymentWithMethod(activity, AbstractPaymentLoader.class, method);
        PayServers.offerMethods("app-mr", "1001", "微信支付");
    }

    private ChargeCodes codes() {
        return new ChargeCodes() {
            @Override
            public void onOrderCreated(String orderId) {
                events.add("created " + orderId);
            }

            @Override
            public void onChargePageFailed(int code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onChargePageSuccess(String orderId) {
                events.add("paid " + orderId);
            }

            @Override
            public void onChargePageCancel() {
                events.add("cancel");
            }
        };
    }

    /** The next activity that a context of this process started (the SDK keeps the first game activity it was given). */
    private static Intent nextStarted(Context context) throws InterruptedException {
        ShadowInstrumentation instrumentation = shadowOf((Instrumentation) ReflectionHelpers.getField(context, "mInstrumentation"));
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
            if (intent == null) Thread.sleep(50);
        }
        return intent;
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Comes back from WeChat: the H5 plugin asks the server about the order, and its answer is handled. */
    private void backFromWechat(ActivityController<IxlavikActivity> cashier) throws InterruptedException {
        int queries = queries();
        cashier.pause().resume();
        for (int i = 0; i < 200 && queries() == queries; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static int queries() {
        int n = 0;
        for (StubServer.Call call : StubServer.received("pay.miriren.com")) {
            if (call.path.equals("/app/orderQuery")) n++;
        }
        return n;
    }

    private void initialize(Activity activity) throws InterruptedException {
        DskySettings settings = new DskySettings("app-mr", "u1", "c1");
        settings.setWxAppId("wx-1");
        MiriRenLauncher.initialize(activity, settings, new SdkInitListener() {
            @Override
            public void onSdkInitializeSuccess() {
                events.add("ok");
            }

            @Override
            public void onSdkInitializeFailed(int code, String msg) {
                events.add("failed " + code + " " + msg);
            }
        });
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void initializeSignsItsRequestAndAcceptsTheSignedReply() throws Exception {
        Activity activity = setUp("key-mr");
        initialize(activity);
        assertEquals("ok", events.get(0));
        StubServer.Call init = null;
        for (StubServer.Call call : StubServer.received("pay.miriren.com")) {
            if (call.path.equals("/app/init")) init = call;
        }
        JSONObject sent = new JSONObject(new String(Base64Utils.decode(URLDecoder.decode(init.params().get("data"), "UTF-8")), "UTF-8"));
        assertEquals("app-mr", sent.getString("appId"));
        assertEquals("u1", sent.getString("uid"));
        assertEquals("wx-1", ConfigStore.getInstance().get("wxAppId"));
    }

    @Test
    public void initializeFailsWhenTheServerRefusesTheSignature() throws Exception {
        initialize(setUp("another-key"));
        assertTrue(events.toString(), events.get(0).startsWith("failed"));
    }

    @Test
    public void chargePageCreatesAnOrderThatStaysUnpaid() throws Exception {
        Activity game = setUp("key-mr");
        offerWechat(game);
        initialize(game);
        events.clear();
        MiriRenBean bean = new MiriRenBean("out-7", "p7", "60 gems", 6f, 1, "", "http://game.example/cb");
        MiriRenLauncher.showChargePage(bean, codes());

        Intent cashier = nextStarted(PaymentPlugin.getInstance().getContext());
        assertEquals(IxlavikActivity.class.getName(), cashier.getComponent().getClassName());
        ActivityController<IxlavikActivity> controller = Robolectric.buildActivity(IxlavikActivity.class, cashier).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView methods = (ListView) dialog.findViewById(R.id.center_payment_listview);
        shadowOf(methods).performItemClick(0);

        Intent wechat = nextStarted(controller.get());
        String orderNo = wechat.getData().getQueryParameter("prepayid");
        assertTrue(PayServers.orders().contains(orderNo));
        backFromWechat(controller);
        assertTrue("unpaid: the cashier stays open " + events, events.isEmpty());

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(1);
        assertEquals("cancel", events.get(0));
    }

    @Test
    public void payByMethodIdReportsTheOrderOnceTheServerHasItPaid() throws Exception {
        Activity game = setUp("key-mr");
        offerWechat(game);
        initialize(game);
        events.clear();
        MiriRenBean bean = new MiriRenBean("out-8", "p8", "6 gems", 1f, 1, "", "http://game.example/cb");
        MiriRenLauncher.startPayByMethodId(1001, bean, codes());

        Intent direct = nextStarted(PaymentPlugin.getInstance().getContext());
        assertTrue(direct.getBooleanExtra("isDirect", false));
        ActivityController<IxlavikActivity> controller = Robolectric.buildActivity(IxlavikActivity.class, direct).setup();
        String orderNo = nextStarted(controller.get()).getData().getQueryParameter("prepayid");
        PayServers.markPaid(orderNo);
        backFromWechat(controller);
        await(1);
        assertEquals("paid " + orderNo, events.get(0));
    }
}
