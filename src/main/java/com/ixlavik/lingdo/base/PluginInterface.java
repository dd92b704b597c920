package com.ixlavik.lingdo.base;

/**
 * What IdsLingdo sees of a plugin: its public methods, called by name and parameter types.
 */
public interface PluginInterface {

    /**
     * Calls the plugin's public method {@code method} with {@code args}; a null pair stands for a
     * method without parameters.
     */
    Object invoke(String method, Class<?>[] types, Object[] args);
}
