package com.calbedex.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calbedex.track.config.CdnConfigLoader;
import com.calbedex.track.config.SdkSettings;
import com.calbedex.utils.DesCipher;
import com.calbedex.utils.KeyProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import stubserver.StatServers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalbeDexAPITest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void registerThenSessionStartArriveWithTheirFields() throws Exception {
        CalbeDexAPI.initApi(RuntimeEnvironment.getApplication(), "game-key", "channel-7", "2.0.1");
        CalbeDexAPI.onRegisterEvent("10086");

        StubServer.Call start = await("/stat/session_start");
        StubServer.Call register = await("/stat/register");
        assertEquals("10086", register.query.get("pid"));
        assertFalse(register.query.get("consumerkey").isEmpty());
        // device fields as the stat server read them (s/ua_e); empty ones come back "unknown"
        assertEquals("unknown", register.query.get("operators"));
        assertEquals("10086", start.query.get("pid"));
        assertTrue(start.query.get("int11").matches("\\d{12}"));
    }

    @Test
    public void requestsMustMatchTheirDefinition() {
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("consumerkey", "game-key");
        login.put("pid", "10086");
        assertTrue(DefBeanValidator.validateLogin(login).valid);
        login.put("pid", 10086);
        assertFalse(DefBeanValidator.validateLogin(login).valid);
        login.remove("pid");
        assertFalse(DefBeanValidator.validateLogin(login).valid);

        Map<String, Object> quit = new HashMap<String, Object>();
        quit.put("consumerkey", "game-key");
        assertFalse(DefBeanValidator.validateQuit(quit).valid);
        quit.put("onlinetime", 65);
        assertTrue(DefBeanValidator.validateQuit(quit).valid);
    }

    @Test
    public void configFileIsRefusedWithoutTheSignedConfigPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File config = new File(SdkSettings.dataDir + SdkSettings.API_PATH, "config.data");
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write(new DesCipher(KeyProvider.getKey(context))
                    .encrypt("{\"pf\":3,\"debug\":true,\"sdcard\":false,\"fake\":false}"));
        }
        try {
            SdkSettings.init(context);
            assertEquals(1, SdkSettings.domainType);
            assertFalse(SdkSettings.debugEnabled);
            assertEquals("http://stat.tracker.example/", SdkSettings.statUrl);
        } finally {
            config.delete();
        }
    }

    @Test
    public void cdnFileSwitchesTheStatHost() {
        StatServers.cdnStatUrl = "http://dev1.stat.devhost.example/";
        try {
            assertTrue(CdnConfigLoader.refreshFromNetwork(RuntimeEnvironment.getApplication()));
            assertEquals("http://dev1.stat.devhost.example/", SdkSettings.statUrl);
        } finally {
            StatServers.cdnStatUrl = "http://stat.tracker.example/";
            SdkSettings.statUrl = "http://stat.tracker.example/";
        }
    }

    @Test
    public void aConfirmedSessionEndLeavesNoSessionToSendAgain() throws Exception {
        CalbeDexAPI.initApi(RuntimeEnvironment.getApplication(), "game-key", "channel-7", "2.0.1");
        CalbeDexAPI.onRegisterEvent("10086");
        await("/stat/session_start");
        BriskInfoRecorder.Session atRegister = savedSessionOtherThan(null);
        Thread.sleep(1100); // session ids count seconds, so the next start gets another one
        CalbeDexAPI.onResume();
        assertNotNull(savedSessionOtherThan(atRegister == null ? null : atRegister.sessionId));

        CalbeDexAPI.onPause();

        for (long end = System.currentTimeMillis() + 10000; BriskInfoRecorder.getInstance().loadSession() != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertNull(BriskInfoRecorder.getInstance().loadSession());
    }

    /** The session saved for repair once there is one whose id is not sessionId, idling the main looper meanwhile. */
    private static BriskInfoRecorder.Session savedSessionOtherThan(String sessionId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            BriskInfoRecorder.Session session = BriskInfoRecorder.getInstance().loadSession();
            if (session != null && !session.sessionId.equals(sessionId)) return session;
        }
        return null;
    }

    /** The latest request for a path that reached the stat stand-in, idling the main looper meanwhile. */
    private static StubServer.Call await(String path) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            StubServer.Call found = null;
            for (StubServer.Call c : StubServer.received("stat.tracker.example")) {
                if (c.path.equals(path) && "10086".equals(c.query.get("pid"))) found = c;
            }
            if (found != null) return found;
        }
        assertNotNull("nothing arrived at " + path, null);
        return null;
    }
}
