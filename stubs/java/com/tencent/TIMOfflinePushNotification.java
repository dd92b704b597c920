// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** A message that reached this device's user while offline, to be shown as a notification. */
public class TIMOfflinePushNotification {
    private static final String CHANNEL = "tim_offline_push";
    private final String title;
    private final String content;
    private final byte[] ext;

    TIMOfflinePushNotification(TIMMessage msg) {
        String nick = msg.getSenderProfile().getNickName();
        title = nick.isEmpty() ? msg.getSender() : nick;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        TIMMessageOfflinePushSettings s = msg.pushSettings;
        content = s != null && s.descr != null ? s.descr : text.toString();
        ext = s != null ? s.ext : null;
    }

    /** Posts the notification under notificationId; a tap opens the link that ext holds. */
    public void doNotify(Application app, int notificationId) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_HIGH));
        }
        int icon = app.getApplicationInfo().icon;
        NotificationCompat.Builder b = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_chat)
                .setContentTitle(title).setContentText(content).setAutoCancel(true);
        if (ext != null) {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(ext))).setPackage(app.getPackageName());
            b.setContentIntent(PendingIntent.getActivity(app, notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(notificationId, b.build());
    }
}
