package com.zalrivio.lib.loader;

/** A payment plugin APK to be loaded: where its classes are. */
public class PluginLoader {

    public String classPath;
}
