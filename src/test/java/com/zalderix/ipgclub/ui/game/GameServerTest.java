package com.zalderix.ipgclub.ui.game;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.ui.home.Games;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Choosing the server and the role that auto-granted gifts go to. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void signIn() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
    }

    private static ActivityController<GameRoleActivity> openRoles(String serverId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GameRoleActivity.show(from, serverId, 1);
        return Robolectric.buildActivity(GameRoleActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    private static void search(GameRoleActivity roles, String name) {
        EditText search = roles.findViewById(R.id.et_search);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theServerFoundBySearchAndTheRoleFoundByNameAreKept() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GameServerActivity.showForResult(from, 1000);
        ActivityController<GameServerActivity> servers = Robolectric.buildActivity(GameServerActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        Games.row(servers.get().getRecyclerview(), "天下第一区");

        ((EditText) servers.get().findViewById(R.id.et_search)).setText("二区");
        assertNull(await(() -> Games.find(servers.get().getRecyclerview(), "天下第一区") == null ? null : false));
        Games.row(servers.get().getRecyclerview(), "江湖二区").performClick();

        Intent toRoles = Shadows.shadowOf(servers.get()).getNextStartedActivity();
        assertEquals(GameRoleActivity.class.getName(), toRoles.getComponent().getClassName());
        assertEquals("2", toRoles.getStringExtra(GameRoleActivity.EXTRA_GAME_SERVER));
        ActivityController<GameRoleActivity> roles = openRoles("2");
        search(roles.get(), "云中月");
        View role = await(() -> roles.get().findViewById(R.id.layout_role).isShown() ? roles.get().findViewById(R.id.layout_role) : null);
        role.performClick();
        assertTrue(await(() -> roles.get().isFinishing()));
        Shadows.shadowOf(servers.get()).receiveResult(toRoles, Activity.RESULT_OK, null);

        assertTrue(servers.get().isFinishing());
        assertEquals(90011, GameCache.getGameRole().getRoleId());
        assertEquals("江湖二区", GameCache.getGameServer().getName());
        roles.destroy();
        servers.destroy();
    }

    @Test
    public void aLaterSearchThatFindsNothingLeavesTheFoundRoleAsItWas() throws Exception {
        ActivityController<GameRoleActivity> roles = openRoles("2");
        search(roles.get(), "云中月");
        View role = await(() -> roles.get().findViewById(R.id.layout_role).isShown() ? roles.get().findViewById(R.id.layout_role) : null);
        search(roles.get(), "无名氏");
        assertEquals("该区服没有这个角色", await(ShadowToast::getTextOfLatestToast));

        role.performClick();
        assertTrue(await(() -> roles.get().isFinishing()));
        assertEquals(90011, GameCache.getGameRole().getRoleId());
        assertEquals("云中月", GameCache.getGameRole().getRoleName());
        roles.destroy();
    }

    @Test
    public void aRoleThatTheServerDoesNotHaveCannotBeChosen() throws Exception {
        ActivityController<GameRoleActivity> roles = openRoles("1");
        search(roles.get(), "云中月");

        assertEquals("该区服没有这个角色", await(ShadowToast::getTextOfLatestToast));
        roles.get().findViewById(R.id.layout_role).performClick();
        assertTrue(await(() -> !roles.get().isFinishing()));
        roles.destroy();
    }
}
