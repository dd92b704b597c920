package com.zalderix.ipgclub.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.NetCodes;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.config.UserTokenStore;
import com.zalderix.ipgclub.model.app.VersionInfo;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.zalderix.ipgclub.net.api.AddressApi;
import com.zalderix.ipgclub.net.api.CommonSettingApi;
import com.zalderix.ipgclub.net.api.GameApi;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.zalderix.ipgclub.ui.g.RequestExchange;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.my.model.PersonInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.AccountService;
import stubserver.AppService;
import stubserver.StubServer;
import stubserver.UdidService;

/** The app's requests to its server stand-in, as the screens send them, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class AppNetTest {

    /** What a request's callback got. */
    static class Answer extends SimpleJsonCallback {
        String json;
        int code;
        String msg;
        boolean done;

        @Override
        public void onSuccess(String json) {
            this.json = json;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        Answer await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        HttpUtils.init(app);
        AppConfig.getInstance().init();
    }

    /** Signs in as a player of the login SDK: its token is bound to the player and stored. */
    private static void signIn(String token, String playerId) {
        UdidService.bind(token, playerId);
        UserTokenStore.saveToken(token);
    }

    @Test
    public void aSavedAddressComesBackAsTheDefault() throws Exception {
        signIn("tok-address", "30001");
        Address address = new Address();
        address.consignee = "张三";
        address.mobile = "13800000001";
        address.pcd = "浙江 杭州";
        address.address = "文一路1号";

        Answer saved = new Answer();
        AddressApi.editAddress("test", address, saved);
        saved.await();
        Answer list = new Answer();
        AddressApi.getAddressList("test", list);

        List<Address> addresses = Address.arrayAddressFromJson(list.await().json);
        assertEquals(1, addresses.size());
        assertEquals("文一路1号", addresses.get(0).address);
        assertEquals("1", addresses.get(0).defaultStatus);
    }

    @Test
    public void anSmsLoginKeepsItsTokenAndRequestsCarryIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        AccountApi.initSdk(activity, new IdsLingdo.InitListener() {
            @Override
            public void onSuccess() {
                events.add("ready");
            }

            @Override
            public void onError(String code) {
            }
        });
        await(events, "ready");
        String phone = String.format("137%08d", System.nanoTime() % 100000000);
        AccountApi.sendLoginCode(activity, phone, new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onSucceeded(String message) {
                events.add("sent");
            }

            @Override
            public void onFailed(String message) {
            }
        });
        await(events, "sent");

        AccountApi.loginWithSms(activity, phone, AccountService.codeSentTo(phone), new IdsLingdo.LoginListener() {
            @Override
            public void onSuccess(UserInfo info) {
                events.add(info.playerId);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onCancel() {
            }
        });
        await(events, null);
        String playerId = events.get(events.size() - 1);
        AccountApi.saveUnifyToken();

        String token = UserTokenStore.getToken();
        assertEquals(playerId, UdidService.playerOf(token));
        Answer me = new Answer();
        UserApi.loadUserInfo(this, me);
        assertEquals(playerId, new Gson().fromJson(me.await().json, PersonInfo.class).getUser_info().getPlayer_id());
        List<StubServer.Call> calls = StubServer.received(AppService.HOST);
        assertEquals(token, calls.get(calls.size() - 1).headers.get("token").get(0));
    }

    /** Waits for event, or (null) for one more event after the last awaited one. */
    private static void await(List<String> events, String event) throws InterruptedException {
        int before = events.size();
        for (int i = 0; i < 1000 && (event == null ? events.size() == before : !events.contains(event)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(events), event == null ? events.size() > before : events.contains(event));
    }

    @Test
    public void theUpgradeCheckAnswersWithTheLatestRelease() throws Exception {
        Answer now = new Answer();
        CommonSettingApi.loadCommonSetting("test", now);
        VersionInfo current = new Gson().fromJson(new JSONObject(now.await().json).optString("upgrade"), VersionInfo.class);
        assertEquals(10002, current.mVersionCode);
        assertEquals(0, current.mIsEnforce);

        AppService.publishVersion(10003, "1.0.3", true);
        try {
            Answer next = new Answer();
            CommonSettingApi.loadCommonSetting("test", next);
            VersionInfo forced = new Gson().fromJson(new JSONObject(next.await().json).optString("upgrade"), VersionInfo.class);
            assertEquals(10003, forced.mVersionCode);
            assertEquals(1, forced.mIsEnforce);
        } finally {
            AppService.publishVersion(10002, "1.0.2", false);
        }
    }

    @Test
    public void aRequestWithAWrongSignatureIsRefused() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", HttpRequestHelper.sign(params, "not-the-app-key"));
        Answer answer = new Answer();

        HttpUtils.get().url(AppConfig.getInstance().getBaseUrl() + "v1/common/setting").params(params).build().execute(answer);

        assertEquals(1002, answer.await().code);
        assertNull(answer.json);
    }

    @Test
    public void anExchangeBeyondThePointsIsRefusedWithItsCode() throws Exception {
        signIn("tok-poor", "30003");
        RequestExchange exchange = new RequestExchange();
        exchange.setId("4");
        exchange.setNumber("1");
        Answer answer = new Answer();

        IntegralApi.checkout("test", exchange, answer);

        // the code for which the goods screen offers tasks to earn points
        assertEquals(19204, answer.await().code);
    }

    @Test
    public void offlineNothingIsSentAndTheCallbackGetsTheNoNetworkCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = StubServer.received(AppService.HOST).size();
        Answer answer = new Answer();

        GameApi.getServiceAreaList("test", answer);

        assertTrue(answer.done);
        assertEquals(NetCodes.NO_NETWORK_CODE, answer.code);
        assertEquals(before, StubServer.received(AppService.HOST).size());
    }

    @Test
    public void theChosenGameOutlivesARestart() {
        UserManager.loadUserInfo();
        UserManager.setGameInfo(new Gson().fromJson("{\"game_id\":\"1001\",\"name\":\"云岚剑侠\"}", GameInfo.class));

        UserManager.loadUserInfo();

        assertEquals("1001", UserManager.getGameId());
    }
}
