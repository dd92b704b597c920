package com.zalderix.ipgclub.ui.home;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.ui.WebViewActivity;
import com.zalderix.ipgclub.ui.gift.GiftCenterActivity;
import com.zalderix.ipgclub.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The Home tab: the chosen game's home page from the server, its gifts and its activities. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    private static ActivityController<MainActivity> openMain() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.show(from);
        return Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    private static GameHomeFragment home(MainActivity main) throws Exception {
        return await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameHomeFragment && f.getView() != null) return (GameHomeFragment) f;
            }
            return null;
        });
    }

    @Test
    public void theGameHomeLoadsAndItsSpecialGiftIsClaimedIntoTheChosenServer() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        GameCache.saveGameServer(new GameServer(1, "天下第一区"));
        GameCache.saveGameRole(new GameRole(90001, "剑心"));
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        GameHomeFragment home = home(main);
        // the daily sign-in gift opens by itself, once per game
        DialogFragment sign = await(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SignGiftDetailDialog"));
        sign.dismiss();

        Games.row(home.getRecyclerView(), "坐骑").findViewById(R.id.tv_get_gift).performClick();
        DialogFragment server = await(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectGameServerDialog"));
        server.getView().findViewById(R.id.tv_confirm).performClick();

        assertNotNull(await(() -> Games.find(Games.row(home.getRecyclerView(), "坐骑"), "已领取")));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SignGiftDetailDialog"));
        Games.row(home.getRecyclerView(), R.id.tv_gift).findViewById(R.id.tv_gift).performClick();
        assertEquals(GiftCenterActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void anActivityOfTheGameOpensItsPage() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityListActivity.show(from);
        ActivityController<ActivityListActivity> list = Robolectric.buildActivity(ActivityListActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();

        Games.row(list.get().getRecyclerview(), "帮派争霸").performClick();

        Intent page = Shadows.shadowOf(list.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty(StubServer.SETTING) + "/api.app.example/v1/page/guild", page.getDataString());
        list.destroy();
    }
}
