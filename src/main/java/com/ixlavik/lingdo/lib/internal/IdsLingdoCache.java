package com.ixlavik.lingdo.lib.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.e.a.a.a.PrefsHelper;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared state: values put under a key (text and flags are kept in preferences on
 * commit), the current activity, and the integration config read from the application's
 * meta-data.
 */
public class IdsLingdoCache {

    private static IdsLingdoCache sInstance;

    private final Context context;
    private final SharedPreferences prefs;
    private final HashMap<String, Object> values = new HashMap<>();
    private Activity currentActivity;

    private IdsLingdoCache(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("ixlavik_cache", Context.MODE_PRIVATE);
        values.putAll(prefs.getAll());
    }

    public static synchronized IdsLingdoCache get(Context context) {
        if (sInstance == null) {
            sInstance = new IdsLingdoCache(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The cache made by get(Context), or null before it. */
    public static IdsLingdoCache get() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /** Keeps the text and flag values in preferences; other values live as long as the process. */
    public synchronized void commit() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() instanceof String) {
                editor.putString(e.getKey(), (String) e.getValue());
            } else if (e.getValue() instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) e.getValue());
            } else if (e.getValue() == null) {
                editor.remove(e.getKey());
            }
        }
        editor.apply();
    }

    /** A value of the integration config: the application's meta-data, or null. */
    public String getConfig(String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The debug tool's channel when one was set, else the config's channel_id. */
    public String getChannelId() {
        String debugChannel = (String) get("debug_channel_id");
        return TextUtils.isEmpty(debugChannel) ? getConfig("channel_id") : debugChannel;
    }

    /** The device id that the udid SDK has stored, or "" before it has one. */
    public String getNewUDID() {
        return PrefsHelper.getString(context, PrefsHelper.KEY_FIRST_UDID, "");
    }

    public String getSdkVersion() {
        return IdsLingdoConfig.TALVETRO_ONLINE_VERSION;
    }

    public String getConsumerKey() {
        return (String) get("consumer_key");
    }

    public String getConsumerSecret() {
        return (String) get("consumer_secret");
    }

    /** The channel params given to IdsLingdo.initialize (empty before it). */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> getParams() {
        Object params = get("channel_params");
        return params instanceof HashMap ? (HashMap<String, Object>) params : new HashMap<String, Object>();
    }

    public Object getParamsValue(String key) {
        return getParams().get(key);
    }
}
