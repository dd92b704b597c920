package com.talvetro.adstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTrackManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void openReportArrivesWithItsRecordAndToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdsTrackManager.getInstance().reportOpen(context, "app-5", "key-5", "channel-5", "setting-5", "rule-5");

        StubServer.Call open = null;
        for (long end = System.currentTimeMillis() + 10000; open == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (StubServer.Call c : StubServer.received("track.example")) {
                if (c.path.equals("/track/active") && c.query.get("data").contains("|app-5|")) open = c;
            }
        }
        assertNotNull(open);
        String[] record = open.query.get("data").split("\\|", -1);
        assertEquals("SdkAction|android|1001|app-5|" + context.getPackageName() + "|setting-5|rule-5|key-5|channel-5",
                String.join("|", java.util.Arrays.copyOfRange(record, 0, 9)));
        assertEquals(AdsTrackManager.getTrackingId(context), record[15]);
        assertEquals(AdsTrackManager.md5("token" + record[3] + record[9] + record[15]), open.query.get("encrypt_str"));
    }
}
