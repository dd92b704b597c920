package com.zalderix.ipgclub;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the X5 web SDK's set-up only fails (it has no core to load and tries its own
 * download), and its background thread, which outlives a test, can be caught by the reset between
 * tests while it holds its config lock; the next application start then waits on that lock for
 * good. So the tests leave X5 out: its web views fall back to the system one, as on a device
 * without the X5 core.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
    }
}
