package com.zalderix.ipgclub.ui.home;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.GameInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A game's detail page (opened from the home tab's game card) and its screenshots. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void theIntroductionAndPrivilegesLoadAndAScreenshotOpensInTheViewer() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GameDetailActivity.show(from, new Gson().fromJson(
                "{\"game_id\":\"1001\",\"name\":\"云岚剑侠\",\"package\":\"com.example.swordsman\"}", GameInfo.class));
        ActivityController<GameDetailActivity> detail = Robolectric.buildActivity(GameDetailActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        TextView introduction = detail.get().findViewById(R.id.tv_game_introduction);
        assertTrue(await(() -> introduction.getText().toString().contains("仗剑江湖")));
        assertNotNull(Games.find(Games.row(detail.get().findViewById(R.id.list_privilege), "首登礼包"), "首次登录领取元宝"));

        RecyclerView shots = detail.get().findViewById(R.id.list_img);
        await(() -> shots.getChildCount() == 2);
        shots.getChildAt(1).performClick();
        Intent viewer = Shadows.shadowOf(detail.get()).getNextStartedActivity();
        // created only: its pages would load their images past the end of the test
        ActivityController<ImageListActivity> images = Robolectric.buildActivity(ImageListActivity.class, viewer).create();
        assertEquals("2/2", ((TextView) images.get().findViewById(R.id.tv_pos)).getText().toString());

        // the game isn't installed here
        detail.get().findViewById(R.id.tv_start).performClick();
        assertEquals("请先下载该游戏", await(ShadowToast::getTextOfLatestToast));
        images.destroy();
        detail.destroy();
    }
}
