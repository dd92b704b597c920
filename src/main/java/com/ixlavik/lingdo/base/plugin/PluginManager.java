package com.ixlavik.lingdo.base.plugin;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.ixlavik.lingdo.base.PluginInterface;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads the SDK's plugins named in the asset ixlavik_plugins.xml
 * ({@code <plugin name="..." class="..."/>}, in initialisation order) and finds them by name or by
 * interface. A plugin whose class is not packaged is left out; one that fails to start makes
 * loadAllPlugins return false.
 */
public final class PluginManager {

    static final String CONFIG = "ixlavik_plugins.xml";
    private static final String TAG = "PluginManager";
    private static PluginManager sDefault;

    private Context context;
    private boolean loaded;
    private final LinkedHashMap<String, PluginInterface> plugins = new LinkedHashMap<>();

    private PluginManager() {
    }

    /** The one manager; the first non-null context is kept (as its application context). */
    public static synchronized PluginManager getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new PluginManager();
        }
        if (sDefault.context == null && context != null) {
            sDefault.context = context.getApplicationContext();
        }
        return sDefault;
    }

    /** Creates and initialises every packaged plugin once; later calls return true at once. */
    public synchronized boolean loadAllPlugins() {
        if (loaded) {
            return true;
        }
        try (InputStream in = context.getAssets().open(CONFIG)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    load(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "plugins could not be loaded", e);
            return false;
        }
        loaded = true;
        return true;
    }

    private void load(String name, String className) throws Exception {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "plugin " + name + " is not packaged: " + className);
            return;
        }
        Plugin plugin = (Plugin) cls.newInstance();
        plugin.onInitialize(context);
        plugins.put(name, plugin);
        Log.d(TAG, "plugin " + name + " loaded");
    }

    /** The plugin registered under name, or null. */
    public synchronized PluginInterface findPlugin(String name) {
        return plugins.get(name);
    }

    /** The plugins that implement type, in loading order. */
    public synchronized List<PluginInterface> findAllPlugins(Class<?> type) {
        List<PluginInterface> found = new ArrayList<>();
        for (PluginInterface plugin : plugins.values()) {
            if (type.isInstance(plugin)) {
                found.add(plugin);
            }
        }
        return found;
    }
}
