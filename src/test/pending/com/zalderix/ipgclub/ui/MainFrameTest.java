package com.zalderix.ipgclub.ui;

import static com.zalderix.ipgclub.ui.Screens.await;
import static com.zalderix.ipgclub.ui.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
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

    @Before
    public void signIn() throws Exception {
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
    }

    @Test
    public void theChosenGameIsKeptAndTheMainScreenOpens() throws Exception {
        SelectGameActivity select = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        RecyclerView list = select.getRecyclerview();
        View row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if ("星海舰队".equals(((TextView) child.findViewById(R.id.tv_game_name)).getText().toString())) return child;
            }
            return null;
        });

        row.performClick();

        assertEquals(MainActivity.class.getName(), next(select));
        assertEquals("1002", GameCache.getCachedGameInfo().getGame_id());
        assertEquals("1002", UserManager.getGameId());
    }

    @Test
    public void theMainScreenHasFourTabsAndTakesTabJumpsThroughOnNewIntent() throws Exception {
        GameCache.saveGameInfo(new Gson().fromJson("{\"game_id\":\"1001\",\"name\":\"云岚剑侠\"}", GameInfo.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        // the tabs are tagged with their titles
        String[] titles = {"首页", "G分商城", "论坛", "我的"};
        for (String title : titles) {
            View indicator = Shadows.shadowOf(Shadows.shadowOf(host).getSpecByTag(title)).getIndicatorAsView();
            assertEquals(title, ((TextView) indicator.findViewById(R.id.textview)).getText().toString());
        }
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag(titles[MainActivity.TAB_HOME])));
        assertEquals(MainActivity.TAB_HOME, host.getCurrentTab());

        // MainActivity.jumpTab starts the running screen again: singleTask hands the intent to onNewIntent
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.INTENT_FLAG_JUMP_INDEX, MainActivity.TAB_GFEN));
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag(titles[MainActivity.TAB_GFEN])));

        assertEquals(MainActivity.TAB_GFEN, host.getCurrentTab());
        assertEquals(MainActivity.TAB_GFEN, main.getCurTab());
    }
}
