/*
 * Background thread that every 30 seconds checks which activity is on top of the task stack and
 * uses that to end or restart the tracking session. It also refreshes the recorded submit time
 * every 60 seconds. Without the task permission it does nothing. lastTopActivity carries state
 * between checks: it holds a foreign activity name while the app is in the background, until a
 * restart request succeeds.
 */
package com.calbedex.track;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calbedex.utils.HttpClientHelper;
import com.calbedex.utils.TrackLogger;

import java.util.List;

//用于定时监测前台进程
public class ForegroundMonitor extends Thread {
	private static final String TAG = "com.calbedex.track.f";
	private static final int CHECK_INTERVAL_MS = 30000;// 间隔30秒检查一次前台进程
	
	private Context context;
	private String[] activityNames;
	
	private boolean hasTaskPermission = false;
	private volatile boolean stopped = false;

	private static final int SUBMIT_PERIOD_MS = 60000;// 保存最近提交时间的间隔
	private String lastTopActivity;

	/**
	 * Milliseconds counted toward the next submit-time save; reset to zero each time a save is
	 * made.
	 */
	int elapsed = 0;

	public ForegroundMonitor(Context context) {
		this.context = context.getApplicationContext();

		// Without the permission, activityNames stays null and run returns at once.
		if (hasPermission(context, "android.permission.GET_TASKS")) {
			activityNames = loadActivityNames();
			hasTaskPermission = true;
		}
	}

	/**
	 * Returns the class names of every activity declared in the app's own package, or null if none
	 * are declared or the lookup fails.
	 */
	private String[] loadActivityNames() {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi.activities != null) {
				String[] activityNames = new String[pi.activities.length];
				int index = 0;
				for (ActivityInfo ai : pi.activities) {
					activityNames[index] = ai.name;
					index++;
				}
				return activityNames;
			}
		} catch (Exception e) {
		}
		return null;
	}

	private void checkTopActivity() {
		elapsed += CHECK_INTERVAL_MS;
		// With 30 000 ms steps the save happens on every second check: 30000 % 60000 is nonzero,
		// while 60000 % 60000 is zero.
		if (elapsed % SUBMIT_PERIOD_MS == 0) {
			TrackLogger.debug(TAG, "  save  SUBMIT_TIME  ");
			BriskInfoRecorder.getInstance().updateSubmitTime();
			elapsed = 0;
		}

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the topmost task is requested.
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		if (rti == null || rti.size() <= 0) {
			return;
		}

		ActivityManager.RunningTaskInfo task = rti.get(0);
		ComponentName topActivity = task.topActivity;
		if (topActivity != null) {
			String topActivityName = topActivity.getClassName();
			if(activityNames == null || topActivityName == null ){
				return;
			}

			// 当前前台是否属于游戏Activity
			boolean isGameActivity = false;

			for (String ganme : activityNames) {
				if (ganme.equals(topActivityName)) {
					isGameActivity = true;
				}
			}

			//当前前台不属于游戏进程,结束session并记录当前前台
			if(!isGameActivity){
				// Ends the session and remembers the foreign activity; this repeats on every check
				// for as long as another app stays on top.
				CalbeDexAPI.reportSessionEnd();
				lastTopActivity = topActivityName;
				return ;
			}
			
			// Null means the app has not been left since the last successful start, so there is
			// nothing to restart.
			if(lastTopActivity == null){
				return ;
			}
			boolean inSession = false;
			//上一次前台不属于游戏进程,返回游戏后重新开启session
			for (String ganme : activityNames) {
				if (ganme.equals(lastTopActivity)) {
					inSession = true;
					break;
				}
			}
			// The previous top activity was one of the app's own, so the session is still running.
			if (inSession) {
				return;
			}

			// 重新开启session
			CalbeDexAPI.reportSessionStart(new HttpClientHelper.RequestCallback2() {
				@Override
				public void onResult(String PATH, boolean success,
						HttpClientHelper.HttpResponseData data) {
					// lastTopActivity is cleared only on a successful reply with errCode 0;
					// otherwise the next check, if the app is still on top, requests a restart
					// again.
					if (success && data != null) {
						if (data.errCode == 0) {
							lastTopActivity = null;
							CalbeDexAPI.recordSessionStart();
							CalbeDexAPI.persistSession();
						}
					}
				}
			});

		}
	}

	@Override
	public void run() {
		if (!hasTaskPermission) {
			return;
		}
		// 每半分钟检查一次前台进程
		try {
			// The first check waits a full interval after the thread starts.
			Thread.sleep(CHECK_INTERVAL_MS);
		} catch (Exception e) {
		}

		while (true) {
			// stopMonitoring takes effect here, so the thread may run for up to one more interval
			// after it is called; the sleeps swallow interrupts, so an interrupt does not stop it.
			if (stopped) {
				return;
			}

			checkTopActivity();

			try {
				Thread.sleep(CHECK_INTERVAL_MS);
			} catch (Exception e) {
			}
		}
	}

	private static boolean hasPermission(Context context, String permission) {
		return context.getPackageManager().checkPermission(permission,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public void stopMonitoring() {
		stopped = true;
	}

}
