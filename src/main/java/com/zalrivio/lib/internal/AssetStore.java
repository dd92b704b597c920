package com.zalrivio.lib.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;

/**
 * The SDK's asset files, and the game's pay settings in the asset ixlavik_config.txt
 * (key=value lines: appKey, game_id, game_type, pf, publicKey, ...).
 */
public final class AssetStore {

    public static final String CONFIG_FILE = "ixlavik_config.txt";

    private static AssetStore instance;

    private final Context context;
    private Properties config;

    private AssetStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AssetStore getInstance(Context context) {
        if (instance == null) instance = new AssetStore(context);
        return instance;
    }

    /** The text of an asset, or "" when there is none. */
    public String readText(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** A pay setting of ixlavik_config.txt, or null. */
    public synchronized String getValue(String key) {
        if (config == null) {
            config = new Properties();
            try {
                config.load(new StringReader(readText(CONFIG_FILE)));
            } catch (IOException e) {
                // not a properties text: no settings
            }
        }
        return config.getProperty(key);
    }
}
