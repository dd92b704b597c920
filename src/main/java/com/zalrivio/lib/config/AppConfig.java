/*
 * Holds process-wide server addresses and an environment mode, chosen from an encrypted config
 * file or an asset value. Class loading builds the SD-card directory path, applies the
 * weplay.server redirection to the default addresses and creates that directory. checkConfig then
 * picks a mode source and passes it to initAndDetermine, which sets a verbose flag from a marker
 * directory, rewrites the URLs for the mode and redirects them again. Request code reads
 * payBaseUrl and the other public statics afterwards, so they reflect the last checkConfig call.
 */
package com.zalrivio.lib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalrivio.lib.internal.AssetStore;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.request.AddressParser;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.StringCipher;
import com.zalrivio.lib.utils.UdidUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class AppConfig {
    /**
     * Several constants share values: MODE_SANDBOX_ALT and MODE_SANDBOX are both 2, and MODE_AUTO
     * and MODE_PRODUCTION are both 1. A switch can therefore list only one of each pair, while 4
     * shares the local branch with 3 and 5 joins production.
     */
    public static final int MODE_LOCAL_ALT = 4;
    public static final int MODE_SANDBOX_ALT = 2;
    public static final int MODE_PRODUCTION_ALT = 5;
    public static final int MODE_LOCAL = 3;
    public static final int MODE_SANDBOX = 2;
    public static final int MODE_PRODUCTION = 1;
    public static final int MODE_AUTO = 1;
    public static int currentMode = MODE_AUTO;
    public static boolean debugEnabled = false;
    /**
     * These are the defaults until a mode is applied; they are mutable so initAndDetermine and
     * applyServer can overwrite them.
     */
    public static String signinBaseUrl = "https://signin.miriren.com/";
    public static String payBaseUrl = "http://pay.miriren.com/";
    public static String indexUrl = "http://pay.miriren.com/html/index.html";
    public static String rechargeUrl = "http://pay.miriren.com/html/recharge.html";
    private static boolean initialized;

    public static boolean debug = false;

    public static final String SDCARD_ROOT_DIR;
    private static boolean debugChecked;
    private static final String LOG_TAG = "Dskyconfig"; 	
    private static final String PAY_BASE_URL = "http://pay.miriren.com/";
    private static final String LOCAL_BASE_URL = "http://192.168.141.209/";
    private static final String SANDBOX_BASE_URL = "http://sb-dpay.miriren.com/";
    private static final String SANDBOX_BASE_URL_ALT = "http://sb-dpay.miriren.com/";
    private static final String PAY_INDEX_URL = "http://pay.miriren.com/html/index.html";
    private static final String SANDBOX_INDEX_URL = "http://sb-dpay.miriren.com/html/index.html";
    private static final String LOCAL_INDEX_URL = "http://192.168.141.209/html/index.html";
    private static final String PAY_RECHARGE_URL = "http://pay.miriren.com/html/recharge.html";
    private static final String sandboxRechargeUrl = "http://sb-dpay.miriren.com/html/recharge.html";
    private static final String devRechargeUrl = "http://192.168.141.209/html/recharge.html";
    private static final String devServerUrl = "http://192.168.141.209:8080/";
 	private static final String signinUrl = "https://signin.miriren.com/";
 	private static final String CONFIG_FILE_NAME = "dskyconfig.data";
 	private static final String SERVER_CONFIG_FILE_NAME = "server_config.data";
 	/**
 	 * Fixed-key cipher for server_config.data, unlike the device-keyed cipher checkConfig uses for
 	 * dskyconfig.data.
 	 */
 	private static StringCipher cipher = new StringCipher("initconfig");
    
    /**
     * Built piece by piece; it gives the hidden directory name under external storage that
     * SDCARD_ROOT_DIR is made from.
     */
    public static String APP_DIR_NAME = new StringBuilder().append("d")
            .append("s")
            .append("k")
            .append("y")
            .toString();
    static
    {
        SDCARD_ROOT_DIR = new StringBuilder().append(Environment.getExternalStorageDirectory()
            .getPath())
            .append("/.")
            .append(APP_DIR_NAME)
            .append("/")
            .toString();
    }
    static {
        // Static initializers run in source order, so by now the URL fields hold their defaults
        // and SDCARD_ROOT_DIR is already built. The result of mkdirs is not checked.
        applyServer();
        File file = new File(SDCARD_ROOT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    
    /** THE ONE SETTING (README): with weplay.server set, the server addresses point at it. */
    private static void applyServer() {
        payBaseUrl = server(payBaseUrl);
        indexUrl = server(indexUrl);
        rechargeUrl = server(rechargeUrl);
        signinBaseUrl = server(signinBaseUrl);
    }

    /** scheme://host[:port]/path?query becomes &lt;weplay.server&gt;/host/path?query while weplay.server is set. */
    public static String server(String url) {
        // The url comes back unchanged when the property is unset, when url is null, or when url
        // already begins with the base. The last case stops a second applyServer call from
        // prefixing an address twice. quoteReplacement keeps any $ or backslash in the base
        // literal. The regex only matches lowercase schemes, so other URLs pass through untouched.
        String base = System.getProperty("weplay.server");
        return base == null || url == null || url.startsWith(base) ? url
                : url.replaceFirst("^[a-z]+://([^/:?#]+)(:\\d+)?", java.util.regex.Matcher.quoteReplacement(base) + "/$1");
    }

    private static synchronized void markInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
    }
    
    private static int getGameType(){
    	return Integer.parseInt(ConfigStore.getInstance().getString("game_type"));
    }
    
    private static void initMode(Context ctx, int mode) {
    	DebugLog.debug(LOG_TAG, "initMode mode:"+mode);
    	 if (mode == -1) {
             String modeStr = AssetStore.getInstance(ctx).getValue("pf");
             if (!TextUtils.isEmpty(modeStr)) {
                 try {
                     mode = Integer.parseInt(modeStr);
                 } catch (Exception ex) {
                     Log.e(LOG_TAG,"unexpected config pf="+modeStr);
                     mode = -1;
                 }
             } else {
                 mode = -1;
             }
             if (mode == -1) {
                 mode = 1;
             }
         }
        switch (mode) {
		case MODE_SANDBOX:
			//沙盒
			if(getGameType()==2){
				payBaseUrl = SANDBOX_BASE_URL_ALT;
			} else{
				// 配置沙盒模式下的相关参数
				payBaseUrl = SANDBOX_BASE_URL;
				indexUrl = SANDBOX_INDEX_URL;
				rechargeUrl = sandboxRechargeUrl;
			}
			
			break;
		case MODE_LOCAL_ALT:
		case MODE_LOCAL:
			/**
			 * 本地开发模式，都连内网的pay服务器
			 */
				payBaseUrl = LOCAL_BASE_URL;				
				indexUrl = LOCAL_INDEX_URL;
				rechargeUrl = devRechargeUrl;
				signinBaseUrl = devServerUrl;

			break;
        case MODE_PRODUCTION:
		case MODE_PRODUCTION_ALT:
			payBaseUrl = PAY_BASE_URL;				
			indexUrl = PAY_INDEX_URL;
			rechargeUrl = PAY_RECHARGE_URL;
			break;
        }
        currentMode = mode;
    }
    
    private static void determineDebug() {
    	if (debugChecked) return;
    	
        File bc = new File(SDCARD_ROOT_DIR, "back_d");
        DebugLog.debug(LOG_TAG,"determineDebug SDCARD_ROOT_DIR:"+SDCARD_ROOT_DIR);
        if (bc.exists()) {
            String[] children = bc.list();
            if (children != null) {
                int num = 0;
                try {
                    for (String c2 : children) {
                        num += Integer.parseInt(c2);
                    }
                } catch (NumberFormatException ex) {
                }
                if (num == 100) {
                    Log.i(LOG_TAG, "found another way to go to happiness or hell");
                    debug = true;
                }
            }
        } 
        debugChecked = true;
    }
    
    /**
     * Resolves the verbose flag and the mode, then rewrites the public URLs; checkConfig reaches
     * it on every path.
     */
    private static void initAndDetermine(Context ctx, int mode) {
    	// The marker check runs once per process. It sums the entry names inside back_d and turns
    	// debug on only for a total of exactly 100, e.g. entries 40 and 60. A non-numeric name
    	// ends the summing at that point and keeps the partial total, so the result can depend on
    	// the order list() returns.
    	if (!debugChecked) {
	        File bc = new File(SDCARD_ROOT_DIR, "back_d");
	        DebugLog.debug(LOG_TAG,"determineDebug SDCARD_ROOT_DIR:"+SDCARD_ROOT_DIR);
	        if (bc.exists()) {
	            String[] children = bc.list();
	            if (children != null) {
	                int num = 0;
	                try {
	                    for (String c2 : children) {
	                        num += Integer.parseInt(c2);
	                    }
	                } catch (NumberFormatException ex) {
	                }
	                if (num == 100) {
	                    Log.i(LOG_TAG, "found another way to go to happiness or hell");
	                    debug = true;
	                }
	            }
	        } 
	        debugChecked = true;
    	}
        // Passes the flag to AddressParser; BaseRequest checks AddressParser.verbose before
        // logging request details and stack traces.
        AddressParser.setVerbose(debug);
        DebugLog.debug(LOG_TAG, "initMode mode:"+mode);
    	 // -1 means no explicit mode, so the pf asset value is parsed instead. An empty or
    	 // non-numeric value falls back to 1, production.
    	 if (mode == -1) {
             String modeStr = AssetStore.getInstance(ctx).getValue("pf");
             if (!TextUtils.isEmpty(modeStr)) {
                 try {
                     mode = Integer.parseInt(modeStr);
                 } catch (Exception ex) {
                     Log.e(LOG_TAG, "unexpected config pf=" + modeStr);
                     mode = -1;
                 }
             } else {
                 mode = -1;
             }
             if (mode == -1) {
                 mode = 1;
             }
         }
        // Each branch assigns raw constants, so any earlier redirection is lost until applyServer
        // runs below. A mode with no case, e.g. 0 or 6, leaves the URLs as they were but is still
        // stored in currentMode.
        switch (mode) {
		case MODE_SANDBOX:
			//沙盒
			if(getGameType()==2){
				payBaseUrl = SANDBOX_BASE_URL_ALT;
			} else{
				// 配置沙盒模式下的相关参数
				payBaseUrl = SANDBOX_BASE_URL;
				indexUrl = SANDBOX_INDEX_URL;
				rechargeUrl = sandboxRechargeUrl;
			}
			
			break;
		case MODE_LOCAL_ALT:
		// Local mode is the only branch that also moves signinBaseUrl; production leaves the
		// sign-in address as it was.
		case MODE_LOCAL:
			/**
			 * 本地开发模式，都连内网的pay服务器
			 */
				payBaseUrl = LOCAL_BASE_URL;				
				indexUrl = LOCAL_INDEX_URL;
				rechargeUrl = devRechargeUrl;
				signinBaseUrl = devServerUrl;

			break;
        case MODE_PRODUCTION:
		case MODE_PRODUCTION_ALT:
			payBaseUrl = PAY_BASE_URL;				
			indexUrl = PAY_INDEX_URL;
			rechargeUrl = PAY_RECHARGE_URL;
			break;
        }
        currentMode = mode;
        // Re-applies weplay.server redirection to the constants just assigned; server() skips
        // addresses that are already redirected.
        applyServer();
        Log.i(LOG_TAG, "pf=" + currentMode);
    }
    
    private static void setDebug(boolean dbg) {
        debugEnabled = dbg;
    }
    
    /**
     * Reads dskyconfig.data from the SD-card directory, joining its lines without separators, and
     * decrypts it with a key derived from the device UDID. Any failure, including a missing file,
     * leaves data null.
     */
    public static void checkConfig(Context ctx) {
        File initSingle = new File(SDCARD_ROOT_DIR, CONFIG_FILE_NAME);
        DebugLog.debug(LOG_TAG, "checkConfig SDCARD_ROOT_DIR:"+SDCARD_ROOT_DIR);
        String data = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(initSingle));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String str = sb.toString();
            DebugLog.debug(LOG_TAG, "checkConfig config.data str:"+str);
            if(!TextUtils.isEmpty(str)){
            	//解密
            	data = new StringCipher(UdidUtils.getUdid(ctx)).decrypt(str);
            	DebugLog.debug(LOG_TAG, "checkConfig config.data decryptstr:"+data);
            }
        } catch (Exception ignored) {
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (IOException ignored) {
                }
        }
        // Package of a companion tool app. If it is not installed, a second package is tried, and
        // the signature is then read from whichever name was checked last.
        String toolPackage = new StringBuilder().append("co")
            .append("m.sk")
        .append("yne")
        .append("t.con")
        .append("fig")
        .toString();
        boolean installed = DensityUtils.isAppInstalled(ctx, toolPackage);
        DebugLog.debug(LOG_TAG,"checkConfig configtool isInstalled:"+installed);
        if (!installed) {
            toolPackage = new StringBuilder().append("co")
            .append("m.ids")
            .append("kpp")
            .append("w.con")
            .append("fig")
            .toString();
            installed = DensityUtils.isAppInstalled(ctx, toolPackage);
        }
        String pname = toolPackage;
        String sign = DensityUtils.getSignature(ctx, pname);
        // Expected signature digest; the installed app's signature is lowercased before the
        // comparison.
        String library = new StringBuilder().append("952f6e9586887")
            .append("fcd3cb1ed7f2")
            .append("4eb919e")
            .toString();
        
        // The SD-card config is used only when every check passes: a tool app is installed, the
        // decrypted data is non-empty, the signature matches and the file exists. Otherwise the
        // app-private server_config.data decides, and if that file is missing or empty the mode
        // comes from the pf asset via -1.
        if (installed && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(sign) && sign.toLowerCase().equals(library) && initSingle.exists()) {
        	InitConfig config= new Gson().fromJson(data,InitConfig.class);
        	DebugLog.debug(LOG_TAG,"checkConfig mDskyPf:"+config.dskypf);
        	 initAndDetermine(ctx,config.dskypf);
        } else {
        	//判断 server_config 是否存在 
        	File initSer = new File(ctx.getFilesDir(),SERVER_CONFIG_FILE_NAME);
        	if(!initSer.exists()){
        		initAndDetermine(ctx,-1);
        		return;
        		
        	}
        	String content = Md5Utils.readString(initSer);
        	if(TextUtils.isEmpty(content)){
        		initAndDetermine(ctx, -1);
        		return ;
        	}
        	// This file uses the fixed-key cipher, so its content does not depend on the device.
        	content = cipher.decrypt(content);
        	Log.d(LOG_TAG,"data:"+content);
        	InitConfig config= new Gson().fromJson(content,InitConfig.class);
        	initAndDetermine(ctx, config.dskypf);
        }
    }
    
    private static int getCurrentMode() {
        return currentMode;
    }
}
