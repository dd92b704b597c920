package com.zalderix.ipgclub.ui;

import static com.zalderix.ipgclub.ui.Screens.await;
import static com.zalderix.ipgclub.ui.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydanex.weplay.store.im.ImGroupManager;
import com.sydanex.weplay.store.im.ImObservable;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.login.SelectGameActivity;
import com.zalderix.ipgclub.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** After login: choosing the game, then the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    private String player;

    @Before
    public void signIn() throws Exception {
        player = Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
    }

    @Test
    public void theChosenGameIsKeptAndTheMainScreenOpens() throws Exception {
        SelectGameActivity select = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        RecyclerView list = select.getRecyclerview();
        View row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView name = child.findViewById(R.id.tv_game_name);
                if (name != null && "星海舰队".equals(name.getText().toString())) return child;
            }
            return null;
        });

        row.performClick();

        assertEquals(MainActivity.class.getName(), next(select));
        assertEquals("1002", GameCache.getCachedGameInfo().getGame_id());
        assertEquals("1002", UserManager.getGameId());
    }

    /** The main screen as MainActivity.show opens it once a game is chosen. */
    private static ActivityController<MainActivity> openMain() throws Exception {
        GameCache.saveGameInfo(new Gson().fromJson("{\"game_id\":\"1001\",\"name\":\"云岚剑侠\"}", GameInfo.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.show(from);
        return Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Whether a text view under v shows text. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void eachOfTheFourTabsShowsItsFirstPageAndTabJumpsArriveThroughOnNewIntent() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        // tab titles, and a text of each tab's first page from the server: a gift of the game, goods,
        // a forum thread, the player's name
        String[] titles = {"首页", "G分商城", "论坛", "我的"};
        String[] pages = {"福利礼包", "定制鼠标垫", "新手攻略：如何快速升级", "玩家" + player};
        // MainActivity.jumpTab starts the running screen again: singleTask hands the intent to onNewIntent
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        for (int tab = 0; tab < titles.length; tab++) {
            if (tab > 0) {
                controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.INTENT_FLAG_JUMP_INDEX, tab));
            }
            View indicator = Shadows.shadowOf(Shadows.shadowOf(host).getSpecByTag(titles[tab])).getIndicatorAsView();
            assertEquals(titles[tab], ((TextView) indicator.findViewById(R.id.textview)).getText().toString());
            assertEquals(tab, host.getCurrentTab());
            String title = titles[tab];
            String page = pages[tab];
            assertEquals(page, await(() -> {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(title);
                return fragment != null && shows(fragment.getView(), page) ? page : null;
            }));
        }
        // the main screen observes the IM service for the app's life: it leaves with the test
        ImObservable.getInstance().deleteObserver(main);
        ImGroupManager.getInstance().deleteObserver(main);
        controller.pause().stop().destroy();
    }

    @Test
    public void theHomeTabComesBackWithItsPageAfterThePointsTab() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        String[] titles = {"首页", "G分商城"};
        String[] pages = {"福利礼包", "定制鼠标垫"};
        int[] tabs = {MainActivity.TAB_HOME, MainActivity.TAB_GFEN, MainActivity.TAB_HOME};
        Fragment[] shown = new Fragment[tabs.length];

        for (int i = 0; i < tabs.length; i++) {
            int tab = tabs[i];
            controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.INTENT_FLAG_JUMP_INDEX, tab));
            shown[i] = await(() -> {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(titles[tab]);
                return fragment != null && fragment.isVisible() && shows(fragment.getView(), pages[tab]) ? fragment : null;
            });
        }

        assertNotNull(shown[0]);
        assertSame(shown[0], shown[2]);
        ImObservable.getInstance().deleteObserver(main);
        ImGroupManager.getInstance().deleteObserver(main);
        controller.pause().stop().destroy();
    }
}
