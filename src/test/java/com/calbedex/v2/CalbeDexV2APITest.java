package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.calbedex.v2.error.isEmptyHandler;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.handler.PlayerLoginHandler;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.odr.ODRService;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.RequestVo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StatServers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalbeDexV2APITest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ODRService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StatServers.down = false;
        if (service != null) service.destroy();
    }

    @Test
    public void playerLoginArrivesWithItsFields() throws Exception {
        CalbeDexV2API.initApi(app, "11780", "app-key", "channel-3", "device-9", "1.5");
        RequestVo login = new RequestVo();
        login.setvUsersid("player-1");
        login.setZoneId("zone-2");
        CalbeDexV2API.PlayerLogin(login);

        Map<String, String> report = awaitReports("vUsersid", "player-1", 1).get(0);
        assertEquals("PlayerLogin", report.get("EventName"));
        assertEquals("11780", report.get("AppId"));
        assertEquals("channel-3", report.get("ChannelId"));
        assertEquals("zone-2", report.get("ZoneId"));
        assertEquals("", report.get("GameSvrId"));
    }

    @Test
    public void aReportMadeWhileTheServerIsDownWaitsInTheQueueUntilItIsUp() throws Exception {
        CalbeDexV2API.initApi(app, "11780", "app-key", "channel-3", "device-10", "1.5");
        awaitReports("DeviceId", "device-10", 1);
        StatServers.down = true;
        CustomEventVo event = new CustomEventVo();
        event.setEventId("IDSTLG02000007");
        event.setEventParamValue("queued-1");
        CalbeDexV2API.CustomEventFlow(event);
        await(() -> queued() == 1);

        StatServers.down = false;
        ODRAPI.initialize(app);
        List<Map<String, String>> tries = awaitReports("eventParamValue", "queued-1", 2);
        assertEquals("CustomEventFlow", tries.get(1).get("EventName"));
        await(() -> queued() == 0);
    }

    @Test
    public void handlersCleanTheValuesAndLoginsWithoutAnAccountAreRefused() {
        InitParamHandler.init(app, " 11780 ", "app-key", null, "device-9", "1.5");
        RequestVo login = new RequestVo();
        login.setvUsersid(" player-1 ");
        PlayerLoginHandler.setValue(login);
        LinkedHashMap<String, Object> map = AssembleHandler.getPlayerLoginMap();
        assertEquals("11780", map.get("AppId"));
        assertEquals("", map.get("ChannelId"));
        assertEquals("player-1", map.get("vUsersid"));
        assertEquals(0, map.get("GuestFlag"));
        assertSame(map, isEmptyHandler.PlayerLoginIsEmpty(map));

        login.setvUsersid(" ");
        PlayerLoginHandler.setValue(login);
        assertNull(isEmptyHandler.PlayerLoginIsEmpty(AssembleHandler.getPlayerLoginMap()));
    }

    private int queued() {
        File file = app.getDatabasePath("odr_report.db");
        if (!file.exists()) return -1;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(db, "report_data_table");
        } finally {
            db.close();
        }
    }

    /** The v2 reports with key=value that reached the stand-in, once there are at least n. */
    private List<Map<String, String>> awaitReports(String key, String value, int n) throws Exception {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        await(() -> {
            found.clear();
            for (StubServer.Call c : StubServer.received("dlog.tracker.example")) {
                Map<String, String> params = c.params();
                if (value.equals(params.get(key))) found.add(params);
            }
            return found.size() >= n;
        });
        return found;
    }

    /** Runs ODRService for what the SDK started, until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (service == null) service = Robolectric.buildService(ODRService.class, intent).create();
                service.withIntent(intent).startCommand(0, 0);
            }
            if (condition.call()) return;
        }
        assertTrue("timed out", false);
    }
}
