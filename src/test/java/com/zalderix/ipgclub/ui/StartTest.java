package com.zalderix.ipgclub.ui;

import static com.zalderix.ipgclub.ui.Screens.await;
import static com.zalderix.ipgclub.ui.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.guide.GuideActivity;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.login.PhoneLoginActivity;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.zalderix.ipgclub.ui.other.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.AppService;
import stubserver.StubServer;

/** The start as a user meets it: the splash's upgrade check and routing, and the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    private static int settingsChecks() {
        int n = 0;
        for (StubServer.Call call : StubServer.received(AppService.HOST)) {
            if (call.path.endsWith("/common/setting")) n++;
        }
        return n;
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void withoutATokenTheFirstStartShowsTheGuideAndLaterStartsTheLogin() throws Exception {
        assertEquals(GuideActivity.class.getName(), next(splash()));
        assertEquals(PhoneLoginActivity.class.getName(), next(splash()));
    }

    @Test
    public void withAStoredTokenTheSplashSignsInAgainAndOpensTheChosenGamesMainScreen() throws Exception {
        String player = Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
        GameCache.saveGameInfo(new Gson().fromJson("{\"game_id\":\"1002\",\"name\":\"星海舰队\"}", GameInfo.class));
        UserManager.setPlayerId("");

        assertEquals(MainActivity.class.getName(), next(splash()));
        assertEquals(player, UserManager.getPlayerId());
        assertEquals("1002", UserManager.getGameId());
    }

    @Test
    public void theGuidesLastPageLeadsToThePhoneLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.id_view_pager);
        pager.setCurrentItem(2, false);
        await(() -> pager.getChildCount() > 1);
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.id_indicator).getVisibility());

        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View click = pager.getChildAt(i).findViewById(R.id.item_click);
            if (click.getVisibility() == View.VISIBLE) start = click;
        }
        start.performClick();

        assertEquals(PhoneLoginActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aForcedUpgradeBlocksTheStartAndOffersOnlyTheDownload() throws Exception {
        AppService.publishVersion(10003, "1.0.3", true);
        try {
            SplashActivity splash = splash();
            AlertDialog dialog = (AlertDialog) await(ShadowDialog::getLatestDialog);
            assertFalse(Shadows.shadowOf(dialog).isCancelable());
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent download = await(() -> Shadows.shadowOf(splash).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString(), download.getDataString().endsWith(".apk"));
            assertFalse(splash.isFinishing());
        } finally {
            AppService.publishVersion(10002, "1.0.2", false);
        }
    }

    @Test
    public void anUpgradeCheckThatTheServerRefusesForItsSignatureStillLeadsOn() throws Exception {
        Field key = AppConfig.class.getDeclaredField("appKey");
        key.setAccessible(true);
        key.set(AppConfig.getInstance(), "not-the-app-key");
        AppService.publishVersion(10003, "1.0.3", true);
        int checks = settingsChecks();
        try {
            // a forced upgrade would block the start: the refused check doesn't see it
            assertEquals(GuideActivity.class.getName(), next(splash()));
            assertEquals(checks + 1, settingsChecks());
        } finally {
            AppService.publishVersion(10002, "1.0.2", false);
            AppConfig.getInstance().init();
        }
    }
}
