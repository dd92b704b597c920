package com.zalrivio.lib.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.utils.UdidUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's key/value store and runtime context. Values put at run time (ids, server lists, the last
 * response) live in memory; the String values are kept in prefs "ixlavik_config" by commit() and
 * read back on start. Keys that nothing puts (appKey, game_type, game_id, ...) are the game's pay
 * settings: they come from the asset ixlavik_config.txt (AssetStore).
 */
public final class ConfigStore {

    public static final String SDK_VERSION = "3.5.0";

    private static final ConfigStore INSTANCE = new ConfigStore();

    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();
    private Context context;
    private Activity activity;
    private Activity currentActivity;
    private long state;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public static ConfigStore getInstance(Context context) {
        if (context != null && INSTANCE.context == null) INSTANCE.setContext(context);
        return INSTANCE;
    }

    /** Marks game_id as configured when the settings have one. */
    public static void load() {
        if (INSTANCE.context != null && INSTANCE.getString("game_id") != null) INSTANCE.put("is_game_id_ready", Boolean.TRUE);
    }

    /** The price bands configured for a payment plugin, or null. */
    public static HashMap<String, String> getPriceConfig(String pluginName) {
        return INSTANCE.getConfigMap(pluginName);
    }

    public Object get(String key) {
        if (key == null) return null;
        Object v = values.get(key);
        return v != null || context == null ? v : AssetStore.getInstance(context).getValue(key);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, String> getConfigMap(String key) {
        Object v = get(key);
        return v instanceof Map ? new HashMap<String, String>((Map<String, String>) v) : null;
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Keeps the String values, so the next start knows them before initialize. */
    public void commit() {
        if (context == null) return;
        SharedPreferences.Editor e = context.getSharedPreferences("ixlavik_config", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> v : values.entrySet()) {
            if (v.getValue() instanceof String) e.putString(v.getKey(), (String) v.getValue());
        }
        e.apply();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        for (Map.Entry<String, ?> v : context.getSharedPreferences("ixlavik_config", Context.MODE_PRIVATE).getAll().entrySet()) {
            if (!values.containsKey(v.getKey())) values.put(v.getKey(), v.getValue());
        }
        load();
    }

    public Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (context == null) setContext(activity);
    }

    /** The activity on screen: the cashier's while it shows, else the game's. */
    public Activity getCurrentActivity() {
        return currentActivity != null && !currentActivity.isFinishing() ? currentActivity : activity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public String getSdkVersion() {
        String v = getString("sdk_version");
        return v == null ? SDK_VERSION : v;
    }

    public String getChannel() {
        return getString("channel_id");
    }

    public String getChannelId() {
        return getString("channel_id");
    }

    public String getUserId() {
        return getString("uid");
    }

    public String getAppKey() {
        return getString("appKey");
    }

    public String getGameVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getUdid() {
        return UdidUtils.getUdid(context);
    }

    public String getNudid() {
        return getUdid();
    }

    public String getBaseUrl() {
        return AppConfig.payBaseUrl;
    }

    public boolean isDebug() {
        return AppConfig.debug;
    }

    public boolean hasAlipay() {
        try {
            return context != null && context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Records the SDK's state code (-1: a required local file or setting is missing). */
    public void setStatus(long state) {
        this.state = state;
    }
}
