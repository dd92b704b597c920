package com.zalderix.ipgclub.ui;

import static com.zalderix.ipgclub.ui.Screens.await;
import static com.zalderix.ipgclub.ui.Screens.newPhone;
import static com.zalderix.ipgclub.ui.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixlavik.lingdo.api.IdsLingdo;
import com.zalderix.ipgclub.AppBuildConfig;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.config.UserTokenStore;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.zalderix.ipgclub.ui.login.AccountLoginActivity;
import com.zalderix.ipgclub.ui.login.PhoneLoginActivity;
import com.zalderix.ipgclub.ui.login.SelectGameActivity;
import com.zalderix.ipgclub.ui.other.UserAgreementActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AccountService;
import stubserver.StubServer;

/** The login screens: phone and SMS code with the agreement box, password, password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click, once the previous click's debounce has passed. */
    private static void click(Activity activity, int id) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** The latest toast once it says text. */
    private static String toast(String text) throws Exception {
        return await(() -> {
            String latest = ShadowToast.getTextOfLatestToast();
            return latest != null && latest.contains(text) ? text : null;
        });
    }

    /** The phone login screen with a phone typed in and the SMS code that the account server sent for it. */
    private static String codeFor(PhoneLoginActivity login, String phone) throws Exception {
        type(login, R.id.et_phone_num, phone);
        click(login, R.id.id_verify_code);
        return await(() -> AccountService.codeSentTo(phone));
    }

    /** The actions of the ads tracking reports from the from-th on that carry the app's channel. */
    private static List<String> adsReports(int from) {
        List<String> actions = new ArrayList<>();
        List<StubServer.Call> calls = StubServer.received("track.example");
        for (StubServer.Call c : calls.subList(from, calls.size())) {
            String[] record = c.path.equals("/track/active") ? c.query.get("data").split("\\|", -1) : new String[7];
            if (AppBuildConfig.CHANNEL.equals(record[6])) actions.add(record[2]);
        }
        return actions;
    }

    @Test
    public void aPhoneAndItsSmsCodeSignInReportToAdsTrackingAndGoOnToChooseAGame() throws Exception {
        int reports = StubServer.received("track.example").size();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.et_code, codeFor(login, newPhone()));
        ((CheckBox) login.findViewById(R.id.id_license_box)).setChecked(true);

        click(login, R.id.tv_login);

        assertEquals(SelectGameActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        assertFalse(UserTokenStore.getToken().isEmpty());
        // the open report of the login SDK's start and the register report of the login
        assertEquals(Arrays.asList("1001", "1102"), await(() -> adsReports(reports).size() == 2 ? adsReports(reports) : null));
    }

    @Test
    public void withoutTheAgreementTickedNothingIsSentAndTheLicenceOpens() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.et_phone_num, newPhone());
        type(login, R.id.et_code, "123456");
        int sent = StubServer.received("account.example").size();

        click(login, R.id.tv_login);

        assertEquals("需要同意服务协议才可登录", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StubServer.received("account.example").size());
        click(login, R.id.id_license);
        assertEquals(UserAgreementActivity.class.getName(), next(login));
    }

    @Test
    public void aWrongCodeShowsTheServersReasonAndStaysOnTheScreen() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        String code = codeFor(login, newPhone());
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.id_license_box)).setChecked(true);

        click(login, R.id.tv_login);

        assertEquals("验证码错误", toast("验证码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", UserTokenStore.getToken());
    }

    @Test
    public void anAccountAndItsPasswordSignIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String phone = newPhone();
        Screens.signIn(activity, phone);
        String loginCode = AccountService.codeSentTo(phone);
        List<String> done = new ArrayList<>();
        IdsLingdo.IdsLingdoCallBack callBack = new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onSucceeded(String s) {
                done.add(s);
            }

            @Override
            public void onFailed(String s) {
            }
        };
        AccountApi.sendResetPasswordCode(activity, phone, callBack);
        String code = await(() -> loginCode.equals(AccountService.codeSentTo(phone)) ? null : AccountService.codeSentTo(phone));
        AccountApi.resetPassword(activity, phone, "pass-1234", code, callBack);
        await(() -> done.size() == 2);
        UserTokenStore.clear();

        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "pass-1234");
        click(login, R.id.tv_login);

        assertEquals(SelectGameActivity.class.getName(), next(login));
        assertFalse(UserTokenStore.getToken().isEmpty());
    }

    @Test
    public void aShownPasswordStaysATextFieldThatTakesTyping() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        click(login, R.id.iv_password_show);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        EditText password = login.findViewById(R.id.et_password);
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
