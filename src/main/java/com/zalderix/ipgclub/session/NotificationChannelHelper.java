/*
 * On Android 8.0 and later, creates the high-importance notification channel for chat pushes,
 * identified by CHANNEL_ID. createChannel gets the NotificationManager and returns if a channel
 * with that id already exists; otherwise it calls addChannel. On older versions it does nothing.
 */
package com.zalderix.ipgclub.session;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelHelper {

    //an important channel id to push message
    public static String CHANNEL_ID = "聊天IM推送channelId";

    /**
     * Set only inside createChannel, and addChannel relies on it, so addChannel works only after
     * createChannel has run.
     */
    private NotificationManager notificationManager;

    public void createChannel(Context context) {
        // Level 26 is Android 8.0, the first with channels. Because of this guard, addChannel can
        // carry @TargetApi.
        if (Build.VERSION.SDK_INT >= 26) {

            //在 Android 8.0 中创建一个新的通道时，您可以指定下列其中一个重要性级别:
            // IMPORTANCE_HIGH 紧急	发出提示音，并显示为横幅通知
            // IMPORTANCE_DEFAULT 较高	发出提示音
            // IMPORTANCE_LOW 中等	无提示音
            // IMPORTANCE_MIN 较低	无提示音，也不会显示在状态栏中

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 消息通道
            String channelId = CHANNEL_ID;
            // An existing channel is left untouched, so the system keeps its settings, including
            // any the user changed.
            if (notificationManager.getNotificationChannel(channelId) != null) {
                // channel exists
                return;
            }

            // empty channel, create it;
            String channelName = "聊天消息推送";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            addChannel(context, channelId, channelName, importance);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void addChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }
}
