package com.ixlavik.lingdo.unifylogin.tools;

import android.content.Context;

/**
 * The application context, handed in by UnifyLoginApi.init, for the SDK's stores.
 */
public class ApplicationProvider {
    private static Context context;

    public static void inject(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }
}
