package com.e.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UdidEncoderTest {

    @Test
    public void localIdIsTheEncodedAndroidIdAndDecodesBack() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");

        String udid = UdidEncoder.getUdid(context);

        assertNotEquals("a1b2c3d4e5f6", udid.substring(1));
        char prefix = udid.charAt(0);
        assertEquals(true, prefix >= '2' && prefix <= '9');
        // the manifest's Wi-Fi permission lets the MAC (colons dropped) lead as the device id
        assertEquals(UdidEncoder.readDeviceId(context) + "+a1b2c3d4e5f6", UdidEncoder.decodeUdid(udid));
    }

    @Test
    public void encodingRoundTripsEveryBlockSize() {
        for (String s : new String[] {"", "x", "867530912345678+9774d56d682e549c", "AB:CD.ef_01+zmMZ"}) {
            assertEquals(s, UdidEncoder.decodeUdid(UdidEncoder.encodeUdid(s)));
        }
    }
}
