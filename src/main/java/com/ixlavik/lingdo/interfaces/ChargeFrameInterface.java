package com.ixlavik.lingdo.interfaces;

import android.app.Activity;

import com.ixlavik.lingdo.base.plugin.PluginResultHandler;

import java.util.Map;

/**
 * A payment plugin.
 */
public interface ChargeFrameInterface {
    void showChargeView(Activity activity, Map<Object, Object> payInfo, PluginResultHandler handler);

    void startPayByMethodId(Activity activity, Map<Object, Object> payInfo, PluginResultHandler handler);

    boolean getCharegeOnce();

    void setCharegeOnce(boolean once);
}
