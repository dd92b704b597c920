/*
 * Broadcasts a read-message notice, and looks up a stored plugin version by package name.
 */
package com.zennenex.plugin;

import android.content.Context;
import android.content.Intent;

import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo;

public class PushHelper {

    public static final String PUSH_ACTION = "com.talvetro.push.action";
    public static final String READ_MESSAGE_ACTION = "com.ids.push.readmessage";

    public static void sendReadMessage(Context context, long id) {
        Intent broadcast = new Intent(READ_MESSAGE_ACTION);
        // The id goes under the "id" extra as a long.
        broadcast.putExtra("id", id);
        context.sendBroadcast(broadcast);
    }

    /**
     * Returns 0 when no record exists for key; otherwise the stored version string is parsed as an
     * int.
     */
    public static int getStoredValue(Context context, String key) {
        AppInfo plugin = DatabaseManager.getInstance(context).getAppDao().findByPackageName(key);
        if (plugin == null) {
            return 0;
        }

        return Integer.parseInt(plugin.getVersion());
    }
}
