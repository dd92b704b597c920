package com.ixlavik.lingdo.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.e.a.a.a.UdidEncoder;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.ixlavik.lingdo.unifylogin.action.UserHelper;
import com.ixlavik.lingdo.unifylogin.action.WechatAndQQHelper;
import com.ixlavik.lingdo.unifylogin.dialog.AccountsDialog;
import com.ixlavik.lingdo.unifylogin.dialog.PhoneLoginDialog;
import com.ixlavik.lingdo.unifylogin.dialog.SafeNotifyDialog;
import com.ixlavik.lingdo.unifylogin.dialog.UnifyLoginDialog;
import com.ixlavik.lingdo.unifylogin.dialog.UserAgreementDialog;
import com.ixlavik.lingdo.unifylogin.tools.AgreementCache;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;
import com.tencent.connect.common.AssistActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.zalderix.ipgclub.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.AccountService;
import stubserver.StubServer;

/** The unified login as the app reaches it (IdsLingdo's *Unify calls), against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnifyLoginApiTest {

    private static final long PHONES = 13900000000L + System.nanoTime() % 90000 * 1000;
    private static int phones;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** What each login screen does: initialise the SDK (AccountApi.initSdk) and listen for logins. */
    @Before
    public void startSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdsLingdo.setInitListener(new IdsLingdo.InitListener() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onError(String code) {
            }
        });
        IdsLingdo.Settings settings = new IdsLingdo.Settings("key-1", "secret-1");
        settings.getParams().put("GAME_ID", "g1");
        settings.getParams().put("QQ_APP_ID", "qq-1");
        settings.getParams().put("WECHAT_APP_ID", "wx-1");
        IdsLingdo.initialize(activity, settings);
        IdsLingdo.setLoginListener(new IdsLingdo.LoginListener() {
            @Override
            public void onSuccess(UserInfo info) {
                events.add("login " + info.playerId);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                events.add("failed " + errorMessage);
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        await(1);
        IdsLingdo.logoutUnify(activity);
        for (int i = 0; i < 500 && !AgreementCache.isHasAgreement(); i++) idle();
        events.clear();
    }

    @Test
    public void phoneAndSmsCodeLogin() throws Exception {
        String phone = newPhone();
        String code = code(phone, "login");

        login(5, "mobile", phone, "code", code.equals("000000") ? "111111" : "000000");
        String failed = next();
        assertTrue(failed, failed.contains("验证码错误"));

        login(5, "mobile", phone, "code", code);
        String player = next();
        assertTrue(player, player.startsWith("login "));
        // the same phone is the same account
        assertEquals(player, "login " + smsLogin(phone));
    }

    @Test
    public void tokenLoginChecksTheTokenWithTheServer() throws Exception {
        String player = smsLogin(newPhone());
        login(2);
        assertEquals("login " + player, next());

        // a token kept from an earlier run that the server no longer knows
        new UserHelper(activity).saveTokenAndSecret("expired-token", "s");
        UnifyLoginApi.init(activity);
        login(2);
        assertEquals("failed null", next());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        smsLogin(newPhone());
        IdsLingdo.logoutUnify(activity);
        assertEquals("logout", next());
        login(2);
        assertEquals("failed TOKEN不存在", next());
    }

    @Test
    public void passwordLoginAfterReset() throws Exception {
        String phone = newPhone();
        String player = smsLogin(phone);
        HashMap<String, Object> reset = map("mobile", phone, "code", code(phone, "reset"), "password", "pw-2024");
        reset.put("type", 1);
        IdsLingdo.setPasswordUnify(activity, reset, callback());
        assertTrue(next().startsWith("ok "));

        login(7, "username", phone, "password", "pw-0000");
        assertTrue(next().contains("账号或密码错误"));
        login(7, "username", phone, "password", "pw-2024");
        assertEquals("login " + player, next());
    }

    @Test
    public void guestLoginKeepsTheDeviceAccountAndOffersTheSafetyPrompt() throws Exception {
        login(1, "guestLoginShowPhoneLogs", "1");
        String guest = next();
        assertTrue(guest, guest.startsWith("login "));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafeNotifyDialog);

        IdsLingdo.logoutUnify(activity);
        next();
        login(1);
        assertEquals(guest, next());
    }

    @Test
    public void loginPanelLeadsToThePhoneDialog() throws Exception {
        login(3);
        Dialog panel = dialog(UnifyLoginDialog.class);
        panel.findViewById(R.id.unifylogin_panel_phone).performClick();
        Dialog phoneDialog = dialog(PhoneLoginDialog.class);
        String phone = newPhone();
        ((EditText) phoneDialog.findViewById(R.id.unifylogin_phone)).setText(phone);
        phoneDialog.findViewById(R.id.unifylogin_getcode).performClick();
        for (int i = 0; i < 500 && AccountService.codeSentTo(phone) == null; i++) idle();
        ((EditText) phoneDialog.findViewById(R.id.unifylogin_code)).setText(AccountService.codeSentTo(phone));
        phoneDialog.findViewById(R.id.unifylogin_submit).performClick();

        String player = next();
        assertTrue(!phoneDialog.isShowing());
        assertEquals(player, "login " + smsLogin(phone));
    }

    @Test
    public void qqLoginThroughTheQQAppThenByItsSavedAuthorisation() throws Exception {
        ComponentName qqApp = new ComponentName(Tencent.QQ_PACKAGE, Tencent.QQ_PACKAGE + ".AuthActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qqApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qqApp, new IntentFilter(Tencent.ACTION_LOGIN));
        login(6, "type", "qq");
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++, idle()) started = shadowOf(activity).getNextStartedActivity();
        Activity assist = Robolectric.buildActivity(AssistActivity.class, started).setup().get();
        Intent toQQ = shadowOf(assist).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.QQ_PACKAGE, toQQ.getPackage());
        shadowOf(assist).receiveResult(toQQ, Activity.RESULT_OK,
                new Intent().putExtra("key_response", "{\"openid\":\"qq-open-" + newPhone() + "\",\"access_token\":\"at\"}"));
        String player = next();
        assertTrue(player, player.startsWith("login "));

        login(2);
        assertEquals(player, next());
    }

    @Test
    public void wechatLoginThroughTheWechatApp() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        login(6, "type", "wechat");
        Intent toWechat = null;
        for (int i = 0; i < 500 && toWechat == null; i++, idle()) {
            toWechat = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-" + newPhone();
        WechatAndQQHelper.WECHAT.onResp(answer);
        String player = next();
        assertTrue(player, player.startsWith("login "));
    }

    @Test
    public void switchAccountLogsOutAndInToTheChosenAccount() throws Exception {
        String first = smsLogin(newPhone());
        String second = smsLogin(newPhone());
        assertNotEquals(first, second);

        IdsLingdo.switchAccountUnify(activity);
        Dialog accounts = dialog(AccountsDialog.class);
        ViewGroup list = (ViewGroup) accounts.findViewById(R.id.unifylogin_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Button) list.getChildAt(i)).getText().toString().contains(first)) list.getChildAt(i).performClick();
        }
        assertEquals("[logout, login " + first + "]", await(2).toString());
    }

    @Test
    public void bindPhoneMovesTheAccountToTheNewPhone() throws Exception {
        String player = smsLogin(newPhone());
        String phone = newPhone();
        IdsLingdo.bindPhoneUnify(activity, map("mobile", phone, "code", "000000"), callback());
        String failed = next();
        assertTrue(failed, failed.contains("验证码错误"));

        IdsLingdo.bindPhoneUnify(activity, map("mobile", phone, "code", code(phone, "bind")), callback());
        assertTrue(next().startsWith("ok "));
        assertEquals(player, smsLogin(phone));
    }

    @Test
    public void realNameCheckNeedsAValidIdNumber() throws Exception {
        smsLogin(newPhone());
        HashMap<String, Object> id = map("name", "张三", "card", "110101199003074478", "card_type", "1");
        IdsLingdo.verifyIDUnify(activity, id, callback());
        assertEquals("fail 实名制认证失败", next());

        id.put("card", "110101199003074477");
        IdsLingdo.verifyIDUnify(activity, id, callback());
        assertTrue(next().startsWith("ok "));
        assertEquals("张三", com.ixlavik.lingdo.unifylogin.bean.UserInfo.createUserInfo().account_info.read_name);
    }

    @Test
    public void userAgreementMustBeAcceptedOnce() throws Exception {
        IdsLingdo.showUserAgreementViewUnify(activity, callback());
        dialog(UserAgreementDialog.class).findViewById(R.id.unifylogin_disagree).performClick();
        assertEquals("fail disagree", next());

        IdsLingdo.showUserAgreementViewUnify(activity, callback());
        dialog(UserAgreementDialog.class).findViewById(R.id.unifylogin_agree).performClick();
        assertEquals("ok agree", next());
        IdsLingdo.showUserAgreementViewUnify(activity, callback());
        assertTrue(next().startsWith("ok Agreed"));
    }

    @Test
    public void aDebugLoginIsTheDevicesPlayer() throws Exception {
        UnifyLoginApi.getInstance().openDebugMode(1);
        try {
            login(2);
            String udid = UdidEncoder.getUdid(activity);
            assertEquals("login " + udid, next());
            // what the user centre and the login log read
            assertEquals(udid, AccountManager.getInstance().getUnifyLoginResult().player.player_id);
        } finally {
            UnifyLoginApi.getInstance().openDebugMode(0);
        }
    }

    private static String newPhone() {
        return String.valueOf(PHONES + ++phones);
    }

    /** Asks the server for an SMS code and reads it from the phone's inbox. */
    private String code(String phone, String type) throws Exception {
        IdsLingdo.getVerificationCodeUnify(activity, phone, type, callback());
        assertTrue(next().startsWith("ok "));
        return AccountService.codeSentTo(phone);
    }

    private String smsLogin(String phone) throws Exception {
        login(5, "mobile", phone, "code", code(phone, "login"));
        return next().substring("login ".length());
    }

    private void login(int type, String... keysAndValues) {
        IdsLingdo.loginUnify(activity, type, map(keysAndValues));
    }

    private IdsLingdo.IdsLingdoCallBack callback() {
        return new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onSucceeded(String message) {
                events.add("ok " + message);
            }

            @Override
            public void onFailed(String message) {
                events.add("fail " + message);
            }
        };
    }

    private static HashMap<String, Object> map(String... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private Dialog dialog(Class<? extends Dialog> type) throws InterruptedException {
        for (int i = 0; i < 500 && !(type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()); i++) {
            idle();
        }
        assertTrue(type.getSimpleName(), type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** The first event that arrives, taken off the list. */
    private String next() throws InterruptedException {
        return await(1).isEmpty() ? "(nothing)" : events.remove(0);
    }

    private List<String> await(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && events.size() < n; i++) idle();
        idle();
        return events;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
