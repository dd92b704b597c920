/*
 * Runs as a started service whose onStartCommand builds a notification from the app name, the app
 * icon and plugin resource strings, then moves the service to the foreground with it. Tapping the
 * notification relaunches the app's own launch activity. onDestroy cancels the app's notifications
 * and leaves the foreground state, and binding is not offered because onBind returns null.
 */
package com.miriren.android.frame.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.frame.PaymentPlugin;

public class F1Service extends Service
{
  private static final String TAG = "F1Service";

  public void onCreate()
  {
    super.onCreate();
  }

  // Keeps the service in the foreground with an ongoing notification that leads back to the game
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    String str1 = DensityUtils.getAppName(this) + PaymentPlugin.getInstance().getResourceString("payment_game_running");
    int i = DensityUtils.getAppIconId(this);
    // A zero icon id is replaced with a system drawable, so the notification still gets a non-zero
    // icon resource.
    if (i == 0)
      i = android.R.drawable.stat_notify_more;
    try
    {
      Notification localNotification = new Notification();
      localNotification.icon = i;
      localNotification.tickerText = str1;
      localNotification.when = System.currentTimeMillis();
      localNotification.flags = (0x2 | localNotification.flags);
      Intent localIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
      localIntent.setPackage(null);
      localIntent.addCategory("android.intent.category.LAUNCHER");
      localIntent.setFlags(270532608);
      PendingIntent localPendingIntent = PendingIntent.getActivity(this, 0, localIntent, 0);
      String str2 = PaymentPlugin.getInstance().getResourceString("payment_game_click_back");
      localNotification.setLatestEventInfo(this, str1, str2, localPendingIntent);
      // Any exception while building the notification is only logged by the catch below, so the
      // service keeps running without foreground state.
      startForeground(1, localNotification);
    }
    catch (Exception localException)
    {
      DebugLog.errorWithThrowable("F1Service", "onStartCommand", localException);
    }
    // Returns START_NOT_STICKY (2), so the system does not recreate the service after killing it
    // unless a new start request arrives.
    return 2;
  }

  public void onDestroy()
  {
    super.onDestroy();
    DebugLog.debug("F1Service", "onDestroy");
    ((NotificationManager)getSystemService("notification")).cancelAll();
    stopForeground(true);
  }

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }
}
