package com.e.a.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.e.a.a.a.UdidEncoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;

import stubserver.StubServer;
import stubserver.UdidService;

@RunWith(RobolectricTestRunner.class)
public class UuidGetManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Collects what a request's callback receives. */
    static class Ids implements UuidCallback {
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String uuid) {
            got.add(uuid);
        }

        @Override
        public void onFailed(String msg) {
            got.add("failed:" + msg);
        }

        /** Runs the main looper until n results have arrived. */
        List<String> await(int n) throws InterruptedException {
            for (int i = 0; i < 500 && got.size() < n; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return got;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Ids request(String token) {
        Ids ids = new Ids();
        UuidGetManager.getInstance().newRequest().setGameId("g1").setAccessToken(token).setGuest(true)
                .setCallback(ids).request(activity);
        return ids;
    }

    @Test
    public void idComesFromTheServerByTokenThenFromPrefs() throws Exception {
        UdidService.bind("tok-7", "880007");
        int before = StubServer.received("account.example").size();

        assertEquals("[880007]", request("tok-7").await(1).toString());
        StubServer.Call call = StubServer.received("account.example").get(before);
        assertEquals("tok-7", call.query.get("oauth_token"));

        assertEquals("[880007]", request("tok-7").await(1).toString());
        assertEquals(before + 1, StubServer.received("account.example").size());
    }

    @Test
    public void serverDownGivesTheLocalIdAndTheQueueGoesOn() throws Exception {
        String server = System.getProperty(StubServer.SETTING);
        IdsLingdoConfig.isOnlineGame();   // the SDK's addresses, set when this class loads, stay on the stand-in
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:1");
        try {
            Ids first = request("tok-8");
            Ids second = request("tok-8");
            String local = UdidEncoder.getUdid(activity);
            assertEquals("[" + local + "]", first.await(1).toString());
            assertEquals("[" + local + "]", second.await(1).toString());
        } finally {
            System.setProperty(StubServer.SETTING, server);
        }
    }
}
