package com.ixlavik.lingdo.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import com.calbedex.utils.DesCipher;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IdsLingdoConfigTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // IdsLingdoConfig reads the one setting when it loads
        StubServer.start();
    }

    @Test
    public void debugConfigIsRefusedWithoutTheSignedDebugTool() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File config = new File(Environment.getExternalStorageDirectory(), ".lingdo/debug_tools/config.data");
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write(new DesCipher("YOUR_CONFIG_KEY").encrypt("{\"mode\":2,\"logSwitch\":1,\"channel_id\":\"dbg\"}"));
        }
        String feed = IdsLingdoConfig.IDSLINGDO_FEED_URL;

        IdsLingdoConfig.checkConfig(context);

        assertEquals(IdsLingdoConfig.OFFICIAL_MODE, IdsLingdoConfig.CURRENT_MODE);
        assertEquals(feed, IdsLingdoConfig.IDSLINGDO_FEED_URL);
        assertNull(IdsLingdoCache.get(context).get("debug_channel_id"));
    }
}
