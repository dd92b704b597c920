package com.zalderix.ipgclub.ui;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.ui.home.Games;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** A web page of the club asks the app for the player's server and role (the "Android" bridge). */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void chooseServiceHandsTheConfirmedServerAndRoleToThePage() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        GameCache.saveGameServer(new GameServer(2, "江湖二区"));
        GameCache.saveGameRole(new GameRole(90011, "云中月"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.show(from, System.getProperty(StubServer.SETTING) + "/api.app.example/v1/page/spring");
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        ShadowWebView page = Shadows.shadowOf((android.webkit.WebView) web.get().getRootWebview().getView());

        Object bridge = page.getJavascriptInterface("Android");
        bridge.getClass().getMethod("chooseService").invoke(bridge);
        DialogFragment dialog = await(() -> (DialogFragment) web.get().getSupportFragmentManager().findFragmentByTag("SelectGameServerDialog"));
        dialog.getView().findViewById(R.id.tv_confirm).performClick();

        String call = page.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:getService('") && call.contains("\"roleName\":\"云中月\"")
                && call.contains("\"serverId\":\"2\"") && call.contains("\"roleId\":\"90011\""));
        web.destroy();
    }
}
