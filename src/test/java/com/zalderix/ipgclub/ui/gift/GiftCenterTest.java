package com.zalderix.ipgclub.ui.gift;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.ui.home.Games;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The gift centre of the chosen game: its sections, claims, the daily sign-in gift, the claim log. */
@RunWith(RobolectricTestRunner.class)
public class GiftCenterTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    /** The screen that from starts with start, opened. */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, java.util.function.Consumer<Activity> start) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        return Robolectric.buildActivity(type, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The server and role of an auto-granting game are confirmed in a dialog before the claim is sent. */
    private static void confirmServer(AppCompatActivity activity) throws Exception {
        DialogFragment dialog = await(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectGameServerDialog"));
        assertEquals("剑心", await(() -> Games.find(dialog.getView(), "剑心")).getText().toString());
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
    }

    private static void chooseServer() {
        GameCache.saveGameServer(new GameServer(1, "天下第一区"));
        GameCache.saveGameRole(new GameRole(90001, "剑心"));
    }

    @Test
    public void aGiftClaimedAfterConfirmingTheServerIsShownAsReceived() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        chooseServer();
        ActivityController<GiftCenterActivity> centre = open(GiftCenterActivity.class, GiftCenterActivity::show);
        assertNotNull(Games.row(centre.get().getRecyclerview(), "生日礼包"));
        View special = Games.row(centre.get().getRecyclerview(), "福利礼包");

        special.findViewById(R.id.tv_get_gift).performClick();
        confirmServer(centre.get());

        assertEquals("领取成功", await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) ? "领取成功" : null));
        assertNotNull(await(() -> Games.find(Games.row(centre.get().getRecyclerview(), "福利礼包"), "已领取")));
        centre.destroy();
    }

    @Test
    public void theClaimLogShowsTheServerAndRoleThatTheGiftWentTo() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        chooseServer();
        ActivityController<GiftCenterActivity> centre = open(GiftCenterActivity.class, GiftCenterActivity::show);
        Games.row(centre.get().getRecyclerview(), "白银会员礼包").findViewById(R.id.tv_get_gift).performClick();
        confirmServer(centre.get());
        await(() -> Games.find(Games.row(centre.get().getRecyclerview(), "白银会员礼包"), "已领取"));

        centre.get().getTitleBar().getTitleRightText().performClick();
        ActivityController<GiftLogActivity> log = Robolectric.buildActivity(GiftLogActivity.class,
                Shadows.shadowOf(centre.get()).getNextStartedActivity()).setup();

        View row = Games.row(log.get().getRecyclerview(), "白银会员礼包");
        assertNotNull(Games.find(row, "区服：天下第一区"));
        assertNotNull(Games.find(row, "角色：剑心"));
        log.destroy();
        centre.destroy();
    }

    @Test
    public void theDailySignInGiftIsDrawnInTheSignInDialogOncePerDay() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        chooseServer();
        ActivityController<GiftCenterActivity> centre = open(GiftCenterActivity.class, GiftCenterActivity::show);
        Games.row(centre.get().getRecyclerview(), R.id.layout_sign_gift).findViewById(R.id.tv_get_gift).performClick();
        DialogFragment sign = await(() -> (DialogFragment) centre.get().getSupportFragmentManager().findFragmentByTag("SignGiftDetailDialog"));
        // the draw button shows from the start; the tip, once the day's sign-in state has loaded
        View draw = await(() -> Games.find(sign.getView(), "签到即可随机获得奖品") != null ? sign.getView().findViewById(R.id.tv_get_gift) : null);

        draw.performClick();
        confirmServer(centre.get());

        assertEquals("恭喜您！获得元宝*10", await(() -> Games.find(sign.getView(), "恭喜您！获得元宝*10")).getText().toString());
        assertTrue(sign.getView().findViewById(R.id.tv_show_gift).isShown());
        centre.destroy();
    }

    @Test
    public void aClaimedCodeIsCopiedFromTheLogAndTheGamesStorePageOpensWhenTheGameIsMissing() throws Exception {
        Games.signInTo("{\"game_id\":\"1002\",\"name\":\"星海舰队\",\"auto_grant\":\"0\"}");
        String[] claimed = new String[1];
        GiftApi.receiveGift(this, "g5", new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                claimed[0] = data;
            }
        });
        await(() -> claimed[0]);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.app.example/download/starfleet.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Shadows.shadowOf(Robolectric.buildActivity(Activity.class).get().getPackageManager()).addResolveInfoForIntent(store, browser);
        ActivityController<GiftCenterActivity> centre = open(GiftCenterActivity.class, GiftCenterActivity::show);
        centre.get().getTitleBar().getTitleRightText().performClick();
        ActivityController<GiftLogActivity> log = Robolectric.buildActivity(GiftLogActivity.class,
                Shadows.shadowOf(centre.get()).getNextStartedActivity()).setup();

        View row = Games.row(log.get().getRecyclerview(), "登录礼包");
        row.findViewById(R.id.btn_cope).performClick();

        ClipboardManager clipboard = (ClipboardManager) log.get().getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(code, code.startsWith("GF1002-") && claimed[0].contains(code));
        assertEquals(store.getData(), Shadows.shadowOf(log.get()).getNextStartedActivity().getData());
        log.destroy();
        centre.destroy();
    }

    @Test
    public void theRuleOfAGiftTypeComesFromTheServer() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        ActivityController<GiftRuleActivity> rule = open(GiftRuleActivity.class, a -> GiftRuleActivity.showGiftRule(a, "special"));

        TextView text = rule.get().findViewById(R.id.tv_rule);
        assertTrue(await(() -> text.getText().toString().contains("福利礼包限时领取。")));
        rule.destroy();
    }
}
