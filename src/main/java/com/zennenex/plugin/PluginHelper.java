/*
 * Static entry points that queue plugin tasks on BackgroundExecutor, send the init broadcast, read
 * stored plugin versions and start plugin downloads. registerUser, unbindUser and sendPlayerId
 * each wrap their arguments in a task and return at once, so their callers neither wait for the
 * work nor see its errors.
 */
package com.zennenex.plugin;

import android.content.Context;
import android.content.Intent;

import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.util.BackgroundExecutor;
import com.zennenex.plugin.util.DebugLog;
import com.zennenex.plugin.util.PluginInstaller;
import com.zennenex.plugin.net.AppIdQuery;

import java.io.IOException;

public class PluginHelper {

    public static final String APP_TAG = "wzapp";

    public static final int VERSION = 6;

    /**
     * Sends the init broadcast; failures are only logged in debug mode.
     *
     * @param context context used to send the broadcast
     */
    public static void sendInitBroadcast(Context context) {
        try {
            context.sendBroadcast(new Intent("com.zennenex.INIT"));
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    public static void registerUser(Context context, String uid) {
    	BackgroundExecutor.getInstance().execute(new InitTask(context, uid));
    }

    public static void unbindUser(Context context, String uid) {
    	BackgroundExecutor.getInstance().execute(new UnbindTask(context, uid));
    }
    
    public static void sendPlayerId(Context context,String uid){
    	BackgroundExecutor.getInstance().execute(new PlayerInitTask(context, uid));
    }
    
    /**
     * For a known package the stored version string is parsed as an int, which throws
     * NumberFormatException if it is not numeric. For an unknown package the value comes from
     * AppIdQuery for this app's own package, not for pkg.
     */
    public static int getSavedVersion(Context context, String pkg) {
        AppInfo plugin = DatabaseManager.getInstance(context).getAppDao().findByPackageName(pkg);
        if (plugin == null) {
            AppIdQuery query = new AppIdQuery(context);
            return query.queryAppId(context.getPackageName());
        }
        return Integer.parseInt(plugin.getVersion());
    }
    
    /**
     * Delegates straight to PluginInstaller, so an IOException from the install reaches the
     * caller.
     */
    public static void startDownload(Context context, String url, String uid, int playerLv, int serverId, String pkg, int ver) throws IOException {
        PluginInstaller.installPluginFile(context, url, uid, playerLv, serverId, pkg, ver);
    }
    public static int getVersion(){
    	return VERSION;
    }
}
