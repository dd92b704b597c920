/*
 * Keeps the SDK's server addresses and run mode in mutable static fields. The static block passes
 * every public non-final String field through server(), so the weplay.server system property can
 * redirect all of them at class load. checkConfig reads an encrypted file from external storage.
 * It applies that file only when a package with a matching signature is installed, and then calls
 * initMode, logSwitch and saveDebugChannel in that order. initMode switches the feed, secure,
 * payment and union URLs between official, sandbox and test hosts, again through server(). Callers
 * read the public fields afterwards, so they see whatever the last of these calls set.
 */
package com.ixlavik.lingdo.lib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calbedex.utils.DesCipher;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.utils.ContextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class IdsLingdoConfig {
    public static final String APP_INIT_PREFIX = "https://v1-feed.vendor.example:443/";
    private static final int CASUAL_GAMES_TYPE = 2;
    public static int CURRENT_MODE = 0;
    public static boolean DEBUG_VERSION = false;
    public static String DGC_CHECK_URL = "http://dl.sdk.example/sdk/sdk-leisure-domain.dat";
    public static String DGC_DEFAULT_CHECK_URL = null;
    public static String DGC_GAME_CHECK_URL = "http://dl.sdk.example/sdk/";
    private static int GAME_TYPE = 1;
    public static final String TALVETRO_ONLINE_VERSION = "v2.1.0.1";
    public static String IDSKPPW_UNOL_URL = "https://unol.feed.sdk.example/";
    public static String IDSLINGDO_DOMAIN_URL = "http://dl.sdk.example/sdk/sdk-online-domain.dat";
    public static String IDSLINGDO_FEED_URL = "https://ol.feed.sdk.example:443/";
    public static String IDSLINGDO_PAYMENT_URL = "https://sdkpay.sdk.example/";
    public static String IDSLINGDO_SECURE_URL = "https://ol.secure.sdk.example:443/";
    public static String IDSLINGDO_UPDATA_UDID = "https://stat.sdk.example:443/";
    public static final int OFFICIAL_MODE = 0;
    private static final String ONLINE_FEED_URL_OFFICIAL = "https://ol.feed.sdk.example:443/";
    private static final String ONLINE_FEED_URL_SANDBOX = "https://tol.feed.sdk.example/";
    private static final String ONLINE_FEED_URL_TEST = "http://test.feed.online.devhost.example/";
    private static final int ONLINE_GAME_TYPE = 1;
    private static final String ONLINE_SECURE_URL_OFFICIAL = "https://ol.secure.sdk.example:443/";
    private static final String ONLINE_SECURE_URL_SANDBOX = "https://tol.secure.sdk.example/";
    private static final String ONLINE_SECURE_URL_TEST = "http://test.secure.online.devhost.example:81/";
    private static final String ONLINE_UNOL_URL_DEBUG = "http://test.union.feed.devhost.example:900/";
    private static final String ONLINE_UNOL_URL_OFFICIAL = "https://unol.feed.sdk.example/";
    private static final String PAYMENT_URL_OFFICIAL = "https://sdkpay.sdk.example/";
    private static final String PAYMENT_URL_SANDBOX = "http://tpay.sdk.example/";
    private static final String PAYMENT_URL_TEST = "http://payv2.dev.devhost.example/";
    public static final int SANDBOX_MODE = 1;
    public static String SDCARD_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".lingdo";
    private static final String TAG = "LingdoConfig";
    public static final int TEST_MODE = 2;
    private static final String UPDATA_UDID = "https://stat.sdk.example:443/";
    public static final String VERIFYCODE_URL_DEBUG = "http://203.0.113.44:8082/";
    public static final String VERIFYCODE_URL_OFFICIAL = "http://vcode.feed.sdk.example/";

    static {
        // THE ONE SETTING (README): with weplay.server set, the server addresses point at it
        for (Field f : IdsLingdoConfig.class.getFields()) {
            // The static block appears after all field initializers, so each field already holds
            // its declared value when it is rewritten here; getFields yields only public fields,
            // so the private host constants are left alone until initMode routes them through
            // server().
            try {
                // Final fields such as APP_INIT_PREFIX and the VERIFYCODE URLs are skipped because
                // they cannot be set. DGC_DEFAULT_CHECK_URL is null and comes back null.
                // SDCARD_ROOT_DIR has no scheme, so the regex leaves it unchanged.
                if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) f.set(null, server((String) f.get(null)));
            } catch (IllegalAccessException e) {
            }
        }
    }

    /** scheme://host[:port]/path?query becomes &lt;weplay.server&gt;/host/path?query while weplay.server is set. */
    public static String server(String url) {
        // With the property unset, every URL is returned unchanged, so nothing is redirected by
        // default.
        String base = System.getProperty("weplay.server");
        // The regex drops the scheme and port and keeps the host as the first path segment: with
        // base B, a URL with scheme, host h, port 443 and path /p/ becomes B/h/p/.
        // quoteReplacement stops a $ or backslash in B from being read as a group reference. A
        // string with no scheme is returned as is.
        return base == null || url == null ? url : url.replaceFirst("^[a-z]+://([^/:?#]+)(:\\d+)?", Matcher.quoteReplacement(base) + "/$1");
    }

    public static boolean isOnlineGame() {
        // GAME_TYPE starts at 1, so this returns true unless GAME_TYPE is changed.
        if (GAME_TYPE == 1) {
            return true;
        }
        return false;
    }

    public static String getCheckGameUrl(Context context) {
        // For package name a.b the result is DGC_GAME_CHECK_URL followed by sdk-a.b-domain.dat.
        return DGC_GAME_CHECK_URL + "sdk-" + context.getPackageName() + "-domain" + ".dat";
    }

    public static String getCommonCheckUrl(int service) {
        // Service 1 gives the online domain file and 2 gives the casual one; any other value gives
        // null, which the caller must handle.
        switch (service) {
            case ONLINE_GAME_TYPE /*1*/:
                return IDSLINGDO_DOMAIN_URL;
            case CASUAL_GAMES_TYPE /*2*/:
                return DGC_CHECK_URL;
            default:
                return null;
        }
    }

    private static boolean isStorageEnable() {
        // Only the exact mounted state counts, so read-only storage makes checkConfig do nothing.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static void checkConfig(Context context) {
        if (isStorageEnable()) {
            // The path is built directly from the storage root rather than from SDCARD_ROOT_DIR.
            File f = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append(File.separator).append(".lingdo").append(File.separator).append("debug_tools").append(File.separator).append("config.data").toString());
            if (f.exists()) {
                BufferedReader buffereReader = null;
                String cryptStr = null;
                int iLogswitch = 0;
                int iMode = 0;
                String channelId = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    buffereReader = new BufferedReader(new FileReader(f));
                    while (true) {
                        String line = buffereReader.readLine();
                        if (line == null) {
                            break;
                        }
                        // readLine strips line breaks, so the lines are joined with no separators
                        // before decryption.
                        sb.append(line);
                    }
                    cryptStr = sb.toString();
                    String secretKey = "YOUR_CONFIG_KEY";
                    if (!TextUtils.isEmpty(cryptStr)) {
                        // An empty file is not decrypted and stays empty, which later fails the
                        // isEmpty check, so no settings are applied.
                        cryptStr = new DesCipher(secretKey).decrypt(cryptStr);
                    }
                    if (buffereReader != null) {
                        try {
                            buffereReader.close();
                        } catch (IOException e) {
                        }
                    }
                } catch (Exception e2) {
                    // Any read or decrypt failure leaves cryptStr null, so the gate below rejects
                    // the file.
                    cryptStr = null;
                    if (buffereReader != null) {
                        try {
                            buffereReader.close();
                        } catch (IOException e3) {
                        }
                    }
                } catch (Throwable th) {
                    if (buffereReader != null) {
                        try {
                            buffereReader.close();
                        } catch (IOException e4) {
                        }
                    }
                    // Errors that are not Exceptions still close the reader and are then rethrown.
                    throw th;
                }
                String packageName = "co" + "m.id" + "sky" + ".lingdo" + ".debug" + "tool";
                boolean isInstalled = ContextUtil.isApplicationInstalled(context, packageName);
                // The signature is compared after lowercasing against the string assembled on the
                // next two lines.
                String sourceSignature = ContextUtil.md5Sign(context, packageName);
                StringBuilder key = new StringBuilder("952f6e9586887");
                key.append("fcd3cb1ed7f2").append("4eb919e");
                // the debug config is only honoured when the signed debug tool is installed
                if (isInstalled && !TextUtils.isEmpty(cryptStr) && !TextUtils.isEmpty(sourceSignature) && sourceSignature.toLowerCase().equals(key.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(cryptStr);
                        // If mode is missing, iMode stays 0 and initMode selects official mode. If
                        // logSwitch is missing, the mode already read is still applied but logging
                        // is turned off.
                        iMode = jsonObject.getInt("mode");
                        iLogswitch = jsonObject.getInt("logSwitch");
                        try {
                            // channel_id is optional; its absence leaves channelId null, and
                            // saveDebugChannel then stores nothing.
                            channelId = jsonObject.getString("channel_id");
                        } catch (Exception e6) {
                        }
                    } catch (Exception e5) {
                        iLogswitch = 0;
                    }
                    // These three calls run even after a JSON parse failure, so a malformed file
                    // still resets the mode and log switch to their defaults.
                    initMode(iMode);
                    logSwitch(iLogswitch);
                    saveDebugChannel(context, channelId);
                }
            }
        }
    }

    private static void saveDebugChannel(Context context, String channelId) {
        // A null or empty channel leaves any previously cached debug_channel_id in place.
        if (!TextUtils.isEmpty(channelId)) {
            IdsLingdoCache.get(context).put("debug_channel_id", channelId);
        }
    }

    public static void initMode(int mode) {
        // Each address goes through server(), so the weplay.server redirect also applies after a
        // mode change.
        switch (mode) {
            case OFFICIAL_MODE /*0*/:
                IDSLINGDO_FEED_URL = server(ONLINE_FEED_URL_OFFICIAL);
                IDSLINGDO_SECURE_URL = server(ONLINE_SECURE_URL_OFFICIAL);
                IDSLINGDO_PAYMENT_URL = server(PAYMENT_URL_OFFICIAL);
                IDSKPPW_UNOL_URL = server(ONLINE_UNOL_URL_OFFICIAL);
                break;
            case SANDBOX_MODE /*1*/:
                IDSLINGDO_FEED_URL = server(ONLINE_FEED_URL_SANDBOX);
                IDSLINGDO_SECURE_URL = server(ONLINE_SECURE_URL_SANDBOX);
                // Sandbox mode leaves IDSKPPW_UNOL_URL at whatever value it held before.
                IDSLINGDO_PAYMENT_URL = server(PAYMENT_URL_SANDBOX);
                break;
            case TEST_MODE /*2*/:
                IDSLINGDO_FEED_URL = server(ONLINE_FEED_URL_TEST);
                IDSLINGDO_SECURE_URL = server(ONLINE_SECURE_URL_TEST);
                IDSLINGDO_PAYMENT_URL = server(PAYMENT_URL_TEST);
                IDSKPPW_UNOL_URL = server(ONLINE_UNOL_URL_DEBUG);
                break;
        }
        // An unknown mode changes no URL but is still recorded in CURRENT_MODE.
        CURRENT_MODE = mode;
    }

    private static void logSwitch(int flag) {
        // Only 1 turns debug output on; any other value, including a parse failure's 0, turns it
        // off.
        if (1 == flag) {
            DEBUG_VERSION = true;
        } else {
            DEBUG_VERSION = false;
        }
    }
}
