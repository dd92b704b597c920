package com.zennenex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zennenex.plugin.app.MainActivity;
import com.zennenex.plugin.app.PortraitActivity;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.database.PluginDao;
import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.util.BackgroundExecutor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.PluginService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PluginScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The entry page of a plugin that has no APK of its own, so the host's class loader finds it. */
    public static class EntryFragment extends Fragment {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void reloadListsTheServersPluginsKeepsThemAndOpensOneInItsHost() throws Exception {
        PluginService.publish(10387, "0", "{\"appId\":41,\"name\":\"Gomoku\",\"url\":\"com.example.gomoku\","
                + "\"versionCode\":3,\"description\":\"" + EntryFragment.class.getName() + "\"}");
        LineFollower screen = Robolectric.setupActivity(LineFollower.class);
        shadowOf(screen).clickMenuItem(R.id.zennenex_reload);
        drainBackground();

        ListView list = screen.findViewById(R.id.zennenex_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Gomoku", ((TextView) row.findViewById(R.id.zennenex_item_title)).getText().toString());
        AppInfo2 kept = DatabaseManager.getInstance(app).getPluginDao().findById("41");
        assertEquals("com.example.gomoku", kept.getUrl());
        assertEquals(3, kept.getVersionCode());

        row.findViewById(R.id.zennenex_item_row).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PortraitActivity.class.getName(), opened.getComponent().getClassName());
        PortraitActivity host = Robolectric.buildActivity(PortraitActivity.class, opened).setup().get();
        assertTrue(host.getFragmentManager().findFragmentById(android.R.id.primary) instanceof EntryFragment);
    }

    @Test
    public void aHostAskedForAnUnknownPluginSaysSo() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("pid", 999);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup container = host.findViewById(android.R.id.primary);
        assertEquals("无法载入页面 #201", ((TextView) container.getChildAt(0)).getText().toString());

        host.startActivity("wzapp://com.example.none");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void usersAndPlayersAreReportedOnceTheAppHasAStoredVersion() throws Exception {
        String pkg = app.getPackageName();
        PluginHelper.registerUser(app, "u5");
        drainBackground();
        assertFalse(PluginService.users(pkg).contains("u5"));
        assertEquals("u5", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("uid"));

        DatabaseManager.getInstance(app).getAppDao().save(new AppInfo(0, "10387", pkg, 0L, "6", null, 0L));
        PluginHelper.registerUser(app, "u5");
        PluginHelper.sendPlayerId(app, "p9");
        drainBackground();
        assertTrue(PluginService.users(pkg).contains("u5"));
        assertEquals("p9", PluginService.player(pkg));
        PluginHelper.unbindUser(app, "u5");
        drainBackground();
        assertFalse(PluginService.users(pkg).contains("u5"));
        assertEquals(6, PluginHelper.getSavedVersion(app, pkg));
    }

    @Test
    public void theLatestVersionOfAPackageWinsAndItsApkNameIsRebuiltOnRead() {
        PluginDao dao = DatabaseManager.getInstance(app).getPluginDao();
        dao.upsertByPackage(plugin(1, "Chess"));
        dao.upsertByPackage(plugin(2, "Chess"));
        dao.upsertByPackage(plugin(2, "Chess II"));
        AppInfo2 latest = dao.findLatestByPackage("com.example.chess");
        assertEquals(2, latest.getVersionCode());
        assertEquals("Chess II", latest.getName());
        assertEquals("chess-2.apk", latest.getSignature());
        assertEquals("chess-2", latest.getMd5());
        assertEquals(1, dao.findPreviousVersion("com.example.chess", 2).getVersionCode());
    }

    private static AppInfo2 plugin(int version, String name) {
        AppInfo2 plugin = new AppInfo2();
        plugin.setAppId(50);
        plugin.setUrl("com.example.chess");
        plugin.setName(name);
        plugin.setVersionCode(version);
        plugin.setIconUrl("http://plugin.example/files/chess-" + version + ".apk");
        return plugin;
    }

    /** Waits for what is queued on the SDK's background thread, then runs what it handed to the main thread. */
    private static void drainBackground() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
