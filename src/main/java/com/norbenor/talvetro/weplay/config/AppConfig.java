package com.norbenor.talvetro.weplay.config;

import android.content.Context;
import android.content.res.Resources;

import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.utils.R;

/**
 * The app's settings: base URL, app address, app key, channel and debug flag, read from the app's
 * resources (values/strings_norbenor.xml) by {@link #init()}.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private String baseUrl;
    private String appAddress;
    private String appKey;
    private String channel;
    private boolean debug;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the settings; needs ContextHolder's context. */
    public void init() {
        Context context = ContextHolder.getContext();
        Resources res = context.getResources();
        baseUrl = server(res.getString(R.string.weplay_base_url));
        appAddress = server(res.getString(R.string.weplay_app_address));
        appKey = res.getString(R.string.weplay_app_key);
        channel = res.getString(R.string.weplay_channel);
        debug = res.getBoolean(R.bool.weplay_debug);
    }

    /**
     * With the system property weplay.server set (README), scheme://host[:port]/path?query becomes
     * &lt;weplay.server&gt;/host/path?query; without it the address stays as written.
     */
    public static String server(String url) {
        String server = System.getProperty("weplay.server");
        if (server == null || url == null || !url.contains("://")) {
            return url;
        }
        return server + "/" + url.substring(url.indexOf("://") + 3).replaceFirst("^([^/:?]*)(:\\d+)?", "$1");
    }

    public boolean isDebug() {
        return debug;
    }

    public String getChannelId() {
        return channel;
    }

    public String getChannel() {
        return channel;
    }

    /** Ends with "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Has no trailing "/". */
    public String getAppAddress() {
        return appAddress;
    }
}
