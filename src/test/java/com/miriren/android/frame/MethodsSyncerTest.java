package com.miriren.android.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.Product;
import com.zalrivio.android.wechath5.WechatH5PayPlugin;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginInfo;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.AbstractPaymentLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MethodsSyncerTest {

    private PaymentPlugin plugin;

    /** The payment plugin with the game's settings (no carrier build, no default list). */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore store = ConfigStore.getInstance(activity);
        store.setActivity(activity);
        store.put("is_carrier_version", "false");
        store.put("default_p_list", "");
        store.put("pay", "");
        for (String[] p : new String[][] {{"payment", PaymentPlugin.class.getName()}, {"pay_wechat_h5", WechatH5PayPlugin.class.getName()}}) {
            PluginInfo info = new PluginInfo();
            info.pluginName = p[0];
            info.className = p[1];
            PluginManager.getInstance(activity).registerPlugin(info);
        }
        plugin = (PaymentPlugin) PluginManager.getInstance(activity).getPlugin("payment");
    }

    private PaymentMethod register(int id, long flag) {
        PaymentMethod m = new PaymentMethod();
        m.methodId = id;
        m.flag = flag;
        m.pluginName = "pay_wechat_h5";
        plugin.initPaymentWithMethod(plugin.getContext(), AbstractPaymentLoader.class, m);
        return plugin.getPaymentMethodById(id);
    }

    private static Item item(int type, float price) {
        Item item = new Item();
        item.product = new Product();
        item.product.identifier = "gems." + price;
        item.product.type = type;
        item.product.price = price;
        return item;
    }

    private ArrayList<Integer> offered(Item item) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (PaymentMethod m : new MethodsSyncer(item).getSupportedMethods()) ids.add(m.methodId);
        return ids;
    }

    private void paid(int methodId, String date, float amount) {
        plugin.getDatabase().execSQL("INSERT INTO p_paid_records(_date, _method, _amount_paid) VALUES(?, ?, ?)",
                new Object[] {date, methodId, amount});
    }

    @Test
    public void aMethodIsOfferedOnlyWhileTheItemFitsUnderItsDailyAndMonthlyLimits() {
        PaymentMethod daily = register(911, 0x1000);
        daily.limitDay = 10f;
        PaymentMethod monthly = register(912, 0x2000);
        monthly.limitMonth = 20f;
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String earlierThisMonth = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()) + "-00 00:00:00";
        paid(911, today, 8f);
        paid(912, earlierThisMonth, 15f);

        ArrayList<Integer> cheap = offered(item(2, 1f));
        assertTrue(cheap.toString(), cheap.contains(911) && cheap.contains(912));
        ArrayList<Integer> dearer = offered(item(2, 2f));
        assertFalse("8 + 2 reaches the daily 10", dearer.contains(911));
        assertTrue(dearer.contains(912));
        assertFalse("15 + 5 reaches the monthly 20", offered(item(2, 5f)).contains(912));
    }

    @Test
    public void productTypeAndPriceBandsFilterOnlyTheMethodsThatAskForThem() {
        PaymentMethod typed = register(921, 0x4000);
        typed.needProductTypeFilter = true;
        typed.productTypes = new int[] {2};
        PaymentMethod banded = register(922, 0x8000);
        banded.needPriceFilter = true;
        banded.pluginName = "pay_banded";
        HashMap<String, String> bands = new HashMap<String, String>();
        bands.put("more_than_stop", "30");
        ConfigStore.getInstance().put("pay_banded", bands);

        ArrayList<Integer> consumable = offered(item(2, 29.5f));
        assertTrue(consumable.toString(), consumable.contains(921) && consumable.contains(922));
        assertFalse("type 3 is not among its types", offered(item(3, 6f)).contains(921));
        assertFalse("the upper bound is inclusive", offered(item(2, 30f)).contains(922));
    }
}
