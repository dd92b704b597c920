package com.zalrivio.lib.bean;

/** A downloadable payment plugin as the server lists it; equal when all four values are. */
public class PluginInfo {
    private final String key;
    private final String hash;
    private final String version;
    private final String url;

    public PluginInfo(String key, String hash, String version, String url) {
        this.key = key;
        this.hash = hash;
        this.version = version;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PluginInfo)) return false;
        PluginInfo p = (PluginInfo) o;
        return String.valueOf(key).equals(String.valueOf(p.key)) && String.valueOf(hash).equals(String.valueOf(p.hash))
                && String.valueOf(version).equals(String.valueOf(p.version)) && String.valueOf(url).equals(String.valueOf(p.url));
    }

    @Override
    public int hashCode() {
        return String.valueOf(key).hashCode() ^ String.valueOf(hash).hashCode();
    }
}
