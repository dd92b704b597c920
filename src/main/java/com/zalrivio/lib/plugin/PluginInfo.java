package com.zalrivio.lib.plugin;

import java.util.ArrayList;

/** A plugin of the plugin list: its class, the name it is looked up by, and its instance once made. */
public class PluginInfo {
    public String className;
    public String pluginName;
    public String version;
    public String description;
    public Boolean required;
    public ArrayList<String> interfaces;

    BasePlugin plugin;

    /** The instance, made and initialized on first use; null when the class can't be made. */
    public Object getPlugin() {
        return PluginManager.getInstance(null).instantiate(this);
    }
}
