package com.ixlavik.lingdo.defray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.ConstSet;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.internal.ServerError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.UdidService;

/** The gdp plugin's order creation: the order comes from the SDK's order server before paying. */
@RunWith(RobolectricTestRunner.class)
public class ChargePluginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void orderIsCreatedForTheLoggedInPlayerAndRefusedWithoutALogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdsLingdo.Settings settings = new IdsLingdo.Settings("key-1", "secret-1");
        settings.getParams().put("GAME_ID", "g1");
        IdsLingdoCache.get(activity);
        IdsLingdoCache.get().put("channel_params", settings.getParams());
        IdsLingdoCache.get().put("consumer_key", "key-1");
        UdidService.bind("token-9", "p9");
        IdsLingdoCache.get().put("access_token", "token-9");

        final List<Object> results = new ArrayList<Object>();
        ChargePlugin.OrderCallBack callBack = new ChargePlugin.OrderCallBack() {
            @Override
            public void onSuccess(HashMap<String, Object> hashMap) {
                results.add(hashMap);
            }

            @Override
            public void onFaile(ServerError serverError) {
                results.add(serverError.code);
            }
        };
        Map<Object, Object> pay = new HashMap<Object, Object>();
        pay.put(ConstSet.PAY_PRICE, "6.0");
        pay.put(ConstSet.PAY_PRODUCT_ID, "gem60");
        pay.put(ConstSet.PAY_PRODUCT_NAME, "60 gems");
        ChargePlugin.getInstance().create(pay, callBack);
        Map<?, ?> order = (Map<?, ?>) await(results);
        assertEquals(6.0f, order.get(ConstSet.PAY_PRICE));
        assertEquals(order.get(ConstSet.PAY_ORDER_ID) + "_g1", order.get(ConstSet.PAY_EXTRAL_INFO));
        assertEquals("60 gems", order.get(ConstSet.PAY_PRODUCT_NAME));

        IdsLingdoCache.get().put("access_token", "expired");
        ChargePlugin.getInstance().create(pay, callBack);
        assertEquals(1001, await(results));
    }

    private static Object await(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.remove(0);
    }
}
