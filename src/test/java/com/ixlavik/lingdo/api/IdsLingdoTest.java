package com.ixlavik.lingdo.api;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Xml;

import com.ixlavik.lingdo.base.plugin.PluginManager;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.unifylogin.tools.AgreementCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IdsLingdoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void initReachesAReadySdkWithItsPlugins() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdsLingdo.onApplicationCreate(activity.getApplicationContext());
        final CountDownLatch ready = new CountDownLatch(1);
        IdsLingdo.setInitListener(new IdsLingdo.InitListener() {
            @Override
            public void onSuccess() {
                ready.countDown();
            }

            @Override
            public void onError(String code) {
            }
        });
        IdsLingdo.Settings settings = new IdsLingdo.Settings("key-1", "secret-1");
        settings.getParams().put("GAME_ID", "g1");

        IdsLingdo.initialize(activity, settings);

        assertTrue(ready.await(10, TimeUnit.SECONDS));
        assertTrue(IdsLingdo.sHasInitializingDone);
        assertSame(activity, IdsLingdoCache.get().getCurrentActivity());
        // each plugin of the registry that is packaged is found by its name
        XmlPullParser registry = Xml.newPullParser();
        registry.setInput(activity.getAssets().open("ixlavik_plugins.xml"), "UTF-8");
        for (int e = registry.getEventType(); e != XmlPullParser.END_DOCUMENT; e = registry.next()) {
            if (e == XmlPullParser.START_TAG && "plugin".equals(registry.getName())) {
                String name = registry.getAttributeValue(null, "name");
                Class<?> cls;
                try {
                    cls = Class.forName(registry.getAttributeValue(null, "class"));
                } catch (ClassNotFoundException notPackaged) {
                    continue;
                }
                assertTrue(name, cls.isInstance(PluginManager.getDefault(null).findPlugin(name)));
            }
        }

        // no plugin is registered as "noUi": calls to it are dropped and the api thread goes on
        assertNull(PluginManager.getDefault(null).findPlugin("noUi"));
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        IdsLingdo.onResume(activity);
        IdsLingdo.setCurrentActivity(next);
        final CountDownLatch drained = new CountDownLatch(1);
        IdsLingdo.sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                drained.countDown();
            }
        });
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        assertSame(next, IdsLingdoCache.get().getCurrentActivity());
        // the unified login's start-up requests (device id, then agreement) end before the test
        // does, so that none is cut off with the device-id queue still busy
        for (int i = 0; i < 500 && !AgreementCache.isHasAgreement(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
