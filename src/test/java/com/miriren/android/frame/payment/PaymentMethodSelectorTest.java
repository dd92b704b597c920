package com.miriren.android.frame.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.PropertiesConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodSelectorTest {

    private final ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();

    @Before
    public void setUp() {
        ConfigStore.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    private void method(int id, int priority, boolean thirdParty) {
        PaymentMethod m = new PaymentMethod();
        m.methodId = id;
        m.priority = priority;
        m.isThirdPartPay = thirdParty;
        methods.add(m);
    }

    @Test
    public void theHighestPriorityWinsAndATieKeepsTheFirst() {
        method(23, 5, false);
        method(27, 9, false);
        method(41, 9, false);
        method(31, 7, true);
        assertEquals(27, PaymentMethodSelector.getHighestPriorityLocalMethodId(methods));
        assertEquals(31, PaymentMethodSelector.getHighestPriorityThirdPartyMethodId(methods));
        methods.remove(3);
        assertEquals(-1, PaymentMethodSelector.getHighestPriorityThirdPartyMethodId(methods));
    }

    @Test
    public void weChatMethodsWinOnlyWhenWeChatIsInstalled() {
        method(31, 3, true);
        method(79, 8, true);
        assertEquals(31, PaymentMethodSelector.getHighestPriorityThirdPartyMethodId(methods));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertEquals(79, PaymentMethodSelector.getHighestPriorityThirdPartyMethodId(methods));
    }

    @Test
    public void aUserWhomTheAlipayGatewayRatesMatureIsOfferedAlipayAmongTheLeaders() {
        method(31, 3, true);
        method(79, 8, true);
        for (PaymentMethod m : methods) m.isLeader = true;
        // the gateway's evaluation as the maturity check keeps it, so that nothing is fetched
        PropertiesConfig.getInstance().set("ali_maturity_info", Base64Utils.encode(("<alipay><is_success>T</is_success>"
                + "<pay_flag>1</pay_flag><sign_kj_flag>1</sign_kj_flag><mob_pay_ability_level>A1</mob_pay_ability_level>"
                + "<pay_suc_cnt_game_6_m_flag>高</pay_suc_cnt_game_6_m_flag></alipay>").getBytes()));
        try {
            assertEquals(31, ThirdPartManager.selectMethodId(methods, null));
        } finally {
            PropertiesConfig.getInstance().remove("ali_maturity_info");
        }
    }
}
