package com.zalrivio.lib.plugin;

import android.content.Context;
import android.util.Log;

import com.zalrivio.lib.plugin.payment.PaymentBridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugins of the pay SDK by name: the plugin list (PluginConfigLoader) and the plugins that
 * are registered at run time. Each plugin is made once, the first time it is asked for (through
 * its class's static getInstance() where it has one, so that it is the instance the class hands
 * out itself), and initialized with the manager's context.
 */
public final class PluginManager {

    private static final String TAG = "PluginManager";
    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<String, PluginInfo> plugins = new LinkedHashMap<String, PluginInfo>();
    private Context context;

    private PluginManager() {
    }

    /** The manager; a non-null context is kept (the first one) for the plugins it makes. */
    public static PluginManager getInstance(Context context) {
        if (context != null && INSTANCE.context == null) INSTANCE.context = context;
        return INSTANCE;
    }

    /** Reads the plugin list; false when it names no plugin. Throws when the list can't be read. */
    public boolean parseConfig() {
        ArrayList<PluginInfo> list = new PluginConfigLoader(context).getPlugins();
        for (PluginInfo info : list) registerPlugin(info);
        return !list.isEmpty();
    }

    public synchronized void registerPlugin(PluginInfo info) {
        if (!plugins.containsKey(info.pluginName)) plugins.put(info.pluginName, info);
    }

    public synchronized PluginInfo getPluginInfo(String name) {
        return plugins.get(name);
    }

    /** The entry of a plugin class, or null. */
    public synchronized PluginInfo findPlugin(String className) {
        for (PluginInfo info : plugins.values()) {
            if (info.className.equals(className)) return info;
        }
        return null;
    }

    /** Whether a plugin of that name is registered and its class is in the app. */
    public boolean isInstalled(String name) {
        PluginInfo info = getPluginInfo(name);
        if (info == null) return false;
        try {
            Class.forName(info.className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public Object getPlugin(String name) {
        PluginInfo info = getPluginInfo(name);
        return info == null ? null : instantiate(info);
    }

    /** Every plugin that is a type (each one made if it wasn't yet), in list order. */
    public List<PaymentBridge> getPlugins(Class<?> type) {
        List<PluginInfo> infos;
        synchronized (this) {
            infos = new ArrayList<PluginInfo>(plugins.values());
        }
        List<PaymentBridge> out = new ArrayList<PaymentBridge>();
        for (PluginInfo info : infos) {
            Object p = instantiate(info);
            if (type.isInstance(p) && p instanceof PaymentBridge) out.add((PaymentBridge) p);
        }
        return out;
    }

    Object instantiate(PluginInfo info) {
        synchronized (info) {
            if (info.plugin == null) {
                try {
                    Class<?> cls = Class.forName(info.className);
                    BasePlugin p = null;
                    try {
                        Method m = cls.getDeclaredMethod("getInstance");
                        if (Modifier.isStatic(m.getModifiers()) && cls.isAssignableFrom(m.getReturnType())) {
                            m.setAccessible(true);
                            p = (BasePlugin) m.invoke(null);
                        }
                    } catch (NoSuchMethodException noFactory) {
                        // made through its constructor below
                    }
                    if (p == null) {
                        Constructor<?> c = cls.getDeclaredConstructor();
                        c.setAccessible(true);
                        p = (BasePlugin) c.newInstance();
                    }
                    p.info = info;
                    info.plugin = p;
                } catch (Exception e) {
                    Log.e(TAG, "plugin " + info.pluginName + " (" + info.className + ") can't be made", e);
                    return null;
                }
            }
        }
        info.plugin.initialize(context);
        return info.plugin;
    }
}
